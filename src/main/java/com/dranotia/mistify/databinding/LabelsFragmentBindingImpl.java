/*
 * Binds labels_fragment by collecting its views into one array, handing them to
 * LabelsFragmentBinding and tracking pending work in a dirty-flag bitmask. The constructor calls
 * invalidateAll, which sets the whole-layout bit and requests a rebind. setVariable routes
 * variable id 16 to setLabelsVM, and onFieldChange sets the view-model bit when that object
 * reports field 0. executeBindings reads no view-model values, so each pass only clears the mask;
 * hasPendingBindings reports true exactly while any bit is set.
 */
package com.dranotia.mistify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;

public class LabelsFragmentBindingImpl extends LabelsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root layout, so these
        // ids start at slot 1, and the array needs 7 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_toolbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.txt_toolbar, 3);
        sViewsWithIds.put(R.id.txt_save, 4);
        sViewsWithIds.put(R.id.txt_create, 5);
        sViewsWithIds.put(R.id.ap_labels_list, 6);
    }

    public LabelsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: slot 0 for the root plus the six ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LabelsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is watched, the view model at local id 0, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The root's tag was needed only while mapBindings located it, so it is reset to null
        // before setRootTag records this binding on the root.
        this.background.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is flag 1, the whole-layout bit in the flag mapping below. It is assigned
                // rather than OR-ed, and requestRebind then schedules executeBindings.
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
        // 16 is this binding's id for the labelsVM variable. Any other id returns false, telling
        // the caller the variable does not belong to this layout.
        if (16 == variableId) {
            setLabelsVM((com.dranotia.mistify.viewmodels.DeviceLabelsVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLabelsVM(@Nullable com.dranotia.mistify.viewmodels.DeviceLabelsVM LabelsVM) {
        // Stores the reference only; it sets no dirty bit and requests no rebind.
        this.mLabelsVM = LabelsVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLabelsVM((com.dranotia.mistify.viewmodels.DeviceLabelsVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLabelsVM(com.dranotia.mistify.viewmodels.DeviceLabelsVM LabelsVM, int fieldId) {
        // Field id 0 stands for a change to the whole object. In that case flag 0 (0x1L) is set
        // and true is returned, so a rebind follows; changes reported for any other field id
        // return false.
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
            // With no view expressions to evaluate, a pass only resets the mask, so
            // hasPendingBindings returns false afterward.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): labelsVM
        flag 1 (0x2L): null
    flag mapping end*/
}
