/*
 * Implements FragmentDeviceBinding. The public constructor has mapBindings walk the inflated tree
 * once, filling a 23-slot array whose indices come from sViewsWithIds for views with ids, and the
 * private constructor hands those slots to the base class. Rebinding is tracked in mDirtyFlags
 * under the object's lock. invalidateAll and onChangeVm set bits, hasPendingBindings reports
 * whether any are set, and executeBindings clears them.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;

public class FragmentDeviceBindingImpl extends FragmentDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; every value must stay below the 23
     * passed to mapBindings. Slots 0 and 1, the root and llViewActions, are not listed here and
     * are filled without an id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No include is registered, so the actionButtons root at slot 2 is filled by its id and
        // wrapped separately in the private constructor.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.actionButtons, 2);
        sViewsWithIds.put(R.id.ll_main, 3);
        sViewsWithIds.put(R.id.cl_main, 4);
        sViewsWithIds.put(R.id.ll, 5);
        sViewsWithIds.put(R.id.txt_name, 6);
        sViewsWithIds.put(R.id.model_text, 7);
        sViewsWithIds.put(R.id.ap_imageView, 8);
        sViewsWithIds.put(R.id.switch_imageView, 9);
        sViewsWithIds.put(R.id.locate_indicator, 10);
        sViewsWithIds.put(R.id.img_back, 11);
        sViewsWithIds.put(R.id.locate_button, 12);
        sViewsWithIds.put(R.id.device_detail, 13);
        sViewsWithIds.put(R.id.ll_action_btns, 14);
        sViewsWithIds.put(R.id.ap_detail_replace, 15);
        sViewsWithIds.put(R.id.ap_detail_remove_from_map, 16);
        sViewsWithIds.put(R.id.progress_bar, 17);
        sViewsWithIds.put(R.id.llActionButtons, 18);
        sViewsWithIds.put(R.id.ap_detail_assign_ap, 19);
        sViewsWithIds.put(R.id.ap_detail_unassign_ap, 20);
        sViewsWithIds.put(R.id.ap_detail_unclaim_ap, 21);
        sViewsWithIds.put(R.id.ap_detail_more, 22);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks root once into an array of 23 slots; a view absent from the tree leaves its slot
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count, for vm. Slot 2 is wrapped with
        // DeviceActionButtonsBinding.bind only when present, so actionButtons is null if that view
        // is missing; the other slots are cast straight to their view types.
        super(bindingComponent, root, 1
            , (bindings[2] != null) ? com.dranotia.mistify.databinding.DeviceActionButtonsBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        // The root and llViewActions were located through their view tags, so those tags are
        // cleared here once their slots are filled.
        this.llViewActions.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so a later lookup for that view returns this
        // object instead of binding again.
        setRootTag(root);
        // Marks the binding dirty so executeBindings runs once before first use.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Reads and writes of mDirtyFlags all happen under this object's lock, so setting and
        // clearing bits do not interleave.
        synchronized(this) {
                // Assigns rather than ORs, so bit 0x2 (the null flag) replaces any pending vm bit;
                // requestRebind then schedules executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Example: right after construction mDirtyFlags is 0x2, so this returns true until
        // executeBindings resets it to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id but vm, so the caller can tell the variable does not belong to
        // this layout.
        boolean variableSet = true;
        // 29 is the generated id of the "vm" variable
        if (29 == variableId) {
            setVm((com.dranotia.mistify.viewmodels.DeviceVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference returned by getVm.
     */
    public void setVm(@Nullable com.dranotia.mistify.viewmodels.DeviceVM Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is vm, the only tracked field given the count of 1 passed to the base
        // constructor; any other id returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.dranotia.mistify.viewmodels.DeviceVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.dranotia.mistify.viewmodels.DeviceVM Vm, int fieldId) {
        // Sets bit 0x1 only when fieldId is 0 and returns true, telling the base class a rebind is
        // needed; any other fieldId reports no change.
        switch (fieldId) {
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
