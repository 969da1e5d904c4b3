/*
 * Declares the binding for the device_row layout. It exposes the row container, two images, a
 * checkbox and three text views as final fields, alongside a bindable APRowVM. Every static
 * inflate and bind factory passes R.layout.device_row to ViewDataBinding, which returns the
 * concrete subclass that implements setApRowVM. The constructor only stores the views it is given.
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
import com.dranotia.mistify.viewmodels.APRowVM;

public abstract class DeviceRowBinding extends ViewDataBinding {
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

  @NonNull
  public final TextView textSite;

  /**
   * Stays null until setApRowVM runs; getApRowVM returns it as is.
   */
  @Bindable
  protected APRowVM mApRowVM;

  /**
   * Argument order must match the concrete subclass's call: five of the seven views share a type
   * with another argument, two ImageViews and three TextViews, so a swap would still compile.
   */
  protected DeviceRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView apImage, LinearLayout apRow, ImageView gdImage, CheckBox rowCheckBox,
      TextView textModel, TextView textName, TextView textSite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apImage = apImage;
    this.apRow = apRow;
    this.gdImage = gdImage;
    this.rowCheckBox = rowCheckBox;
    this.textModel = textModel;
    this.textName = textName;
    this.textSite = textSite;
  }

  public abstract void setApRowVM(@Nullable APRowVM apRowVM);

  @Nullable
  public APRowVM getApRowVM() {
    return mApRowVM;
  }

  @NonNull
  public static DeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceRowBinding>inflateInternal(inflater, R.layout.device_row, root, attachToRoot, component);
  }

  /**
   * Inflates detached from any parent, so the caller must attach the returned root itself.
   */
  @NonNull
  public static DeviceRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceRowBinding>inflateInternal(inflater, R.layout.device_row, null, false, component);
  }

  public static DeviceRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the base bind mapping R.layout.device_row to its concrete binding class.
   */
  @Deprecated
  public static DeviceRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (DeviceRowBinding)bind(component, view, R.layout.device_row);
  }
}
