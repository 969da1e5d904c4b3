/*
 * Exposes the views of the fragment_mist_edge_inventory layout to code through the data-binding
 * framework. Each view is a final field that the constructor of a concrete subclass fills once.
 * Callers get an instance from the inflate overloads, which create the layout through
 * inflateInternal, or from the bind overloads, which wrap a view already inflated from it.
 * Overloads without a component pass DataBindingUtil's default component to the deprecated forms
 * that take one. No bindable variables are declared, so the binding offers only view references.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.dranotia.mistify.R;
import com.dranotia.mistify.util.CustomViewPager;

public abstract class FragmentMistEdgeInventoryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final TabLayout inventoryTabs;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final SearchView searchDevice;

  @NonNull
  public final ImageView searchQr;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Protected so that only a subclass builds it. The local field count goes to ViewDataBinding
   * unchanged, and each view is stored as passed, so the subclass must hand its mapped views over
   * in this parameter order.
   */
  protected FragmentMistEdgeInventoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout background, TabLayout inventoryTabs,
      LinearLayout linearLayout, LinearLayout llParent, LinearLayout llProgress,
      LinearLayout llTabs, SearchView searchDevice, ImageView searchQr,
      CustomViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.inventoryTabs = inventoryTabs;
    this.linearLayout = linearLayout;
    this.llParent = llParent;
    this.llProgress = llProgress;
    this.llTabs = llTabs;
    this.searchDevice = searchDevice;
    this.searchQr = searchQr;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentMistEdgeInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMistEdgeInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes what is inflated; root, when given, supplies layout parameters and is
    // attached to only if attachToRoot is true.
    return ViewDataBinding.<FragmentMistEdgeInventoryBinding>inflateInternal(inflater, R.layout.fragment_mist_edge_inventory, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMistEdgeInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMistEdgeInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the new view detached, so the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<FragmentMistEdgeInventoryBinding>inflateInternal(inflater, R.layout.fragment_mist_edge_inventory, null, false, component);
  }

  @NonNull
  public static FragmentMistEdgeInventoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMistEdgeInventoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding the framework creates for view, and the cast relies on
    // view having been inflated from fragment_mist_edge_inventory.
    return (FragmentMistEdgeInventoryBinding)bind(component, view, R.layout.fragment_mist_edge_inventory);
  }
}
