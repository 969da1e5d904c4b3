/*
 * Concrete binding for fragment_switch_inventory that shows the view model's assignHeaderString in
 * assignedText. The views are collected once, at construction, into an indexed array. After that,
 * setApInventoryVM or a change reported by the model sets bits in mDirtyFlags and requests a
 * rebind, and executeBindings later takes and clears those bits and writes the text. Every method
 * that touches mDirtyFlags does so while synchronized on the instance.
 */
package com.dranotia.mistify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.APInventoryVM;

public class FragmentSwitchInventoryBindingImpl extends FragmentSwitchInventoryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is the root and slot 1 is
    // assignedText, which has no entry here, so the array needs 15 slots for indexes 0 to 14.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.search_device, 2);
    sViewsWithIds.put(R.id.search_qr, 3);
    sViewsWithIds.put(R.id.ll_progress, 4);
    sViewsWithIds.put(R.id.ll_main, 5);
    sViewsWithIds.put(R.id.inventory_tabs, 6);
    sViewsWithIds.put(R.id.check_box, 7);
    sViewsWithIds.put(R.id.txt_access_points, 8);
    sViewsWithIds.put(R.id.view_seperator, 9);
    sViewsWithIds.put(R.id.txt_selected_count, 10);
    sViewsWithIds.put(R.id.img_select, 11);
    sViewsWithIds.put(R.id.swipe_switches_layout, 12);
    sViewsWithIds.put(R.id.switches_list, 13);
    sViewsWithIds.put(R.id.txt_assign, 14);
  }

  public FragmentSwitchInventoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the view tree under root and fills the 15-element array, and the private
    // constructor then casts it slot by slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private FragmentSwitchInventoryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.CheckBox) bindings[7]
        , (android.widget.ImageView) bindings[11]
        , (com.google.android.material.tabs.TabLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (androidx.appcompat.widget.SearchView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[10]
        , (android.view.View) bindings[9]
        );
    // Slots 0 and 1 are the only ones not found through sViewsWithIds, and their tags are reset
    // here. setRootTag then links the root view back to this binding.
    this.assignedText.setTag(null);
    this.background.setTag(null);
    setRootTag(root);
    // Sets the lone 0x4 flag, so the first executeBindings writes assignedText even before any
    // view model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts, so this stays true from construction until executeBindings first
        // clears the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2: id of the apInventoryVM variable
    if (2 == variableId) {
      setApInventoryVM((com.dranotia.mistify.viewmodels.APInventoryVM) variable);
    }
    else {
      // An unknown id leaves the binding untouched and returns false, so the caller can see that
      // the variable does not belong to this layout.
      variableSet = false;
    }
    return variableSet;
  }

  public void setApInventoryVM(@Nullable APInventoryVM ApInventoryVM) {
    // Registers the new model in observed slot 0, so its property changes arrive at onFieldChange
    // with localFieldId 0.
    updateRegistration(0, ApInventoryVM);
    this.mApInventoryVM = ApInventoryVM;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeApInventoryVM((com.dranotia.mistify.viewmodels.APInventoryVM) object, fieldId);
    }
    return false;
  }
  private boolean onChangeApInventoryVM(com.dranotia.mistify.viewmodels.APInventoryVM ApInventoryVM, int fieldId) {
    // 0: whole object changed
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // 5: assignHeaderString changed
    else if (fieldId == 5) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    // Other property ids return false, so changes to unrelated properties of the model cause no
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Taking and clearing the flags under the lock means a change arriving during this pass sets
      // fresh bits. That change is then applied by a later pass instead of being lost.
      mDirtyFlags = 0;
    }
    com.dranotia.mistify.viewmodels.APInventoryVM apInventoryVM = mApInventoryVM;
    java.lang.String apInventoryVMAssignHeaderString = null;

    // Any of the three flags makes the header be read again. For example, a model change to
    // assignHeaderString sets 0x2, and 0x2 & 0x7 is 2, so the getter runs. With a null model, null
    // is passed to setText.
    if ((dirtyFlags & 0x7L) != 0) {



                if (apInventoryVM != null) {
                    // read apInventoryVM.assignHeaderString
                    apInventoryVMAssignHeaderString = apInventoryVM.getAssignHeaderString();
                }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assignedText, apInventoryVMAssignHeaderString);
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): apInventoryVM
      flag 1 (0x2L): apInventoryVM.assignHeaderString
      flag 2 (0x4L): null
    flag mapping end*/
}
