/*
 * Binds one WAN edge device row to a DeviceRowWanVM. It fills the name and model text, shows or
 * hides the cluster label, sets the checkbox state, visibility and tint, and shows a chevron
 * background unless the row is in edit mode. Setting the vm, or a change the vm reports, ORs bits
 * into mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits and
 * writes only the views those bits cover. Clicks on the row and on the checkbox go through two
 * numbered callbacks into _internalCallbackOnClick, which hands the clicked view to the vm's
 * onClick.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.dranotia.mistify.R;

/**
 * Implements the click callback interface so both row listeners share one dispatch method keyed by
 * callback id.
 */
public class SiteWanEdgeDeviceRowBindingImpl extends SiteWanEdgeDeviceRowBinding implements com.dranotia.mistify.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // ap_image has an id but no binding expression, so it is placed at slot 7 of the bindings
        // array; the other views fill slots 0 to 6 from the tags set on them in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ap_image, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SiteWanEdgeDeviceRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indexes 0 to 7, cover the tagged views and the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SiteWanEdgeDeviceRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects: only the vm is watched, as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags now that each view has been found through them.
        this.apRow.setTag(null);
        this.gdImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rowCheckBox.setTag(null);
        this.textCluster.setTag(null);
        this.textModel.setTag(null);
        this.textName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 1);
        // Sets the full-bind flag so the first pass attaches the listeners and evaluates every
        // expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them; 0x4 alone passes every check in
                // executeBindings, since both masks 0x7 and 0x5 contain it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a rebind is still owed.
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
        // 29: vm
        if (29 == variableId) {
            setVm((com.dranotia.mistify.viewmodels.DeviceRowWanVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dranotia.mistify.viewmodels.DeviceRowWanVM Vm) {
        // Moves the property listener from the old vm to the new one, so later changes from this
        // vm reach onFieldChange as local field 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x1 marks the vm as replaced, which makes the 0x5 block reread every property.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the vm, is observed; any other id returns false and no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.dranotia.mistify.viewmodels.DeviceRowWanVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.dranotia.mistify.viewmodels.DeviceRowWanVM Vm, int fieldId) {
        // 0: all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 13: isCheckBoxChecked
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
        // Reading and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm.isInEditMode()
        boolean vmIsInEditMode = false;
        // vm
        com.dranotia.mistify.viewmodels.DeviceRowWanVM Vm = mVm;
        // vm.isCheckBoxChecked
        boolean vmIsCheckBoxChecked = false;
        // vm.checkboxVisibility
        int vmCheckboxVisibility = 0;
        // vm.isCluster
        boolean vmIsCluster = false;
        // vm.mdlModel
        java.lang.String vmMdlModel = null;
        // vm.name
        java.lang.String vmName = null;
        // vm.isInEditMode() ? null : R.drawable.chevron_right
        android.graphics.drawable.Drawable vmIsInEditModeGdImageAndroidDrawableNullGdImageAndroidDrawableChevronRight = null;
        // vm.isCheckBoxChecked ? @color/button_blue : @color/text_color_dark_gray
        int vmIsCheckBoxCheckedRowCheckBoxAndroidColorButtonBlueRowCheckBoxAndroidColorTextColorDarkGray = 0;
        // vm.isCluster ? View.GONE : View.VISIBLE
        int vmIsClusterViewGONEViewVISIBLE = 0;

        // 0x7 matches any flag, so the edit-mode drawable is recomputed on every pass that has
        // work.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null vm every local keeps its default. The chevron is shown, and the
                // checkbox is unchecked and gray with visibility 0 (VISIBLE). Both texts are null
                // and the cluster label stays visible.
                if (Vm != null) {
                    // read vm.isInEditMode()
                    vmIsInEditMode = Vm.isInEditMode();
                }


                // read vm.isInEditMode() ? null : R.drawable.chevron_right
                vmIsInEditModeGdImageAndroidDrawableNullGdImageAndroidDrawableChevronRight = ((vmIsInEditMode) ? (null) : (AppCompatResources.getDrawable(gdImage.getContext(), R.drawable.chevron_right)));
            // 0x5 covers a new vm (0x1) or a full bind (0x4).
            if ((dirtyFlags & 0x5L) != 0) {

                // The tint is blue when the vm reports checked and dark gray otherwise; isCluster
                // true hides the cluster label with GONE.
                if (Vm != null) {
                    // read vm.checkboxVisibility
                    vmCheckboxVisibility = Vm.getCheckboxVisibility();
                    // read vm.isCheckBoxChecked
                    vmIsCheckBoxChecked = Vm.getIsCheckBoxChecked();
                    // read vm.mdlModel
                    vmMdlModel = Vm.getMdlModel();
                    // read vm.name
                    vmName = Vm.getName();
                    // read vm.isCluster
                    vmIsCluster = Vm.isCluster();
                }

                // read vm.isCheckBoxChecked ? @color/button_blue : @color/text_color_dark_gray
                vmIsCheckBoxCheckedRowCheckBoxAndroidColorButtonBlueRowCheckBoxAndroidColorTextColorDarkGray = ((vmIsCheckBoxChecked) ? (getColorFromResource(rowCheckBox, R.color.button_blue)) : (getColorFromResource(rowCheckBox, R.color.text_color_dark_gray)));
                // read vm.isCluster ? View.GONE : View.VISIBLE
                vmIsClusterViewGONEViewVISIBLE = ((vmIsCluster) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are set only on a full bind, since they do not depend on the vm.
            this.apRow.setOnClickListener(mCallback1);
            this.rowCheckBox.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // In edit mode the drawable is null, which removes the chevron background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.gdImage, vmIsInEditModeGdImageAndroidDrawableNullGdImageAndroidDrawableChevronRight);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // setButtonTintList exists only from API 21, so older builds keep the default tint.
            if (getBuildSdkInt() >= 21) {
                this.rowCheckBox.setButtonTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(vmIsCheckBoxCheckedRowCheckBoxAndroidColorButtonBlueRowCheckBoxAndroidColorTextColorDarkGray));
            }
            this.rowCheckBox.setVisibility(vmCheckboxVisibility);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rowCheckBox, vmIsCheckBoxChecked);
            this.textCluster.setVisibility(vmIsClusterViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textModel, vmMdlModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, vmName);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.dranotia.mistify.viewmodels.DeviceRowWanVM Vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // Both ids call the same vm method with the clicked view. The vm is read once into a
        // local, and a null vm makes the click do nothing.
        switch(sourceId) {
            case 1: {
                // vm != null
                vmJavaLangObjectNull = (Vm) != (null);
                // vm != null
                if (vmJavaLangObjectNull) {



                    Vm.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // vm != null
                vmJavaLangObjectNull = (Vm) != (null);
                // vm != null
                if (vmJavaLangObjectNull) {



                    Vm.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // Listeners
    private final com.dranotia.mistify.generated.callback.OnClickListener mCallback2;
    private final com.dranotia.mistify.generated.callback.OnClickListener mCallback1;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.isCheckBoxChecked
        flag 2 (0x4L): null
    flag mapping end*/
}
