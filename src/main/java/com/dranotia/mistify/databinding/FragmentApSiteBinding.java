/*
 * Binds fragment_ap_site, whose root FrameLayout is itself apSiteContainer, so bind needs no child
 * lookups and both fields refer to the same view. inflate creates the tree detached, adds it to a
 * parent when asked, and passes it to bind.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dranotia.mistify.R;

public final class FragmentApSiteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout apSiteContainer;

  private FragmentApSiteBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout apSiteContainer) {
    this.rootView = rootView;
    this.apSiteContainer = apSiteContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, as addView is called on it.
    View root = inflater.inflate(R.layout.fragment_ap_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApSiteBinding bind(@NonNull View rootView) {
    // A null root is rejected here, because neither the cast nor the constructor would reject it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout apSiteContainer = (FrameLayout) rootView;

    return new FragmentApSiteBinding((FrameLayout) rootView, apSiteContainer);
  }
}
