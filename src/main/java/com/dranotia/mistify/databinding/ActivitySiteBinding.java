/*
 * Gives the activity_site screen typed handles to its eight required views, among them a tab strip
 * and a ViewPager2, so callers read fields instead of repeating lookups. Either inflate overload
 * builds the layout and passes its root to bind. bind finds each child by id in a fixed order and
 * constructs the instance only when every one exists. All fields are final and set once, so an
 * instance stays tied to a single view tree.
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

public final class ActivitySiteBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts whatever it receives to LinearLayout, so a root of another
   * type throws ClassCastException.
   */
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

  private ActivitySiteBinding(@NonNull LinearLayout rootView, @NonNull TextView accessPoints,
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
  public static ActivitySiteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and is done by hand below, so parent only supplies layout params
    // and bind gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_site, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySiteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Each step stores id before its lookup, so a break leaves the id of the view that was
    // missing; a full set returns from inside the block and skips the throw.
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

      return new ActivitySiteBinding((LinearLayout) rootView, accessPoints, addInventory, back,
          fragmentContainer, switches, tabs, txtSiteName, viewPager);
    }
    // Reached only after a break. If tabs is absent, for example, id is R.id.tabs and the message
    // ends with that id's resource name; txt_site_name and view_pager are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
