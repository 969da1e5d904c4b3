/*
 * Declares the data-binding base for fragment_device. It holds twenty-one views, the binding of an
 * included layout and the DeviceVM variable. Each inflate and bind overload delegates to
 * ViewDataBinding, which builds the concrete subclass for the layout and supplies the views to the
 * protected constructor. Callers set the view model with setVm, which the subclass implements, and
 * read it back with getVm.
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

public abstract class FragmentDeviceBinding extends ViewDataBinding {
  /**
   * Binding of an included layout rather than a view; the include's children are reached through
   * its own fields.
   */
  @NonNull
  public final DeviceActionButtonsBinding actionButtons;

  @NonNull
  public final TextView apDetailAssignAp;

  @NonNull
  public final TextView apDetailMore;

  @NonNull
  public final Button apDetailRemoveFromMap;

  @NonNull
  public final Button apDetailReplace;

  @NonNull
  public final TextView apDetailUnassignAp;

  @NonNull
  public final TextView apDetailUnclaimAp;

  @NonNull
  public final ImageView apImageView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final LinearLayout deviceDetail;

  @NonNull
  public final ImageView imgBack;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View ll;

  @NonNull
  public final LinearLayout llActionBtns;

  @NonNull
  public final LinearLayout llActionButtons;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llViewActions;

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

  @Bindable
  protected DeviceVM mVm;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementation
   * passes 1, for vm.
   */
  protected FragmentDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DeviceActionButtonsBinding actionButtons, TextView apDetailAssignAp, TextView apDetailMore,
      Button apDetailRemoveFromMap, Button apDetailReplace, TextView apDetailUnassignAp,
      TextView apDetailUnclaimAp, ImageView apImageView, ConstraintLayout clMain,
      LinearLayout deviceDetail, ImageView imgBack, View ll, LinearLayout llActionBtns,
      LinearLayout llActionButtons, LinearLayout llMain, LinearLayout llViewActions,
      Button locateButton, Button locateIndicator, TextView modelText, ProgressBar progressBar,
      ImageView switchImageView, TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtons = actionButtons;
    this.apDetailAssignAp = apDetailAssignAp;
    this.apDetailMore = apDetailMore;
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
    this.llActionButtons = llActionButtons;
    this.llMain = llMain;
    this.llViewActions = llViewActions;
    this.locateButton = locateButton;
    this.locateIndicator = locateIndicator;
    this.modelText = modelText;
    this.progressBar = progressBar;
    this.switchImageView = switchImageView;
    this.txtName = txtName;
  }

  /**
   * Abstract so the subclass decides how the value is recorded; this class only reads mVm.
   */
  public abstract void setVm(@Nullable DeviceVM vm);

  @Nullable
  public DeviceVM getVm() {
    return mVm;
  }

  /**
   * Uses the app-wide default binding component from DataBindingUtil, which is null unless one has
   * been set there.
   */
  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both the deprecated and the plain overloads end in inflateInternal with
   * R.layout.fragment_device; only the component differs.
   */
  @NonNull
  @Deprecated
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceBinding>inflateInternal(inflater, R.layout.fragment_device, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot to a container
   * itself.
   */
  @NonNull
  @Deprecated
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceBinding>inflateInternal(inflater, R.layout.fragment_device, null, false, component);
  }

  public static FragmentDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_device; the cast assumes the binding the library
    // resolves for that layout is a FragmentDeviceBinding.
    return (FragmentDeviceBinding)bind(component, view, R.layout.fragment_device);
  }
}
