/*
 * Keeps the label row's checkbox and name text in step with a LabelRowVM and routes clicks on
 * either view to the model. setLabelVM registers the model as observed field 0, stores it, sets
 * dirty bit 0x1 and requests a rebind; a change notification from the model with field id 0 sets
 * the same bit. executeBindings then copies the model's name and selected state into the views. It
 * attaches the click listeners only when bit 0x2, which invalidateAll sets, is dirty. Both
 * listeners call onFlipSelected on the current model.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranotia.mistify.R;

public class LabelRowBindingImpl extends LabelRowBinding implements com.dranotia.mistify.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only photo_horizontal is found by id, at slot 3. Slots 0 to 2 (the root, name and
        // checkbox) are views the layout binds, and mapBindings finds them through their data
        // binding tags.
        sViewsWithIds.put(R.id.photo_horizontal, 3);
    }
    /**
     * Created once in the constructor. Source id 2 marks the checkbox and id 1 (mCallback11) marks
     * the label name, as dispatched in _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback11;

    public LabelRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LabelRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, tracks the LabelRowVM for change notifications.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Clears the tags that mapBindings used to find these views.
        this.labelCheckBox.setTag(null);
        this.labelName.setTag(null);
        this.labelTop.setTag(null);
        setRootTag(root);
        mCallback12 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 2);
        mCallback11 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, but executeBindings tests mask 0x3 for values, so a full
                // invalidate refreshes the text and check state and also reattaches the listeners.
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
        // 15 is the only variable id accepted; any other id returns false and leaves the binding
        // unchanged.
        if (15 == variableId) {
            setLabelVM((com.dranotia.mistify.viewmodels.LabelRowVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLabelVM(@Nullable com.dranotia.mistify.viewmodels.LabelRowVM LabelVM) {
        // Moves the observed object at slot 0 to the new model, so changes from a previously set
        // model no longer reach onFieldChange.
        updateRegistration(0, LabelVM);
        this.mLabelVM = LabelVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 15 that setVariable accepts.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLabelVM((com.dranotia.mistify.viewmodels.LabelRowVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLabelVM(com.dranotia.mistify.viewmodels.LabelRowVM LabelVM, int fieldId) {
        // Only field id 0 marks the row dirty; any other id returns false and requests no rebind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change that arrives while the
            // views are being updated sets a fresh bit and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String labelVMLabelName = null;
        com.dranotia.mistify.viewmodels.LabelRowVM labelVM = mLabelVM;
        boolean labelVMSelected = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the name stays null and selected stays false, so the box ends
                // up unchecked.
                if (labelVM != null) {
                    // read labelVM.labelName
                    labelVMLabelName = labelVM.getLabelName();
                    // read labelVM.selected
                    labelVMSelected = labelVM.getSelected();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.labelCheckBox, labelVMSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelName, labelVMLabelName);
        }
        // For example, after setLabelVM on an idle binding the flags are 0x1. Since 0x1 & 0x3 is
        // nonzero, the text and check state are set, but 0x1 & 0x2 is zero, so the listeners are
        // not set again.
        if ((dirtyFlags & 0x2L) != 0) {

            this.labelCheckBox.setOnClickListener(mCallback12);
            this.labelName.setOnClickListener(mCallback11);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.dranotia.mistify.viewmodels.LabelRowVM labelVM = mLabelVM;
                // labelVM != null
                boolean labelVMJavaLangObjectNull = false;
                // labelVM
                com.dranotia.mistify.viewmodels.LabelRowVM labelVM1 = mLabelVM;



                // A click with no model set does nothing.
                labelVMJavaLangObjectNull = (labelVM) != (null);
                if (labelVMJavaLangObjectNull) {



                    labelVM1.onFlipSelected();
                }
                break;
            }
            case 2: {
                com.dranotia.mistify.viewmodels.LabelRowVM labelVM = mLabelVM;
                // labelVM != null
                boolean labelVMJavaLangObjectNull = false;
                // labelVM
                com.dranotia.mistify.viewmodels.LabelRowVM labelVM1 = mLabelVM;



                // Performs the same action as a click on the name, so either view flips the same
                // selection.
                labelVMJavaLangObjectNull = (labelVM) != (null);
                if (labelVMJavaLangObjectNull) {



                    labelVM1.onFlipSelected();
                }
                break;
            }
        }
    }
    // 0x1: labelVM changed, 0x2: click listeners still to be bound
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
