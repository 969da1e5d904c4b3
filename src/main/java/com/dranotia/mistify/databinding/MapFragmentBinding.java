/*
 * Exposes the views of the map_fragment layout as final fields and carries a MapVM binding
 * variable. Among those views is a ZoomRelativeLayout that contains the map image. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.map_fragment, and both bind
 * overloads end in ViewDataBinding.bind with that id. The object returned is therefore the
 * subclass registered for that layout. A caller inflates or binds once, then supplies the view
 * model through setMapVM and reads it back with getMapVM.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;
import com.dranotia.mistify.pages.ZoomRelativeLayout;
import com.dranotia.mistify.viewmodels.MapVM;

public abstract class MapFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final ImageView mapImageView;

  @NonNull
  public final RelativeLayout mapLayout;

  @NonNull
  public final ZoomRelativeLayout mapZoomlayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtMapName;

  /**
   * Stays null until the subclass's setMapVM stores a value.
   */
  @Bindable
  protected MapVM mMapVM;

  /**
   * The views are passed in already cast by the subclass. Their order here must match the order in
   * which it reads slots from its bindings array.
   */
  protected MapFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llProgress, LinearLayout llToolbar, ImageView mapImageView,
      RelativeLayout mapLayout, ZoomRelativeLayout mapZoomlayout, Toolbar toolbar,
      TextView txtMapName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llProgress = llProgress;
    this.llToolbar = llToolbar;
    this.mapImageView = mapImageView;
    this.mapLayout = mapLayout;
    this.mapZoomlayout = mapZoomlayout;
    this.toolbar = toolbar;
    this.txtMapName = txtMapName;
  }

  public abstract void setMapVM(@Nullable MapVM mapVM);

  @Nullable
  public MapVM getMapVM() {
    return mMapVM;
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root. Either way, the binding for the
    // inflated root view is returned.
    return ViewDataBinding.<MapFragmentBinding>inflateInternal(inflater, R.layout.map_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root view is left unattached and gets no layout params from a
    // parent.
    return ViewDataBinding.<MapFragmentBinding>inflateInternal(inflater, R.layout.map_fragment, null, false, component);
  }

  public static MapFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static MapFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of a map_fragment layout.
    return (MapFragmentBinding)bind(component, view, R.layout.map_fragment);
  }
}
