/*
 * Declares the views of the row_me_site layout, which lack the site text view that RowMeBinding
 * has, together with the bindable EdgeRowVM they show. setRowVm is left abstract, and the static
 * factories inflate or bind R.layout.row_me_site through ViewDataBinding, supplying
 * DataBindingUtil's default component when none is given.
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

public abstract class RowMeSiteBinding extends ViewDataBinding {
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

  /**
   * Null until setRowVm runs; getRowVm returns it as is.
   */
  @Bindable
  protected EdgeRowVM mRowVm;

  /**
   * Six view arguments, one per public field, in the order the subclass extracts them from its
   * bindings array.
   */
  protected RowMeSiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbRow, ImageView imgGd, ImageView imgMe, LinearLayout llRow, TextView txtModel,
      TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbRow = cbRow;
    this.imgGd = imgGd;
    this.imgMe = imgMe;
    this.llRow = llRow;
    this.txtModel = txtModel;
    this.txtName = txtName;
  }

  public abstract void setRowVm(@Nullable EdgeRowVM rowVm);

  @Nullable
  public EdgeRowVM getRowVm() {
    return mRowVm;
  }

  @NonNull
  public static RowMeSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMeSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the root only supplies layout params; inflateInternal inflates and
    // binds in one call.
    return ViewDataBinding.<RowMeSiteBinding>inflateInternal(inflater, R.layout.row_me_site, root, attachToRoot, component);
  }

  @NonNull
  public static RowMeSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMeSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned root is detached and has no parent-derived layout
    // params.
    return ViewDataBinding.<RowMeSiteBinding>inflateInternal(inflater, R.layout.row_me_site, null, false, component);
  }

  @NonNull
  public static RowMeSiteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMeSiteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding that ViewDataBinding.bind resolves for R.layout.row_me_site is
    // a RowMeSiteBinding.
    return (RowMeSiteBinding)bind(component, view, R.layout.row_me_site);
  }
}
