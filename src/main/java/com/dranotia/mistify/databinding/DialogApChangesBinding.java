/*
 * Gives typed access to the five child views of the dialog_ap_changes layout under its
 * LinearLayout root: one LinearLayout and four TextViews. Inflation always goes through bind,
 * which checks the views in field order and builds the binding only when all five exist. Otherwise
 * it throws NullPointerException naming the first absent id.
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

public final class DialogApChangesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llOk;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtNo;

  @NonNull
  public final TextView txtYes;

  private DialogApChangesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llOk,
      @NonNull TextView txtCancel, @NonNull TextView txtMessage, @NonNull TextView txtNo,
      @NonNull TextView txtYes) {
    this.rootView = rootView;
    this.llOk = llOk;
    this.txtCancel = txtCancel;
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
  public static DialogApChangesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApChangesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView after inflation rather than by the inflater. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_ap_changes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApChangesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, leaving that view's id in id for the
    // error message.
    missingId: {
      id = R.id.ll_ok;
      LinearLayout llOk = ViewBindings.findChildViewById(rootView, id);
      if (llOk == null) {
        break missingId;
      }

      id = R.id.txt_cancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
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

      // Casting rootView to LinearLayout requires the bound view to be that layout's root type,
      // otherwise ClassCastException is thrown.
      return new DialogApChangesBinding((LinearLayout) rootView, llOk, txtCancel, txtMessage, txtNo,
          txtYes);
    }
    // Example: a layout that lacks txt_no passes ll_ok, txt_cancel and txt_message, then breaks
    // out with id set to R.id.txt_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
