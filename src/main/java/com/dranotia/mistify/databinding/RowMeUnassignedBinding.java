/*
 * Declares the views of the row_me_unassigned layout, with the same seven public view fields as
 * RowMeBinding but bound to an EdgeUnAssignedRowVM instead of an EdgeRowVM. setRowVm is abstract,
 * and the static inflate and bind factories route through ViewDataBinding with
 * R.layout.row_me_unassigned, filling in DataBindingUtil's default component when none is passed.
 * An instance is created by a factory and then given a view model so its views can bind.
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
import com.dranotia.mistify.viewmodels.EdgeUnAssignedRowVM;

public abstract class RowMeUnassignedBinding extends ViewDataBinding {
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
   * Null until setRowVm runs; getRowVm returns it unchanged.
   */
  @Bindable
  protected EdgeUnAssignedRowVM mRowVm;

  /**
   * Seven view arguments, one per public field; _localFieldCount is the number of observable slots
   * the subclass registers.
   */
  protected RowMeUnassignedBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public abstract void setRowVm(@Nullable EdgeUnAssignedRowVM rowVm);

  @Nullable
  public EdgeUnAssignedRowVM getRowVm() {
    return mRowVm;
  }

  @NonNull
  public static RowMeUnassignedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMeUnassignedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the root only provides layout params; inflateInternal inflates and
    // binds together.
    return ViewDataBinding.<RowMeUnassignedBinding>inflateInternal(inflater, R.layout.row_me_unassigned, root, attachToRoot, component);
  }

  @NonNull
  public static RowMeUnassignedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMeUnassignedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root comes back detached.
    return ViewDataBinding.<RowMeUnassignedBinding>inflateInternal(inflater, R.layout.row_me_unassigned, null, false, component);
  }

  @NonNull
  public static RowMeUnassignedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMeUnassignedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes ViewDataBinding.bind resolves a RowMeUnassignedBinding for
    // R.layout.row_me_unassigned on this view.
    return (RowMeUnassignedBinding)bind(component, view, R.layout.row_me_unassigned);
  }
}
