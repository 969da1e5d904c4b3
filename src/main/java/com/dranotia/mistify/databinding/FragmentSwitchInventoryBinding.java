/*
 * Holds typed references to the views of the fragment_switch_inventory layout and the
 * APInventoryVM bound to it. Its static factories either inflate that layout or attach to an
 * already inflated root. Each factory ends in ViewDataBinding.inflateInternal or bind with the
 * layout id, and the data binding library then builds the concrete subclass,
 * FragmentSwitchInventoryBindingImpl. That subclass fills these fields and keeps assignedText in
 * step with the view model.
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

public abstract class FragmentSwitchInventoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView assignedText;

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
  public final SwipeRefreshLayout swipeSwitchesLayout;

  @NonNull
  public final RecyclerView switchesList;

  @NonNull
  public final TextView txtAccessPoints;

  @NonNull
  public final TextView txtAssign;

  @NonNull
  public final TextView txtSelectedCount;

  @NonNull
  public final View viewSeperator;

  /**
   * Written only by the subclass's setApInventoryVM. It stays null until a view model is set, and
   * getApInventoryVM returns whatever is stored here.
   */
  @Bindable
  protected APInventoryVM mApInventoryVM;

  /**
   * _localFieldCount sizes the base class's table of observed objects, and the subclass passes 1
   * because only the view model is watched. The views arrive in this fixed order and are stored as
   * given, so this parameter order must match the order the subclass passes them in.
   */
  protected FragmentSwitchInventoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView assignedText, ConstraintLayout background,
      CheckBox checkBox, ImageView imgSelect, TabLayout inventoryTabs, LinearLayout llMain,
      LinearLayout llProgress, SearchView searchDevice, ImageView searchQr,
      SwipeRefreshLayout swipeSwitchesLayout, RecyclerView switchesList, TextView txtAccessPoints,
      TextView txtAssign, TextView txtSelectedCount, View viewSeperator) {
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
    this.swipeSwitchesLayout = swipeSwitchesLayout;
    this.switchesList = switchesList;
    this.txtAccessPoints = txtAccessPoints;
    this.txtAssign = txtAssign;
    this.txtSelectedCount = txtSelectedCount;
    this.viewSeperator = viewSeperator;
  }

  /**
   * The subclass implements this and also registers the model for change callbacks and schedules a
   * rebind. Assigning mApInventoryVM directly would skip both steps.
   */
  public abstract void setApInventoryVM(@Nullable APInventoryVM apInventoryVM);

  @Nullable
  public APInventoryVM getApInventoryVM() {
    return mApInventoryVM;
  }

  /**
   * Delegates to the four-argument overload with the default DataBindingComponent. root and
   * attachToRoot follow LayoutInflater's usual rules.
   */
  @NonNull
  public static FragmentSwitchInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSwitchInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSwitchInventoryBinding>inflateInternal(inflater, R.layout.fragment_switch_inventory, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root to a view
   * hierarchy itself.
   */
  @NonNull
  public static FragmentSwitchInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSwitchInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSwitchInventoryBinding>inflateInternal(inflater, R.layout.fragment_switch_inventory, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_switch_inventory layout, because the result from
   * the library is cast to this type.
   */
  @NonNull
  public static FragmentSwitchInventoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSwitchInventoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSwitchInventoryBinding)bind(component, view, R.layout.fragment_switch_inventory);
  }
}
