/*
 * Base binding for org_row that keeps the name TextView and a bindable vm, and builds instances.
 * Every inflate overload ends in inflateInternal with R.layout.org_row, and every bind casts the
 * base bind for that layout. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The subclass supplies setVm and the binding logic.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.OrgRowVM;

/**
 * Base type for the org_row layout: the org name text, and the OrgRowVM whose onClick the whole
 * row calls.
 */
public abstract class OrgRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView listText;

  /**
   * Written by the subclass's setVm and read back by getVm; null until a vm is set.
   */
  @Bindable
  protected OrgRowVM mVm;

  protected OrgRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView listText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listText = listText;
  }

  /**
   * Implemented in the subclass, which stores the vm and requests a rebind.
   */
  public abstract void setVm(@Nullable OrgRowVM vm);

  @Nullable
  public OrgRowVM getVm() {
    return mVm;
  }

  @NonNull
  public static OrgRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrgRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot through to inflation; root may be null.
    return ViewDataBinding.<OrgRowBinding>inflateInternal(inflater, R.layout.org_row, root, attachToRoot, component);
  }

  @NonNull
  public static OrgRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrgRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must add the root view itself.
    return ViewDataBinding.<OrgRowBinding>inflateInternal(inflater, R.layout.org_row, null, false, component);
  }

  public static OrgRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrgRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (OrgRowBinding)bind(component, view, R.layout.org_row);
  }
}
