/*
 * Fills a site row card from a SiteRowVM: the site name and address come from the model object the
 * view model returns. A click anywhere on the card is passed back to the view model. setVm stores
 * the model, sets dirty bit 0x1 and requests a rebind, and executeBindings takes and clears the
 * bits and writes the texts. The click listener is attached only on the full rebind that
 * invalidateAll marks with 0x2. The view model is not observed, so changes inside it appear only
 * after another setVm or invalidateAll.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;

public class SiteRowBindingImpl extends SiteRowBinding implements com.dranotia.mistify.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The map and count views carry no binding expressions, so they are found by id. The name,
        // address and card root are found through binding tags instead.
        sViewsWithIds.put(R.id.siteMapView, 3);
        sViewsWithIds.put(R.id.site_ap_count, 4);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // listeners
    private final View.OnClickListener mCallback29;

    public SiteRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the card root at 0, name at 1, address at 2, map at 3 and count at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SiteRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields: setVm registers nothing, which is why onFieldChange returns
        // false for every notice.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.gms.maps.MapView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.siteAddress.setTag(null);
        this.siteName.setTag(null);

        setRootTag(root);
        // listeners
        mCallback29 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. It matches both 0x3 and 0x2 in executeBindings, so
                // the texts are written and the card listener attached.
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
        if (29 == variableId) {
            setVm((com.dranotia.mistify.viewmodels.SiteRowVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dranotia.mistify.viewmodels.SiteRowVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of variable id 29 hear the swap; the rebind then runs with only bit 0x1 set.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelAddress = null;
        com.dranotia.mistify.viewmodels.SiteRowVM vm = mVm;
        java.lang.String modelName = null;
        com.dranotia.mistify.model.SiteMdl model = null;

        // Either bit re-reads the texts: 0x1 after setVm, 0x2 after invalidateAll. If vm is null,
        // or its getModel returns null, both texts are set to null and the name and address are
        // cleared.
        if ((dirtyFlags & 0x3L) != 0) {



            // read vm.model
            model = ((vm != null) ? vm.getModel() : null);


            if (model != null) {
                // read vm.model.address
                modelAddress = model.getAddress();
                // read vm.model.name
                modelName = model.getName();
            }
        }
        // Only the full-rebind bit attaches the card listener, so setVm alone leaves it as
        // attached on the first pass. That works because the listener reads mVm at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback29);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.siteAddress, modelAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.siteName, modelName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
            {
                // Only one listener exists in this binding, so the source id is not checked. A
                // null view model swallows the click.
                com.dranotia.mistify.viewmodels.SiteRowVM vm = mVm;
                if (vm != null) {
                    vm.onClick(callbackArg_0);
                }
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
