/*
 * Implements the inventory binding. mapBindings fills a 15-slot array from the view tree, the
 * constructor passes those slots to the parent's view fields, and a dirty-flag bitmask records
 * what must be redrawn. setApInventoryVM and view-model property events set bits under a lock and
 * request a rebind. executeBindings takes and clears the bits, then pushes the model's assign
 * header string into assignedText. Only assignedText is driven by data; the other views are just
 * exposed.
 */
package com.dranotia.mistify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.APInventoryVM;

public class FragmentApInventoryBindingImpl extends FragmentApInventoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 and 1 (background and
        // assignedText) are not listed here; those two views have their tags cleared in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_device, 2);
        sViewsWithIds.put(R.id.search_qr, 3);
        sViewsWithIds.put(R.id.ll_progress, 4);
        sViewsWithIds.put(R.id.ll_main, 5);
        sViewsWithIds.put(R.id.inventory_tabs, 6);
        sViewsWithIds.put(R.id.check_box, 7);
        sViewsWithIds.put(R.id.txt_access_points, 8);
        sViewsWithIds.put(R.id.view_seperator, 9);
        sViewsWithIds.put(R.id.txt_selected_count, 10);
        sViewsWithIds.put(R.id.img_select, 11);
        sViewsWithIds.put(R.id.swipe_aps_layout, 12);
        sViewsWithIds.put(R.id.aps_list, 13);
        sViewsWithIds.put(R.id.txt_assign, 14);
    }

    public FragmentApInventoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count, one more than the highest index, 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentApInventoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the view model, at local field id 0.
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[13]
                , (android.widget.TextView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.CheckBox) bindings[7]
                , (android.widget.ImageView) bindings[11]
                , (com.google.android.material.tabs.TabLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[4]
                , (androidx.appcompat.widget.SearchView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[10]
                , (android.view.View) bindings[9]
        );
        this.assignedText.setTag(null);
        this.background.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, so the first executeBindings sets assignedText even when no view model has
        // been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, so bits 0x1 and 0x2 are dropped; executeBindings
                // treats all three bits the same.
                mDirtyFlags = 0x4L;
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
        // 2 is the binding id of apInventoryVM
        if (2 == variableId) {
            setApInventoryVM((APInventoryVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setApInventoryVM(@Nullable APInventoryVM ApInventoryVM) {
        // Swaps the observed object in local field 0, so change events come from the new model
        // rather than the old one.
        updateRegistration(0, ApInventoryVM);
        this.mApInventoryVM = ApInventoryVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeApInventoryVM((APInventoryVM) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true only for the two field ids it handles, which tells the base class a rebind is
     * needed; other property changes are ignored.
     */
    private boolean onChangeApInventoryVM(APInventoryVM ApInventoryVM, int fieldId) {
        // 0 means all properties changed, 5 is assignHeaderString
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a flag set while the rest of this method
            // runs is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String apInventoryVMAssignHeaderString = null;
        com.dranotia.mistify.viewmodels.APInventoryVM apInventoryVM = mApInventoryVM;

        // Every bit in 0x7 leads to the same work. For example, a dirty value of 0x2 from an
        // assignHeaderString change still re-reads the getter and resets the text.
        if ((dirtyFlags & 0x7L) != 0) {



                if (apInventoryVM != null) {
                    apInventoryVMAssignHeaderString = apInventoryVM.getAssignHeaderString();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no model the string stays null, and null is passed on to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assignedText, apInventoryVMAssignHeaderString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): apInventoryVM
        flag 1 (0x2L): apInventoryVM.assignHeaderString
        flag 2 (0x4L): null
    flag mapping end*/
}
