/*
 * Declares the view fields of the fragment_maps_for_site data-binding layout, including a
 * FrameLayout container and a ConstraintLayout background, with no bound variable. The static
 * inflate and bind methods pass the layout id to ViewDataBinding, which creates the concrete
 * binding and fills these fields. The non-deprecated overloads only supply DataBindingUtil's
 * default component and delegate to the deprecated ones.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;

public abstract class FragmentMapsForSiteBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final TextView mapSelector;

  @NonNull
  public final SearchView searchDevice;

  @NonNull
  public final ImageView searchQr;

  @NonNull
  public final TextView txtList;

  /**
   * Protected so that only the concrete binding constructs it. That subclass passes a local field
   * count of zero, since nothing is observed.
   */
  protected FragmentMapsForSiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout background, FrameLayout container, LinearLayout llMain,
      LinearLayout llProgress, TextView mapSelector, SearchView searchDevice, ImageView searchQr,
      TextView txtList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.container = container;
    this.llMain = llMain;
    this.llProgress = llProgress;
    this.mapSelector = mapSelector;
    this.searchDevice = searchDevice;
    this.searchQr = searchQr;
    this.txtList = txtList;
  }

  @NonNull
  public static FragmentMapsForSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapsForSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it when attachToRoot is true, and
    // returns the binding typed as this class.
    return ViewDataBinding.<FragmentMapsForSiteBinding>inflateInternal(inflater, R.layout.fragment_maps_for_site, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMapsForSiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapsForSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false keep the inflated view detached.
    return ViewDataBinding.<FragmentMapsForSiteBinding>inflateInternal(inflater, R.layout.fragment_maps_for_site, null, false, component);
  }

  @NonNull
  public static FragmentMapsForSiteBinding bind(@NonNull View view) {
    // Same default-component rule as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapsForSiteBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding from the layout id. The cast holds only for a view inflated from
    // fragment_maps_for_site.
    return (FragmentMapsForSiteBinding)bind(component, view, R.layout.fragment_maps_for_site);
  }
}
