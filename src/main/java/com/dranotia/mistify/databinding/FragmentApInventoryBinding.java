/*
 * Declares the data binding for fragment_ap_inventory: fifteen view fields plus an APInventoryVM
 * variable, with the concrete work done in FragmentApInventoryBindingImpl. All the inflate and
 * bind overloads funnel into ViewDataBinding.inflateInternal or the ViewDataBinding bind lookup,
 * keyed by R.layout.fragment_ap_inventory. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent. Callers set the view model through setApInventoryVM, after
 * which the implementation keeps the bound views in step with it.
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

import com.google.android.material.tabs.TabLayout;
import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.APInventoryVM;

public abstract class FragmentApInventoryBinding extends ViewDataBinding {
  @NonNull
  public final  RecyclerView apsList;

  @NonNull
  public final  TextView assignedText;

  @NonNull
  public final  ConstraintLayout background;

  @NonNull
  public final  CheckBox checkBox;

  @NonNull
  public final  ImageView imgSelect;

  @NonNull
  public final  TabLayout inventoryTabs;

  @NonNull
  public final  LinearLayout llMain;

  @NonNull
  public final  LinearLayout llProgress;

  @NonNull
  public final  SearchView searchDevice;

  @NonNull
  public final  ImageView searchQr;

  @NonNull
  public final  SwipeRefreshLayout swipeApsLayout;

  @NonNull
  public final  TextView txtAccessPoints;

  @NonNull
  public final  TextView txtAssign;

  @NonNull
  public final  TextView txtSelectedCount;

  @NonNull
  public final  View viewSeperator;

  @Bindable
  protected APInventoryVM mApInventoryVM;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks; the implementation
   * passes 1, for the view model.
   */
  protected FragmentApInventoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView apsList, TextView assignedText, ConstraintLayout background, CheckBox checkBox,
      ImageView imgSelect, TabLayout inventoryTabs, LinearLayout llMain, LinearLayout llProgress,
      SearchView searchDevice, ImageView searchQr, SwipeRefreshLayout swipeApsLayout,
      TextView txtAccessPoints, TextView txtAssign, TextView txtSelectedCount, View viewSeperator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apsList = apsList;
    this.assignedText = assignedText;
    this.background = background;
    this.checkBox = checkBox;
    this.imgSelect = imgSelect;
    this.inventoryTabs = inventoryTabs;
    this.llMain = llMain;
    this.llProgress = llProgress;
    this.searchDevice = searchDevice;
    this.searchQr = searchQr;
    this.swipeApsLayout = swipeApsLayout;
    this.txtAccessPoints = txtAccessPoints;
    this.txtAssign = txtAssign;
    this.txtSelectedCount = txtSelectedCount;
    this.viewSeperator = viewSeperator;
  }

  /**
   * Implemented in FragmentApInventoryBindingImpl, which stores the model, registers as its
   * listener and schedules a rebind.
   */
  public abstract void setApInventoryVM(@Nullable APInventoryVM apInventoryVM);

  @Nullable
  public APInventoryVM getApInventoryVM() {
    return mApInventoryVM;
  }

  @NonNull
  public static FragmentApInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentApInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentApInventoryBinding>inflateInternal(inflater, R.layout.fragment_ap_inventory, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentApInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentApInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentApInventoryBinding>inflateInternal(inflater, R.layout.fragment_ap_inventory, null, false, component);
  }

  /**
   * Binds an already inflated view. The view must come from fragment_ap_inventory, because the
   * result is cast to this type.
   */
  public static FragmentApInventoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentApInventoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentApInventoryBinding)bind(component, view, R.layout.fragment_ap_inventory);
  }
}
