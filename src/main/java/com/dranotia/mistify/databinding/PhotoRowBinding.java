/*
 * Base binding for photo_row holding the image view, the surrounding cell layout and the bindable
 * photoRowVM, plus static factories. The inflate overloads end in inflateInternal with
 * R.layout.photo_row, and the bind overloads cast the base bind for that layout. Forms without a
 * component use DataBindingUtil.getDefaultComponent(). The subclass stores the model through
 * setPhotoRowVM and reads it when binding.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.PhotoRowVM;

/**
 * Data-binding base for photo_row: the photo image inside a cell whose background shows the
 * selection, with a single variable, photoRowVM.
 */
public abstract class PhotoRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView photoImageView;

  /**
   * The cell whose background and click listener the subclass sets; it is also the layout's root.
   */
  @NonNull
  public final LinearLayout photoTop;

  /**
   * Null until setPhotoRowVM runs; getPhotoRowVM returns it as stored.
   */
  @Bindable
  protected PhotoRowVM mPhotoRowVM;

  /**
   * _localFieldCount tells the base class how many objects can be observed; the subclass passes 1.
   */
  protected PhotoRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView photoImageView, LinearLayout photoTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoImageView = photoImageView;
    this.photoTop = photoTop;
  }

  /**
   * The implementation registers the model for change notifications and schedules a rebind.
   */
  public abstract void setPhotoRowVM(@Nullable PhotoRowVM photoRowVM);

  @Nullable
  public PhotoRowVM getPhotoRowVM() {
    return mPhotoRowVM;
  }

  @NonNull
  public static PhotoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot on to inflation; root may be null.
    return ViewDataBinding.<PhotoRowBinding>inflateInternal(inflater, R.layout.photo_row, root, attachToRoot, component);
  }

  @NonNull
  public static PhotoRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, leaving the caller to add the root.
    return ViewDataBinding.<PhotoRowBinding>inflateInternal(inflater, R.layout.photo_row, null, false, component);
  }

  public static PhotoRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhotoRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (PhotoRowBinding)bind(component, view, R.layout.photo_row);
  }
}
