/*
 * Concrete binding for fragment_mx_edge_detail. The static table assigns thirty-five view ids to
 * slots 1 to 35 of the array that mapBindings fills, with slot 0 holding the root LinearLayout.
 * The private constructor casts those slots into the superclass fields in parameter order.
 * mDirtyFlags tracks changes under the object's lock: bit 0x1 is set when the observed vm reports
 * a whole-object change, bit 0x2 by invalidateAll, and hasPendingBindings is true while any bit is
 * set. executeBindings applies nothing to the views and only clears the flags.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;

public class FragmentMxEdgeDetailBindingImpl extends FragmentMxEdgeDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_main, 1);
        sViewsWithIds.put(R.id.cl_main, 2);
        sViewsWithIds.put(R.id.ll, 3);
        sViewsWithIds.put(R.id.txt_name, 4);
        sViewsWithIds.put(R.id.txtModel, 5);
        sViewsWithIds.put(R.id.imgDevice, 6);
        sViewsWithIds.put(R.id.img_back, 7);
        sViewsWithIds.put(R.id.llRowName, 8);
        sViewsWithIds.put(R.id.txtRowName, 9);
        sViewsWithIds.put(R.id.imgDetail, 10);
        sViewsWithIds.put(R.id.txtStatus, 11);
        sViewsWithIds.put(R.id.txtRegisteration, 12);
        sViewsWithIds.put(R.id.ll_reg, 13);
        sViewsWithIds.put(R.id.txtConnections, 14);
        sViewsWithIds.put(R.id.txtLastSeen, 15);
        sViewsWithIds.put(R.id.txtUptime, 16);
        sViewsWithIds.put(R.id.txtVersion, 17);
        sViewsWithIds.put(R.id.txtExternalIp, 18);
        sViewsWithIds.put(R.id.txtOobmIP, 19);
        sViewsWithIds.put(R.id.llSite, 20);
        sViewsWithIds.put(R.id.txtSite, 21);
        sViewsWithIds.put(R.id.llCluster, 22);
        sViewsWithIds.put(R.id.txtCluster, 23);
        sViewsWithIds.put(R.id.llNotes, 24);
        sViewsWithIds.put(R.id.txtNotes, 25);
        sViewsWithIds.put(R.id.llPhotos, 26);
        sViewsWithIds.put(R.id.txtPhotos, 27);
        sViewsWithIds.put(R.id.txtIp, 28);
        sViewsWithIds.put(R.id.txtNetmask, 29);
        sViewsWithIds.put(R.id.txtGateway, 30);
        sViewsWithIds.put(R.id.ll_action_btns, 31);
        sViewsWithIds.put(R.id.progress_bar, 32);
        sViewsWithIds.put(R.id.btnAction1, 33);
        sViewsWithIds.put(R.id.btnAction2, 34);
        sViewsWithIds.put(R.id.btnAction3, 35);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMxEdgeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 slots: the root at index 0 plus the 35 ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentMxEdgeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, is kept for observing vm, and it is the only slot onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ProgressBar) bindings[32]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        // The root has no public field in the superclass, so it is kept here, and its tag is
        // cleared before setRootTag links root to this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 sits above the vm bit, so a full invalidate and a vm change stay
                // distinguishable; either one makes hasPendingBindings true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Trace: after construction the flags hold 0x2, so this returns true. After
            // executeBindings they are 0 and it returns false. A whole-object change on vm sets
            // 0x1 and makes it true again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts true and is cleared only when the id is not the vm one, so the caller learns
        // whether this binding accepted the variable.
        boolean variableSet = true;
        // 29 is the id of the vm variable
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
        // Only assigns the field that getVm returns.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId 0 is the vm slot; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.dranotia.mistify.viewmodels.DeviceVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.dranotia.mistify.viewmodels.DeviceVM Vm, int fieldId) {
        // A change to a single field id leaves the flags as they are and returns false; only the
        // whole-object id sets bit 0x1.
        switch (fieldId) {
            // 0 means every field changed
            case 0: {
                synchronized(this) {
                        // OR keeps any pending 0x2 from invalidateAll, so both bits can be set at
                        // once, giving 0x3.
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
            // Clearing all bits at once answers both kinds of change; nothing else is done here,
            // so the views are left untouched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
    flag mapping end*/
}
