/*
 * Binds a DeviceRowSmallVM to a device row. The model drives the name and model texts, the check
 * box's visibility, checked state and tint, and the gdImage background, which shows chevron_right
 * outside edit mode and nothing inside it. setVm registers the model as local field 0, so its
 * change events come back through onFieldChange and set bits in mDirtyFlags. executeBindings takes
 * and clears those bits under the lock and writes only the views they cover. Clicks on the row and
 * on the check box go through _internalCallbackOnClick to the model's onClick.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;

public class SiteDeviceRowBindingImpl extends SiteDeviceRowBinding implements com.dranotia.mistify.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // ap_image has an id but no bound expression, so it gets slot 6, after the bound slots 0
        // to 5.
        sViewsWithIds.put(R.id.ap_image, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public SiteDeviceRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root, five bound views and ap_image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SiteDeviceRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field, matching updateRegistration(0, Vm). The slots follow the
        // superclass parameter order: apImage 6, apRow 1, gdImage 5, rowCheckBox 2, textModel 4,
        // textName 3.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.apRow.setTag(null);
        this.gdImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rowCheckBox.setTag(null);
        this.textModel.setTag(null);
        this.textName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With 0x4 set, the first pass attaches the listeners, and because every mask
                // includes 0x4 it also recomputes all views.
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
        // 29 is the only accepted variable id; any other id returns false.
        if (29 == variableId) {
            setVm((com.dranotia.mistify.viewmodels.DeviceRowSmallVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dranotia.mistify.viewmodels.DeviceRowSmallVM Vm) {
        // Re-registering slot 0 stops watching the previous model and watches the new one, or no
        // model if it is null.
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
                return onChangeVm((com.dranotia.mistify.viewmodels.DeviceRowSmallVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.dranotia.mistify.viewmodels.DeviceRowSmallVM Vm, int fieldId) {
        // Field id 0 marks the whole model dirty (0x1). Field id 13 marks only 0x2, the
        // isInEditMode bit in the flag mapping, which redraws just gdImage. Any other field is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 13) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dranotia.mistify.viewmodels.DeviceRowSmallVM vm = mVm;
        java.lang.String vmMdlModel = null;
        boolean vmIsCheckBoxChecked = false;
        int vmCheckboxVisibility = 0;
        boolean javaLangBooleanFalseVmIsInEditMode = false;
        int vmCheckboxColor = 0;
        java.lang.String vmName = null;
        android.graphics.drawable.Drawable gdImageAndroidDrawableNullGdImageAndroidDrawableChevronRight = null;

        // Example: setVm with a checked model in edit mode gives dirty 0x1. Both blocks run, the
        // tint becomes button_blue, and the gdImage background becomes null, which removes the
        // chevron.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {

                // With no model the texts are null, the box is unchecked and visible (0 is
                // View.VISIBLE), and the tint is text_color_dark_gray.
                if (vm != null) {
                    // read Vm.mdlModel
                    vmMdlModel = vm.getMdlModel();
                    // read Vm.isCheckBoxChecked
                    vmIsCheckBoxChecked = vm.getIsCheckBoxChecked();
                    // read Vm.checkboxVisibility
                    vmCheckboxVisibility = vm.getCheckboxVisibility();
                    // read Vm.name
                    vmName = vm.getName();
                }
            // Branch bits from the flag mapping, recorded in the local copy only.
            if((dirtyFlags & 0x5L) != 0) {
                if(vmIsCheckBoxChecked) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read Vm.isCheckBoxChecked ? @color/button_blue : @color/text_color_dark_gray
                vmCheckboxColor = getColorFromResource(rowCheckBox,vmIsCheckBoxChecked ? R.color.button_blue : R.color.text_color_dark_gray);
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(Vm.isInEditMode)
                javaLangBooleanFalseVmIsInEditMode = androidx.databinding.ViewDataBinding.safeUnbox(vm != null ? vm.isInEditMode() : false);
            // Edit mode is evaluated for any of the three bits; a null model gives false, so the
            // chevron shows.
            if((dirtyFlags & 0x7L) != 0) {
                if(javaLangBooleanFalseVmIsInEditMode) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(Vm.isInEditMode) ? null : @drawable/chevron_right
                gdImageAndroidDrawableNullGdImageAndroidDrawableChevronRight = javaLangBooleanFalseVmIsInEditMode ? null : androidx.appcompat.content.res.AppCompatResources.getDrawable(gdImage.getContext(), R.drawable.chevron_right);
        }
        // Listeners are set only on the invalidateAll pass.
        if ((dirtyFlags & 0x4L) != 0) {

            this.apRow.setOnClickListener(mCallback7);
            this.rowCheckBox.setOnClickListener(mCallback8);
        }
        // Written for any of the three bits, so an edit-mode change alone (0x2) updates gdImage
        // and leaves the check box and texts untouched.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.gdImage, gdImageAndroidDrawableNullGdImageAndroidDrawableChevronRight);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.rowCheckBox.setVisibility(vmCheckboxVisibility);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rowCheckBox, vmIsCheckBoxChecked);
            // The tint call exists only from API 21; older devices skip it.
            if (getBuildSdkInt() >= 21) {
                this.rowCheckBox.setButtonTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(vmCheckboxColor));
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textModel, vmMdlModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, vmName);
        }
    }
    /**
     * The model is read at click time, and a null model ignores the click. Both sources call
     * onClick with the clicked view, so a row click and a check box click differ only in that
     * argument.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                boolean vmJavaLangObjectNull = false;
                com.dranotia.mistify.viewmodels.DeviceRowSmallVM vm = mVm;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                boolean vmJavaLangObjectNull = false;
                com.dranotia.mistify.viewmodels.DeviceRowSmallVM vm = mVm;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * All bits set until the constructor's invalidateAll sets the value to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.isInEditMode
        flag 2 (0x4L): null
        flag 3 (0x8L): androidx.databinding.ViewDataBinding.safeUnbox(vm.isInEditMode) ? null : @drawable/chevron_right (false)
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(vm.isInEditMode) ? null : @drawable/chevron_right (true)
        flag 5 (0x20L): vm.isCheckBoxChecked ? @color/button_blue : @color/text_color_dark_gray (false)
        flag 6 (0x40L): vm.isCheckBoxChecked ? @color/button_blue : @color/text_color_dark_gray (true)
    flag mapping end*/
}
