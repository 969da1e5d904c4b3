/*
 * Binds a DeviceOnMapVM to the device_on_map views. The device name goes into txtName, the
 * button's background shows an online or offline colour, and clicks on the root, the name and the
 * button are all forwarded to the view model's onClick. setDeviceVM stores the model, sets dirty
 * bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings snapshots and
 * clears the bits under synchronized(this), attaches the click listeners only when bit 0x2 is set,
 * and refreshes the text and colour when either bit is set.
 */
package com.dranotia.mistify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;

public class DeviceOnMapBindingImpl extends DeviceOnMapBinding implements com.dranotia.mistify.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback26;

    public DeviceOnMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DeviceOnMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: the view model is not observed for field changes, so onFieldChange
        // always returns false and updates arrive only through setDeviceVM or invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.txtName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 2);
        mCallback28 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 3);
        mCallback26 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 1);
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
        // 10 is the variable id for deviceVM, the same id passed to notifyPropertyChanged in
        // setDeviceVM.
        if (10 == variableId) {
            setDeviceVM((com.dranotia.mistify.viewmodels.DeviceOnMapVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceVM(@Nullable com.dranotia.mistify.viewmodels.DeviceOnMapVM DeviceVM) {
        this.mDeviceVM = DeviceVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that deviceVM changed; requestRebind then schedules
        // executeBindings instead of updating the views inside this call.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking a snapshot and clearing under the lock means a setDeviceVM that arrives during
        // this pass sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dranotia.mistify.viewmodels.DeviceOnMapVM deviceVM = mDeviceVM;
        int deviceVMDeviceOnlineROnRedBOnGree = 0;
        java.lang.String deviceVMDeviceDisplayName = null;
        boolean deviceVMIsDeviceOnline = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the name stays null and the online flag stays false, so
                // txtName is cleared and the button gets the offline colour.
                if (deviceVM != null) {
                    // read deviceVM.deviceDisplayName
                    deviceVMDeviceDisplayName = deviceVM.getDeviceDisplayName();
                    // read deviceVM.isDeviceOnline
                    deviceVMIsDeviceOnline = deviceVM.isDeviceOnline();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(deviceVMIsDeviceOnline) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // button background colour depends on whether the device is online
                deviceVMDeviceOnlineROnRedBOnGree = ((deviceVMIsDeviceOnline) ? (getColorFromResource(mboundView2, R.color.claim_ap_green)) : (getColorFromResource(mboundView2, 2131100480)));
        }
        // Bit 0x2 is set only by invalidateAll, so listeners are attached on the first pass after
        // construction and not again on each model change.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback26);
            this.mboundView2.setOnClickListener(mCallback28);
            this.txtName.setOnClickListener(mCallback27);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The colour int is wrapped in a drawable before it becomes the button background; for
            // example, an online model gives the claim_ap_green colour.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(deviceVMDeviceOnlineROnRedBOnGree));
            this.txtName.setText(deviceVMDeviceDisplayName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Every case reads mDeviceVM at click time, so a model set after the listeners were
        // attached still receives clicks; the clicked view is passed on so onClick can tell the
        // three sources apart.
        switch(sourceId) {
            case 1: {
                com.dranotia.mistify.viewmodels.DeviceOnMapVM deviceVM = mDeviceVM;
                if (deviceVM != null) {
                    deviceVM.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                com.dranotia.mistify.viewmodels.DeviceOnMapVM deviceVM = mDeviceVM;
                if (deviceVM != null) {
                    deviceVM.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                com.dranotia.mistify.viewmodels.DeviceOnMapVM deviceVM = mDeviceVM;
                if (deviceVM != null) {
                    deviceVM.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceVM
        flag 1 (0x2L): null
        flag 2 (0x4L): device offline
        flag 3 (0x8L): device online
    flag mapping end*/
}
