package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotia.mistify.R;

/**
 * A view Binding object class for the {@link com.dranotia.mistify.R.layout#item_map} layout.<br>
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
public final class ItemMapBinding implements ViewBinding {
  /**
   * Top view of item_map; bind() requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtName;

  private ItemMapBinding(@NonNull LinearLayout rootView, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row is detached and gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added by hand, so the returned root is the row itself. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the exception can name it.
    int id;
    missingId: {
      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Casting fails with a ClassCastException if the root is not a LinearLayout.
      return new ItemMapBinding((LinearLayout) rootView, txtName);
    }
    // A missing txt_name gives an exception naming the resource, never a binding with a null
    // field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
