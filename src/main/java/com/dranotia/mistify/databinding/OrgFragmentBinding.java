/*
 * Gives typed access to the views of the org_fragment layout, including its buttons, a site
 * SearchView, a sites RecyclerView, a progress layout and the toolbar. It also carries an OrgVM
 * binding variable. Every inflate overload resolves through ViewDataBinding.inflateInternal with
 * R.layout.org_fragment, and both bind overloads resolve through ViewDataBinding.bind with that
 * id, so the subclass registered for the layout is returned. Callers inflate or bind first, then
 * supply the view model with setVm and read it with getVm; the view fields never change after
 * construction.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.OrgVM;

public abstract class OrgFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button apInventoryBtn;

  @NonNull
  public final Button claimToOrgBtn;

  @NonNull
  public final SearchView edtSiteSearch;

  @NonNull
  public final Button identifyApBtn;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RecyclerView sitesList;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Null until the subclass's setVm stores a value; getVm returns it unchanged.
   */
  @Bindable
  protected OrgVM mVm;

  /**
   * Ten views follow the field count, and a subclass must pass them in exactly this order. Because
   * several parameters share a type, a swapped pair of Buttons or TextViews would still compile
   * but would bind the wrong views.
   */
  protected OrgFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button apInventoryBtn, Button claimToOrgBtn, SearchView edtSiteSearch, Button identifyApBtn,
      ImageView imgBack, RelativeLayout rlProgress, RecyclerView sitesList, TextView textView,
      Toolbar toolbar, TextView txtToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apInventoryBtn = apInventoryBtn;
    this.claimToOrgBtn = claimToOrgBtn;
    this.edtSiteSearch = edtSiteSearch;
    this.identifyApBtn = identifyApBtn;
    this.imgBack = imgBack;
    this.rlProgress = rlProgress;
    this.sitesList = sitesList;
    this.textView = textView;
    this.toolbar = toolbar;
    this.txtToolbar = txtToolbar;
  }

  public abstract void setVm(@Nullable OrgVM vm);

  @Nullable
  public OrgVM getVm() {
    return mVm;
  }

  @NonNull
  public static OrgFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static OrgFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root. Either way, the binding for
    // the inflated root view is returned.
    return ViewDataBinding.<OrgFragmentBinding>inflateInternal(inflater, R.layout.org_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static OrgFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static OrgFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is returned unattached and without layout params from a
    // parent.
    return ViewDataBinding.<OrgFragmentBinding>inflateInternal(inflater, R.layout.org_fragment, null, false, component);
  }

  public static OrgFragmentBinding bind(@NonNull View view) {
    // Looks up the binding for an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static OrgFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only if the view is the root of an org_fragment layout.
    return (OrgFragmentBinding)bind(component, view, R.layout.org_fragment);
  }
}
