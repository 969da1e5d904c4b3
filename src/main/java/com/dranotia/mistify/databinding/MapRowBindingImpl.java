/*
 * Binds a MapRowVM to one map row. Each pass copies the model's name into both text views, and a
 * pass with flag 1 set installs a click listener that forwards to the view model. setVm stores the
 * model, sets flag 0, notifies id 29 and requests a rebind, while invalidateAll sets flag 1.
 * executeBindings takes and clears the mask under the object lock and recomputes the name when
 * either flag is set. Clicks go to _internalCallbackOnClick, which reads mVm at click time, so
 * replacing the model needs no new listener.
 */
package com.dranotia.mistify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;

public class MapRowBindingImpl extends MapRowBinding implements com.dranotia.mistify.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the image gets an id-based slot (4). Slots 1 to 3 are located by their tags, and
        // slot 0 is the root.
        sViewsWithIds.put(R.id.gd_image, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * A single listener object, created in the constructor with source id 1 and kept for the life
     * of the binding.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback32;

    public MapRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MapRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // These views carried tags so that mapBindings could find them; the tags are cleared once
        // the views are in place.
        this.apRow.setTag(null);
        this.mapApCount.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textName.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first pass, which sees flag 1, has a listener to
        // install.
        mCallback32 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is flag 1, the only flag that installs the click listener. The text is
                // refreshed as well, because the 0x3L mask includes this bit.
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
        // 29 is the id of the vm variable; any other id returns false.
        if (29 == variableId) {
            setVm((com.dranotia.mistify.viewmodels.MapRowVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dranotia.mistify.viewmodels.MapRowVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that vm changed, using the same id 29 that setVariable
        // accepts.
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
        java.lang.String vmModelName = null;
        com.dranotia.mistify.viewmodels.MapRowVM vm = mVm;
        com.dranotia.mistify.model.MapMdl vmModel = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The 0x3L mask covers both flags. For example, after setVm alone the mask is 0x1L: the
        // name is re-read and both texts are set, but 0x1L & 0x2L is 0, so the listener is left as
        // it is.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null vm or a null model leaves vmModelName null, and both text views are then
                // set from that null.
                if (vm != null) {
                    // read vm.model
                    vmModel = vm.getModel();
                }


                if (vmModel != null) {
                    // read vm.model.name
                    vmModelName = vmModel.getName();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.apRow.setOnClickListener(mCallback32);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both text views receive the same model name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mapApCount, vmModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, vmModelName);
        }
    }
    /**
     * sourceId is not checked because this binding has a single callback. The view model is read
     * fresh on each click.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.dranotia.mistify.viewmodels.MapRowVM vm = mVm;


        boolean vmIsInitialized = false;

        vmIsInitialized = (vm) != (null);
        // A click before any vm is set, or after it has been set to null, does nothing.
        if (vmIsInitialized) {



            vm.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): (null)
    flag mapping end*/
}
