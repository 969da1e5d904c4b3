/*
 * Binds a DeviceRowSmallVM to the device_row_small layout: it writes the view model's display name
 * into textName and forwards row clicks to the view model's onClick. Pending work is a bit mask:
 * 0x1 means the view model changed, and 0x2 means a full rebind that also attaches the click
 * listener. setVm and change notifications only set bits and schedule a rebind. executeBindings
 * later takes the mask under the lock and updates the views.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.DeviceRowSmallVM;

public class DeviceRowSmallBindingImpl extends DeviceRowSmallBinding implements com.dranotia.mistify.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // gd_image has no bound expression, so it is found by id into slot 3.
        sViewsWithIds.put(R.id.gd_image, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    // state
    private long mDirtyFlags = -1L;

    public DeviceRowSmallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root layout, 1 and 2 are the tagged row and name text, 3 is the
        // id-mapped image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DeviceRowSmallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.apRow.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit and schedules the first pass, which sets the name and attaches
        // the row listener.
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
        // Only variable id 29 is handled; other ids return false.
        if (29 == variableId) {
            setVm((DeviceRowSmallVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable DeviceRowSmallVM Vm) {
        // Observes the new view model as local field 0 and stops observing the previous one;
        // passing null clears the name on the next pass.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((DeviceRowSmallVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(DeviceRowSmallVM Vm, int fieldId) {
        // Only a whole-object change (field id 0) marks the name dirty; notifications for a single
        // property id are ignored.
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
        // The mask is read and zeroed inside the lock, so a change made during this pass sets a
        // new bit and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMdlDisplayName = null;

        com.dranotia.mistify.viewmodels.DeviceRowSmallVM vmVm = mVm;

        // A null view model leaves the name null, so textName is set to null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (vmVm != null) {
                    // read vm.mdlDisplayName
                    vmMdlDisplayName = vmVm.getMdlDisplayName();
                }
        }
        // The listener is attached on full rebinds only; setting a new view model does not
        // reattach it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.apRow.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The name is written whenever either bit is set, since any full rebind must also
            // refresh it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, vmMdlDisplayName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.dranotia.mistify.viewmodels.DeviceRowSmallVM vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // Every source id goes to the same onClick, with the clicked view as argument; with no
        // view model set, the click does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
                vm.onClick(callbackArg_0);
        }
    }
    }
