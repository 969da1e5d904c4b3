/*
 * Binds the fragment_all_wan_edge_detail layout, whose LinearLayout root holds two parallel sets
 * of views for status image, IP, last seen, MAC, uptime and version; the second set's names end in
 * 1. inflate creates the tree without attaching it, adds it to a parent on request, and hands it
 * to bind. bind resolves all twelve children by id in a fixed order before it builds the binding.
 * Callers then read the public final fields directly, and getRoot returns the LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotia.mistify.R;

/**
 * Every field is assigned once in the private constructor, so a binding keeps pointing at the view
 * tree it was built from.
 */
public final class FragmentAllWanEdgeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final ImageView imgStatus1;

  @NonNull
  public final TextView txtIP;

  @NonNull
  public final TextView txtIP1;

  @NonNull
  public final TextView txtLastSeen;

  @NonNull
  public final TextView txtLastSeen1;

  @NonNull
  public final TextView txtMac;

  @NonNull
  public final TextView txtMac1;

  @NonNull
  public final TextView txtUptime;

  @NonNull
  public final TextView txtUptime1;

  @NonNull
  public final TextView txtVersion;

  @NonNull
  public final TextView txtVersion1;

  private FragmentAllWanEdgeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgStatus, @NonNull ImageView imgStatus1, @NonNull TextView txtIP,
      @NonNull TextView txtIP1, @NonNull TextView txtLastSeen, @NonNull TextView txtLastSeen1,
      @NonNull TextView txtMac, @NonNull TextView txtMac1, @NonNull TextView txtUptime,
      @NonNull TextView txtUptime1, @NonNull TextView txtVersion, @NonNull TextView txtVersion1) {
    this.rootView = rootView;
    this.imgStatus = imgStatus;
    this.imgStatus1 = imgStatus1;
    this.txtIP = txtIP;
    this.txtIP1 = txtIP1;
    this.txtLastSeen = txtLastSeen;
    this.txtLastSeen1 = txtLastSeen1;
    this.txtMac = txtMac;
    this.txtMac1 = txtMac1;
    this.txtUptime = txtUptime;
    this.txtUptime1 = txtUptime1;
    this.txtVersion = txtVersion;
    this.txtVersion1 = txtVersion1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllWanEdgeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root gets no container layout params at inflation and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllWanEdgeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root even though attachToRoot is
    // false. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_all_wan_edge_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllWanEdgeDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order. The first null breaks out of the labelled block with id still
    // holding that view's id, so later views are never searched. For example, if txtMac is absent,
    // bind stops after six successful lookups and the exception names txtMac.
    missingId: {
      id = R.id.imgStatus;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.imgStatus1;
      ImageView imgStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus1 == null) {
        break missingId;
      }

      id = R.id.txtIP;
      TextView txtIP = ViewBindings.findChildViewById(rootView, id);
      if (txtIP == null) {
        break missingId;
      }

      id = R.id.txtIP1;
      TextView txtIP1 = ViewBindings.findChildViewById(rootView, id);
      if (txtIP1 == null) {
        break missingId;
      }

      id = R.id.txtLastSeen;
      TextView txtLastSeen = ViewBindings.findChildViewById(rootView, id);
      if (txtLastSeen == null) {
        break missingId;
      }

      id = R.id.txtLastSeen1;
      TextView txtLastSeen1 = ViewBindings.findChildViewById(rootView, id);
      if (txtLastSeen1 == null) {
        break missingId;
      }

      id = R.id.txtMac;
      TextView txtMac = ViewBindings.findChildViewById(rootView, id);
      if (txtMac == null) {
        break missingId;
      }

      id = R.id.txtMac1;
      TextView txtMac1 = ViewBindings.findChildViewById(rootView, id);
      if (txtMac1 == null) {
        break missingId;
      }

      id = R.id.txtUptime;
      TextView txtUptime = ViewBindings.findChildViewById(rootView, id);
      if (txtUptime == null) {
        break missingId;
      }

      id = R.id.txtUptime1;
      TextView txtUptime1 = ViewBindings.findChildViewById(rootView, id);
      if (txtUptime1 == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      id = R.id.txtVersion1;
      TextView txtVersion1 = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion1 == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout. The views found earlier
      // are passed in the same order as the constructor parameters.
      return new FragmentAllWanEdgeDetailBinding((LinearLayout) rootView, imgStatus, imgStatus1,
          txtIP, txtIP1, txtLastSeen, txtLastSeen1, txtMac, txtMac1, txtUptime, txtUptime1,
          txtVersion, txtVersion1);
    }
    // Reached only through break, so id names the first missing view, and its resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
