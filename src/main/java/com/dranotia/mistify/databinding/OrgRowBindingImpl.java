/*
 * Keeps an org row's name text and click listener in step with its view model through dirty bits.
 * setVm sets bit 0x1 and invalidateAll sets bit 0x2, and each then asks for a rebind.
 * executeBindings takes and clears the bits under the object's lock, writes the name when either
 * bit is set, and attaches the click listener only on a 0x2 pass. A click goes through mCallback14
 * to _internalCallbackOnClick, which reads mVm at click time, so a later setVm changes where
 * clicks go without reattaching anything.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds an org row: the name comes from vm.model, and a click anywhere on the row goes to
 * vm.onClick.
 */
public class OrgRowBindingImpl extends OrgRowBinding implements com.dranotia.mistify.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null as well, because mapBindings finds both views by their tags and needs no id table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback14;

    public OrgRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the row root at 0, the name at 1, both found by tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private OrgRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The vm never notifies, so it is not observed: it shows only after setVm.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings has already used the layout tags to fill the slots, so both tags are cleared
        // and the views carry no binding tags afterwards.
        this.mboundView0.setTag(null);
        this.listText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings attaches the click listener and
        // writes the name, even while mVm is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are assigned rather than OR'ed, so a pending 0x1 is dropped. Nothing is
                // lost, because executeBindings treats 0x2 like 0x1 when it writes the name.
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
        // 29 is the vm variable id, the same id setVm notifies with. Any other id returns false,
        // so the caller knows this layout has no such variable.
        if (29 == variableId) {
            setVm((com.dranotia.mistify.viewmodels.OrgRowVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dranotia.mistify.viewmodels.OrgRowVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // OR'ed so that a pending 0x2 from invalidateAll survives and the listener still gets
            // attached.
            mDirtyFlags |= 0x1L;
        }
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
            // The bits are taken and cleared together under the lock. A setVm that arrives during
            // this pass therefore sets a fresh bit and triggers another rebind instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dranotia.mistify.viewmodels.OrgRowVM vm = mVm;
        com.dranotia.mistify.model.PriviledgeMdl model = null;
        java.lang.String modelName = null;

        // 0x3 tests for bit 0x1 or bit 0x2. After setVm alone the flags are 0x1: the name is
        // rewritten, but the 0x2 block below is skipped.
        if ((dirtyFlags & 0x3L) != 0) {

            // read vm.model
            model = ((vm != null) ? vm.getModel() : null);

            // A null vm or a null model leaves modelName null, so the text is set from null and
            // the row shows no name.
            if (model != null) {
                // read vm.model.name
                modelName = model.getName();
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener object never changes, so it is attached only on the invalidate pass.
            this.mboundView0.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.listText, modelName);
        }
    }

    /**
     * sourceId is not checked, because the only callback built here has id 1.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
            {
                // A null vm makes the click do nothing.
                com.dranotia.mistify.viewmodels.OrgRowVM vm = mVm;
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
