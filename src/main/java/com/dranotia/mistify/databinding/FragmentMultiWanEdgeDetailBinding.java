/*
 * Binds the fragment_multi_wan_edge_detail layout with view binding, without data binding. bind
 * looks up eleven child views by id in a fixed order and builds an instance only when every lookup
 * succeeds; otherwise it throws, naming the first missing id. The inflate overloads inflate
 * without attaching, add the view to the parent themselves when asked, and then go through bind,
 * so every instance passes the same checks. The root must be a LinearLayout, as getRoot and the
 * cast in bind expect.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dranotia.mistify.R;

public final class FragmentMultiWanEdgeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDevice;

  /**
   * Typed as plain View, so the lookup for R.id.ll accepts a view of any class.
   */
  @NonNull
  public final View ll;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView txtDeviceModel;

  @NonNull
  public final TextView txtModel;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private FragmentMultiWanEdgeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ImageView imgBack, @NonNull ImageView imgDevice,
      @NonNull View ll, @NonNull LinearLayout llMain, @NonNull ProgressBar progressBar,
      @NonNull TabLayout tabs, @NonNull TextView txtDeviceModel, @NonNull TextView txtModel,
      @NonNull TextView txtName, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.imgBack = imgBack;
    this.imgDevice = imgDevice;
    this.ll = ll;
    this.llMain = llMain;
    this.progressBar = progressBar;
    this.tabs = tabs;
    this.txtDeviceModel = txtDeviceModel;
    this.txtModel = txtModel;
    this.txtName = txtName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiWanEdgeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the view is left detached and gets no layout parameters derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiWanEdgeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so inflate never attaches; parent only informs layout parameters, and
    // attaching happens below. If attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_multi_wan_edge_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Even a freshly inflated view goes through bind, so a layout lacking any required id fails
    // here.
    return bind(root);
  }

  @NonNull
  public static FragmentMultiWanEdgeDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path, with id
    // still naming the view that was not found.
    missingId: {
      id = R.id.cl_main;
      // findChildViewById searches the views inside rootView and returns null, without throwing,
      // when the id is absent.
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgDevice;
      ImageView imgDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgDevice == null) {
        break missingId;
      }

      id = R.id.ll;
      View ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.txtDeviceModel;
      TextView txtDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceModel == null) {
        break missingId;
      }

      id = R.id.txtModel;
      TextView txtModel = ViewBindings.findChildViewById(rootView, id);
      if (txtModel == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a root of any other class throws ClassCastException
      // here even when all the children are found.
      return new FragmentMultiWanEdgeDetailBinding((LinearLayout) rootView, clMain, imgBack,
          imgDevice, ll, llMain, progressBar, tabs, txtDeviceModel, txtModel, txtName, viewPager);
    }
    // For example, if the first ten lookups succeed but viewPager is absent, id is still
    // R.id.viewPager, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
