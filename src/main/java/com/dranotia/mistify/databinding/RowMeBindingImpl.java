/*
 * Keeps the row_me views in step with an EdgeRowVM by tracking what changed in a bit mask and
 * rewriting only the affected views. setRowVm and property-change callbacks from the view model
 * set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears the mask
 * under the lock, reads the view model's getters and pushes text, check state, tint, visibility
 * and the imgGd background into the views. Clicks on the row and on the checkbox arrive through
 * two numbered listeners and are forwarded to the view model's onClick.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;

public class RowMeBindingImpl extends RowMeBinding implements com.dranotia.mistify.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only imgMe is looked up by id here; it has no bound expression, and this entry places it
        // at slot 8 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgMe, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public RowMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's views into a 9-slot array that the private constructor
        // reads by fixed index, e.g. slot 5 is the view whose visibility follows
        // getDividerVisibility.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RowMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot, local field 0, which setRowVm uses for the view
        // model.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // The tags served only to locate views during mapBindings, so each is cleared; setRootTag
        // then stores this binding on the root.
        this.cbRow.setTag(null);
        this.imgGd.setTag(null);
        this.llRow.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.txtModel.setTag(null);
        this.txtName.setTag(null);
        this.txtSite.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x4 so the first pass attaches the click listeners and fills every view, even
        // before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so earlier bits are replaced by 0x4, the flag that reaches
                // every view; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, i.e. between a change and the executeBindings pass that
            // clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 24 is the only variable id accepted; anything else returns false so the caller knows the
        // variable was not taken.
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
        // Moves the change listener from any previous view model to the new one, or drops it for
        // null, before storing it, so the old object's property changes stop marking this row.
        updateRegistration(0, RowVm);
        this.mRowVm = RowVm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces variable 24 as changed, then schedules a pass that will see flag 0x1.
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
        // Field id 0 marks the whole view model as changed (flag 0x1), while id 13 sets 0x2, which
        // in executeBindings reruns only the isInEditMode read and the imgGd background; other ids
        // report no change.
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
            // Taking the mask and zeroing it under the lock means a change that lands during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rowVmMdlDisplayName = null;
        int rowVmIsCheckBoxCheckedIngGdContextGetColorCbRowAndroidColorInventoryBlueCbRowContextGetColorR = 0;
        boolean safeUnboxRowVmIsInEditMode = false;
        boolean rowVmIsCheckBoxChecked = false;
        int rowVmCheckboxVisibility = 0;
        java.lang.String rowVmMdlModel = null;
        android.graphics.drawable.Drawable imgGdAndroidDatabindingInverseBindingAdapterBooleanTypedValueDATAImgGdAndroidDatabindingInverseBindingAdapterBooleanTypedValueDATARowVmIsInEditModeImgGdContextGetDrawableR = null;
        java.lang.String rowVmSite = null;
        int rowVmDividerVisibility = 0;
        com.dranotia.mistify.viewmodels.EdgeRowVM RowVm = mRowVm;
        boolean rowVmIsInEditMode = false;

        // Any of the three input bits requires new values; e.g. after a field-13 change the mask
        // is 0x2, so only the edit-mode drawable is recomputed below.
        if ((dirtyFlags & 0x7L) != 0) {

                // Flags 0x1 and 0x4 cover every getter; with a null view model the defaults stay:
                // null texts, visibility 0 (View.VISIBLE) and an unchecked box.
                if ((dirtyFlags & 0x5L) != 0) {
                    if (RowVm != null) {
                        // read RowVm.mdlDisplayName
                        rowVmMdlDisplayName = RowVm.getMdlDisplayName();
                        // read RowVm.mdlModel
                        rowVmMdlModel = RowVm.getMdlModel();
                        // read RowVm.checkboxVisibility
                        rowVmCheckboxVisibility = RowVm.getCheckboxVisibility();
                        // read RowVm.site
                        rowVmSite = RowVm.getSite();
                        // read RowVm.dividerVisibility
                        rowVmDividerVisibility = RowVm.getDividerVisibility();
                        // read RowVm.isCheckBoxChecked
                        rowVmIsCheckBoxChecked = RowVm.getIsCheckBoxChecked();
                    }
                    if(rowVmIsCheckBoxChecked) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                    // read RowVm.isCheckBoxChecked ? @color/ap_inventory_blue : @color/text_color_dark_gray
                    rowVmIsCheckBoxCheckedIngGdContextGetColorCbRowAndroidColorInventoryBlueCbRowContextGetColorR = ((rowVmIsCheckBoxChecked) ? (getColorFromResource(cbRow, R.color.ap_inventory_blue)) : (getColorFromResource(cbRow, R.color.text_color_dark_gray)));
                }

                // isInEditMode is read for any of the three bits, so a 0x2-only pass still
                // refreshes it; a null view model counts as not in edit mode.
                if (RowVm != null) {
                    // read RowVm.isInEditMode
                    rowVmIsInEditMode = RowVm.isInEditMode();
                }
                    // read safeUnbox(RowVm.isInEditMode)
                    safeUnboxRowVmIsInEditMode = androidx.databinding.ViewDataBinding.safeUnbox(rowVmIsInEditMode);
                if((dirtyFlags & 0x7L) != 0) {
                    if(safeUnboxRowVmIsInEditMode) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            // read safeUnbox(RowVm.isInEditMode) ? null : @drawable/chevron_right
            imgGdAndroidDatabindingInverseBindingAdapterBooleanTypedValueDATAImgGdAndroidDatabindingInverseBindingAdapterBooleanTypedValueDATARowVmIsInEditModeImgGdContextGetDrawableR = ((safeUnboxRowVmIsInEditMode) ? (null) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(imgGd.getContext(), R.drawable.chevron_right)));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // CompoundButton.setButtonTintList exists from API level 21, so older builds keep the
            // default tint; the tint is ap_inventory_blue when checked and text_color_dark_gray
            // otherwise.
            if (getBuildSdkInt() >= 21) {
                this.cbRow.setButtonTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(rowVmIsCheckBoxCheckedIngGdContextGetColorCbRowAndroidColorInventoryBlueCbRowContextGetColorR));
            }
            this.cbRow.setVisibility(rowVmCheckboxVisibility);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbRow, rowVmIsCheckBoxChecked);
            this.mboundView5.setVisibility(rowVmDividerVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtModel, rowVmMdlModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, rowVmMdlDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSite, rowVmSite);
        }
        // Listeners are attached only on the full pass flagged 0x4, since the two callback objects
        // are fixed at construction.
        if ((dirtyFlags & 0x4L) != 0) {
            this.cbRow.setOnClickListener(mCallback6);
            this.llRow.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // In edit mode the background is cleared to null; otherwise imgGd shows the
            // chevron_right drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.imgGd, imgGdAndroidDatabindingInverseBindingAdapterBooleanTypedValueDATAImgGdAndroidDatabindingInverseBindingAdapterBooleanTypedValueDATARowVmIsInEditModeImgGdContextGetDrawableR);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dranotia.mistify.viewmodels.EdgeRowVM RowVm = mRowVm;
        // RowVm != null
        boolean RowVmJavaLangObjectNull = false;

        // Both ids forward the clicked view (cbRow for 2, llRow for 1) to the same onClick; the
        // null check on the local copy makes a click with no view model a no-op.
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
        flag 1 (0x2L): RowVm property 13
        flag 2 (0x4L): null
        flag 3 (0x8L): RowVm.isCheckBoxChecked ? @color/ap_inventory_blue : @color/text_color_dark_gray
        flag 4 (0x10L): RowVm.isCheckBoxChecked ? @color/ap_inventory_blue : @color/text_color_dark_gray
        flag 5 (0x20L): RowVm.isInEditMode ? null : @drawable/chevron_right
        flag 6 (0x40L): RowVm.isInEditMode ? null : @drawable/chevron_right
    flag mapping end*/
}
