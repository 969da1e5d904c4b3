/*
 * Gives typed access to the two TextViews of the dialog_ap_replaced layout under its LinearLayout
 * root. inflate creates the view and passes it to bind, which either returns the binding or throws
 * when txt_done or txt_message is absent.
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

public final class DialogApReplacedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDone;

  @NonNull
  public final TextView txtMessage;

  private DialogApReplacedBinding(@NonNull LinearLayout rootView, @NonNull TextView txtDone,
      @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.txtDone = txtDone;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApReplacedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApReplacedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView after inflation, so a null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_ap_replaced, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApReplacedBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first missing view, and id keeps that view's id for the error path
    // below.
    missingId: {
      id = R.id.txt_done;
      TextView txtDone = ViewBindings.findChildViewById(rootView, id);
      if (txtDone == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new DialogApReplacedBinding((LinearLayout) rootView, txtDone, txtMessage);
    }
    // Example: if txt_done is missing, txt_message is never looked up and the message names
    // txt_done.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
