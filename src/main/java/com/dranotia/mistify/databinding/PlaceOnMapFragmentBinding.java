/*
 * Declares the typed view holder for place_on_map_fragment. Its final fields expose the zoomable
 * map container, map image, center panel and its button, a knob, progress bar, toolbar, and the
 * angle and x/y buttons. Two bindable slots hold a PlaceAPOnMapVM and a DeviceOnMapCenterVM. Every
 * static inflate and bind method ends in ViewDataBinding with R.layout.place_on_map_fragment and
 * returns the concrete subclass. That subclass implements both setters and writes the center
 * model's strings to the views.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.dranotia.mistify.viewmodels.DeviceOnMapCenterVM;
import com.dranotia.mistify.viewmodels.PlaceAPOnMapVM;

import it.beppi.knoblibrary.Knob;

public abstract class PlaceOnMapFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout apOnCenter;

  @NonNull
  public final Button apOnCenterButton;

  @NonNull
  public final Knob knob;

  @NonNull
  public final ImageView placeApMapImageView;

  @NonNull
  public final RelativeLayout placeApMapLayout;

  @NonNull
  public final ZoomRelativeLayout placeApMapZoomlayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button txtAngle;

  @NonNull
  public final TextView txtSet;

  @NonNull
  public final TextView txtToolbar;

  @NonNull
  public final Button txtXyLocation;

  /**
   * Map view model, written through setMapVM and returned by getMapVM. It is null until set.
   */
  @Bindable
  protected PlaceAPOnMapVM mMapVM;

  /**
   * Center-position model. The subclass's setter also registers it for change notices.
   */
  @Bindable
  protected DeviceOnMapCenterVM mApCenterVM;

  /**
   * View arguments are assigned in order to the same-named fields, so the subclass's casts from
   * its bindings array must follow this parameter order.
   */
  protected PlaceOnMapFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout apOnCenter, Button apOnCenterButton, Knob knob, ImageView placeApMapImageView,
      RelativeLayout placeApMapLayout, ZoomRelativeLayout placeApMapZoomlayout,
      ProgressBar progressBar, Toolbar toolbar, Button txtAngle, TextView txtSet, TextView txtToolbar,
      Button txtXyLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apOnCenter = apOnCenter;
    this.apOnCenterButton = apOnCenterButton;
    this.knob = knob;
    this.placeApMapImageView = placeApMapImageView;
    this.placeApMapLayout = placeApMapLayout;
    this.placeApMapZoomlayout = placeApMapZoomlayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.txtAngle = txtAngle;
    this.txtSet = txtSet;
    this.txtToolbar = txtToolbar;
    this.txtXyLocation = txtXyLocation;
  }

  /**
   * Abstract, so the subclass decides whether setting this model marks anything dirty.
   */
  public abstract void setMapVM(@Nullable PlaceAPOnMapVM mapVM);

  @Nullable
  public PlaceAPOnMapVM getMapVM() {
    return mMapVM;
  }

  /**
   * The subclass registers the model for change events. Null detaches it.
   */
  public abstract void setApCenterVM(@Nullable DeviceOnMapCenterVM apCenterVM);

  @Nullable
  public DeviceOnMapCenterVM getApCenterVM() {
    return mApCenterVM;
  }

  @NonNull
  public static PlaceOnMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default component. attachToRoot follows LayoutInflater.inflate semantics.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlaceOnMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This deprecated overload takes an explicit component. The two-argument inflate also ends in
    // inflateInternal with the same layout id.
    return ViewDataBinding.<PlaceOnMapFragmentBinding>inflateInternal(inflater, R.layout.place_on_map_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PlaceOnMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlaceOnMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlaceOnMapFragmentBinding>inflateInternal(inflater, R.layout.place_on_map_fragment, null, false, component);
  }

  public static PlaceOnMapFragmentBinding bind(@NonNull View view) {
    // Binds a view from this layout that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlaceOnMapFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, hence the cast.
    return (PlaceOnMapFragmentBinding)bind(component, view, R.layout.place_on_map_fragment);
  }
}
