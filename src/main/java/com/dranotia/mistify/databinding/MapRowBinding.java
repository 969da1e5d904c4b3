/*
 * Holds the views of one map_row item, namely a row container, an image and two text views,
 * together with the MapRowVM variable that feeds them. The inflate and bind overloads differ only
 * in how they handle the parent and the binding component. All of them resolve through
 * ViewDataBinding using R.layout.map_row. After creation, a caller sets the row's model with
 * setVm, and the subclass uses it to fill the text and to handle row clicks.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.MapRowVM;

public abstract class MapRowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout apRow;

  @NonNull
  public final ImageView gdImage;

  @NonNull
  public final TextView mapApCount;

  @NonNull
  public final TextView textName;

  /**
   * The subclass reads this on every binding pass and on every click. While it is null, no name is
   * read and clicks do nothing.
   */
  @Bindable
  protected MapRowVM mVm;

  /**
   * The views arrive already cast, in the order the subclass reads them from its bindings array.
   */
  protected MapRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout apRow, ImageView gdImage, TextView mapApCount, TextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apRow = apRow;
    this.gdImage = gdImage;
    this.mapApCount = mapApCount;
    this.textName = textName;
  }

  public abstract void setVm(@Nullable MapRowVM vm);

  @Nullable
  public MapRowVM getVm() {
    return mVm;
  }

  @NonNull
  public static MapRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static MapRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapRowBinding>inflateInternal(inflater, R.layout.map_row, root, attachToRoot, component);
  }

  @NonNull
  public static MapRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static MapRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the row unattached, with no layout params from
    // a parent.
    return ViewDataBinding.<MapRowBinding>inflateInternal(inflater, R.layout.map_row, null, false, component);
  }

  public static MapRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static MapRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be the root of an inflated map_row layout.
    return (MapRowBinding)bind(component, view, R.layout.map_row);
  }
}
