/*
 * Holds the views of fragment_site_search, whose root must be a LinearLayout, and builds itself by
 * id lookups. Both inflate overloads go through bind. bind checks eight required views in a fixed
 * order and returns a binding only when all are found; otherwise it throws with the resource name
 * of the first missing one. No variables or rebinding state are kept, so the object only serves
 * the found views and the root.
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

@SuppressWarnings("all")
public final class FragmentSiteSearchBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot.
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
  public final TextView txtAssign;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtHeading;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Private, so bind is the only way to create an instance, and only after all eight lookups
   * succeed.
   */
  private FragmentSiteSearchBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView edtSiteSearch, @NonNull ImageView imgBack, @NonNull RecyclerView rvSites,
      @NonNull Toolbar toolbar, @NonNull TextView txtAssign, @NonNull TextView txtCancel,
      @NonNull TextView txtHeading, @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.edtSiteSearch = edtSiteSearch;
    this.imgBack = imgBack;
    this.rvSites = rvSites;
    this.toolbar = toolbar;
    this.txtAssign = txtAssign;
    this.txtCancel = txtCancel;
    this.txtHeading = txtHeading;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSiteSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent layout parameters and is not added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSiteSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout parameters from
    // parent, while the returned view stays the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_site_search, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSiteSearchBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when a lookup fails it still holds the id that failed.
    int id;
    // A failed lookup breaks to the code after this block, while finding all eight views returns
    // from inside it.
    missingId: {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_assign;
      TextView txtAssign = ViewBindings.findChildViewById(rootView, id);
      if (txtAssign == null) {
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

      id = R.id.txt_toolbar;
      TextView txtToolbar = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout's root to be one; otherwise ClassCastException
      // is thrown.
      return new FragmentSiteSearchBinding((LinearLayout) rootView, edtSiteSearch, imgBack, rvSites,
          toolbar, txtAssign, txtCancel, txtHeading, txtToolbar);
    }
    // Turns the numeric id into its resource name for the NullPointerException message, so a
    // missing rv_sites is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
