/*
 * Concrete binding for fragment_list_for_site that maps the layout's sixteen views into the
 * parent's fields and tracks pending work in one dirty-flag word. The constructor collects the
 * views by id through mapBindings, tags the root and calls invalidateAll, which sets a flag and
 * requests a rebind. setVariable routes one variable id to setVm, and onFieldChange sets the vm
 * bit when the observed field reports fieldId 0. executeBindings clears all flags. The flag field
 * starts with all bits set, so the binding reads as pending from creation.
 */
package com.dranotia.mistify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;

public class FragmentListForSiteBindingImpl extends FragmentListForSiteBinding {

    /**
     * There are no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root, which has
     * no entry here. For example, search_device lands in bindings[1] and becomes searchDevice.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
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
        sViewsWithIds.put(R.id.swipe_aps_layout, 12);
        sViewsWithIds.put(R.id.aps_list, 13);
        sViewsWithIds.put(R.id.txt_assign_button, 14);
        sViewsWithIds.put(R.id.txt_assign, 15);
    }

    public FragmentListForSiteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: the root at index 0 plus the fifteen ids above at indexes 1
        // through 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentListForSiteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count, matching the single observed field that onFieldChange
        // handles as localFieldId 0. Each array slot is cast to the type of its parent field, for
        // example bindings[13] to the RecyclerView apsList.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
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
            );
        // Clears the tag the root carried from inflation; setRootTag then stores this binding on
        // the root view.
        this.background.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so a freshly built binding reports pending
        // work.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any bits set earlier are replaced by 0x2,
                // the bit the flag mapping lists as null.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; only executeBindings resets the word to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 29 is routed to setVm. Any other id leaves the binding unchanged and
        // returns false, so the caller knows it was not handled.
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
        // Only stores the model in mVm.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the only observed field, and any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.dranotia.mistify.viewmodels.SiteVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.dranotia.mistify.viewmodels.SiteVM Vm, int fieldId) {
        // Only fieldId 0 sets the vm bit and returns true. Other field ids are ignored and return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    // The OR keeps bits that are already set. For example, 0x2 after invalidateAll
                    // becomes 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every pending bit under the same lock the other methods use, so
            // hasPendingBindings then returns false.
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
