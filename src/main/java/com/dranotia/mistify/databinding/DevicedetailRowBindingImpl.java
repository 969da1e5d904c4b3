/*
 * Copies a DeviceDetailRowVM's label, value, value colour and edit flag into the row's views, and
 * routes taps on the top layout back to the view model. Pending work is kept in mDirtyFlags under
 * a lock on this. Bit 0x1 is set when a vm is set or when the vm reports a field-0 change, and 0x2
 * is set by invalidateAll. executeBindings takes and clears the flags, then refreshes every view
 * if either bit was set. A tap reaches _internalCallbackOnClick through mCallback30, which reads
 * mVm at tap time.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.dranotia.mistify.R;

public class DevicedetailRowBindingImpl extends DevicedetailRowBinding implements com.dranotia.mistify.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only device_detail_horizontal is found by id, into slot 4. mapBindings fills slots 0 to
        // 3 from the layout itself.
        sViewsWithIds.put(R.id.device_detail_horizontal, 4);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback30;

    public DevicedetailRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DevicedetailRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local observable field, the vm, registered at id 0 in setVm. Slot 0 is the
        // top layout, 1 the label, 2 the value, 3 the image and 4 the horizontal layout.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags on the four views taken from slots 0 to 3, then marks root with this
        // binding.
        this.deviceDetailGdImage.setTag(null);
        this.deviceDetailTop.setTag(null);
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback30 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 1);
        // Makes the first executeBindings fill every view even before any vm is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it drops a pending 0x1 bit. 0x2 on its own
                // still passes the 0x3 mask that executeBindings tests.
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
        // 29 is the only variable id this binding accepts, and setVm notifies the same id. Any
        // other id returns false and changes nothing.
        if (29 == variableId) {
            setVm((com.dranotia.mistify.viewmodels.DeviceDetailRowVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dranotia.mistify.viewmodels.DeviceDetailRowVM Vm) {
        // Registers the new vm at local field 0 so that its change notices reach onFieldChange,
        // replacing the previous registration.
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
                return onChangeVm((com.dranotia.mistify.viewmodels.DeviceDetailRowVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.dranotia.mistify.viewmodels.DeviceDetailRowVM Vm, int fieldId) {
        // Only a notice with field id 0 marks the row dirty. Notices for any other field id return
        // false and cause no rebind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives mid-bind
            // sets fresh bits and is picked up by a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTextLabel = null;
        com.dranotia.mistify.viewmodels.DeviceDetailRowVM vm = mVm;
        java.lang.Boolean vmCanEdit = null;
        int vmTextValueColor = 0;
        java.lang.String vmTextValue = null;
        boolean vmCanEditBoolean = false;
        int deviceDetailGdImageVmCanEditViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null vm the defaults remain: null label and value text, colour 0, and
                // canEdit unboxed as false.
                if (vm != null) {
                    // read vm.canEdit
                    vmCanEdit = vm.getCanEdit();
                    // read vm.textValueColor
                    vmTextValueColor = vm.getTextValueColor();
                    // read vm.textLabel
                    vmTextLabel = vm.getTextLabel();
                    // read vm.textValue
                    vmTextValue = vm.getTextValue();
                }


                // read ViewDataBinding.safeUnbox(vm.canEdit)
                vmCanEditBoolean = ViewDataBinding.safeUnbox(vmCanEdit);
            if((dirtyFlags & 0x3L) != 0) {
                if(vmCanEditBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read ViewDataBinding.safeUnbox(vm.canEdit) ? View.VISIBLE : View.GONE
                deviceDetailGdImageVmCanEditViewVISIBLEViewGONE = ((vmCanEditBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: if getCanEdit() returns null, safeUnbox yields false, so the image becomes
            // GONE and the top layout is made non-clickable.
            this.deviceDetailGdImage.setVisibility(deviceDetailGdImageVmCanEditViewVISIBLEViewGONE);
            // The third argument sets the top layout's clickability from canEdit, so a row that
            // cannot be edited ignores taps.
            ViewBindingAdapter.setOnClick(this.deviceDetailTop, mCallback30, vmCanEditBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, vmTextLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, vmTextValue);
            this.valueText.setTextColor(vmTextValueColor);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dranotia.mistify.viewmodels.DeviceDetailRowVM vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // If no vm is set at tap time, the tap is dropped without error.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.onClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
