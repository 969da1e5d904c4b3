/*
 * Declares the views of the row_me layout together with the bindable EdgeRowVM they display,
 * leaving setRowVm abstract for a concrete subclass. The static inflate and bind factories route
 * through ViewDataBinding with the row_me layout id, and the overloads without a component fill in
 * DataBindingUtil's default one. Callers obtain an instance from these factories, then assign a
 * view model with setRowVm so the views can bind.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.EdgeRowVM;

public abstract class RowMeBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbRow;

  @NonNull
  public final ImageView imgGd;

  @NonNull
  public final ImageView imgMe;

  @NonNull
  public final LinearLayout llRow;

  @NonNull
  public final TextView txtModel;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtSite;

  /**
   * Read by getRowVm and written by the subclass's setRowVm; null until a view model is assigned.
   */
  @Bindable
  protected EdgeRowVM mRowVm;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   */
  protected RowMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbRow, ImageView imgGd, ImageView imgMe, LinearLayout llRow, TextView txtModel,
      TextView txtName, TextView txtSite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbRow = cbRow;
    this.imgGd = imgGd;
    this.imgMe = imgMe;
    this.llRow = llRow;
    this.txtModel = txtModel;
    this.txtName = txtName;
    this.txtSite = txtSite;
  }

  public abstract void setRowVm(@Nullable EdgeRowVM rowVm);

  @Nullable
  public EdgeRowVM getRowVm() {
    return mRowVm;
  }

  @NonNull
  public static RowMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.row_me and binds it in one step; with attachToRoot false,
    // root only supplies layout params.
    return ViewDataBinding.<RowMeBinding>inflateInternal(inflater, R.layout.row_me, root, attachToRoot, component);
  }

  @NonNull
  public static RowMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RowMeBinding>inflateInternal(inflater, R.layout.row_me, null, false, component);
  }

  @NonNull
  public static RowMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMeBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding registered for R.layout.row_me on this view; the
    // cast assumes that binding is a RowMeBinding.
    return (RowMeBinding)bind(component, view, R.layout.row_me);
  }
}
