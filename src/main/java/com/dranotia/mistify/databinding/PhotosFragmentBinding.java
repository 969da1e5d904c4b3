/*
 * Declares the typed view holder for the photos_fragment layout. Its public final fields expose
 * the toolbar, list, swipe container, floating buttons, delete button and count label, and a
 * bindable slot holds a PhotosVM. Every static inflate and bind method ends in ViewDataBinding
 * with R.layout.photos_fragment. Each returns an instance of the concrete subclass, which assigns
 * the views and implements setPhotosVM. The views show view-model values only after setPhotosVM
 * hands the subclass a model.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.PhotosVM;

public abstract class PhotosFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout apPhotos;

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

  @Bindable
  protected PhotosVM mPhotosVM;

  /**
   * _localFieldCount tells the base class how many observable slots to allocate. Each view
   * argument goes unchanged into the same-named field, so the subclass's casts from its bindings
   * array must follow this parameter order.
   */
  protected PhotosFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout apPhotos, RecyclerView apPhotosList, FloatingActionButton fabCamera,
      FloatingActionButton fabGallery, FloatingActionButton fabOptions, LinearLayout linearLayout2,
      LinearLayout llToolbar, Button photoDeleteButton, TextView photoSelectedCountTextview,
      SwipeRefreshLayout swipeContainer, Toolbar toolbar, TextView txtAddPhotos,
      TextView txtToolbar, TextView txtUpload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apPhotos = apPhotos;
    this.apPhotosList = apPhotosList;
    this.fabCamera = fabCamera;
    this.fabGallery = fabGallery;
    this.fabOptions = fabOptions;
    this.linearLayout2 = linearLayout2;
    this.llToolbar = llToolbar;
    this.photoDeleteButton = photoDeleteButton;
    this.photoSelectedCountTextview = photoSelectedCountTextview;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
    this.txtAddPhotos = txtAddPhotos;
    this.txtToolbar = txtToolbar;
    this.txtUpload = txtUpload;
  }

  /**
   * The subclass registers for the model's change events and schedules a rebind. Passing null
   * detaches the model, and the bound views then get null, false or 0 values.
   */
  public abstract void setPhotosVM(@Nullable PhotosVM photosVM);

  @Nullable
  public PhotosVM getPhotosVM() {
    return mPhotosVM;
  }

  @NonNull
  public static PhotosFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component. attachToRoot follows LayoutInflater.inflate
    // semantics.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhotosFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This deprecated overload lets a caller pass its own component. The other inflate variant
    // also ends in inflateInternal with the same layout id.
    return ViewDataBinding.<PhotosFragmentBinding>inflateInternal(inflater, R.layout.photos_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PhotosFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhotosFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PhotosFragmentBinding>inflateInternal(inflater, R.layout.photos_fragment, null, false, component);
  }

  public static PhotosFragmentBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhotosFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, hence the cast. The layout id tells the base class
    // which binding type to build.
    return (PhotosFragmentBinding)bind(component, view, R.layout.photos_fragment);
  }
}
