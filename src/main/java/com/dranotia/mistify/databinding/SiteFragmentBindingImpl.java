/*
 * Binds the site fragment layout to a SiteVM: a scroll view holding three text-and-list pairs and
 * a final text view. The static table gives each child view id a slot in the array that
 * mapBindings fills from the root, and the private constructor passes those slots to the parent
 * class by position. invalidateAll sets the single pending bit, and requestRebind schedules
 * executeBindings. That pass only clears the flags, because no view value here depends on the
 * model.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;

public class SiteFragmentBindingImpl extends SiteFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other binding layouts.
        sIncludes = null;
        // Slot numbers must match the casts in the private constructor: slot 2 is read as a
        // RecyclerView and slot 1 as a TextView. Changing one side alone throws ClassCastException
        // at construction. Slot 0 is the root scroll view, which needs no id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txt_prod, 1);
        sViewsWithIds.put(R.id.site_actions_list, 2);
        sViewsWithIds.put(R.id.txt_devices, 3);
        sViewsWithIds.put(R.id.site_devices_list, 4);
        sViewsWithIds.put(R.id.txt_maps, 5);
        sViewsWithIds.put(R.id.site_maps_list, 6);
        sViewsWithIds.put(R.id.txt_blank, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public SiteFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root at 0 plus the seven id-mapped views at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SiteFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding can track; local field 0 is the
        // view model, as onFieldChange shows.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // This tag on the root records which layout the view tree came from, for later lookups of
        // its binding.
        this.mboundView0.setTag("layout/site_fragment");

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the rebind-everything bit in the flag mapping. Plain assignment also
                // drops any pending vm bit.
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
        // Only variable id 29 is accepted; any other id returns false, so the caller learns that
        // this layout has no such variable.
        if (29 == variableId) {
            setVm((com.dranotia.mistify.viewmodels.SiteVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dranotia.mistify.viewmodels.SiteVM Vm) {
        // Only stores the reference; it sets no dirty bit and requests no rebind.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.dranotia.mistify.viewmodels.SiteVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.dranotia.mistify.viewmodels.SiteVM Vm, int fieldId) {
        // Field id 0 marks the whole model as changed; any other id is ignored and returns false.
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
        synchronized(this) {
            // Clearing the flags is the whole rebind here, so hasPendingBindings turns false after
            // the first pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
