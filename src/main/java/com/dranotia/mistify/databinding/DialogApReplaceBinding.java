/*
 * Gives typed access to the four TextViews of the dialog_ap_replace layout, whose root is a
 * LinearLayout. The inflate overloads inflate the layout and hand it to bind. bind resolves
 * txtDevice, txt_message, txt_no and txt_yes in that order and throws NullPointerException naming
 * the first one missing.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotia.mistify.R;

public final class DialogApReplaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDevice;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtNo;

  @NonNull
  public final TextView txtYes;

  private DialogApReplaceBinding(@NonNull LinearLayout rootView, @NonNull TextView txtDevice,
      @NonNull TextView txtMessage, @NonNull TextView txtNo, @NonNull TextView txtYes) {
    this.rootView = rootView;
    this.txtDevice = txtDevice;
    this.txtMessage = txtMessage;
    this.txtNo = txtNo;
    this.txtYes = txtYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApReplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so the parent only lends layout
    // params. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_ap_replace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApReplaceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break carries the id of the view that failed to
    // resolve.
    missingId: {
      id = R.id.txtDevice;
      TextView txtDevice = ViewBindings.findChildViewById(rootView, id);
      if (txtDevice == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_no;
      TextView txtNo = ViewBindings.findChildViewById(rootView, id);
      if (txtNo == null) {
        break missingId;
      }

      id = R.id.txt_yes;
      TextView txtYes = ViewBindings.findChildViewById(rootView, id);
      if (txtYes == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogApReplaceBinding((LinearLayout) rootView, txtDevice, txtMessage, txtNo,
          txtYes);
    }
    // Example: without txt_yes, the first three lookups succeed and the message names
    // R.id.txt_yes's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
