/*
 * Declares the binding for the site_action_row layout: one claimToSiteBtn button and a bindable
 * SiteActionRowVM held in mVm. Each inflate and bind factory passes R.layout.site_action_row to
 * ViewDataBinding.inflateInternal or bind, and uses DataBindingUtil's default component when none
 * is given. Subclasses supply setVm.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.SiteActionRowVM;

public abstract class SiteActionRowBinding extends ViewDataBinding {
  @NonNull
  public final Button claimToSiteBtn;

  /**
   * Protected so the implementing subclass assigns it in setVm; getVm returns it as is, and it is
   * null until set.
   */
  @Bindable
  protected SiteActionRowVM mVm;

  protected SiteActionRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button claimToSiteBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.claimToSiteBtn = claimToSiteBtn;
  }

  public abstract void setVm(@Nullable SiteActionRowVM vm);

  @Nullable
  public SiteActionRowVM getVm() {
    return mVm;
  }

  /**
   * With attachToRoot true the inflated row is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static SiteActionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SiteActionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SiteActionRowBinding>inflateInternal(inflater, R.layout.site_action_row, root, attachToRoot, component);
  }

  @NonNull
  public static SiteActionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit component; the other overloads pass the default one.
   */
  @NonNull
  @Deprecated
  public static SiteActionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SiteActionRowBinding>inflateInternal(inflater, R.layout.site_action_row, null, false, component);
  }

  /**
   * Wraps a view already inflated from site_action_row, using the default component.
   */
  public static SiteActionRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SiteActionRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (SiteActionRowBinding)bind(component, view, R.layout.site_action_row);
  }
}
