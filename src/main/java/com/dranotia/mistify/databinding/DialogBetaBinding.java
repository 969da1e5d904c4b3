/*
 * Gives typed access to the two Buttons and the EditText of the dialog_beta layout, under its
 * LinearLayout root. The inflate overloads inflate the layout and pass it to bind, which resolves
 * btn_disable, btn_enable and edt_passcode in that order. It returns the binding only if all three
 * exist and throws NullPointerException naming the first missing id otherwise.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotia.mistify.R;

public final class DialogBetaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDisable;

  @NonNull
  public final Button btnEnable;

  @NonNull
  public final EditText edtPasscode;

  private DialogBetaBinding(@NonNull LinearLayout rootView, @NonNull Button btnDisable,
      @NonNull Button btnEnable, @NonNull EditText edtPasscode) {
    this.rootView = rootView;
    this.btnDisable = btnDisable;
    this.btnEnable = btnEnable;
    this.edtPasscode = edtPasscode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBetaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. It is added with addView afterwards, which fails with
    // a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_beta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBetaBinding bind(@NonNull View rootView) {
    int id;
    // Storing id before each lookup lets the error path name exactly the view that was not found.
    missingId: {
      id = R.id.btn_disable;
      Button btnDisable = ViewBindings.findChildViewById(rootView, id);
      if (btnDisable == null) {
        break missingId;
      }

      id = R.id.btn_enable;
      Button btnEnable = ViewBindings.findChildViewById(rootView, id);
      if (btnEnable == null) {
        break missingId;
      }

      // The result is assigned as an EditText, so a plain TextView carrying edt_passcode would
      // fail the cast here.
      id = R.id.edt_passcode;
      EditText edtPasscode = ViewBindings.findChildViewById(rootView, id);
      if (edtPasscode == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout.
      return new DialogBetaBinding((LinearLayout) rootView, btnDisable, btnEnable, edtPasscode);
    }
    // Example: without btn_enable, the lookups end after btn_disable and the message names
    // R.id.btn_enable's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
