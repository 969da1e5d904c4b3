/*
 * Declares the typed view handles and the view-model slot for the MX edge device row layout, plus
 * static factories. Those factories either inflate that layout or bind an existing view made from
 * it. Each overload without a component argument delegates to the one with it, passing
 * DataBindingUtil's default component. The concrete subclass implements setVm and does the actual
 * view updates.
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
import com.dranotia.mistify.viewmodels.DeviceRowSmallVM;

public abstract class SiteMxEdgeRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView apImage;

  @NonNull
  public final LinearLayout apRow;

  @NonNull
  public final ImageView gdImage;

  @NonNull
  public final CheckBox rowCheckBox;

  @NonNull
  public final TextView textModel;

  @NonNull
  public final TextView textName;

  @Bindable
  protected DeviceRowSmallVM mVm;

  /**
   * Views are passed by position, so callers must keep this order. Swapping the two ImageViews or
   * the two TextViews would still compile but bind the wrong view. _localFieldCount is how many
   * observables the subclass may register.
   */
  protected SiteMxEdgeRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView apImage, LinearLayout apRow, ImageView gdImage, CheckBox rowCheckBox,
      TextView textModel, TextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apImage = apImage;
    this.apRow = apRow;
    this.gdImage = gdImage;
    this.rowCheckBox = rowCheckBox;
    this.textModel = textModel;
    this.textName = textName;
  }

  public abstract void setVm(@Nullable DeviceRowSmallVM vm);

  @Nullable
  public DeviceRowSmallVM getVm() {
    return mVm;
  }

  @NonNull
  public static SiteMxEdgeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater rules: true adds the inflated row to root, while false
    // uses root only to supply layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SiteMxEdgeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<SiteMxEdgeRowBinding>inflateInternal(inflater, R.layout.site_mx_edge_row, root, attachToRoot, component);
  }

  @NonNull
  public static SiteMxEdgeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SiteMxEdgeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the row comes back detached, and its root layout attributes are not applied
    // until the caller adds it to a view group.
    return ViewDataBinding.<SiteMxEdgeRowBinding>inflateInternal(inflater, R.layout.site_mx_edge_row, null, false, component);
  }

  public static SiteMxEdgeRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SiteMxEdgeRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding mapper which binding class to build for view; the result is
    // then cast to this type.
    return (SiteMxEdgeRowBinding)bind(component, view, R.layout.site_mx_edge_row);
  }
}
