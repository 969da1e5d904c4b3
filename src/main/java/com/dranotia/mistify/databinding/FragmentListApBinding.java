/*
 * Binds the four child views of the fragment_list_ap layout to final fields under a LinearLayout
 * root: an ImageView, a RecyclerView and two TextViews. Both inflate overloads route through bind,
 * which looks the views up in a fixed order. bind throws with the resource name of the first id it
 * cannot find, so an instance always holds all four views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotia.mistify.R;

public final class FragmentListApBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView recyclerApList;

  @NonNull
  public final TextView txtApCount;

  @NonNull
  public final TextView txtName;

  private FragmentListApBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull RecyclerView recyclerApList, @NonNull TextView txtApCount,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.recyclerApList = recyclerApList;
    this.txtApCount = txtApCount;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListApBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListApBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is this layout's root. The attach
    // is done by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_list_ap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListApBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error below.
    int id;
    // The lookups run in the order img_back, recycler_ap_list, txt_ap_count, txt_name. The first
    // one that returns null ends the block, with id still set to that view's id.
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.recycler_ap_list;
      RecyclerView recyclerApList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerApList == null) {
        break missingId;
      }

      id = R.id.txt_ap_count;
      TextView txtApCount = ViewBindings.findChildViewById(rootView, id);
      if (txtApCount == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only when all four views were found, so every field is non-null. The cast requires
      // the root to be a LinearLayout.
      return new FragmentListApBinding((LinearLayout) rootView, imgBack, recyclerApList,
          txtApCount, txtName);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
