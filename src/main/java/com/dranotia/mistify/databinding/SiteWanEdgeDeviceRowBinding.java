/*
 * Declares the views of the WAN edge device row, including a cluster text, and the DeviceRowWanVM
 * it binds, leaving setVm to the concrete binding. Each static inflate or bind method goes through
 * ViewDataBinding for R.layout.site_wan_edge_device_row, which creates the concrete binding and
 * passes the seven views into the constructor in the order it lists them.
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
import com.dranotia.mistify.viewmodels.DeviceRowWanVM;

public abstract class SiteWanEdgeDeviceRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView apImage;

  @NonNull
  public final LinearLayout apRow;

  @NonNull
  public final ImageView gdImage;

  @NonNull
  public final CheckBox rowCheckBox;

  @NonNull
  public final TextView textCluster;

  @NonNull
  public final TextView textModel;

  @NonNull
  public final TextView textName;

  /**
   * Last view model passed to setVm, null until then; getVm returns it as is.
   */
  @Bindable
  protected DeviceRowWanVM mVm;

  /**
   * The views must be passed in this parameter order; they are stored once and never reassigned.
   */
  protected SiteWanEdgeDeviceRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView apImage, LinearLayout apRow, ImageView gdImage, CheckBox rowCheckBox,
      TextView textCluster, TextView textModel, TextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apImage = apImage;
    this.apRow = apRow;
    this.gdImage = gdImage;
    this.rowCheckBox = rowCheckBox;
    this.textCluster = textCluster;
    this.textModel = textModel;
    this.textName = textName;
  }

  public abstract void setVm(@Nullable DeviceRowWanVM Vm);

  @Nullable
  public DeviceRowWanVM getVm() {
    return mVm;
  }

  @NonNull
  public static SiteWanEdgeDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SiteWanEdgeDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, if given, supplies layout parameters, and the row is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<SiteWanEdgeDeviceRowBinding>inflateInternal(inflater, R.layout.site_wan_edge_device_row, root, attachToRoot, component);
  }

  @NonNull
  public static SiteWanEdgeDeviceRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SiteWanEdgeDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is not attached to anything.
    return ViewDataBinding.<SiteWanEdgeDeviceRowBinding>inflateInternal(inflater, R.layout.site_wan_edge_device_row, null, false, component);
  }

  @NonNull
  public static SiteWanEdgeDeviceRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SiteWanEdgeDeviceRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated site_wan_edge_device_row; the result is cast to this
    // type.
    return (SiteWanEdgeDeviceRowBinding)bind(component, view, R.layout.site_wan_edge_device_row);
  }
}
