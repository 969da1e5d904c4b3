/*
 * Declares the view fields and factory methods for the device_row_small layout, a row with a name
 * text, an image and a clickable container. The inflate and bind methods without a component
 * argument pass the default binding component to the deprecated overloads. Those overloads either
 * inflate R.layout.device_row_small or attach to an existing view of that layout, and return the
 * concrete binding. The bound DeviceRowSmallVM is held in mVm and is set through the abstract
 * setVm.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class DeviceRowSmallBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout apRow;

  @NonNull
  public final ImageView gdImage;

  @NonNull
  public final TextView textName;

  /**
   * Current view model, written only by setVm in the concrete binding; it may be null before a
   * view model is set.
   */
  @Bindable
  protected DeviceRowSmallVM mVm;

  protected DeviceRowSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout apRow, ImageView gdImage, TextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apRow = apRow;
    this.gdImage = gdImage;
    this.textName = textName;
  }

  /**
   * The concrete binding stores the view model, observes it for changes and schedules a rebind.
   */
  public abstract void setVm(@Nullable DeviceRowSmallVM vm);

  @Nullable
  public DeviceRowSmallVM getVm() {
    return mVm;
  }

  /**
   * With attachToRoot false, root supplies layout parameters but the row is not added to it; the
   * caller adds it.
   */
  @NonNull
  public static DeviceRowSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate variant ends here, or in the overload below, which inflates with no parent.
   */
  @NonNull
  @Deprecated
  public static DeviceRowSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceRowSmallBinding>inflateInternal(inflater, R.layout.device_row_small, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceRowSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceRowSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceRowSmallBinding>inflateInternal(inflater, R.layout.device_row_small, null, false, component);
  }

  /**
   * For a view that was already inflated from device_row_small; the cast below assumes the view
   * came from that layout.
   */
  @NonNull
  public static DeviceRowSmallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceRowSmallBinding bind(@NonNull View view, @Nullable Object component) {
    return (DeviceRowSmallBinding)bind(component, view, R.layout.device_row_small);
  }
}
