/*
 * Declares the binding for the site_device_row layout: two images, the row container, a check box,
 * two text views, and a bindable DeviceRowSmallVM in mVm. The constructor only stores the views
 * handed to it by the implementing subclass. The static inflate and bind methods create or attach
 * the binding for R.layout.site_device_row, and fall back to DataBindingUtil's default component.
 * setVm is left to the subclass, which decides how the model drives the views.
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

public abstract class SiteDeviceRowBinding extends ViewDataBinding {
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
   * _localFieldCount tells the base class how many observable fields the subclass will register;
   * the views arrive already cast from the mapped array.
   */
  protected SiteDeviceRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static SiteDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit component; the other overloads pass
   * DataBindingUtil's default one.
   */
  @NonNull
  @Deprecated
  public static SiteDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SiteDeviceRowBinding>inflateInternal(inflater, R.layout.site_device_row, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, for callers that add the row themselves.
   */
  @NonNull
  public static SiteDeviceRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SiteDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SiteDeviceRowBinding>inflateInternal(inflater, R.layout.site_device_row, null, false, component);
  }

  /**
   * Wraps a view already inflated from site_device_row, using the default component.
   */
  public static SiteDeviceRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SiteDeviceRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (SiteDeviceRowBinding)bind(component, view, R.layout.site_device_row);
  }
}
