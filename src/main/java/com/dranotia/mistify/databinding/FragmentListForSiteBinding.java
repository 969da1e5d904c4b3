/*
 * Declares the view fields and the SiteVM variable of the fragment_list_for_site data-binding
 * layout, and leaves the variable setter to a concrete subclass. The static inflate and bind
 * methods hand the layout id to ViewDataBinding, which builds the concrete binding and maps the
 * views into these fields. The non-deprecated overloads only fill in DataBindingUtil's default
 * component and delegate to the deprecated ones. Once a binding is built, a caller sets the view
 * model with setVm and reads it back with getVm.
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

public abstract class FragmentListForSiteBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView apsList;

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
  public final SwipeRefreshLayout swipeApsLayout;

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
   * Holds the view model last passed to setVm, and is null until one is set.
   */
  @Bindable
  protected SiteVM mVm;

  /**
   * Protected so that only the concrete binding constructs it. _localFieldCount tells
   * ViewDataBinding how many observable local fields to track.
   */
  protected FragmentListForSiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView apsList, TextView assignedText, ConstraintLayout background, CheckBox checkBox,
      ImageView imgSelect, LinearLayout llMain, LinearLayout llProgress, SearchView searchDevice,
      ImageView searchQr, SwipeRefreshLayout swipeApsLayout, TextView txtAccessPoints,
      TextView txtAssign, TextView txtAssignButton, TextView txtMap, TextView txtSelectedCount,
      View viewSeperator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apsList = apsList;
    this.assignedText = assignedText;
    this.background = background;
    this.checkBox = checkBox;
    this.imgSelect = imgSelect;
    this.llMain = llMain;
    this.llProgress = llProgress;
    this.searchDevice = searchDevice;
    this.searchQr = searchQr;
    this.swipeApsLayout = swipeApsLayout;
    this.txtAccessPoints = txtAccessPoints;
    this.txtAssign = txtAssign;
    this.txtAssignButton = txtAssignButton;
    this.txtMap = txtMap;
    this.txtSelectedCount = txtSelectedCount;
    this.viewSeperator = viewSeperator;
  }

  /**
   * Implemented by the concrete binding, which stores the given value in mVm.
   */
  public abstract void setVm(@Nullable SiteVM vm);

  @Nullable
  public SiteVM getVm() {
    // Returns whatever setVm last stored, or null before any call.
    return mVm;
  }

  @NonNull
  public static FragmentListForSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so that callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListForSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it when attachToRoot is true, and
    // returns the binding typed as this abstract class.
    return ViewDataBinding.<FragmentListForSiteBinding>inflateInternal(inflater, R.layout.fragment_list_for_site, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentListForSiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component rule, for the overload that takes no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListForSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view stays detached.
    return ViewDataBinding.<FragmentListForSiteBinding>inflateInternal(inflater, R.layout.fragment_list_for_site, null, false, component);
  }

  @NonNull
  public static FragmentListForSiteBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListForSiteBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the binding from the layout id. The cast holds only when view was
    // inflated from fragment_list_for_site.
    return (FragmentListForSiteBinding)bind(component, view, R.layout.fragment_list_for_site);
  }
}
