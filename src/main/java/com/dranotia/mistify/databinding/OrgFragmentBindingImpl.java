/*
 * Ties the org layout's views to typed fields and wires one click listener on the inventory
 * button. The public constructor lets mapBindings fill an 11-slot view array, and the private one
 * passes those views to the base class and calls invalidateAll. invalidateAll and setVm set bits
 * in mDirtyFlags under this object's lock and request a rebind. executeBindings takes and clears
 * those bits, and attaches the listener only when 0x2 is set.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;

/**
 * Binds the org screen. Its only expression is the inventory button, whose click goes to
 * vm.showInventory.
 */
public class OrgFragmentBindingImpl extends OrgFragmentBinding implements com.dranotia.mistify.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings looks up each id here and puts that view at the given slot of the bindings
        // array.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root and slot 1 the tagged inventory button; the id'd views follow.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.img_back, 3);
        sViewsWithIds.put(R.id.txt_toolbar, 4);
        sViewsWithIds.put(R.id.textView, 5);
        sViewsWithIds.put(R.id.claim_to_org_btn, 6);
        sViewsWithIds.put(R.id.identify_ap_btn, 7);
        sViewsWithIds.put(R.id.edt_site_search, 8);
        sViewsWithIds.put(R.id.sites_list, 9);
        sViewsWithIds.put(R.id.rl_progress, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback13;

    public OrgFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private OrgFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The vm never notifies, so it is not observed.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[6]
            , (androidx.appcompat.widget.SearchView) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the data-binding tag once the view has been found, so it does not stay on the
        // button.
        this.apInventoryBtn.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 1);
        // Runs last, after every field is set, so the first pass attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping a pending 0x1; the full refresh covers it.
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
        // Any other id returns false so the caller knows this binding lacks it; a value of another
        // type throws ClassCastException.
        if (29 == variableId) {
            setVm((com.dranotia.mistify.viewmodels.OrgVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dranotia.mistify.viewmodels.OrgVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // No binding step tests 0x1, so setting a vm only triggers a pass that changes nothing
            // on screen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so there is never a change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared inside the lock, a setVm during the pass sets fresh
            // bits for the next one.
            mDirtyFlags = 0;
        }
        // Attached only on full refresh (0x2). The listener reads mVm when clicked.
        if ((dirtyFlags & 0x2L) != 0) {

            this.apInventoryBtn.setOnClickListener(mCallback13);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
            {
                // A null vm makes the click do nothing.
                com.dranotia.mistify.viewmodels.OrgVM vm = mVm;
                if (vm != null) {
                    vm.showInventory(callbackArg_0);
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
