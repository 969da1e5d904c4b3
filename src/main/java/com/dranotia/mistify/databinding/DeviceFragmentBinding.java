/*
 * Holds typed references to the views of the device_fragment layout and a bindable DeviceVM view
 * model, and offers static factories that inflate or bind that layout. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.device_fragment, and those
 * return the concrete subclass, so the protected constructor is only reached through that
 * subclass. The view fields are final and set once in the constructor. The view model lives in mVm
 * and is written through the abstract setVm.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.DeviceVM;

public abstract class DeviceFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button apDetailRemoveFromMap;

  @NonNull
  public final Button apDetailReplace;

  @NonNull
  public final Button apDetailUnassignAp;

  @NonNull
  public final Button apDetailUnclaimAp;

  @NonNull
  public final ImageView apImageView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final LinearLayout deviceDetail;

  @NonNull
  public final ImageView imgBack;

  /**
   * Typed as a plain View, so callers get no layout-specific methods on it without a cast.
   */
  @NonNull
  public final View ll;

  @NonNull
  public final LinearLayout llActionBtns;

  @NonNull
  public final Button locateButton;

  @NonNull
  public final Button locateIndicator;

  @NonNull
  public final TextView modelText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView switchImageView;

  @NonNull
  public final TextView txtName;

  /**
   * Read through getVm and written by the subclass's setVm; it is null until a view model is set.
   */
  @Bindable
  protected DeviceVM mVm;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the view
   * arguments arrive already cast from the subclass's mapped binding array.
   */
  protected DeviceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button apDetailRemoveFromMap, Button apDetailReplace, Button apDetailUnassignAp,
      Button apDetailUnclaimAp, ImageView apImageView, ConstraintLayout clMain,
      LinearLayout deviceDetail, ImageView imgBack, View ll, LinearLayout llActionBtns,
      Button locateButton, Button locateIndicator, TextView modelText, ProgressBar progressBar,
      ImageView switchImageView, TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apDetailRemoveFromMap = apDetailRemoveFromMap;
    this.apDetailReplace = apDetailReplace;
    this.apDetailUnassignAp = apDetailUnassignAp;
    this.apDetailUnclaimAp = apDetailUnclaimAp;
    this.apImageView = apImageView;
    this.clMain = clMain;
    this.deviceDetail = deviceDetail;
    this.imgBack = imgBack;
    this.ll = ll;
    this.llActionBtns = llActionBtns;
    this.locateButton = locateButton;
    this.locateIndicator = locateIndicator;
    this.modelText = modelText;
    this.progressBar = progressBar;
    this.switchImageView = switchImageView;
    this.txtName = txtName;
  }

  public abstract void setVm(@Nullable DeviceVM vm);

  @Nullable
  public DeviceVM getVm() {
    return mVm;
  }

  /**
   * Uses the default DataBindingComponent, so callers without custom binding adapters can skip the
   * deprecated overload that takes a component.
   */
  @NonNull
  public static DeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceFragmentBinding>inflateInternal(inflater, R.layout.device_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so no parent's layout params are applied and
   * the caller must add the returned root to a container itself.
   */
  @NonNull
  public static DeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceFragmentBinding>inflateInternal(inflater, R.layout.device_fragment, null, false, component);
  }

  public static DeviceFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the base bind mapping R.layout.device_fragment to this layout's concrete
   * binding class.
   */
  @Deprecated
  public static DeviceFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (DeviceFragmentBinding)bind(component, view, R.layout.device_fragment);
  }
}
