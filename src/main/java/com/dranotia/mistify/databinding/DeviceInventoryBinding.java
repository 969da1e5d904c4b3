/*
 * Wraps the device_inventory layout in a view binding whose public final fields point at eight
 * child views under a LinearLayout root. inflate creates the layout and delegates to bind. bind
 * looks each view up by id in a fixed order and builds the object only when all eight are found.
 * The first missing id ends the lookup and is reported in a NullPointerException, so a layout that
 * drops or renames one of these views fails at bind time rather than on later field use.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dranotia.mistify.R;

public final class DeviceInventoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accessPoints;

  @NonNull
  public final ImageView addInventory;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout fragmentContainer;

  @NonNull
  public final TextView switches;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView txtSiteName;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which has checked that every argument is non-null.
   */
  private DeviceInventoryBinding(@NonNull LinearLayout rootView, @NonNull TextView accessPoints,
      @NonNull ImageView addInventory, @NonNull ImageView back,
      @NonNull ConstraintLayout fragmentContainer, @NonNull TextView switches,
      @NonNull TabLayout tabs, @NonNull TextView txtSiteName, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.accessPoints = accessPoints;
    this.addInventory = addInventory;
    this.back = back;
    this.fragmentContainer = fragmentContainer;
    this.switches = switches;
    this.tabs = tabs;
    this.txtSiteName = txtSiteName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards, so parent still
    // supplies layout params; parent must be non-null when attachToParent is true or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.device_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceInventoryBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it names the missing one.
    int id;
    // Labeled block used as a forward jump: each failed lookup breaks out to the error path below,
    // while a full success returns from inside the block.
    missingId: {
      id = R.id.access_points;
      TextView accessPoints = ViewBindings.findChildViewById(rootView, id);
      if (accessPoints == null) {
        break missingId;
      }

      id = R.id.add_inventory;
      ImageView addInventory = ViewBindings.findChildViewById(rootView, id);
      if (addInventory == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      ConstraintLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.switches;
      TextView switches = ViewBindings.findChildViewById(rootView, id);
      if (switches == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.txt_site_name;
      TextView txtSiteName = ViewBindings.findChildViewById(rootView, id);
      if (txtSiteName == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout, as the root of
      // device_inventory is.
      return new DeviceInventoryBinding((LinearLayout) rootView, accessPoints, addInventory, back,
          fragmentContainer, switches, tabs, txtSiteName, viewPager);
    }
    // Turns the id into its full resource name for the message, in the form
    // "com.dranotia.mistify:id/tabs".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
