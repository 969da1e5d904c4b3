/*
 * Holds typed references to the five views of the device detail row and to the row's
 * DeviceDetailRowVM. It also provides static entry points that inflate that layout or attach to a
 * view that is already inflated. Each inflate and bind overload without a component forwards to
 * its component-taking variant, passing DataBindingUtil's default component. Those variants call
 * into ViewDataBinding with R.layout.devicedetail_row. A subclass supplies setVm and the binding
 * logic, and getVm only returns the mVm field that the subclass writes.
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
import com.dranotia.mistify.viewmodels.DeviceDetailRowVM;

public abstract class DevicedetailRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deviceDetailGdImage;

  @NonNull
  public final LinearLayout deviceDetailHorizontal;

  @NonNull
  public final LinearLayout deviceDetailTop;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  /**
   * Starts null and is assigned only by a subclass's setVm. getVm hands it back unchanged.
   */
  @Bindable
  protected DeviceDetailRowVM mVm;

  /**
   * The views arrive already resolved by the subclass, so this constructor only stores them.
   * _localFieldCount tells the base class how many observables this binding tracks.
   */
  protected DevicedetailRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deviceDetailGdImage, LinearLayout deviceDetailHorizontal,
      LinearLayout deviceDetailTop, TextView labelText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceDetailGdImage = deviceDetailGdImage;
    this.deviceDetailHorizontal = deviceDetailHorizontal;
    this.deviceDetailTop = deviceDetailTop;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  public abstract void setVm(@Nullable DeviceDetailRowVM vm);

  @Nullable
  public DeviceDetailRowVM getVm() {
    return mVm;
  }

  @NonNull
  public static DevicedetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevicedetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DevicedetailRowBinding>inflateInternal(inflater, R.layout.devicedetail_row, root, attachToRoot, component);
  }

  @NonNull
  public static DevicedetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevicedetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false means the returned row has no parent, so the caller must add
    // getRoot() where it is needed.
    return ViewDataBinding.<DevicedetailRowBinding>inflateInternal(inflater, R.layout.devicedetail_row, null, false, component);
  }

  @NonNull
  public static DevicedetailRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevicedetailRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from devicedetail_row, because bind looks up the
    // binding for that layout id.
    return (DevicedetailRowBinding)bind(component, view, R.layout.devicedetail_row);
  }
}
