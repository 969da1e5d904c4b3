/*
 * Holds the views of one row_cluster row. inflate creates the layout, and bind finds imgNext,
 * txtCluster and txtMes by id, throwing with the name of the first missing id. Unlike
 * RowApListBinding, the row layout is not looked up: it is the root view itself, so rootView and
 * llRow point to the same LinearLayout.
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

public final class RowClusterBinding implements ViewBinding {
  /**
   * The same object as llRow, and the one getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final LinearLayout llRow;

  @NonNull
  public final TextView txtCluster;

  @NonNull
  public final TextView txtMes;

  private RowClusterBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgNext,
      @NonNull LinearLayout llRow, @NonNull TextView txtCluster, @NonNull TextView txtMes) {
    this.rootView = rootView;
    this.imgNext = imgNext;
    this.llRow = llRow;
    this.txtCluster = txtCluster;
    this.txtMes = txtMes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowClusterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and the add is done explicitly. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.row_cluster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowClusterBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so the failure message can name it.
    int id;
    // A null lookup breaks out of this block to the throw below.
    missingId: {
      id = R.id.imgNext;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, R.id.imgNext);
      if (imgNext == null) {
        break missingId;
      }

      // the root view itself is the row layout
      LinearLayout llRow = (LinearLayout) rootView;

      // Reached only after the root has been cast above. A root that is not a LinearLayout fails
      // there with ClassCastException, not with the missing-view error.
      id = R.id.txtCluster;
      TextView txtCluster = ViewBindings.findChildViewById(rootView, R.id.txtCluster);
      if (txtCluster == null) {
        break missingId;
      }

      id = R.id.txtMes;
      TextView txtMes = ViewBindings.findChildViewById(rootView, R.id.txtMes);
      if (txtMes == null) {
        break missingId;
      }

      // Passes the root twice: as the holder's root and as llRow.
      return new RowClusterBinding((LinearLayout) rootView, imgNext, llRow, txtCluster, txtMes);
    }
    // Resource name of the failing id, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
