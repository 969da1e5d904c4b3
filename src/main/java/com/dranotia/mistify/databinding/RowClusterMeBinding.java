/*
 * Holds typed references to the views of the row_cluster_me layout so callers avoid repeated
 * lookups. Either inflate overload produces the view tree and passes it to bind, which resolves
 * five child views by id and builds the binding; getRoot hands back the outer LinearLayout.
 * Nothing here observes data, so callers set text and images on the public fields themselves.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotia.mistify.R;

public final class RowClusterMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgMe;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final LinearLayout llRow;

  @NonNull
  public final TextView txtModel;

  @NonNull
  public final TextView txtName;

  /**
   * Private so that instances come only from bind, after every child has been found non-null.
   */
  private RowClusterMeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgMe,
      @NonNull ImageView imgNext, @NonNull LinearLayout llRow, @NonNull TextView txtModel,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.imgMe = imgMe;
    this.imgNext = imgNext;
    this.llRow = llRow;
    this.txtModel = txtModel;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowClusterMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowClusterMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching happens
    // separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_cluster_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowClusterMeBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.imgMe;
      ImageView imgMe = ViewBindings.findChildViewById(rootView, id);
      if (imgMe == null) {
        break missingId;
      }

      id = R.id.imgNext;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.llRow;
      LinearLayout llRow = ViewBindings.findChildViewById(rootView, id);
      if (llRow == null) {
        break missingId;
      }

      id = R.id.txtModel;
      TextView txtModel = ViewBindings.findChildViewById(rootView, id);
      if (txtModel == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new RowClusterMeBinding((LinearLayout) rootView, imgMe, imgNext, llRow, txtModel,
          txtName);
    }
    // Reached only through a break, with id holding the first lookup that returned null, e.g.
    // R.id.txtModel when that text view is absent; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
