/*
 * Declares the binding for the device_on_map layout: one TextView field, a bindable DeviceOnMapVM
 * held in mDeviceVM, and static inflate and bind factories that resolve R.layout.device_on_map
 * through ViewDataBinding. The concrete subclass supplies setDeviceVM and the view updates.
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
import com.dranotia.mistify.viewmodels.DeviceOnMapVM;

public abstract class DeviceOnMapBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtName;

  /**
   * Null until setDeviceVM is called; the subclass reads it when filling the views and at click
   * time, and skips forwarding clicks while it is null.
   */
  @Bindable
  protected DeviceOnMapVM mDeviceVM;

  protected DeviceOnMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtName = txtName;
  }

  public abstract void setDeviceVM(@Nullable DeviceOnMapVM deviceVM);

  @Nullable
  public DeviceOnMapVM getDeviceVM() {
    return mDeviceVM;
  }

  @NonNull
  public static DeviceOnMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceOnMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceOnMapBinding>inflateInternal(inflater, R.layout.device_on_map, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static DeviceOnMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceOnMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceOnMapBinding>inflateInternal(inflater, R.layout.device_on_map, null, false, component);
  }

  public static DeviceOnMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the base bind mapping R.layout.device_on_map to its concrete binding class.
   */
  @Deprecated
  public static DeviceOnMapBinding bind(@NonNull View view, @Nullable Object component) {
    return (DeviceOnMapBinding)bind(component, view, R.layout.device_on_map);
  }
}
