/*
 * Declares the binding for the site WAN edge fragment layout: one final field for each view the
 * layout exposes, plus the SiteVM variable. A subclass finds the views in the inflated hierarchy,
 * casts them and passes them to this constructor, which stores them. Writing the vm through setVm
 * is left to the subclass. The static inflate and bind methods pass
 * R.layout.site_wan_edge_fragment_layout to the library's inflateInternal and bind, which return
 * the binding registered for that layout.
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

public abstract class SiteWanEdgeFragmentLayoutBinding extends ViewDataBinding {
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
  public final SwipeRefreshLayout swipeWansLayout;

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

  @NonNull
  public final RecyclerView wansList;

  @Bindable
  protected SiteVM mVm;

  /**
   * _localFieldCount tells the base class how many observed objects the subclass tracks; the views
   * are stored in the order they are passed.
   */
  protected SiteWanEdgeFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView assignedText, ConstraintLayout background, CheckBox checkBox, ImageView imgSelect,
      LinearLayout llMain, LinearLayout llProgress, SearchView searchDevice, ImageView searchQr,
      SwipeRefreshLayout swipeWansLayout, TextView txtAccessPoints, TextView txtAssign,
      TextView txtAssignButton, TextView txtMap, TextView txtSelectedCount, View viewSeperator,
      RecyclerView wansList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assignedText = assignedText;
    this.background = background;
    this.checkBox = checkBox;
    this.imgSelect = imgSelect;
    this.llMain = llMain;
    this.llProgress = llProgress;
    this.searchDevice = searchDevice;
    this.searchQr = searchQr;
    this.swipeWansLayout = swipeWansLayout;
    this.txtAccessPoints = txtAccessPoints;
    this.txtAssign = txtAssign;
    this.txtAssignButton = txtAssignButton;
    this.txtMap = txtMap;
    this.txtSelectedCount = txtSelectedCount;
    this.viewSeperator = viewSeperator;
    this.wansList = wansList;
  }

  public abstract void setVm(@Nullable SiteVM Vm);

  @Nullable
  public SiteVM getVm() {
    return mVm;
  }

  /**
   * Uses the default binding component; with attachToRoot true and a root given, the inflated view
   * is added to that root as LayoutInflater does.
   */
  @NonNull
  public static SiteWanEdgeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SiteWanEdgeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SiteWanEdgeFragmentLayoutBinding>inflateInternal(inflater, R.layout.site_wan_edge_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SiteWanEdgeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the root view to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SiteWanEdgeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SiteWanEdgeFragmentLayoutBinding>inflateInternal(inflater, R.layout.site_wan_edge_fragment_layout, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout; the cast assumes the view came from
   * site_wan_edge_fragment_layout.
   */
  public static SiteWanEdgeFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SiteWanEdgeFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (SiteWanEdgeFragmentLayoutBinding)bind(component, view, R.layout.site_wan_edge_fragment_layout);
  }
}
