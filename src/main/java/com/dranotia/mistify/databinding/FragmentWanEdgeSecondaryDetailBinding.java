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

/**
 * A view Binding object class for the {@link com.dranotia.mistify.R.layout#fragment_wan_edge_secondary_detail} layout.<br>
 * A View Binding object class holds direct references to all the views, which have valid IDs, in the corresponding layout.<br>
 * <br>
 * Access to the underlying View elements in the layout file can be achieved in a number of ways:<br>
 * <ol>
 * <li>
 *     The public field names (which are derived from their respective XML layout's view-element IDs) specified within this
 *     View Binding class,
 * </li>
 * <li>
 *     Invoking {@link #getRoot() getRoot( )} method to get a direct reference to the top-most View within the corresponding layout,
 * </li>
 * <li>
 *     Using {@link android.view.View#findViewById View.findViewById()} method invoked
 *     from a direct reference to any top-level View that is in the hierarchy of Views
 *     in the corresponding layout.
 * </li>
 * </ol>
 */
public final class FragmentWanEdgeSecondaryDetailBinding implements ViewBinding {
  /**
   * Root of the layout; bind() casts the inflated root to ConstraintLayout, so a layout whose top
   * view is of another type fails there with a ClassCastException.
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
   * Private, so instances come only from bind(), which has already checked every referenced view
   * for null.
   */
  private FragmentWanEdgeSecondaryDetailBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentWanEdgeSecondaryDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWanEdgeSecondaryDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false and added by hand afterwards, so the returned root
    // is the inflated view rather than the parent. When attachToParent is true, parent must not be
    // null or addView throws.
    View root = inflater.inflate(R.layout.fragment_wan_edge_secondary_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWanEdgeSecondaryDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it names the first view that was
    // not found.
    int id;
    // Each lookup breaks out of this block on a miss, skipping the constructor and falling through
    // to the exception below.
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

      // Reached only when all twelve child views were found.
      return new FragmentWanEdgeSecondaryDetailBinding((ConstraintLayout) rootView, btnReboot,
          btnSendLogs, llActions, llMain, txtIP, txtLastSeen, txtMac, txtPhotos, txtSite,
          txtStatus, txtUptime, txtVersion);
    }
    // Turns the numeric id into its resource name, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails instead of returning null: callers either get a binding with every field set or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
