/*
 * Binds the fragment_edge_site layout, a selectable list of items with assign, unassign and count
 * controls, to typed fields. inflate loads the layout and passes its root to bind. bind resolves
 * eleven child views by id in order and builds the binding through the private constructor. Any
 * missing view makes bind throw, naming the first absent id, so a returned binding has every field
 * set.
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

/**
 * A view binding implementation for a fragment's layout.
 */
public final class FragmentEdgeSiteBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assignedText;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RecyclerView edgesList;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final SwipeRefreshLayout swipeEdgesLayout;

  @NonNull
  public final TextView txtAssign;

  @NonNull
  public final TextView txtSelectedCount;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final TextView txtUnassign;

  /**
   * Typed as plain View, so bind accepts any view class at view_seperator; the field name keeps
   * the id's spelling, and the lookup must match the layout exactly.
   */
  @NonNull
  public final View viewSeperator;

  /**
   * Only bind calls this, with all eleven lookups already checked for null.
   */
  private FragmentEdgeSiteBinding(@NonNull LinearLayout rootView, @NonNull TextView assignedText,
      @NonNull CheckBox checkBox, @NonNull RecyclerView edgesList, @NonNull ImageView imgSelect,
      @NonNull LinearLayout llMain, @NonNull SwipeRefreshLayout swipeEdgesLayout,
      @NonNull TextView txtAssign, @NonNull TextView txtSelectedCount, @NonNull TextView txtTotal,
      @NonNull TextView txtUnassign, @NonNull View viewSeperator) {
    this.rootView = rootView;
    this.assignedText = assignedText;
    this.checkBox = checkBox;
    this.edgesList = edgesList;
    this.imgSelect = imgSelect;
    this.llMain = llMain;
    this.swipeEdgesLayout = swipeEdgesLayout;
    this.txtAssign = txtAssign;
    this.txtSelectedCount = txtSelectedCount;
    this.txtTotal = txtTotal;
    this.txtUnassign = txtUnassign;
    this.viewSeperator = viewSeperator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent, so the attributes on the layout's root are not applied
   * against a container.
   */
  @NonNull
  public static FragmentEdgeSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; the view is attached by hand when
   * attachToParent is true, which needs a non-null parent or addView throws.
   */
  @NonNull
  public static FragmentEdgeSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edge_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a LinearLayout containing all eleven ids, or bind throws
   * ClassCastException at the cast or the NullPointerException at the end.
   */
  @NonNull
  public static FragmentEdgeSiteBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the view that was not found, skipping the return
    // and reaching the error report; because views are checked in order, later missing views go
    // unreported.
    missingId: {
      id = R.id.assigned_text;
      TextView assignedText = ViewBindings.findChildViewById(rootView, id);
      if (assignedText == null) {
        break missingId;
      }

      // The result is assigned to CheckBox, so a different widget class at check_box would throw
      // ClassCastException here rather than report a missing view.
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.edges_list;
      RecyclerView edgesList = ViewBindings.findChildViewById(rootView, id);
      if (edgesList == null) {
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

      // The SwipeRefreshLayout and edgesList are separate lookups, so both ids must exist under
      // rootView wherever they sit in the tree.
      id = R.id.swipe_edges_layout;
      SwipeRefreshLayout swipeEdgesLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeEdgesLayout == null) {
        break missingId;
      }

      id = R.id.txt_assign;
      TextView txtAssign = ViewBindings.findChildViewById(rootView, id);
      if (txtAssign == null) {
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

      id = R.id.txt_unassign;
      TextView txtUnassign = ViewBindings.findChildViewById(rootView, id);
      if (txtUnassign == null) {
        break missingId;
      }

      id = R.id.view_seperator;
      View viewSeperator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeperator == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast assumes the layout's root element
      // is a LinearLayout.
      return new FragmentEdgeSiteBinding((LinearLayout) rootView, assignedText, checkBox,
          edgesList, imgSelect, llMain, swipeEdgesLayout, txtAssign, txtSelectedCount, txtTotal,
          txtUnassign, viewSeperator);
    }
    // Example: if assigned_text and check_box exist but edges_list does not, id holds
    // R.id.edges_list and the message ends with com.dranotia.mistify:id/edges_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
