/*
 * Binds an EdgeUnAssignedRowVM to a row layout made of a check box, two text views, an image and a
 * clickable row. setRowVm registers the model, sets a dirty bit and requests a rebind. Change
 * events from the model come back through onFieldChange and set more bits in mDirtyFlags.
 * executeBindings later takes and clears those bits under the lock and writes only the views the
 * bits cover. Clicks on the row and on the check box both reach _internalCallbackOnClick, which
 * passes them to the model's onClick; mDirtyFlags is shared by these paths and is guarded by
 * synchronizing on this.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;

public class RowMeUnassignedBindingImpl extends RowMeUnassignedBinding implements com.dranotia.mistify.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bound expression get fixed slots after the bound ones: imgMe
        // goes to slot 6 and txtSite to slot 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgMe, 6);
        sViewsWithIds.put(R.id.txtSite, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public RowMeUnassignedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 8 views: the root, the bound views, and the two id-mapped
        // views in slots 6 and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RowMeUnassignedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which matches updateRegistration(0, ...)
        // in setRowVm. The casts must follow the order of the superclass constructor's parameters.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Only the views located through mapping have their tag cleared; imgMe and txtSite, found
        // by id, keep theirs.
        this.cbRow.setTag(null);
        this.imgGd.setTag(null);
        this.llRow.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtModel.setTag(null);
        this.txtName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 2);
        mCallback9 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 1);
        // The field initializer has already set mDirtyFlags to all ones; this call replaces that
        // with 0x4, so the first pass also attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough for a full pass, because every check in executeBindings
                // masks with 0x4, 0x5 or 0x7.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit still set counts as pending, including bits from onFieldChange that no pass has
        // consumed yet.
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
        // 24 is the only variable id accepted here; any other id returns false, which tells the
        // caller the variable was not set.
        if (24 == variableId) {
            setRowVm((com.dranotia.mistify.viewmodels.EdgeUnAssignedRowVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRowVm(@Nullable com.dranotia.mistify.viewmodels.EdgeUnAssignedRowVM RowVm) {
        // Ties the model to local field 0, so its change events reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, RowVm);
        this.mRowVm = RowVm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRowVm((com.dranotia.mistify.viewmodels.EdgeUnAssignedRowVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRowVm(com.dranotia.mistify.viewmodels.EdgeUnAssignedRowVM RowVm, int fieldId) {
        // Field id 0 sets the same bit as a new model (0x1), which redraws the texts, the check
        // box and the image. Field id 13 sets only 0x2, the isInEditMode bit in the flag mapping,
        // which redraws just the imgGd background. Any other id returns false and causes no
        // rebind.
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
            // Reading and zeroing the flags under the lock means a change that arrives during the
            // pass sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int rowVmCheckboxVisibility = 0;
        java.lang.String rowVmMdlDisplayName = null;
        java.lang.String rowVmMdlModel = null;
        int rowVmCheckboxColor = 0;
        boolean javaLangBooleanFalseRowVmIsInEditMode = false;
        com.dranotia.mistify.viewmodels.EdgeUnAssignedRowVM rowVm = mRowVm;
        boolean rowVmIsCheckBoxChecked = false;
        android.graphics.drawable.Drawable imgGdAndroidDrawableSelectedCheckImgGdAndroidDrawableChevronRight = null;

        // Example: after an edit-mode change only 0x2 is set, so this block runs but the 0x5 block
        // is skipped. The texts and check state are left as they were, and only the image
        // background is recomputed.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {

                // With no model the defaults stay: null texts, unchecked, and visibility 0, which
                // is View.VISIBLE.
                if (rowVm != null) {
                    // read RowVm.mdlDisplayName
                    rowVmMdlDisplayName = rowVm.getMdlDisplayName();
                    // read RowVm.mdlModel
                    rowVmMdlModel = rowVm.getMdlModel();
                    // read RowVm.isCheckBoxChecked
                    rowVmIsCheckBoxChecked = rowVm.getIsCheckBoxChecked();
                    // read RowVm.checkboxVisibility
                    rowVmCheckboxVisibility = rowVm.getCheckboxVisibility();
                }
            // These bits record which branch of the colour choice was taken, as named in the flag
            // mapping; they go into the local copy only.
            if((dirtyFlags & 0x5L) != 0) {
                if(rowVmIsCheckBoxChecked) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read RowVm.isCheckBoxChecked ? @color/ap_inventory_blue : @color/text_color_dark_gray
                rowVmCheckboxColor = getColorFromResource(cbRow,rowVmIsCheckBoxChecked ? R.color.ap_inventory_blue : R.color.text_color_dark_gray);
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(RowVm.isInEditMode)
                javaLangBooleanFalseRowVmIsInEditMode = androidx.databinding.ViewDataBinding.safeUnbox(rowVm != null ? rowVm.isInEditMode() : false);
            // Edit mode is read whenever any of the three low bits is set. A null model or a null
            // Boolean gives false through safeUnbox, which selects chevron_right.
            if((dirtyFlags & 0x7L) != 0) {
                if(javaLangBooleanFalseRowVmIsInEditMode) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(RowVm.isInEditMode) ? @drawable/selected_check : @drawable/chevron_right
                imgGdAndroidDrawableSelectedCheckImgGdAndroidDrawableChevronRight = javaLangBooleanFalseRowVmIsInEditMode ? androidx.appcompat.content.res.AppCompatResources.getDrawable(imgGd.getContext(), R.drawable.selected_check) : androidx.appcompat.content.res.AppCompatResources.getDrawable(imgGd.getContext(), R.drawable.chevron_right);
        }
        // Listeners are attached only on the 0x4 pass from invalidateAll; later model changes do
        // not attach them again.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cbRow.setOnClickListener(mCallback10);
            this.llRow.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.cbRow.setVisibility(rowVmCheckboxVisibility);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbRow, rowVmIsCheckBoxChecked);
            // setButtonTintList exists only from API 21, so older devices keep the default check
            // box tint.
            if (getBuildSdkInt() >= 21) {
                this.cbRow.setButtonTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(rowVmCheckboxColor));
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtModel, rowVmMdlModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, rowVmMdlDisplayName);
        }
        // The background is replaced on every pass that saw any of the three bits, both after a
        // new model and after an edit-mode change.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.imgGd, imgGdAndroidDrawableSelectedCheckImgGdAndroidDrawableChevronRight);
        }
    }
    /**
     * Both sources run the same code and read mRowVm at click time. A click after setRowVm(null)
     * does nothing, and a new model receives later clicks without the listeners being attached
     * again.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                boolean rowVmJavaLangObjectNull = false;
                com.dranotia.mistify.viewmodels.EdgeUnAssignedRowVM rowVm = mRowVm;


                rowVmJavaLangObjectNull = (rowVm) != (null);
                if (rowVmJavaLangObjectNull) {
                    rowVm.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                boolean rowVmJavaLangObjectNull = false;
                com.dranotia.mistify.viewmodels.EdgeUnAssignedRowVM rowVm = mRowVm;


                rowVmJavaLangObjectNull = (rowVm) != (null);
                if (rowVmJavaLangObjectNull) {
                    rowVm.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4 before any pass
     * runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rowVm
        flag 1 (0x2L): rowVm.isInEditMode
        flag 2 (0x4L): null
        flag 3 (0x8L): rowVm.isCheckBoxChecked ? @color/ap_inventory_blue : @color/text_color_dark_gray (false)
        flag 4 (0x10L): rowVm.isCheckBoxChecked ? @color/ap_inventory_blue : @color/text_color_dark_gray (true)
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(rowVm.isInEditMode) ? @drawable/selected_check : @drawable/chevron_right (false)
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(rowVm.isInEditMode) ? @drawable/selected_check : @drawable/chevron_right (true)
    flag mapping end*/
}
