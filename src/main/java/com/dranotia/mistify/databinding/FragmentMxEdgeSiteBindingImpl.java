/*
 * Concrete binding for fragment_mx_edge_site that collects the layout's views into fixed slots and
 * keeps a two-bit dirty state. mapBindings fills a 16-slot array from the id table, the private
 * constructor passes those slots to FragmentMxEdgeSiteBinding, and setVariable forwards the vm id
 * to setVm. Bit 0x1L is set when the observed SiteVM reports field 0 through onFieldChange, and
 * bit 0x2L is set by invalidateAll. executeBindings clears both bits under the object's lock
 * without touching any view.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.SiteVM;

public class FragmentMxEdgeSiteBindingImpl extends FragmentMxEdgeSiteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // The root ConstraintLayout takes slot 0 and the ids take slots 1 to 15, which gives the
        // count of 16 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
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
        sViewsWithIds.put(R.id.swipe_mxedges_layout, 12);
        sViewsWithIds.put(R.id.mxedges_list, 13);
        sViewsWithIds.put(R.id.txt_assign, 14);
        sViewsWithIds.put(R.id.txt_unassign, 15);
    }

    public FragmentMxEdgeSiteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The view array must be built before the private constructor indexes into it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentMxEdgeSiteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which onFieldChange matches as
        // localFieldId 0. As examples, background comes from slot 0 and txtAssign from slot 14.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.appcompat.widget.SearchView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[7]
            );
        // Clears the root's tag before setRootTag stores this binding on it, so the binding can be
        // found from the root view.
        this.background.setTag(null);
        setRootTag(root);
        // Sets the invalidation bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the bit kept for a full invalidation, separate from the vm bit 0x1L.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from invalidateAll or from a vm change, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 29 is the generated id of the "vm" variable
        if (29 == variableId) {
            // An object that is not a SiteVM makes this cast throw ClassCastException.
            setVm((SiteVM) variable);
        }
        else {
            // false tells the caller that the id is not a variable of this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable SiteVM vm) {
        // Only stores the reference. No dirty bit is set and requestRebind is not called, so this
        // call schedules no pass.
        this.mVm = vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the only observed slot. Any other id returns false and leaves the
        // flags unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((SiteVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(SiteVM vm, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets the vm bit and returns true. Other field ids return false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view reads the vm here, so the pass just resets both bits to zero.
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
