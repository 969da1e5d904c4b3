/*
 * Binds a WanEdgeRowVM to the device_row_wan layout. It fills the name, model and site texts,
 * shows or hides the cluster text, the site text, the arrow image and the slot 6 view, sets the
 * check box's state, visibility and tint, and picks a chevron background when the check box is
 * gone. Pending work is a bit mask: 0x1 for a view model change and 0x2 for a full rebind. Setters
 * and change notifications only set bits and schedule a rebind; executeBindings takes the mask
 * under the lock, derives visibilities and drawables from the view model, and writes them out.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.WanEdgeRowVM;

public class DeviceRowWanBindingImpl extends DeviceRowWanBinding implements com.dranotia.mistify.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // wan_image is not bound to any expression and is located by id into slot 9.
        sViewsWithIds.put(R.id.wan_image, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * View in slot 6 whose visibility follows the view model's getDividerVisibility.
     */
    @NonNull
    private final android.view.View mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    /**
     * Row listener with source id 1; mCallback25 above is the check box listener with source id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    // state
    private long mDirtyFlags = -1L;

    public DeviceRowWanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, 0 to 9: 0 is the root, 1 to 8 are tagged views, and 9 is the id-mapped
        // wan_image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DeviceRowWanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            );
        this.gdImage.setTag(null);
        this.llRow.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.rowCheckBox.setTag(null);
        this.textCluster.setTag(null);
        this.textModel.setTag(null);
        this.textName.setTag(null);
        this.textSite.setTag(null);
        // Records this binding on the root view so a later bind of that view returns it.
        setRootTag(root);
        // listeners
        mCallback25 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 2);
        mCallback24 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass with only the full-rebind bit, which sets all values and
        // attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing drops a pending 0x1, but nothing is lost because
                // every value is rebound when 0x2 is set.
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
        // Only variable id 24 is handled; any other id returns false.
        if (24 == variableId) {
            setRowVm((WanEdgeRowVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRowVm(@Nullable WanEdgeRowVM RowVm) {
        // The new view model becomes observed local field 0 and the previous one is released; a
        // null argument makes the next pass bind defaults.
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
                return onChangeRowVm((WanEdgeRowVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRowVm(WanEdgeRowVM RowVm, int fieldId) {
        // A change reported with field id 0 marks everything dirty. Other field ids return false
        // and do not rebind.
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
        // Reading and clearing the mask under the lock lets a change made during this pass set a
        // new bit for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable vmCheckboxVisibilityGoneChevronRightNull = null;
        java.lang.String vmMdlDisplayName = null;
        int vmIsClusterVisibleGone = 0;
        boolean vmArrowVisibility = false;
        int vmDividerVisibility = 0;
        int vmSiteNameVisibility = 0;
        int vmCheckboxVisibility = 0;
        boolean vmIsCheckBoxChecked = false;
        boolean vmIsCluster = false;
        java.lang.String vmSiteName = null;
        int vmArrowVisibilityVisibleGone = 0;
        boolean vmCheckboxVisibilityGone = false;
        java.lang.String vmMdlModel = null;
        com.dranotia.mistify.viewmodels.WanEdgeRowVM vmRowVm = mRowVm;
        int vmIsCheckBoxCheckedColor = 0;

        // With a null view model the defaults apply: null texts, visibilities 0 (View.VISIBLE),
        // and false flags.
        if ((dirtyFlags & 0x3L) != 0) {
                if (vmRowVm != null) {
                    // read vmRowVm.mdlDisplayName
                    vmMdlDisplayName = vmRowVm.getMdlDisplayName();
                    // read vmRowVm.mdlModel
                    vmMdlModel = vmRowVm.getMdlModel();
                    // read vmRowVm.checkboxVisibility
                    vmCheckboxVisibility = vmRowVm.getCheckboxVisibility();
                    // read vmRowVm.dividerVisibility
                    vmDividerVisibility = vmRowVm.getDividerVisibility();
                    // read vmRowVm.siteName
                    vmSiteName = vmRowVm.getSiteName();
                    // read vmRowVm.isCluster
                    vmIsCluster = vmRowVm.isCluster();
                    // read vmRowVm.isCheckBoxChecked
                    vmIsCheckBoxChecked = vmRowVm.getIsCheckBoxChecked();
                    // read vmRowVm.arrowVisibility
                    vmArrowVisibility = vmRowVm.getArrowVisibility();
                    // read vmRowVm.siteNameVisibility
                    vmSiteNameVisibility = vmRowVm.getSiteNameVisibility();
                }

            // Cluster rows hide textCluster (GONE) and other rows show it. arrowVisibility true
            // shows gdImage, and false hides it. The check box tint is ap_inventory_blue when
            // checked and text_color_dark_gray otherwise. With a null view model, gdImage is
            // hidden and textCluster is shown.
            if((dirtyFlags & 0x3L) != 0) {
                if(vmIsCluster) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(vmIsCheckBoxChecked) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(vmArrowVisibility) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read vmCheckboxVisibility == View.GONE
                vmCheckboxVisibilityGone = (vmCheckboxVisibility) == (8);
                // read vmIsCluster ? View.GONE : View.VISIBLE
                vmIsClusterVisibleGone = ((vmIsCluster) ? (8) : (0));
                // read vmIsCheckBoxChecked ? @color/ap_inventory_blue : @color/text_color_dark_gray
                vmIsCheckBoxCheckedColor = getColorFromResource(rowCheckBox, (vmIsCheckBoxChecked) ? (R.color.ap_inventory_blue) : (R.color.text_color_dark_gray));
                // read vmArrowVisibility ? View.VISIBLE : View.GONE
                vmArrowVisibilityVisibleGone = ((vmArrowVisibility) ? (0) : (8));
            // The chevron is tied to the check box: checkboxVisibility 8 (View.GONE) gives
            // chevron_right as gdImage's background, while 0 (visible) or 4 (invisible) give no
            // background. A null view model yields 0, so there is no chevron.
            if((dirtyFlags & 0x3L) != 0) {
                if(vmCheckboxVisibilityGone) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read vmCheckboxVisibility == View.GONE ? @drawable/chevron_right : null
                vmCheckboxVisibilityGoneChevronRightNull = ((vmCheckboxVisibilityGone) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(gdImage.getContext(), com.dranotia.mistify.R.drawable.chevron_right)) : (null));
        }
        // gdImage's visibility and background are set separately, so with arrowVisibility false a
        // chevron background may be assigned but is not shown.
        if ((dirtyFlags & 0x3L) != 0) {
            this.gdImage.setVisibility(vmArrowVisibilityVisibleGone);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.gdImage, vmCheckboxVisibilityGoneChevronRightNull);
            this.mboundView6.setVisibility(vmDividerVisibility);
            this.rowCheckBox.setVisibility(vmCheckboxVisibility);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rowCheckBox, vmIsCheckBoxChecked);
            this.textCluster.setVisibility(vmIsClusterVisibleGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textModel, vmMdlModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, vmMdlDisplayName);
            this.textSite.setVisibility(vmSiteNameVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSite, vmSiteName);
            // Button tint lists need API 21 or later; older devices keep the check box's default
            // tint.
            if(getBuildSdkInt() >= 21) {

                this.rowCheckBox.setButtonTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(vmIsCheckBoxCheckedColor));
            }
        }
        // Listeners are attached only on a full rebind, and here after the values are written; a
        // view model change alone leaves them in place.
        if ((dirtyFlags & 0x2L) != 0) {
            this.llRow.setOnClickListener(mCallback24);
            this.rowCheckBox.setOnClickListener(mCallback25);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // source 1 is the row, source 2 the check box
        if (sourceId == 1 || sourceId == 2) {
            // localize variables for thread safety
            // rowVm != null
            boolean rowVmJavaLangObjectNull = false;
            // rowVm
            com.dranotia.mistify.viewmodels.WanEdgeRowVM rowVm = mRowVm;

            // The view model is read once into a local, so a concurrent setRowVm cannot swap it
            // between the null check and onClick; with none set, both row and check box clicks are
            // ignored.
            rowVmJavaLangObjectNull = (rowVm) != (null);
            if (rowVmJavaLangObjectNull) {
                    rowVm.onClick(callbackArg_0);
            }
        }
    }
    }
