/*
 * Keeps the row_me_site views in step with an EdgeRowVM through a bit mask of pending changes,
 * rewriting every bound view whenever the view model or its whole state changes. setRowVm and the
 * view model's field-0 notifications set bit 0x1 and request a rebind. executeBindings takes and
 * clears the mask under the lock, reads the getters and pushes names, check state, tint,
 * visibility and the imgGd background. Row and checkbox clicks come in through two numbered
 * listeners and go to the view model's onClick.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;

public class RowMeSiteBindingImpl extends RowMeSiteBinding implements com.dranotia.mistify.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // imgMe has no bound expression, so it is found by id and placed at slot 6 of the bindings
        // array.
        sViewsWithIds.put(R.id.imgMe, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public RowMeSiteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array that the private constructor reads by fixed index: 0
        // root, 1 llRow, 2 cbRow, 3 txtName, 4 txtModel, 5 imgGd, 6 imgMe.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RowMeSiteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The tags served only to locate views during mapBindings, so each is cleared before
        // setRootTag stores this binding on the root.
        this.cbRow.setTag(null);
        this.imgGd.setTag(null);
        this.llRow.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtModel.setTag(null);
        this.txtName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with 0x2, which both attaches listeners and, through
                // the 0x3 mask, refreshes every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the moment a bit is set until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 24 is accepted; any other id returns false.
        if (24 == variableId) {
            setRowVm((com.dranotia.mistify.viewmodels.EdgeRowVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRowVm(@Nullable com.dranotia.mistify.viewmodels.EdgeRowVM RowVm) {
        // Shifts the change listener from the previous view model to this one, or drops it for
        // null, before the field is stored.
        updateRegistration(0, RowVm);
        this.mRowVm = RowVm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces variable 24 as changed and schedules the pass that will act on flag 0x1.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRowVm((com.dranotia.mistify.viewmodels.EdgeRowVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRowVm(com.dranotia.mistify.viewmodels.EdgeRowVM RowVm, int fieldId) {
        // Only field id 0 marks the row dirty; every other id returns false and leaves the views
        // as they are.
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
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the same lock means changes during this pass set new bits
            // and cause another pass rather than being dropped.
            mDirtyFlags = 0;
        }
        java.lang.String rowVmMdlDisplayName = null;
        int rowVmIsCheckBoxCheckedIngGdContextGetColorCbRowAndroidColorInventoryBlueCbRowContextGetColorR = 0;
        java.lang.String rowVmMdlModel = null;
        boolean rowVmIsUnAssignedOrIsInEditMode = false;
        android.graphics.drawable.Drawable imgGdAndroidDatabindingInverseBindingAdapterBooleanTypedValueDATAImgGdAndroidDatabindingInverseBindingAdapterBooleanTypedValueDATARowVmIsUnAssignedOrIsInEditModeImgGdContextGetDrawableR = null;
        com.dranotia.mistify.viewmodels.EdgeRowVM RowVm = mRowVm;
        boolean safeUnboxRowVmIsUnAssignedOrIsInEditMode = false;
        boolean rowVmIsCheckBoxChecked = false;
        int rowVmCheckboxVisibility = 0;

        // Flags 0x1 and 0x2 each recompute every value; e.g. on the first pass with no view model,
        // the texts stay null, the box is unchecked and dark gray, visibility is 0 (View.VISIBLE),
        // and imgGd gets the chevron.
        if ((dirtyFlags & 0x3L) != 0) {

                if (RowVm != null) {
                    // read RowVm.mdlDisplayName
                    rowVmMdlDisplayName = RowVm.getMdlDisplayName();
                    // read RowVm.mdlModel
                    rowVmMdlModel = RowVm.getMdlModel();
                    // read RowVm.isUnAssignedOrIsInEditMode
                    rowVmIsUnAssignedOrIsInEditMode = RowVm.isUnAssignedOrIsInEditMode();
                    // read RowVm.isCheckBoxChecked
                    rowVmIsCheckBoxChecked = RowVm.getIsCheckBoxChecked();
                    // read RowVm.checkboxVisibility
                    rowVmCheckboxVisibility = RowVm.getCheckboxVisibility();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(rowVmIsCheckBoxChecked) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                    // read safeUnbox(RowVm.isUnAssignedOrIsInEditMode)
                    safeUnboxRowVmIsUnAssignedOrIsInEditMode = androidx.databinding.ViewDataBinding.safeUnbox(rowVmIsUnAssignedOrIsInEditMode);
            // read RowVm.isCheckBoxChecked ? @color/ap_inventory_blue : @color/text_color_dark_gray
            rowVmIsCheckBoxCheckedIngGdContextGetColorCbRowAndroidColorInventoryBlueCbRowContextGetColorR = ((rowVmIsCheckBoxChecked) ? (getColorFromResource(cbRow, R.color.ap_inventory_blue)) : (getColorFromResource(cbRow, R.color.text_color_dark_gray)));
                if((dirtyFlags & 0x3L) != 0) {
                    if(safeUnboxRowVmIsUnAssignedOrIsInEditMode) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            // read safeUnbox(RowVm.isUnAssignedOrIsInEditMode) ? null : @drawable/chevron_right
            imgGdAndroidDatabindingInverseBindingAdapterBooleanTypedValueDATAImgGdAndroidDatabindingInverseBindingAdapterBooleanTypedValueDATARowVmIsUnAssignedOrIsInEditModeImgGdContextGetDrawableR = ((safeUnboxRowVmIsUnAssignedOrIsInEditMode) ? (null) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(imgGd.getContext(), R.drawable.chevron_right)));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setButtonTintList on a CompoundButton needs API level 21, so older builds keep the
            // checkbox's default tint.
            if (getBuildSdkInt() >= 21) {
                this.cbRow.setButtonTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(rowVmIsCheckBoxCheckedIngGdContextGetColorCbRowAndroidColorInventoryBlueCbRowContextGetColorR));
            }
            this.cbRow.setVisibility(rowVmCheckboxVisibility);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbRow, rowVmIsCheckBoxChecked);
            // Background is null while isUnAssignedOrIsInEditMode is true, otherwise the
            // chevron_right drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.imgGd, imgGdAndroidDatabindingInverseBindingAdapterBooleanTypedValueDATAImgGdAndroidDatabindingInverseBindingAdapterBooleanTypedValueDATARowVmIsUnAssignedOrIsInEditModeImgGdContextGetDrawableR);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtModel, rowVmMdlModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, rowVmMdlDisplayName);
        }
        // Listeners are set only on the full pass, because the two callback objects are fixed at
        // construction.
        if ((dirtyFlags & 0x2L) != 0) {
            this.cbRow.setOnClickListener(mCallback4);
            this.llRow.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dranotia.mistify.viewmodels.EdgeRowVM RowVm = mRowVm;
        // RowVm != null
        boolean RowVmJavaLangObjectNull = false;

        // Both sources forward the clicked view to the same onClick; the local copy of mRowVm is
        // checked for null, so a row without a view model ignores clicks.
        switch(sourceId) {
            case 2: {
                // RowVm != null
                RowVmJavaLangObjectNull = (RowVm) != (null);
                if (RowVmJavaLangObjectNull) {

                    RowVm.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // RowVm != null
                RowVmJavaLangObjectNull = (RowVm) != (null);
                if (RowVmJavaLangObjectNull) {

                    RowVm.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): RowVm
        flag 1 (0x2L): null
        flag 2 (0x4L): RowVm.isCheckBoxChecked ? @color/ap_inventory_blue : @color/text_color_dark_gray
        flag 3 (0x8L): RowVm.isCheckBoxChecked ? @color/ap_inventory_blue : @color/text_color_dark_gray
        flag 4 (0x10L): RowVm.isUnAssignedOrIsInEditMode ? null : @drawable/chevron_right
        flag 5 (0x20L): RowVm.isUnAssignedOrIsInEditMode ? null : @drawable/chevron_right
    flag mapping end*/
}
