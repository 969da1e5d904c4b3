/*
 * Holds direct references to the views of the fragment_edge_unassigned layout so callers can use
 * them without repeated id lookups. A caller either inflates the layout through one of the inflate
 * overloads, which then call bind, or passes an already inflated root straight to bind. bind looks
 * up each of the twelve child views by id in a fixed order. It builds an instance only when all
 * twelve are found, and otherwise throws with the resource name of the first id it could not find.
 * The root must be a LinearLayout, because bind casts it to that type.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotia.mistify.R;

public final class FragmentEdgeUnassignedBinding implements ViewBinding {
  /**
   * The layout's root view, kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assignedText;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RecyclerView edgesUnassignedList;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final SwipeRefreshLayout swipeEdgeUnassignedLayout;

  @NonNull
  public final TextView txtAddCluster;

  @NonNull
  public final TextView txtAssignSite;

  @NonNull
  public final TextView txtRelease;

  @NonNull
  public final TextView txtSelectedCount;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final View viewSeperator;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found and is non-null.
   */
  private FragmentEdgeUnassignedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView assignedText, @NonNull CheckBox checkBox,
      @NonNull RecyclerView edgesUnassignedList, @NonNull ImageView imgSelect,
      @NonNull LinearLayout llMain, @NonNull SwipeRefreshLayout swipeEdgeUnassignedLayout,
      @NonNull TextView txtAddCluster, @NonNull TextView txtAssignSite, @NonNull TextView txtRelease,
      @NonNull TextView txtSelectedCount, @NonNull TextView txtTotal,
      @NonNull View viewSeperator) {
    this.rootView = rootView;
    this.assignedText = assignedText;
    this.checkBox = checkBox;
    this.edgesUnassignedList = edgesUnassignedList;
    this.imgSelect = imgSelect;
    this.llMain = llMain;
    this.swipeEdgeUnassignedLayout = swipeEdgeUnassignedLayout;
    this.txtAddCluster = txtAddCluster;
    this.txtAssignSite = txtAssignSite;
    this.txtRelease = txtRelease;
    this.txtSelectedCount = txtSelectedCount;
    this.txtTotal = txtTotal;
    this.viewSeperator = viewSeperator;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, so it is the view to hand over as this
   * layout's content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEdgeUnassignedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEdgeUnassignedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, while a non-null parent still supplies layout params. When attachToParent is true,
    // parent must be non-null, because addView is called on it below.
    View root = inflater.inflate(R.layout.fragment_edge_unassigned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the returned instance wraps the same root whether or not it
    // was added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEdgeUnassignedBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error below.
    int id;
    // Each step sets id before its lookup, so after a break id names exactly the view that failed.
    // For example, if check_box is absent, the assigned_text lookup has passed, id equals
    // R.id.check_box, and the message names check_box.
    missingId: {
      id = R.id.assigned_text;
      TextView assignedText = ViewBindings.findChildViewById(rootView, id);
      if (assignedText == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.edges_unassigned_list;
      RecyclerView edgesUnassignedList = ViewBindings.findChildViewById(rootView, id);
      if (edgesUnassignedList == null) {
        break missingId;
      }

      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.swipe_edge_unassigned_layout;
      SwipeRefreshLayout swipeEdgeUnassignedLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeEdgeUnassignedLayout == null) {
        break missingId;
      }

      id = R.id.txt_add_cluster;
      TextView txtAddCluster = ViewBindings.findChildViewById(rootView, id);
      if (txtAddCluster == null) {
        break missingId;
      }

      id = R.id.txt_assign_site;
      TextView txtAssignSite = ViewBindings.findChildViewById(rootView, id);
      if (txtAssignSite == null) {
        break missingId;
      }

      id = R.id.txt_release;
      TextView txtRelease = ViewBindings.findChildViewById(rootView, id);
      if (txtRelease == null) {
        break missingId;
      }

      id = R.id.txt_selected_count;
      TextView txtSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedCount == null) {
        break missingId;
      }

      id = R.id.txt_total;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.view_seperator;
      View viewSeperator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeperator == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast expects a LinearLayout root, and
      // a root of another type would fail here with a ClassCastException instead of the
      // missing-view error.
      return new FragmentEdgeUnassignedBinding((LinearLayout) rootView, assignedText, checkBox,
          edgesUnassignedList, imgSelect, llMain, swipeEdgeUnassignedLayout, txtAddCluster,
          txtAssignSite, txtRelease, txtSelectedCount, txtTotal, viewSeperator);
    }
    // Reached only through a break, and turns the numeric id into its resource name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException whose message carries that
    // id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
