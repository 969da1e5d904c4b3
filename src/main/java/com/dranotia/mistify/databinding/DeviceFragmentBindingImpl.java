/*
 * Concrete binding for device_fragment. It maps the root ScrollView and the layout's sixteen
 * id-bearing views into one array and hands them to the abstract parent's constructor. It also
 * keeps dirty-flag bookkeeping for the vm variable. The static sViewsWithIds table gives each view
 * id its slot in that array, and the private constructor reads the same slots back by index.
 * mDirtyFlags is guarded by synchronized(this): invalidateAll and onChangeVm set bits,
 * hasPendingBindings reads them, and executeBindings clears them without writing to any view.
 */
package com.dranotia.mistify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;

public class DeviceFragmentBindingImpl extends DeviceFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the indexes read in the private constructor; for example
        // R.id.ap_detail_replace goes to slot 11, which becomes the apDetailReplace argument. Slot
        // 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_main, 1);
        sViewsWithIds.put(R.id.ll, 2);
        sViewsWithIds.put(R.id.txt_name, 3);
        sViewsWithIds.put(R.id.model_text, 4);
        sViewsWithIds.put(R.id.ap_imageView, 5);
        sViewsWithIds.put(R.id.switch_imageView, 6);
        sViewsWithIds.put(R.id.locate_indicator, 7);
        sViewsWithIds.put(R.id.locate_button, 8);
        sViewsWithIds.put(R.id.device_detail, 9);
        sViewsWithIds.put(R.id.ll_action_btns, 10);
        sViewsWithIds.put(R.id.ap_detail_replace, 11);
        sViewsWithIds.put(R.id.ap_detail_remove_from_map, 12);
        sViewsWithIds.put(R.id.ap_detail_unassign_ap, 13);
        sViewsWithIds.put(R.id.ap_detail_unclaim_ap, 14);
        sViewsWithIds.put(R.id.img_back, 15);
        sViewsWithIds.put(R.id.progress_bar, 16);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public DeviceFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size: slot 0 for the root plus the sixteen slots 1 to 16 listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DeviceFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: a single observable slot, which onFieldChange routes to
        // onChangeVm as local id 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Resets the root ScrollView's tag; setRootTag then stores this binding on the root view
        // so a later bind on it can find the binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending vm bit 0x1 is replaced by 0x2; since
                // executeBindings ignores the bits, this only affects what hasPendingBindings
                // reports.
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
        // 29 is the one variable id this class accepts, for vm; any other id returns false and
        // leaves the binding unchanged.
        if (29 == variableId) {
            setVm((com.dranotia.mistify.viewmodels.DeviceVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dranotia.mistify.viewmodels.DeviceVM Vm) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, so views are
        // not refreshed by this call.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.dranotia.mistify.viewmodels.DeviceVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.dranotia.mistify.viewmodels.DeviceVM Vm, int fieldId) {
        // Only field id 0 marks vm dirty with bit 0x1; other field ids return false, which tells
        // the base class nothing changed.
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
        // Resets every bit so hasPendingBindings returns false afterwards; no view is written
        // here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
