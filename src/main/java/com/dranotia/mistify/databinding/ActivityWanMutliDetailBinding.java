/*
 * Binds the activity_wan_mutli_detail layout under a RelativeLayout root and exposes eleven
 * required views, including a tab strip, a ViewPager2, a progress bar and text views for name and
 * model. Inflation always goes through bind, which checks each id in the order the fields are
 * declared and returns a filled instance only when all are found. A missing id ends the search at
 * once and its resource name is put in a NullPointerException, so later ids are never checked. The
 * private constructor is the only way to create an instance, and every field is final.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dranotia.mistify.R;

public final class ActivityWanMutliDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDevice;

  /**
   * Declared as plain View, so any widget with R.id.ll satisfies the lookup; its type adds no
   * class check.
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

  private ActivityWanMutliDetailBinding(@NonNull RelativeLayout rootView,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWanMutliDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWanMutliDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps the returned view as the layout root that bind
    // casts to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_wan_mutli_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWanMutliDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in field order, and id is written before each one so the code after the block
    // can name the absent view.
    missingId: {
      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // Ids mix styles, img_back against imgDevice; each lookup must use the exact resource name
      // from the layout or it returns null.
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

      id = R.id.llMain;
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

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if bind
      // was given a root that is not a RelativeLayout.
      return new ActivityWanMutliDetailBinding((RelativeLayout) rootView, clMain, imgBack,
          imgDevice, ll, llMain, progressBar, tabs, txtDeviceModel, txtModel, txtName, viewPager);
    }
    // If, say, progressBar is absent, id is R.id.progressBar here, and tabs through viewPager were
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
