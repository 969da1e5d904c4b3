/*
 * Declares the view fields and factory methods for the device_row_wan layout, a row with name,
 * model, site and cluster texts, a check box and two images. The inflate and bind overloads
 * without a component pass the default binding component to the deprecated ones. Those overloads
 * inflate R.layout.device_row_wan or bind an existing view of that layout, and cast the result to
 * this type. The WanEdgeRowVM is held in mRowVm and is changed only through the abstract setRowVm.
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
import com.dranotia.mistify.viewmodels.WanEdgeRowVM;

public abstract class DeviceRowWanBinding extends ViewDataBinding {

  @NonNull
  public final ImageView gdImage;

  @NonNull
  public final LinearLayout llRow;

  @NonNull
  public final CheckBox rowCheckBox;

  @NonNull
  public final TextView textCluster;

  @NonNull
  public final TextView textModel;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textSite;

  @NonNull
  public final ImageView wanImage;

  /**
   * Current row view model, null until setRowVm is called; the concrete binding reads it on each
   * rebind and on each click.
   */
  @Bindable
  protected WanEdgeRowVM mRowVm;

  /**
   * Each view argument is stored unchanged in a public final field, so callers can reach views of
   * the row directly.
   */
  protected DeviceRowWanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView gdImage, LinearLayout llRow, CheckBox rowCheckBox, TextView textCluster,
      TextView textModel, TextView textName, TextView textSite, ImageView wanImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gdImage = gdImage;
    this.llRow = llRow;
    this.rowCheckBox = rowCheckBox;
    this.textCluster = textCluster;
    this.textModel = textModel;
    this.textName = textName;
    this.textSite = textSite;
    this.wanImage = wanImage;
  }

  /**
   * The concrete binding stores the view model, observes it for changes and schedules a rebind.
   */
  public abstract void setRowVm(@Nullable WanEdgeRowVM rowVm);

  @Nullable
  public WanEdgeRowVM getRowVm() {
    return mRowVm;
  }

  /**
   * attachToRoot controls whether the inflated row is added to root or only uses it for layout
   * parameters.
   */
  @NonNull
  public static DeviceRowWanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceRowWanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceRowWanBinding>inflateInternal(inflater, R.layout.device_row_wan, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceRowWanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the row's root layout parameters are not resolved until a parent
   * adds it.
   */
  @NonNull
  @Deprecated
  public static DeviceRowWanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceRowWanBinding>inflateInternal(inflater, R.layout.device_row_wan, null, false, component);
  }

  @NonNull
  public static DeviceRowWanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, so the view must come from device_row_wan.
   */
  @NonNull
  @Deprecated
  public static DeviceRowWanBinding bind(@NonNull View view, @Nullable Object component) {
    return (DeviceRowWanBinding)bind(component, view, R.layout.device_row_wan);
  }
}
