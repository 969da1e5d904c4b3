/*
 * Declares the views of the site switch screen layout and the SiteVM variable bound to it, leaving
 * setVm to the concrete binding. Each static inflate and bind method goes through ViewDataBinding
 * for R.layout.site_switch_fragment_layout, which builds the concrete binding and passes each view
 * into the constructor, so the public view fields are filled once and never reassigned. Callers
 * inflate or bind first, then hand over the view model with setVm.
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
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.SiteVM;

/**
 * Subclasses supply setVm and the rebind logic; this class only holds view references and the
 * current view model.
 */
public abstract class SiteSwitchFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView assignedText;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final SearchView searchDevice;

  @NonNull
  public final ImageView searchQr;

  @NonNull
  public final SwipeRefreshLayout swipeSwitchesLayout;

  @NonNull
  public final RecyclerView switchesList;

  @NonNull
  public final TextView txtAccessPoints;

  @NonNull
  public final TextView txtAssign;

  @NonNull
  public final TextView txtAssignButton;

  @NonNull
  public final TextView txtMap;

  @NonNull
  public final TextView txtSelectedCount;

  @NonNull
  public final View viewSeperator;

  /**
   * Holds the view model last given to setVm; it may be null and is read back through getVm.
   */
  @Bindable
  protected SiteVM mVm;

  /**
   * _localFieldCount is the number of observable slots the base class reserves; the views must
   * arrive in exactly this parameter order.
   */
  protected SiteSwitchFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView assignedText, ConstraintLayout background, CheckBox checkBox, ImageView imgSelect,
      LinearLayout llMain, LinearLayout llProgress, SearchView searchDevice, ImageView searchQr,
      SwipeRefreshLayout swipeSwitchesLayout, RecyclerView switchesList, TextView txtAccessPoints,
      TextView txtAssign, TextView txtAssignButton, TextView txtMap, TextView txtSelectedCount,
      View viewSeperator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assignedText = assignedText;
    this.background = background;
    this.checkBox = checkBox;
    this.imgSelect = imgSelect;
    this.llMain = llMain;
    this.llProgress = llProgress;
    this.searchDevice = searchDevice;
    this.searchQr = searchQr;
    this.swipeSwitchesLayout = swipeSwitchesLayout;
    this.switchesList = switchesList;
    this.txtAccessPoints = txtAccessPoints;
    this.txtAssign = txtAssign;
    this.txtAssignButton = txtAssignButton;
    this.txtMap = txtMap;
    this.txtSelectedCount = txtSelectedCount;
    this.viewSeperator = viewSeperator;
  }

  public abstract void setVm(@Nullable SiteVM Vm);

  @Nullable
  public SiteVM getVm() {
    return mVm;
  }

  @NonNull
  public static SiteSwitchFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SiteSwitchFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, if given, supplies layout parameters, and the new view is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<SiteSwitchFragmentLayoutBinding>inflateInternal(inflater, R.layout.site_switch_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SiteSwitchFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SiteSwitchFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout parameters until something adds it to a parent.
    return ViewDataBinding.<SiteSwitchFragmentLayoutBinding>inflateInternal(inflater, R.layout.site_switch_fragment_layout, null, false, component);
  }

  @NonNull
  public static SiteSwitchFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SiteSwitchFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated site_switch_fragment_layout; the result is cast to this
    // type.
    return (SiteSwitchFragmentLayoutBinding)bind(component, view, R.layout.site_switch_fragment_layout);
  }
}
