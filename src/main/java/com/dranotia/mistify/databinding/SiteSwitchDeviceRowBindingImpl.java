/*
 * Keeps a device row in step with a DeviceRowSmallVM. setVm registers the view model and marks it
 * dirty, and change notifications from it set bits in mDirtyFlags; executeBindings later reads and
 * clears those bits to decide which views to refresh. Bit 0x1 means a new or fully changed view
 * model, 0x2 means its field 13 changed, and 0x4 means everything, including the click listeners,
 * must be refreshed. Text, checkbox state and checkbox tint follow 0x1 or 0x4, while the chevron
 * background on gdImage follows any of the three bits. Clicks on the row and on its checkbox both
 * end in the view model's onClick.
 */
package com.dranotia.mistify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.dranotia.mistify.R;
import com.dranotia.mistify.generated.callback.OnClickListener;

public class SiteSwitchDeviceRowBindingImpl extends SiteSwitchDeviceRowBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // ap_image is looked up by its id and lands at index 6 of the bindings array, after the
        // views at indexes 0 to 5.
        sViewsWithIds.put(R.id.ap_image, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout containerLayout;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public SiteSwitchDeviceRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 sizes the bindings array and must cover every index used below, 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SiteSwitchDeviceRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the view model registered in
        // setVm.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing each view's tag removes the marker mapBindings used to find it.
        this.apRow.setTag(null);
        this.gdImage.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.rowCheckBox.setTag(null);
        this.textModel.setTag(null);
        this.textName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 2);
        // The ids 1 and 2 come back as sourceId in _internalCallbackOnClick; the row gets 1 and
        // the checkbox 2, though both are handled alike.
        mCallback5 = new OnClickListener(this, 1);
        // Sets mDirtyFlags to 0x4 and schedules the first pass, so that pass attaches the
        // listeners and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Readers take the same lock as writers, so a flag set on another thread is seen here.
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
        // 29 is the variable id for vm; any other id is refused with false so the caller knows
        // nothing was set.
        if (29 == variableId) {
            setVm((com.dranotia.mistify.viewmodels.DeviceRowSmallVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dranotia.mistify.viewmodels.DeviceRowSmallVM Vm) {
        // Registering in slot 0 moves the observer from any previous view model to this one, so
        // its later changes arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear that vm changed, then requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.dranotia.mistify.viewmodels.DeviceRowSmallVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.dranotia.mistify.viewmodels.DeviceRowSmallVM Vm, int fieldId) {
        // field id 0 means the whole view model changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 13) {
            // Field 13 only sets 0x2, which in executeBindings refreshes the chevron background
            // but leaves text and checkbox untouched.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Any other field change is ignored and returns false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMdlModel = null;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxGdImageAndroidBackgroundTrueDrawableRRDrawableChevronRightDrawable = null;
        java.lang.String vmName = null;
        boolean isEditModeValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsCheckBoxChecked = false;
        int vmCheckboxVisibility = 0;
        int androidxDatabindingViewDataBindingSafeUnboxDynamicUtilGetFromResourcesRowCheckBoxVmIsCheckBoxCheckedtextcolorbluetextcolordarkgray = 0;
        com.dranotia.mistify.viewmodels.DeviceRowSmallVM vm = mVm;

        // Example: if only 0x2 is set, the 0x5 test below fails and text and checkbox keep their
        // old values, but this 0x7 test passes and the chevron is recomputed.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {

                // With a null view model the defaults stand: null texts, an unchecked checkbox
                // with the dark gray tint, visibility 0 (View.VISIBLE) and, since edit mode reads
                // as false, the chevron shown.
                if (vm != null) {
                    // read vm.mdlModel
                    vmMdlModel = vm.getMdlModel();
                    // read vm.checkboxVisibility
                    vmCheckboxVisibility = vm.getCheckboxVisibility();
                    // read vm.name
                    vmName = vm.getName();
                    // read vm.isCheckBoxChecked
                    androidxDatabindingViewDataBindingSafeUnboxVmIsCheckBoxChecked = vm.getIsCheckBoxChecked();
                }
                if(androidxDatabindingViewDataBindingSafeUnboxVmIsCheckBoxChecked) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }

                // read vm.isCheckBoxChecked ? @color/button_blue : @color/text_color_dark_gray
                androidxDatabindingViewDataBindingSafeUnboxDynamicUtilGetFromResourcesRowCheckBoxVmIsCheckBoxCheckedtextcolorbluetextcolordarkgray = androidxDatabindingViewDataBindingSafeUnboxVmIsCheckBoxChecked ? getColorFromResource(rowCheckBox, R.color.button_blue) : getColorFromResource(rowCheckBox, R.color.text_color_dark_gray);
            }

            // Edit mode is read outside the 0x5 branch so that a field 13 change alone still picks
            // up its current value.
            if (vm != null) {
                // read vm.isInEditMode
                isEditModeValue = vm.isInEditMode();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(androidx.databinding.ViewDataBinding.safeUnbox(isEditModeValue)) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read vm.isInEditMode ? @null : @drawable/chevron_right
                androidxDatabindingViewDataBindingSafeUnboxGdImageAndroidBackgroundTrueDrawableRRDrawableChevronRightDrawable = androidx.databinding.ViewDataBinding.safeUnbox(isEditModeValue) ? null : AppCompatResources.getDrawable(gdImage.getContext(), R.drawable.chevron_right);
        }
        // Listeners are attached only on a full invalidate, since mCallback5 and mCallback6 never
        // change after construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.apRow.setOnClickListener(mCallback5);
            this.rowCheckBox.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.gdImage, androidxDatabindingViewDataBindingSafeUnboxGdImageAndroidBackgroundTrueDrawableRRDrawableChevronRightDrawable);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // setButtonTintList exists only from API 21, so older devices keep the default
            // checkbox tint.
            if (getBuildSdkInt() >= 21) {
                this.rowCheckBox.setButtonTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(androidxDatabindingViewDataBindingSafeUnboxDynamicUtilGetFromResourcesRowCheckBoxVmIsCheckBoxCheckedtextcolorbluetextcolordarkgray));
            }
            // The value goes straight to setVisibility, so the view model must give one of
            // View.VISIBLE, INVISIBLE or GONE.
            this.rowCheckBox.setVisibility(vmCheckboxVisibility);
            CompoundButtonBindingAdapter.setChecked(this.rowCheckBox, androidxDatabindingViewDataBindingSafeUnboxVmIsCheckBoxChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textModel, vmMdlModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, vmName);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dranotia.mistify.viewmodels.DeviceRowSmallVM Vm = mVm;
        // Vm != null
        boolean VmJavaLangObjectNull = false;



        // mVm is copied into a local first so a setVm on another thread cannot null it between
        // this check and the call; a click with no view model does nothing.
        VmJavaLangObjectNull = (Vm) != (null);
        if (VmJavaLangObjectNull) {


            Vm.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm field 13
        flag 2 (0x4L): null
        flag 3 (0x8L): vm.isInEditMode ? @null : @drawable/chevron_right
        flag 4 (0x10L): vm.isInEditMode ? @null : @drawable/chevron_right
        flag 5 (0x20L): vm.isCheckBoxChecked ? @color/button_blue : @color/text_color_dark_gray
        flag 6 (0x40L): vm.isCheckBoxChecked ? @color/button_blue : @color/text_color_dark_gray
    flag mapping end*/
}
