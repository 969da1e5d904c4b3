/*
 * Binds the five child views of the fragment_map_search layout to final fields under a
 * LinearLayout root: a SearchView, an ImageView, a RecyclerView, a Toolbar and a TextView. Either
 * inflate overload inflates the layout and then calls bind. bind looks the views up in a fixed
 * order and throws with the resource name of the first id it cannot find, so an instance always
 * holds every view.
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

public final class FragmentMapSearchBinding implements ViewBinding {
  /**
   * The root view, kept private and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView edtMapSearch;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView rvMaps;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtToolbar;

  private FragmentMapSearchBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView edtMapSearch, @NonNull ImageView imgBack, @NonNull RecyclerView rvMaps,
      @NonNull Toolbar toolbar, @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.edtMapSearch = edtMapSearch;
    this.imgBack = imgBack;
    this.rvMaps = rvMaps;
    this.toolbar = toolbar;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root. A non-null parent is
    // required only when attachToParent is true, for the addView call.
    View root = inflater.inflate(R.layout.fragment_map_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapSearchBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error below.
    int id;
    // The lookups run in the order edt_map_search, img_back, rv_maps, toolbar, txt_toolbar. For
    // example, if only rv_maps is missing, id equals R.id.rv_maps when the block is left.
    missingId: {
      id = R.id.edt_map_search;
      SearchView edtMapSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtMapSearch == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.rv_maps;
      RecyclerView rvMaps = ViewBindings.findChildViewById(rootView, id);
      if (rvMaps == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_toolbar;
      TextView txtToolbar = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      // All five views exist at this point, and the root must be a LinearLayout for the cast to
      // succeed.
      return new FragmentMapSearchBinding((LinearLayout) rootView, edtMapSearch, imgBack, rvMaps,
          toolbar, txtToolbar);
    }
    // Resolves the failing id's resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
