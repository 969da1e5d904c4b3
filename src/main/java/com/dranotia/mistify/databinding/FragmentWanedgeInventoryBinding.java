/*
 * Holds typed references to sixteen views of the fragment_wanedge_inventory layout and provides
 * the ways to create them. Each inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout id, and each bind overload ends in ViewDataBinding.bind. Both return an instance of a
 * concrete subclass, which fills the fields through the protected constructor. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(), so callers normally use
 * those rather than the deprecated ones that take a component.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.dranotia.mistify.R;

public abstract class FragmentWanedgeInventoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView assignedText;

  /**
   * The root of the layout; the subclass passes the view at binding index 0 here.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final TabLayout inventoryTabs;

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
  public final TextView txtAssign;

  @NonNull
  public final TextView txtRelease;

  @NonNull
  public final TextView txtSelectedCount;

  @NonNull
  public final TextView txtWans;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewSeperator;

  @NonNull
  public final RecyclerView wansList;

  /**
   * The subclass passes each view already cast. Five of the parameters are TextViews and two are
   * LinearLayouts, so swapping arguments of the same type would still compile but would bind the
   * wrong views. Argument order must therefore match the field assignments below.
   */
  protected FragmentWanedgeInventoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView assignedText, ConstraintLayout background, CheckBox checkBox, ImageView imgSelect,
      TabLayout inventoryTabs, LinearLayout llMain, LinearLayout llProgress,
      SearchView searchDevice, ImageView searchQr, SwipeRefreshLayout swipeWansLayout,
      TextView txtAssign, TextView txtRelease, TextView txtSelectedCount, TextView txtWans,
      View viewSeperator, RecyclerView wansList) {
    // localFieldCount is the number of observable fields the base class tracks; the inventory
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.assignedText = assignedText;
    this.background = background;
    this.checkBox = checkBox;
    this.imgSelect = imgSelect;
    this.inventoryTabs = inventoryTabs;
    this.llMain = llMain;
    this.llProgress = llProgress;
    this.searchDevice = searchDevice;
    this.searchQr = searchQr;
    this.swipeWansLayout = swipeWansLayout;
    this.txtAssign = txtAssign;
    this.txtRelease = txtRelease;
    this.txtSelectedCount = txtSelectedCount;
    this.txtWans = txtWans;
    this.viewSeperator = viewSeperator;
    this.wansList = wansList;
  }

  @NonNull
  public static FragmentWanedgeInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params for the inflated view and, when attachToRoot is true, is the
    // parent it is added to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWanedgeInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWanedgeInventoryBinding>inflateInternal(inflater, R.layout.fragment_wanedge_inventory, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWanedgeInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the view without attaching it, through the overload below with a null parent and
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWanedgeInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWanedgeInventoryBinding>inflateInternal(inflater, R.layout.fragment_wanedge_inventory, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_wanedge_inventory layout, since the layout
   * id used is fixed.
   */
  public static FragmentWanedgeInventoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWanedgeInventoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is to the abstract type; the object returned is whichever subclass the library maps
    // this layout to.
    return (FragmentWanedgeInventoryBinding)bind(component, view, R.layout.fragment_wanedge_inventory);
  }
}
