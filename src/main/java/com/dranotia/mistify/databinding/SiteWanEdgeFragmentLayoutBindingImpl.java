/*
 * Connects the site WAN edge fragment layout's views to the fields of
 * SiteWanEdgeFragmentLayoutBinding through a fixed id-to-slot table. The constructor collects 16
 * views into an array, hands them to the parent in the parent's field order and sets a full-bind
 * flag. setVm stores the SiteVM, and executeBindings has no expressions to evaluate, so it only
 * clears the dirty flags.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranotia.mistify.R;

public class SiteWanEdgeFragmentLayoutBindingImpl extends SiteWanEdgeFragmentLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each listed id gets a fixed slot from 1 to 15; slot 0 is the root, which becomes the
        // background field.
        sViewsWithIds.put(R.id.search_device, 1);
        sViewsWithIds.put(R.id.search_qr, 2);
        sViewsWithIds.put(R.id.ll_progress, 3);
        sViewsWithIds.put(R.id.ll_main, 4);
        sViewsWithIds.put(R.id.check_box, 5);
        sViewsWithIds.put(R.id.txt_access_points, 6);
        sViewsWithIds.put(R.id.view_seperator, 7);
        sViewsWithIds.put(R.id.txt_selected_count, 8);
        sViewsWithIds.put(R.id.img_select, 9);
        sViewsWithIds.put(R.id.txt_map, 10);
        sViewsWithIds.put(R.id.assigned_text, 11);
        sViewsWithIds.put(R.id.swipe_wans_layout, 12);
        sViewsWithIds.put(R.id.wans_list, 13);
        sViewsWithIds.put(R.id.txt_assign_button, 14);
        sViewsWithIds.put(R.id.txt_assign, 15);
    }

    public SiteWanEdgeFragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots hold the root plus the 15 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SiteWanEdgeFragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order; for example,
        // assignedText is slot 11 but is passed first.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.SearchView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            );
        // Only the root carried a binding tag, so it is the only tag cleared.
        this.background.setTag(null);
        setRootTag(root);
        // Sets flag 0x2, the full-bind flag, and schedules a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29: vm
        if (29 == variableId) {
            setVm((com.dranotia.mistify.viewmodels.SiteVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dranotia.mistify.viewmodels.SiteVM Vm) {
        // Stores the vm so getVm can return it; unlike the row binding, no observer is registered
        // and no rebind is requested here.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.dranotia.mistify.viewmodels.SiteVM) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, meaning all properties, sets flag 0x1; any single property change returns
     * false and requests nothing.
     */
    private boolean onChangeVm(com.dranotia.mistify.viewmodels.SiteVM Vm, int fieldId) {
        // 0: all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags makes hasPendingBindings return false; no view is written in this
        // pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
