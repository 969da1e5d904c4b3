/*
 * Base binding for orgs_fragment that exposes five views as public final fields and offers static
 * ways to build it. The constructor only stores the views it is given, and the subclass picks them
 * from its slot array. The inflate overloads all call inflateInternal with R.layout.orgs_fragment,
 * and the bind overloads cast the base bind for that layout. Those without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotia.mistify.R;

/**
 * Data binding for orgs_fragment. It declares no bindable variable, so there is no setVm and no
 * observed field.
 */
public abstract class OrgsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SearchView edtSiteSearch;

  @NonNull
  public final RecyclerView orgsList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText searchOrgEt;

  @NonNull
  public final TextView signOut;

  /**
   * The parameter order (search, list, progress bar, edit text, sign-out) must match the order in
   * which the subclass passes its slots.
   */
  protected OrgsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchView edtSiteSearch, RecyclerView orgsList, ProgressBar progressBar,
      EditText searchOrgEt, TextView signOut) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSiteSearch = edtSiteSearch;
    this.orgsList = orgsList;
    this.progressBar = progressBar;
    this.searchOrgEt = searchOrgEt;
    this.signOut = signOut;
  }

  @NonNull
  public static OrgsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component for the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrgsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OrgsFragmentBinding>inflateInternal(inflater, R.layout.orgs_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static OrgsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrgsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root comes back detached for the caller to add.
    return ViewDataBinding.<OrgsFragmentBinding>inflateInternal(inflater, R.layout.orgs_fragment, null, false, component);
  }

  @NonNull
  public static OrgsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrgsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the base bind result for R.layout.orgs_fragment cast to this type.
    return (OrgsFragmentBinding)bind(component, view, R.layout.orgs_fragment);
  }
}
