/*
 * Concrete binding for the site switch screen: it collects all sixteen views into the bindings
 * array, hands them to the parent constructor, and otherwise binds nothing. setVm only stores the
 * view model without registering it or requesting a rebind, and executeBindings just clears the
 * dirty flags, so no view here changes when the view model does. The dirty bits exist only so
 * hasPendingBindings can report the one pass that invalidateAll schedules.
 */
package com.dranotia.mistify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;

public class SiteSwitchFragmentLayoutBindingImpl extends SiteSwitchFragmentLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to an index in the bindings array; index 0 is the root ConstraintLayout,
        // whose tag is cleared in the constructor.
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
        sViewsWithIds.put(R.id.swipe_switches_layout, 12);
        sViewsWithIds.put(R.id.switches_list, 13);
        sViewsWithIds.put(R.id.txt_assign_button, 14);
        sViewsWithIds.put(R.id.txt_assign, 15);
    }

    public SiteSwitchFragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 sizes the bindings array to hold index 0 plus the fifteen ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SiteSwitchFragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not the index order: assignedText comes
        // first although it sits at index 11.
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
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[7]
            );
        // Only the root is cleared here; the other fifteen views were found through sViewsWithIds.
        this.background.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x2 and schedules a pass, which executeBindings simply clears.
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
            // Reports true between invalidateAll and the next pass even though that pass changes
            // no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29 is the vm variable id, the same one the row binding accepts.
        if (29 == variableId) {
            setVm((com.dranotia.mistify.viewmodels.SiteVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dranotia.mistify.viewmodels.SiteVM Vm) {
        // Only the field is set: unlike the row binding, it does not register the view model, mark
        // a flag or request a rebind.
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
    private boolean onChangeVm(com.dranotia.mistify.viewmodels.SiteVM Vm, int fieldId) {
        // field id 0 means the whole view model changed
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
        // nothing in this layout is bound to the view model
        synchronized(this) {
            // Zeroing the flags is what lets hasPendingBindings report false after the first pass.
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
