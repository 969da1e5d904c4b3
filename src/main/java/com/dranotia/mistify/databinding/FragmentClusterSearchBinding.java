/*
 * Binds the fragment_cluster_search layout, made of a toolbar, a search box and a list, to typed
 * fields. inflate loads the layout and passes its root to bind. bind resolves eight child views by
 * id in order and builds the binding through the private constructor. If any view is absent, bind
 * throws instead of returning, so every public field of a returned object is non-null.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotia.mistify.R;

/**
 * A view binding implementation for a fragment's layout.
 */
public final class FragmentClusterSearchBinding implements ViewBinding {
  /**
   * Cast from the view given to bind and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView edtSiteSearch;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView rvSites;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtHeading;

  @NonNull
  public final TextView txtMove;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Only bind calls this, after all eight lookups have succeeded.
   */
  private FragmentClusterSearchBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView edtSiteSearch, @NonNull ImageView imgBack,
      @NonNull RecyclerView rvSites, @NonNull Toolbar toolbar, @NonNull TextView txtCancel,
      @NonNull TextView txtHeading, @NonNull TextView txtMove, @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.edtSiteSearch = edtSiteSearch;
    this.imgBack = imgBack;
    this.rvSites = rvSites;
    this.toolbar = toolbar;
    this.txtCancel = txtCancel;
    this.txtHeading = txtHeading;
    this.txtMove = txtMove;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClusterSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's layout params; the view is attached manually when attachToParent
   * is true, which needs a non-null parent or addView throws.
   */
  @NonNull
  public static FragmentClusterSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cluster_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a LinearLayout holding all eight ids, or bind throws
   * ClassCastException or the NullPointerException below.
   */
  @NonNull
  public static FragmentClusterSearchBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break exits with id set to the first view not found, skipping the return and reaching the
    // error report.
    missingId: {
      // The result is assigned to the appcompat SearchView, so the layout must use that class at
      // edt_site_search or the assignment throws ClassCastException.
      id = R.id.edt_site_search;
      SearchView edtSiteSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSiteSearch == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.rv_sites;
      RecyclerView rvSites = ViewBindings.findChildViewById(rootView, id);
      if (rvSites == null) {
        break missingId;
      }

      // Toolbar is also the appcompat class, with the same class requirement on the layout.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_cancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txt_heading;
      TextView txtHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtHeading == null) {
        break missingId;
      }

      id = R.id.txt_move;
      TextView txtMove = ViewBindings.findChildViewById(rootView, id);
      if (txtMove == null) {
        break missingId;
      }

      id = R.id.txt_toolbar;
      TextView txtToolbar = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast assumes a LinearLayout root.
      return new FragmentClusterSearchBinding((LinearLayout) rootView, edtSiteSearch, imgBack,
          rvSites, toolbar, txtCancel, txtHeading, txtMove, txtToolbar);
    }
    // Example: if txt_cancel is missing, lookup stops there and the message names
    // com.dranotia.mistify:id/txt_cancel, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
