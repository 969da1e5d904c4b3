/*
 * Holds typed references to the views of the fragment_mx_edge_photos layout and offers static
 * factories that either inflate that layout or attach to a view tree that is already inflated.
 * Every inflate and bind call ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_mx_edge_photos. The subclass FragmentMxEdgePhotosBindingImpl fills the final
 * view fields through the protected constructor. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so callers usually need only an inflater or a root view.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dranotia.mistify.R;

/**
 * Abstract, so that finding the views and running binding passes belong to the subclass, while
 * callers keep this type and read its public view fields.
 */
@SuppressWarnings("all")
public abstract class FragmentMxEdgePhotosBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView apPhotosList;

  @NonNull
  public final FloatingActionButton fabCamera;

  @NonNull
  public final FloatingActionButton fabGallery;

  @NonNull
  public final FloatingActionButton fabOptions;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final ConstraintLayout mxPhotos;

  @NonNull
  public final Button photoDeleteButton;

  @NonNull
  public final TextView photoSelectedCountTextview;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtAddPhotos;

  @NonNull
  public final TextView txtToolbar;

  @NonNull
  public final TextView txtUpload;

  /**
   * Takes the views in the same order as the fields and stores each one once. _localFieldCount
   * tells ViewDataBinding how many observable objects the subclass tracks, and
   * FragmentMxEdgePhotosBindingImpl passes zero.
   */
  protected FragmentMxEdgePhotosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView apPhotosList, FloatingActionButton fabCamera, FloatingActionButton fabGallery,
      FloatingActionButton fabOptions, LinearLayout linearLayout2, LinearLayout llToolbar,
      ConstraintLayout mxPhotos, Button photoDeleteButton, TextView photoSelectedCountTextview,
      SwipeRefreshLayout swipeContainer, Toolbar toolbar, TextView txtAddPhotos,
      TextView txtToolbar, TextView txtUpload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apPhotosList = apPhotosList;
    this.fabCamera = fabCamera;
    this.fabGallery = fabGallery;
    this.fabOptions = fabOptions;
    this.linearLayout2 = linearLayout2;
    this.llToolbar = llToolbar;
    this.mxPhotos = mxPhotos;
    this.photoDeleteButton = photoDeleteButton;
    this.photoSelectedCountTextview = photoSelectedCountTextview;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
    this.txtAddPhotos = txtAddPhotos;
    this.txtToolbar = txtToolbar;
    this.txtUpload = txtUpload;
  }

  /**
   * Inflates with the default component. root may be null, and with attachToRoot false the new
   * view is not added to root.
   */
  @NonNull
  public static FragmentMxEdgePhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit binding component instead of the default one. The
   * three-argument inflate delegates here.
   */
  @NonNull
  @Deprecated
  public static FragmentMxEdgePhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mx_edge_photos, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root has no parent and no layout parameters taken
   * from one.
   */
  @NonNull
  public static FragmentMxEdgePhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMxEdgePhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, which matches the no-parent overload above.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mx_edge_photos, null, false, component);
  }

  /**
   * Binds a root view of fragment_mx_edge_photos that is already inflated, using the default
   * component.
   */
  public static FragmentMxEdgePhotosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMxEdgePhotosBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type, and the layout id
    // decides which binding class is built.
    return (FragmentMxEdgePhotosBinding)bind(component, view, R.layout.fragment_mx_edge_photos);
  }
}
