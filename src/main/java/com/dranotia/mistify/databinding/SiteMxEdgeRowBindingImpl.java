/*
 * Drives the MX edge device row from a DeviceRowSmallVM: name and model text, a checkbox, and a
 * chevron image. The checkbox's visibility, checked state and tint follow the model, and the
 * chevron is dropped in edit mode. setVm and model change notices OR bits into mDirtyFlags and
 * request a rebind. executeBindings then takes and clears the flags under the lock and writes only
 * the views whose masks match. Clicks on the row and on the checkbox come back through two
 * numbered listeners into _internalCallbackOnClick, which forwards both to the model's onClick.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;

public class SiteMxEdgeRowBindingImpl extends SiteMxEdgeRowBinding implements com.dranotia.mistify.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only ap_image needs an id entry. The other bound views are found through binding tags in
        // the layout, which the constructor clears once they are mapped.
        sViewsWithIds.put(R.id.ap_image, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback17;
    /**
     * mCallback17 serves the row and mCallback18 the checkbox. Each carries the source id, 1 or 2,
     * that _internalCallbackOnClick switches on.
     */
    private final View.OnClickListener mCallback18;

    public SiteMxEdgeRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SiteMxEdgeRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field: local field 0 is the view model, registered in setVm.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Once mapBindings has located the views, their binding tags are no longer needed, so they
        // are reset to null.
        this.apRow.setTag(null);
        this.gdImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rowCheckBox.setTag(null);
        this.textModel.setTag(null);
        this.textName.setTag(null);

        setRootTag(root);
        // listeners
        mCallback17 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 1);
        // Both listeners are built once here and attached on the first rebind, when invalidateAll
        // has set bit 0x4.
        mCallback18 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches all three masks used in executeBindings: 0x4 & 0x7 and 0x4 & 0x5 are
                // both nonzero. A full rebind therefore writes every view and attaches the
                // listeners.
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
        if (29 == variableId) {
            setVm((com.dranotia.mistify.viewmodels.DeviceRowSmallVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dranotia.mistify.viewmodels.DeviceRowSmallVM Vm) {
        // Observing local field 0 moves from the old model to the new one, so the new model's
        // property changes reach onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 29 is the same id that setVariable accepts, so observers of this binding's vm property
        // hear the swap.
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
        // Field id 0 sets bit 0x1 and field id 13 sets bit 0x2. Any other id returns false, so no
        // rebind is requested.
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
            // Copying and then zeroing the flags under the lock means a notice that arrives during
            // the pass sets fresh bits and triggers another rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMdlModel = null;
        java.lang.String vmName = null;
        boolean vmIsCheckBoxChecked = false;
        boolean vmInEditMode = false;
        android.graphics.drawable.Drawable gdImageBackground = null;
        com.dranotia.mistify.viewmodels.DeviceRowSmallVM vm = mVm;
        int rowCheckBoxTintColor = 0;
        int vmCheckboxVisibility = 0;

        // Example: after setVm only 0x1 is set, and 0x1 & 0x7 and 0x1 & 0x5 are both nonzero, so
        // texts, checkbox and chevron are all recomputed.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {

                // With a null model the texts stay null, the checkbox unchecked and gray, and the
                // visibility 0, which is View.VISIBLE.
                if (vm != null) {
                    // read vm.mdlModel
                    vmMdlModel = vm.getMdlModel();
                    // read vm.name
                    vmName = vm.getName();
                    // read vm.checkboxVisibility
                    vmCheckboxVisibility = vm.getCheckboxVisibility();
                    // read vm.isCheckBoxChecked
                    vmIsCheckBoxChecked = vm.getIsCheckBoxChecked();
                }


                if ((dirtyFlags & 0x5L) != 0) {
                    if(vmIsCheckBoxChecked) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // checkbox tint: blue when checked, dark gray otherwise
                rowCheckBoxTintColor = ((vmIsCheckBoxChecked) ? (getColorFromResource(rowCheckBox, R.color.button_blue)) : (getColorFromResource(rowCheckBox, R.color.text_color_dark_gray)));
            }


                // Edit mode is read whenever any dirty bit is set, so bit 0x2 alone still
                // refreshes the chevron.
                if (vm != null) {
                    // read vm.inEditMode
                    vmInEditMode = vm.isInEditMode();
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(vmInEditMode) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // no chevron while in edit mode
                gdImageBackground = ((vmInEditMode) ? (null) : (AppCompatResources.getDrawable(gdImage.getContext(), R.drawable.chevron_right)));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.apRow.setOnClickListener(mCallback17);
            this.rowCheckBox.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null background removes the chevron while in edit mode.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.gdImage, gdImageBackground);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // setButtonTintList exists only from API 21, so older devices keep the default
            // checkbox tint but still get the visibility, checked state and texts below.
            if(getBuildSdkInt() >= 21) {
                this.rowCheckBox.setButtonTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(rowCheckBoxTintColor));
            }
            this.rowCheckBox.setVisibility(vmCheckboxVisibility);
            // The adapter calls setChecked only when the value differs, so an unchanged state
            // fires no extra change callback.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rowCheckBox, vmIsCheckBoxChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textModel, vmMdlModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, vmName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Both source ids call the same onClick with the clicked view, so the model can tell row
        // from checkbox only by that argument. mVm is read at click time, so a null model makes
        // the click do nothing.
        switch(sourceId) {
            case 1: {
                com.dranotia.mistify.viewmodels.DeviceRowSmallVM vm = mVm;
                if (vm != null) {
                    vm.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                com.dranotia.mistify.viewmodels.DeviceRowSmallVM vm = mVm;
                if (vm != null) {
                    vm.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.isCheckBoxChecked
        flag 2 (0x4L): null
    flag mapping end*/
}
