/*
 * Concrete binding for bottom_sheet with no variables and no observed fields. Its only state is a
 * dirty flag that invalidateAll sets and executeBindings clears, both under the instance lock.
 */
package com.dranotia.mistify.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BottomSheetBindingImpl extends BottomSheetBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Starts with all bits set, then the constructor's invalidateAll replaces it with 1; any nonzero
   * value makes hasPendingBindings return true.
   */
  private long mDirtyFlags = -1L;

  public BottomSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a one-slot array; with no includes or id map, slot 0 is the view later
    // stored as bottomSheet.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private BottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        );
    this.bottomSheet.setTag(null);
    setRootTag(root);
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
      // Nothing is bound to views; executing only marks the binding clean.
      mDirtyFlags = 0;
    }
  }
}
