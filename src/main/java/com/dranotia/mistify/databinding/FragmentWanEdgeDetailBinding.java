/*
 * Wraps the fragment_wan_edge_detail layout, whose root is a LinearLayout, as a ViewBinding
 * holding 19 required child views. inflate creates the layout and passes its root to bind. bind
 * looks up each view by id in a fixed order and either builds the binding from all of them or
 * throws a NullPointerException naming the first id it could not find. No data is bound here;
 * callers fill the views through the public fields.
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

import com.dranotia.mistify.R;

public final class FragmentWanEdgeDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the layout's LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnReboot;

  @NonNull
  public final TextView btnSendLogs;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDevice;

  @NonNull
  public final View ll;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtDeviceModel;

  @NonNull
  public final TextView txtIP;

  @NonNull
  public final TextView txtLastSeen;

  @NonNull
  public final TextView txtMac;

  @NonNull
  public final TextView txtModel;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPhotos;

  @NonNull
  public final TextView txtSite;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtUptime;

  @NonNull
  public final TextView txtVersion;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every field.
   */
  private FragmentWanEdgeDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView btnReboot,
      @NonNull TextView btnSendLogs, @NonNull ConstraintLayout clMain, @NonNull ImageView imgBack,
      @NonNull ImageView imgDevice, @NonNull View ll, @NonNull LinearLayout llMain,
      @NonNull ProgressBar progressBar, @NonNull TextView txtDeviceModel, @NonNull TextView txtIP,
      @NonNull TextView txtLastSeen, @NonNull TextView txtMac, @NonNull TextView txtModel,
      @NonNull TextView txtName, @NonNull TextView txtPhotos, @NonNull TextView txtSite,
      @NonNull TextView txtStatus, @NonNull TextView txtUptime, @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.btnReboot = btnReboot;
    this.btnSendLogs = btnSendLogs;
    this.clMain = clMain;
    this.imgBack = imgBack;
    this.imgDevice = imgDevice;
    this.ll = ll;
    this.llMain = llMain;
    this.progressBar = progressBar;
    this.txtDeviceModel = txtDeviceModel;
    this.txtIP = txtIP;
    this.txtLastSeen = txtLastSeen;
    this.txtMac = txtMac;
    this.txtModel = txtModel;
    this.txtName = txtName;
    this.txtPhotos = txtPhotos;
    this.txtSite = txtSite;
    this.txtStatus = txtStatus;
    this.txtUptime = txtUptime;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWanEdgeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place the returned root in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWanEdgeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root, which
    // bind needs; passing true would return the parent instead. A non-null parent still supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_wan_edge_detail, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWanEdgeDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, with id
    // still holding the failing id. A complete set returns from inside the block, so the throw is
    // reached only on a miss.
    missingId: {
      // When several views are missing, only the earliest one in this sequence is reported.
      id = R.id.btnReboot;
      TextView btnReboot = ViewBindings.findChildViewById(rootView, id);
      if (btnReboot == null) {
        break missingId;
      }

      id = R.id.btnSendLogs;
      TextView btnSendLogs = ViewBindings.findChildViewById(rootView, id);
      if (btnSendLogs == null) {
        break missingId;
      }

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

      id = R.id.imgDevice;
      ImageView imgDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgDevice == null) {
        break missingId;
      }

      id = R.id.ll;
      // Typed as a plain View, so a view of any type carrying this id satisfies the lookup.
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

      id = R.id.txtDeviceModel;
      TextView txtDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceModel == null) {
        break missingId;
      }

      id = R.id.txtIP;
      TextView txtIP = ViewBindings.findChildViewById(rootView, id);
      if (txtIP == null) {
        break missingId;
      }

      id = R.id.txtLastSeen;
      TextView txtLastSeen = ViewBindings.findChildViewById(rootView, id);
      if (txtLastSeen == null) {
        break missingId;
      }

      id = R.id.txtMac;
      TextView txtMac = ViewBindings.findChildViewById(rootView, id);
      if (txtMac == null) {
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

      id = R.id.txtPhotos;
      TextView txtPhotos = ViewBindings.findChildViewById(rootView, id);
      if (txtPhotos == null) {
        break missingId;
      }

      id = R.id.txtSite;
      TextView txtSite = ViewBindings.findChildViewById(rootView, id);
      if (txtSite == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtUptime;
      TextView txtUptime = ViewBindings.findChildViewById(rootView, id);
      if (txtUptime == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // Casts rootView to LinearLayout, so binding a root of another type fails with
      // ClassCastException even when every child is found.
      return new FragmentWanEdgeDetailBinding((LinearLayout) rootView, btnReboot, btnSendLogs,
          clMain, imgBack, imgDevice, ll, llMain, progressBar, txtDeviceModel, txtIP, txtLastSeen,
          txtMac, txtModel, txtName, txtPhotos, txtSite, txtStatus, txtUptime, txtVersion);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing imgDevice gives a message ending in id/imgDevice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
