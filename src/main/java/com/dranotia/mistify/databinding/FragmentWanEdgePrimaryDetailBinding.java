/*
 * Wraps the fragment_wan_edge_primary_detail layout, whose root is a ConstraintLayout, as a
 * ViewBinding holding 12 required child views. inflate creates the layout and hands its root to
 * bind. bind looks up each view by id in a fixed order and either returns a binding holding all of
 * them or throws a NullPointerException naming the first id it could not find. Callers read and
 * fill the views through the public fields.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotia.mistify.R;

public final class FragmentWanEdgePrimaryDetailBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, typed as the layout's ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnReboot;

  @NonNull
  public final TextView btnSendLogs;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView txtIP;

  @NonNull
  public final TextView txtLastSeen;

  @NonNull
  public final TextView txtMac;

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
   * Private, so every instance comes from bind with a non-null view for each field.
   */
  private FragmentWanEdgePrimaryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnReboot, @NonNull TextView btnSendLogs, @NonNull LinearLayout llActions,
      @NonNull LinearLayout llMain, @NonNull TextView txtIP, @NonNull TextView txtLastSeen,
      @NonNull TextView txtMac, @NonNull TextView txtPhotos, @NonNull TextView txtSite,
      @NonNull TextView txtStatus, @NonNull TextView txtUptime, @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.btnReboot = btnReboot;
    this.btnSendLogs = btnSendLogs;
    this.llActions = llActions;
    this.llMain = llMain;
    this.txtIP = txtIP;
    this.txtLastSeen = txtLastSeen;
    this.txtMac = txtMac;
    this.txtPhotos = txtPhotos;
    this.txtSite = txtSite;
    this.txtStatus = txtStatus;
    this.txtUptime = txtUptime;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWanEdgePrimaryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller adds the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWanEdgePrimaryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root that bind expects
    // rather than the parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_wan_edge_primary_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent makes this call
      // throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWanEdgePrimaryDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the failing id. A complete
    // set returns from inside the block, so the throw below runs only on a miss.
    missingId: {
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

      id = R.id.llActions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      // This layout uses R.id.llMain, not the R.id.ll_main looked up by
      // FragmentWanEdgeDetailBinding. Renaming either id in its layout requires changing the
      // matching lookup.
      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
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

      // Casts rootView to ConstraintLayout, so a root of another type fails with
      // ClassCastException even when all 12 children were found.
      return new FragmentWanEdgePrimaryDetailBinding((ConstraintLayout) rootView, btnReboot,
          btnSendLogs, llActions, llMain, txtIP, txtLastSeen, txtMac, txtPhotos, txtSite, txtStatus,
          txtUptime, txtVersion);
    }
    // getResourceName turns the id into its package:type/entry name. For example, a missing
    // llActions yields a message ending in id/llActions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
