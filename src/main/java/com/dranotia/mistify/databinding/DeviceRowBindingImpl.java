/*
 * Binds an APRowVM to a device row layout. It fills the name, model and site texts, sets the check
 * box's state, visibility and tint, shows or hides the view in slot 5, picks a chevron background,
 * and sends row and check box clicks back to the view model. A bit mask records pending work: 0x1
 * means the view model was set or reported a change, and 0x2 means everything must be rebound.
 * Setters and change notifications only set bits and request a rebind. executeBindings later takes
 * and clears the mask under the object lock and pushes values to the views.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.APRowVM;

public class DeviceRowBindingImpl extends DeviceRowBinding implements com.dranotia.mistify.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The view with id ap_image is located by id into slot 8 of the bindings array; no
        // expression in executeBindings writes to it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ap_image, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Plain view in slot 5 whose visibility is taken from the view model's getDividerVisibility on
     * each rebind.
     */
    @NonNull
    private final android.view.View mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    /**
     * Check box listener, created with source id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    // state
    private long mDirtyFlags = -1L;

    public DeviceRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an array of 9 slots (0 to 8), one per
        // tagged or id-mapped view; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DeviceRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 1 is the number of observed local fields: only the view model, registered as field 0
        // in setApRowVM.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Each view's layout tag is cleared once the view has been captured in a field.
        this.apRow.setTag(null);
        this.gdImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.rowCheckBox.setTag(null);
        this.textModel.setTag(null);
        this.textName.setTag(null);
        this.textSite.setTag(null);
        // Stores this binding on the root view so the framework can later return the same binding
        // for that view.
        setRootTag(root);
        // listeners
        mCallback21 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 1);
        mCallback22 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 2);
        // Replaces the initial -1 mask with only the full-rebind bit and schedules the first
        // executeBindings, which attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; executeBindings still
                // rebinds every value because its main branch tests 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, meaning executeBindings has not yet run since the last
            // change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (3 == variableId) {
            setApRowVM((APRowVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setApRowVM(@Nullable APRowVM ApRowVM) {
        // Moves the change observer from the old view model (if any) to the new one as local field
        // 0. A null argument just unregisters, and the row then shows defaults.
        updateRegistration(0, ApRowVM);
        this.mApRowVM = ApRowVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        // Setting the view model sets only bit 0x1, so the next pass refreshes values but leaves
        // the click listeners as they are.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeApRowVM((APRowVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeApRowVM(APRowVM ApRowVM, int fieldId) {
        // Only field id 0 marks the row dirty. Notifications for a specific property id return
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
        // Copying and clearing the mask in one locked step means a change that arrives while views
        // are being updated sets a fresh bit and gets its own later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable vmIsDeviceUnassignedOrInEditModeNullChevronRight = null;
        java.lang.String vmMdlModel = null;
        int vmDividerVisibility = 0;
        boolean vmIsCheckBoxChecked = false;
        int vmIsCheckBoxCheckedColor = 0;
        java.lang.String vmMdlDisplayName = null;
        boolean vmIsDeviceUnassignedOrInEditMode = false;
        int vmCheckboxVisibility = 0;
        java.lang.String vmSite = null;
        java.lang.Boolean vmIsDeviceUnassignedOrInEditModeBoxed = null;

        com.dranotia.mistify.viewmodels.APRowVM vmApRowVM = mApRowVM;

        // With a null view model every value keeps its default: null texts, visibility 0
        // (View.VISIBLE), and an unchecked box. The tint is then read from rowCheckBox's
        // resources, ap_inventory_blue when checked and text_color_dark_gray otherwise.
        if ((dirtyFlags & 0x3L) != 0) {
                if (vmApRowVM != null) {
                    // read vmApRowVM.mdlModel
                    vmMdlModel = vmApRowVM.getMdlModel();
                    // read vmApRowVM.dividerVisibility
                    vmDividerVisibility = vmApRowVM.getDividerVisibility();
                    // read vmApRowVM.isCheckBoxChecked
                    vmIsCheckBoxChecked = vmApRowVM.getIsCheckBoxChecked();
                    // read vmApRowVM.mdlDisplayName
                    vmMdlDisplayName = vmApRowVM.getMdlDisplayName();
                    // read vmApRowVM.isDeviceUnassignedOrInEditMode
                    vmIsDeviceUnassignedOrInEditMode = vmApRowVM.isDeviceUnassignedOrInEditMode();
                    // read vmApRowVM.site
                    vmSite = vmApRowVM.getSite();
                    // read vmApRowVM.checkboxVisibility
                    vmCheckboxVisibility = vmApRowVM.getCheckboxVisibility();
                }

            if((dirtyFlags & 0x3L) != 0) {
                if(vmIsCheckBoxChecked) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read vmIsCheckBoxChecked ? @color/ap_inventory_blue : @color/text_color_dark_gray
                vmIsCheckBoxCheckedColor = getColorFromResource(rowCheckBox, (vmIsCheckBoxChecked) ? (com.dranotia.mistify.R.color.ap_inventory_blue) : (com.dranotia.mistify.R.color.text_color_dark_gray));

                // The boxing and safeUnbox round trip leaves the flag unchanged. When the flag is
                // true gdImage gets no background; when it is false it gets chevron_right, loaded
                // through gdImage's context. A null view model yields false, so the chevron shows.
                vmIsDeviceUnassignedOrInEditModeBoxed = (java.lang.Boolean) vmIsDeviceUnassignedOrInEditMode;
                vmIsDeviceUnassignedOrInEditMode = androidx.databinding.ViewDataBinding.safeUnbox(vmIsDeviceUnassignedOrInEditModeBoxed);
            if((dirtyFlags & 0x3L) != 0) {
                if(vmIsDeviceUnassignedOrInEditMode) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read vmIsDeviceUnassignedOrInEditMode ? null : @drawable/chevron_right
                vmIsDeviceUnassignedOrInEditModeNullChevronRight = ((vmIsDeviceUnassignedOrInEditMode) ? (null) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(gdImage.getContext(), com.dranotia.mistify.R.drawable.chevron_right)));
        }
        // Only a full invalidation reattaches the listeners; the listener objects are final, so
        // reattaching once is enough.
        if ((dirtyFlags & 0x2L) != 0) {
            this.apRow.setOnClickListener(mCallback21);
            this.rowCheckBox.setOnClickListener(mCallback22);
        }
        // Every view-model-derived value is written together whenever either bit is set.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.gdImage, vmIsDeviceUnassignedOrInEditModeNullChevronRight);
            this.mboundView5.setVisibility(vmDividerVisibility);
            this.rowCheckBox.setVisibility(vmCheckboxVisibility);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rowCheckBox, vmIsCheckBoxChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textModel, vmMdlModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, vmMdlDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSite, vmSite);
            // setButtonTintList exists only from API 21, so on older devices the check box keeps
            // its default tint.
            if(getBuildSdkInt() >= 21) {

                this.rowCheckBox.setButtonTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(vmIsCheckBoxCheckedColor));
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // source 1 is the row, source 2 the check box
        if (sourceId == 1 || sourceId == 2) {
            // localize variables for thread safety
            // apRowVM
            com.dranotia.mistify.viewmodels.APRowVM apRowVM = mApRowVM;
            // apRowVM != null
            boolean apRowVMJavaLangObjectNull = false;

            // The field is read once into a local so the null check and the call use the same
            // object; if no view model is set, the click is ignored.
            apRowVMJavaLangObjectNull = (apRowVM) != (null);
            if (apRowVMJavaLangObjectNull) {
                    apRowVM.onClick(callbackArg_0);
            }
        }
    }
    }
