/*
 * Holds the views of fragment_qr_capture, whose root must be a LinearLayout, and builds itself by
 * looking each view up by id. Both inflate overloads end in bind. bind searches the root for eight
 * required views in a fixed order, then either constructs the binding or throws, naming the first
 * id that was not found. There are no variables or dirty state; after construction the class only
 * hands out the views and the root.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;
import com.dranotia.mistify.R;

@SuppressWarnings("all")
public final class FragmentQrCaptureBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btClaim;

  @NonNull
  public final CodeScannerView codeScanner;

  @NonNull
  public final AppCompatEditText edtClaim;

  @NonNull
  public final ImageView imgDismiss;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtClaim;

  @NonNull
  public final TextView txtHeading;

  /**
   * Found by R.id.txt_heading, which is a different id from the R.id.txtHeading used for
   * txtHeading.
   */
  @NonNull
  public final TextView txtHeading1;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private FragmentQrCaptureBinding(@NonNull LinearLayout rootView, @NonNull Button btClaim,
      @NonNull CodeScannerView codeScanner, @NonNull AppCompatEditText edtClaim,
      @NonNull ImageView imgDismiss, @NonNull Toolbar toolbar, @NonNull TextView txtClaim,
      @NonNull TextView txtHeading, @NonNull TextView txtHeading1) {
    this.rootView = rootView;
    this.btClaim = btClaim;
    this.codeScanner = codeScanner;
    this.edtClaim = edtClaim;
    this.imgDismiss = imgDismiss;
    this.toolbar = toolbar;
    this.txtClaim = txtClaim;
    this.txtHeading = txtHeading;
    this.txtHeading1 = txtHeading1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout parameters from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater build layout parameters
    // from parent, while still returning the layout's own root for bind.
    View root = inflater.inflate(R.layout.fragment_qr_capture, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCaptureBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the view that is missing.
    int id;
    // Each lookup leaves this block at its first null. The success path returns inside the block,
    // so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.bt_claim;
      Button btClaim = ViewBindings.findChildViewById(rootView, id);
      if (btClaim == null) {
        break missingId;
      }

      id = R.id.code_scanner;
      CodeScannerView codeScanner = ViewBindings.findChildViewById(rootView, id);
      if (codeScanner == null) {
        break missingId;
      }

      id = R.id.edt_claim;
      AppCompatEditText edtClaim = ViewBindings.findChildViewById(rootView, id);
      if (edtClaim == null) {
        break missingId;
      }

      id = R.id.img_dismiss;
      ImageView imgDismiss = ViewBindings.findChildViewById(rootView, id);
      if (imgDismiss == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtClaim;
      TextView txtClaim = ViewBindings.findChildViewById(rootView, id);
      if (txtClaim == null) {
        break missingId;
      }

      id = R.id.txtHeading;
      TextView txtHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtHeading == null) {
        break missingId;
      }

      id = R.id.txt_heading;
      TextView txtHeading1 = ViewBindings.findChildViewById(rootView, id);
      if (txtHeading1 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentQrCaptureBinding((LinearLayout) rootView, btClaim, codeScanner, edtClaim,
          imgDismiss, toolbar, txtClaim, txtHeading, txtHeading1);
    }
    // Converts the numeric id to its resource name, so the exception message names the missing
    // view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
