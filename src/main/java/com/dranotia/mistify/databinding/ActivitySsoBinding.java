/*
 * Binds the activity_sso layout under a FrameLayout root: a close image, a progress bar, a WebView
 * and a LinearLayout, all required. The inflate overloads build the layout and hand its root to
 * bind. bind looks up the four ids in order and throws on the first that is absent, naming its
 * resource. Fields are final, so each instance keeps the views of one inflation.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotia.mistify.R;

public final class ActivitySsoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeSso;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Exposed as the WebView itself, with no settings applied here.
   */
  @NonNull
  public final WebView ssoViewer;

  @NonNull
  public final LinearLayout ssoViewerLayout;

  private ActivitySsoBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeSso,
      @NonNull ProgressBar progressBar, @NonNull WebView ssoViewer,
      @NonNull LinearLayout ssoViewerLayout) {
    this.rootView = rootView;
    this.closeSso = closeSso;
    this.progressBar = progressBar;
    this.ssoViewer = ssoViewer;
    this.ssoViewerLayout = ssoViewerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySsoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the layout root itself; the optional attach happens
    // on the next lines, and a null parent there with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_sso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySsoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.close_sso;
      ImageView closeSso = ViewBindings.findChildViewById(rootView, id);
      if (closeSso == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ssoViewer;
      // A view carrying this id but of another class fails the implicit cast on this assignment
      // with ClassCastException, instead of being reported as missing.
      WebView ssoViewer = ViewBindings.findChildViewById(rootView, id);
      if (ssoViewer == null) {
        break missingId;
      }

      id = R.id.ssoViewerLayout;
      LinearLayout ssoViewerLayout = ViewBindings.findChildViewById(rootView, id);
      if (ssoViewerLayout == null) {
        break missingId;
      }

      return new ActivitySsoBinding((FrameLayout) rootView, closeSso, progressBar, ssoViewer,
          ssoViewerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
