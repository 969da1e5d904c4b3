/*
 * Declares the typed view handles for the site list row: name and address text, the siteApCount
 * text and an embedded map view. It also holds the SiteRowVM slot that the concrete binding fills.
 * The static inflate and bind overloads pass the site_row layout id to inflateInternal or to the
 * binding mapper. When no component is given, they use DataBindingUtil's default one.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.SiteRowVM;

public abstract class SiteRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView siteAddress;

  @NonNull
  public final TextView siteApCount;

  /**
   * No binding code here writes to the map view. As a MapView, it needs its lifecycle calls
   * forwarded by whoever owns the binding.
   */
  @NonNull
  public final MapView siteMapView;

  @NonNull
  public final TextView siteName;

  /**
   * Null until setVm is called; the concrete binding reads it on each rebind and at click time.
   */
  @Bindable
  protected SiteRowVM mVm;

  /**
   * Views are passed by position, and three of them are TextViews, so a reordered call still
   * compiles but binds the wrong text.
   */
  protected SiteRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView siteAddress, TextView siteApCount, MapView siteMapView, TextView siteName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.siteAddress = siteAddress;
    this.siteApCount = siteApCount;
    this.siteMapView = siteMapView;
    this.siteName = siteName;
  }

  public abstract void setVm(@Nullable SiteRowVM vm);

  @Nullable
  public SiteRowVM getVm() {
    return mVm;
  }

  @NonNull
  public static SiteRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SiteRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The component argument lets a custom DataBindingComponent supply the binding adapters; the
    // non-deprecated overloads pass the default one.
    return ViewDataBinding.<SiteRowBinding>inflateInternal(inflater, R.layout.site_row, root, attachToRoot, component);
  }

  @NonNull
  public static SiteRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SiteRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the row comes back detached, and the caller must add it to a view group.
    return ViewDataBinding.<SiteRowBinding>inflateInternal(inflater, R.layout.site_row, null, false, component);
  }

  public static SiteRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SiteRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding mapper which binding class to build for view before the
    // cast.
    return (SiteRowBinding)bind(component, view, R.layout.site_row);
  }
}
