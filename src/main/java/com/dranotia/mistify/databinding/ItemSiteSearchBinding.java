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
 * A view Binding object class for the {@link com.dranotia.mistify.R.layout#item_site_search} layout.<br>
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
public final class ItemSiteSearchBinding implements ViewBinding {
  /**
   * Same object as llRow; both come from the one root cast in bind().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRow;

  @NonNull
  public final TextView txtName;

  private ItemSiteSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRow,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.llRow = llRow;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSiteSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSiteSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so the returned root is the row. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_site_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSiteSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llRow is the root view itself, not a child lookup. The cast runs before any lookup, so a
      // root of another type throws a ClassCastException before txt_name is checked.
      LinearLayout llRow = (LinearLayout) rootView;

      // Recorded so the exception below can name the view that was not found.
      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new ItemSiteSearchBinding((LinearLayout) rootView, llRow, txtName);
    }
    // Reported by resource name. A missing txt_name throws rather than yielding a partly filled
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
