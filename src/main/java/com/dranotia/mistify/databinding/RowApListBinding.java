/*
 * Holds the views of one row_ap_list row. inflate creates the row layout, and bind looks up each
 * required child by id, throwing as soon as one is missing. It then wraps the views in a holder
 * whose final fields do not change and whose root is the row's LinearLayout.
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

public final class RowApListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout apRow;

  @NonNull
  public final ImageView imgAp;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final TextView txtModel;

  @NonNull
  public final TextView txtName;

  private RowApListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout apRow,
      @NonNull ImageView imgAp, @NonNull ImageView imgNext, @NonNull TextView txtModel,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.apRow = apRow;
    this.imgAp = imgAp;
    this.imgNext = imgNext;
    this.txtModel = txtModel;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowApListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowApListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout params and the add is done
    // explicitly. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_ap_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowApListBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the exception names the first missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. Success leaves
    // through the return at its end.
    missingId: {
      id = R.id.ap_row;
      LinearLayout apRow = ViewBindings.findChildViewById(rootView, R.id.ap_row);
      if (apRow == null) {
        break missingId;
      }

      id = R.id.img_ap;
      ImageView imgAp = ViewBindings.findChildViewById(rootView, R.id.img_ap);
      if (imgAp == null) {
        break missingId;
      }

      id = R.id.img_next;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, R.id.img_next);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.txt_model;
      TextView txtModel = ViewBindings.findChildViewById(rootView, R.id.txt_model);
      if (txtModel == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, R.id.txt_name);
      if (txtName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new RowApListBinding((LinearLayout) rootView, apRow, imgAp, imgNext, txtModel, txtName);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
