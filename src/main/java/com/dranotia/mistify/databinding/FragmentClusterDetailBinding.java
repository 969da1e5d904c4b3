/*
 * Binds the fragment_cluster_detail layout to typed fields. inflate loads the layout and hands its
 * root to bind. bind looks up fifteen child views by id in a fixed order and passes them, with the
 * root cast to LinearLayout, to the private constructor. The resulting object only holds
 * references, and getRoot returns the root for the fragment to display. A missing view stops bind
 * at the first absent id and throws with that id's resource name, so a partly filled binding is
 * never returned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotia.mistify.R;

/**
 * A view binding implementation for a fragment's layout.
 */
public final class FragmentClusterDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; bind requires it
   * to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgHostNext;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final LinearLayout llClusterName;

  @NonNull
  public final LinearLayout llIps;

  @NonNull
  public final LinearLayout llSubnets;

  @NonNull
  public final LinearLayout llTts;

  @NonNull
  public final RecyclerView rvMes;

  @NonNull
  public final TextView txtClusterName;

  @NonNull
  public final TextView txtConnections;

  @NonNull
  public final TextView txtHeading;

  @NonNull
  public final TextView txtHostNames;

  @NonNull
  public final TextView txtSubnets;

  @NonNull
  public final TextView txtTunnels;

  private FragmentClusterDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAdd,
      @NonNull ImageView imgBack, @NonNull ImageView imgHostNext, @NonNull ImageView imgNext,
      @NonNull LinearLayout llClusterName, @NonNull LinearLayout llIps,
      @NonNull LinearLayout llSubnets, @NonNull LinearLayout llTts, @NonNull RecyclerView rvMes,
      @NonNull TextView txtClusterName, @NonNull TextView txtConnections,
      @NonNull TextView txtHeading, @NonNull TextView txtHostNames, @NonNull TextView txtSubnets,
      @NonNull TextView txtTunnels) {
    this.rootView = rootView;
    this.imgAdd = imgAdd;
    this.imgBack = imgBack;
    this.imgHostNext = imgHostNext;
    this.imgNext = imgNext;
    this.llClusterName = llClusterName;
    this.llIps = llIps;
    this.llSubnets = llSubnets;
    this.llTts = llTts;
    this.rvMes = rvMes;
    this.txtClusterName = txtClusterName;
    this.txtConnections = txtConnections;
    this.txtHeading = txtHeading;
    this.txtHostNames = txtHostNames;
    this.txtSubnets = txtSubnets;
    this.txtTunnels = txtTunnels;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout attributes on the XML root are not resolved against
   * any container and the view is left detached for the caller to place.
   */
  @NonNull
  public static FragmentClusterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only to build the root's layout params, with attach always
   * false; the view is added by hand when attachToParent is true, so a null parent with
   * attachToParent true throws at addView.
   */
  @NonNull
  public static FragmentClusterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cluster_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a LinearLayout containing all fifteen ids, otherwise the cast
   * below throws ClassCastException or a missing id ends in the NullPointerException at the
   * bottom.
   */
  @NonNull
  public static FragmentClusterDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Any break leaves this block with id still holding the view that was not found, skipping the
    // return and falling through to the error report; views are checked in the listed order, so
    // only the first missing one is named.
    missingId: {
      id = R.id.imgAdd;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgHostNext;
      ImageView imgHostNext = ViewBindings.findChildViewById(rootView, id);
      if (imgHostNext == null) {
        break missingId;
      }

      id = R.id.imgNext;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      // Field names are camel case but some ids use underscores, such as ll_cluster_name here and
      // ll_tts and txt_heading below, so renaming an id means changing this lookup as well as the
      // layout.
      id = R.id.ll_cluster_name;
      LinearLayout llClusterName = ViewBindings.findChildViewById(rootView, id);
      if (llClusterName == null) {
        break missingId;
      }

      id = R.id.llIps;
      LinearLayout llIps = ViewBindings.findChildViewById(rootView, id);
      if (llIps == null) {
        break missingId;
      }

      id = R.id.llSubnets;
      LinearLayout llSubnets = ViewBindings.findChildViewById(rootView, id);
      if (llSubnets == null) {
        break missingId;
      }

      id = R.id.ll_tts;
      LinearLayout llTts = ViewBindings.findChildViewById(rootView, id);
      if (llTts == null) {
        break missingId;
      }

      id = R.id.rvMes;
      RecyclerView rvMes = ViewBindings.findChildViewById(rootView, id);
      if (rvMes == null) {
        break missingId;
      }

      id = R.id.txtClusterName;
      TextView txtClusterName = ViewBindings.findChildViewById(rootView, id);
      if (txtClusterName == null) {
        break missingId;
      }

      id = R.id.txtConnections;
      TextView txtConnections = ViewBindings.findChildViewById(rootView, id);
      if (txtConnections == null) {
        break missingId;
      }

      id = R.id.txt_heading;
      TextView txtHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtHeading == null) {
        break missingId;
      }

      id = R.id.txtHostNames;
      TextView txtHostNames = ViewBindings.findChildViewById(rootView, id);
      if (txtHostNames == null) {
        break missingId;
      }

      id = R.id.txtSubnets;
      TextView txtSubnets = ViewBindings.findChildViewById(rootView, id);
      if (txtSubnets == null) {
        break missingId;
      }

      id = R.id.txtTunnels;
      TextView txtTunnels = ViewBindings.findChildViewById(rootView, id);
      if (txtTunnels == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast assumes the layout's root element
      // is a LinearLayout.
      return new FragmentClusterDetailBinding((LinearLayout) rootView, imgAdd, imgBack,
          imgHostNext, imgNext, llClusterName, llIps, llSubnets, llTts, rvMes, txtClusterName,
          txtConnections, txtHeading, txtHostNames, txtSubnets, txtTunnels);
    }
    // Example: if imgAdd is found but imgBack is not, id holds R.id.imgBack and getResourceName
    // gives the package:type/entry form, so the message ends with com.dranotia.mistify:id/imgBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
