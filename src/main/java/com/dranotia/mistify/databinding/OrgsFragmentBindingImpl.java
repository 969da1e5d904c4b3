/*
 * Maps the orgs screen's root FrameLayout and its five id'd child views into the fields of
 * OrgsFragmentBinding, and binds no data. The layout has no variables, so executeBindings only
 * clears the single dirty bit that invalidateAll sets, and setVariable stores nothing.
 */
package com.dranotia.mistify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;

public class OrgsFragmentBindingImpl extends OrgsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 holds the root; the five id'd views give the 6-slot array.
        sViewsWithIds.put(R.id.sign_out, 1);
        sViewsWithIds.put(R.id.edt_site_search, 2);
        sViewsWithIds.put(R.id.search_org_et, 3);
        sViewsWithIds.put(R.id.orgs_list, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public OrgsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OrgsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in its own field order, not in slot order. Slots 2, 4, 5,
        // 3 and 1 go to the search view, the list, the progress bar, the edit text and the
        // sign-out text.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SearchView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Only the root carried a binding tag; the id'd children are matched by id and need no
        // clearing.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the one dirty bit, so hasPendingBindings reports true until the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Returns true for any id and stores nothing, since the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so clearing the bit is all that ends the
            // pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
