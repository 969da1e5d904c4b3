/*
 * Wraps the forgot_password layout. inflate builds the view tree unattached, optionally adds it to
 * a parent, and then calls bind. bind looks up the single WebView child and pairs it with the
 * root, which must be a ConstraintLayout. If the WebView is missing, a NullPointerException names
 * its resource id.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotia.mistify.R;

public final class ForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView forgotPasswordWebview;

  private ForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView forgotPasswordWebview) {
    this.rootView = rootView;
    this.forgotPasswordWebview = forgotPasswordWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards lets bind run on the root
    // itself. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.forgot_password_webview;
      WebView forgotPasswordWebview = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordWebview == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's top element is a ConstraintLayout; otherwise a
      // ClassCastException is thrown.
      return new ForgotPasswordBinding((ConstraintLayout) rootView, forgotPasswordWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
