/*
 * Exposes the views of fragment_mx_edge_site plus a SiteVM variable, with static factories that
 * inflate the layout or bind a root view that is already inflated. The inflate and bind overloads
 * that take no component pass DataBindingUtil.getDefaultComponent(). Each overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_mx_edge_site.
 * FragmentMxEdgeSiteBindingImpl supplies the views through the protected constructor and
 * implements setVm. getVm returns what was last stored in mVm, and null before any store.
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
 * Abstract, so that view lookup and variable handling belong to the subclass, while callers use
 * this type for the view fields and the vm accessors.
 */
@SuppressWarnings("all")
public abstract class FragmentMxEdgeSiteBinding extends ViewDataBinding {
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
  public final RecyclerView mxedgesList;

  @NonNull
  public final SearchView searchDevice;

  @NonNull
  public final ImageView searchQr;

  @NonNull
  public final SwipeRefreshLayout swipeMxedgesLayout;

  @NonNull
  public final TextView txtAccessPoints;

  @NonNull
  public final TextView txtAssign;

  @NonNull
  public final TextView txtMap;

  @NonNull
  public final TextView txtSelectedCount;

  @NonNull
  public final TextView txtUnassign;

  @NonNull
  public final View viewSeperator;

  /**
   * Protected so the subclass's setVm can write it; getVm only reads it.
   */
  @Bindable
  protected SiteVM mVm;

  /**
   * Stores each view once, in field order. FragmentMxEdgeSiteBindingImpl passes 1 as
   * _localFieldCount, reserving one observable slot for the SiteVM.
   */
  protected FragmentMxEdgeSiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView assignedText, ConstraintLayout background, CheckBox checkBox, ImageView imgSelect,
      LinearLayout llMain, LinearLayout llProgress, RecyclerView mxedgesList, SearchView searchDevice,
      ImageView searchQr, SwipeRefreshLayout swipeMxedgesLayout, TextView txtAccessPoints,
      TextView txtAssign, TextView txtMap, TextView txtSelectedCount, TextView txtUnassign,
      View viewSeperator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assignedText = assignedText;
    this.background = background;
    this.checkBox = checkBox;
    this.imgSelect = imgSelect;
    this.llMain = llMain;
    this.llProgress = llProgress;
    this.mxedgesList = mxedgesList;
    this.searchDevice = searchDevice;
    this.searchQr = searchQr;
    this.swipeMxedgesLayout = swipeMxedgesLayout;
    this.txtAccessPoints = txtAccessPoints;
    this.txtAssign = txtAssign;
    this.txtMap = txtMap;
    this.txtSelectedCount = txtSelectedCount;
    this.txtUnassign = txtUnassign;
    this.viewSeperator = viewSeperator;
  }

  /**
   * Implemented by the subclass. setVariable in that subclass routes the vm variable id here.
   */
  public abstract void setVm(@Nullable SiteVM vm);

  @Nullable
  public SiteVM getVm() {
    return mVm;
  }

  /**
   * Inflates with the default component. root may be null, and with attachToRoot false the new
   * view is not added to it.
   */
  @NonNull
  public static FragmentMxEdgeSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit binding component. The three-argument inflate
   * delegates here with the default one.
   */
  @NonNull
  @Deprecated
  public static FragmentMxEdgeSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mx_edge_site, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no layout parameters come from a parent.
   */
  @NonNull
  public static FragmentMxEdgeSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMxEdgeSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give the same result as the no-parent overload.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mx_edge_site, null, false, component);
  }

  /**
   * Wraps a root view of fragment_mx_edge_site that is already inflated, using the default
   * component.
   */
  public static FragmentMxEdgeSiteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMxEdgeSiteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base type returned by ViewDataBinding.bind, and the layout id selects
    // the binding class to build.
    return (FragmentMxEdgeSiteBinding)bind(component, view, R.layout.fragment_mx_edge_site);
  }
}
