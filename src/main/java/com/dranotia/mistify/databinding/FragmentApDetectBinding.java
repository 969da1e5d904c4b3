/*
 * Binds the fragment_ap_detect layout: a NestedScrollView holding a CodeScannerView, a dismiss
 * image, a Toolbar and a heading text. inflate creates the tree detached, optionally adds it to a
 * parent, and passes it to bind. bind resolves the four children by id and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;
import com.dranotia.mistify.R;

public final class FragmentApDetectBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CodeScannerView codeScanner;

  @NonNull
  public final ImageView imgDismiss;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, so the layout element must
   * be the AppCompat class for the assignment in bind to hold.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtHeading;

  private FragmentApDetectBinding(@NonNull NestedScrollView rootView,
      @NonNull CodeScannerView codeScanner, @NonNull ImageView imgDismiss,
      @NonNull Toolbar toolbar, @NonNull TextView txtHeading) {
    this.rootView = rootView;
    this.codeScanner = codeScanner;
    this.imgDismiss = imgDismiss;
    this.toolbar = toolbar;
    this.txtHeading = txtHeading;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApDetectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_ap_detect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApDetectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order code_scanner, img_dismiss, toolbar, txtHeading. If img_dismiss is
    // missing, id is left at img_dismiss, the message names it, and toolbar is never looked up.
    missingId: {
      id = R.id.code_scanner;
      CodeScannerView codeScanner = ViewBindings.findChildViewById(rootView, id);
      if (codeScanner == null) {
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

      id = R.id.txtHeading;
      TextView txtHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtHeading == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a NestedScrollView.
      return new FragmentApDetectBinding((NestedScrollView) rootView, codeScanner, imgDismiss,
          toolbar, txtHeading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
