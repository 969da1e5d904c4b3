/*
 * Binds fragment_cluster: a LinearLayout root holding a CheckBox, selected-count and total texts,
 * a separator view, a SwipeRefreshLayout and the RecyclerView edgesClusterList. inflate creates
 * the tree detached, optionally attaches it, and passes it to bind. bind resolves the eight
 * children by id in field order, then either returns the binding or throws a NullPointerException
 * naming the first missing id.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotia.mistify.R;

public final class FragmentClusterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assignedText;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RecyclerView edgesClusterList;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final SwipeRefreshLayout swipeEdgeClustersLayout;

  @NonNull
  public final TextView txtSelectedCount;

  @NonNull
  public final TextView txtTotal;

  /**
   * Typed as plain View, so any widget with the view_seperator id satisfies the lookup.
   */
  @NonNull
  public final View viewSeperator;

  /**
   * Called only from bind once every lookup has succeeded, so no field is null.
   */
  private FragmentClusterBinding(@NonNull LinearLayout rootView, @NonNull TextView assignedText,
      @NonNull CheckBox checkBox, @NonNull RecyclerView edgesClusterList,
      @NonNull LinearLayout llMain, @NonNull SwipeRefreshLayout swipeEdgeClustersLayout,
      @NonNull TextView txtSelectedCount, @NonNull TextView txtTotal,
      @NonNull View viewSeperator) {
    this.rootView = rootView;
    this.assignedText = assignedText;
    this.checkBox = checkBox;
    this.edgesClusterList = edgesClusterList;
    this.llMain = llMain;
    this.swipeEdgeClustersLayout = swipeEdgeClustersLayout;
    this.txtSelectedCount = txtSelectedCount;
    this.txtTotal = txtTotal;
    this.viewSeperator = viewSeperator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClusterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_cluster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClusterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If edges_cluster_list is missing, id is left at that value after two successful lookups, the
    // remaining five are skipped, and the message names edges_cluster_list.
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

      id = R.id.edges_cluster_list;
      RecyclerView edgesClusterList = ViewBindings.findChildViewById(rootView, id);
      if (edgesClusterList == null) {
        break missingId;
      }

      // findChildViewById searches the root's children and their descendants, so llMain need not
      // be a direct child, but the root's own id is not matched.
      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.swipe_edge_clusters_layout;
      SwipeRefreshLayout swipeEdgeClustersLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeEdgeClustersLayout == null) {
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

      // The root cast requires fragment_cluster's top element to be a LinearLayout.
      return new FragmentClusterBinding((LinearLayout) rootView, assignedText, checkBox,
          edgesClusterList, llMain, swipeEdgeClustersLayout, txtSelectedCount, txtTotal,
          viewSeperator);
    }
    // getResourceName returns the full package:type/name form, for example
    // "com.dranotia.mistify:id/txt_total".
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a binding with a null field; any missing view surfaces here instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
