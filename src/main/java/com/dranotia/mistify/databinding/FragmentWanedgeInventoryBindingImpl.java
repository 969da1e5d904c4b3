/*
 * Concrete binding for the inventory layout. It locates the sixteen views once, then keeps a
 * single dirty flag that only marks a pending rebind. The layout binds no variables or
 * expressions, so executeBindings just clears the flag and never updates a view.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranotia.mistify.R;

public class FragmentWanedgeInventoryBindingImpl extends FragmentWanedgeInventoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to a slot in the array that mapBindings fills, and the constructor
        // casts those slots back to typed views. A slot number here must match the index read
        // below; for example, search_device at 1 becomes searchDevice.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_device, 1);
        sViewsWithIds.put(R.id.search_qr, 2);
        sViewsWithIds.put(R.id.ll_progress, 3);
        sViewsWithIds.put(R.id.ll_main, 4);
        sViewsWithIds.put(R.id.inventory_tabs, 5);
        sViewsWithIds.put(R.id.check_box, 6);
        sViewsWithIds.put(R.id.txt_wans, 7);
        sViewsWithIds.put(R.id.view_seperator, 8);
        sViewsWithIds.put(R.id.txt_selected_count, 9);
        sViewsWithIds.put(R.id.img_select, 10);
        sViewsWithIds.put(R.id.assigned_text, 11);
        sViewsWithIds.put(R.id.swipe_wans_layout, 12);
        sViewsWithIds.put(R.id.wans_list, 13);
        sViewsWithIds.put(R.id.txt_assign, 14);
        sViewsWithIds.put(R.id.txt_release, 15);
    }

    public FragmentWanedgeInventoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array length of 16 covers slot 0 for the root plus slots 1 through 15 from the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentWanedgeInventoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observable local fields. Index 0 is the root view, which is passed as
        // background.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.SearchView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            );
        // Clears the root's layout tag before setRootTag stores this binding on the root view.
        this.background.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag used; setting it and calling requestRebind schedules one
                // executeBindings pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, because there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
