/*
 * Declares the binding for the site_fragment layout: three RecyclerViews (siteActionsList,
 * siteDevicesList, siteMapsList), four text views, and a bindable SiteVM in mVm. The constructor
 * stores views supplied by an implementing subclass, which also supplies setVm. The static inflate
 * and bind methods build or attach the binding for R.layout.site_fragment, and use
 * DataBindingUtil's default component when none is passed.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.SiteVM;

public abstract class SiteFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView siteActionsList;

  @NonNull
  public final RecyclerView siteDevicesList;

  @NonNull
  public final RecyclerView siteMapsList;

  @NonNull
  public final TextView txtBlank;

  @NonNull
  public final TextView txtDevices;

  @NonNull
  public final TextView txtMaps;

  @NonNull
  public final TextView txtProd;

  /**
   * Null until setVm is called; getVm returns it as is.
   */
  @Bindable
  protected SiteVM mVm;

  /**
   * _localFieldCount is how many observable fields the subclass will register; the seven views are
   * stored exactly as passed.
   */
  protected SiteFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView siteActionsList, RecyclerView siteDevicesList, RecyclerView siteMapsList,
      TextView txtBlank, TextView txtDevices, TextView txtMaps, TextView txtProd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.siteActionsList = siteActionsList;
    this.siteDevicesList = siteDevicesList;
    this.siteMapsList = siteMapsList;
    this.txtBlank = txtBlank;
    this.txtDevices = txtDevices;
    this.txtMaps = txtMaps;
    this.txtProd = txtProd;
  }

  public abstract void setVm(@Nullable SiteVM vm);

  @Nullable
  public SiteVM getVm() {
    return mVm;
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters and the caller adds the
   * view itself.
   */
  @NonNull
  public static SiteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SiteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SiteFragmentBinding>inflateInternal(inflater, R.layout.site_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root of the returned binding is not attached anywhere.
   */
  @NonNull
  public static SiteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SiteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SiteFragmentBinding>inflateInternal(inflater, R.layout.site_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from site_fragment, using the default component.
   */
  public static SiteFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SiteFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SiteFragmentBinding)bind(component, view, R.layout.site_fragment);
  }
}
