/*
 * Binds the device_action_buttons layout: a CardView root with six TextViews named for assign,
 * unassign, release, replace, remove-from-map and cancel actions. bind looks up the six ids in
 * declaration order and returns an instance only when all are present. The first missing one stops
 * the search, and its resource name goes into a NullPointerException. No click handling is set up
 * here.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotia.mistify.R;

public final class DeviceActionButtonsBinding implements ViewBinding {
  /**
   * bind casts its argument to CardView, so the view passed in must be this layout's root card.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView txtAssign;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtRelease;

  @NonNull
  public final TextView txtRemoveFromMap;

  @NonNull
  public final TextView txtReplaceDevice;

  @NonNull
  public final TextView txtUnassign;

  private DeviceActionButtonsBinding(@NonNull CardView rootView, @NonNull TextView txtAssign,
      @NonNull TextView txtCancel, @NonNull TextView txtRelease, @NonNull TextView txtRemoveFromMap,
      @NonNull TextView txtReplaceDevice, @NonNull TextView txtUnassign) {
    this.rootView = rootView;
    this.txtAssign = txtAssign;
    this.txtCancel = txtCancel;
    this.txtRelease = txtRelease;
    this.txtRemoveFromMap = txtRemoveFromMap;
    this.txtReplaceDevice = txtReplaceDevice;
    this.txtUnassign = txtUnassign;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActionButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only contributes layout params; attaching is manual so the card itself, not the
    // parent, reaches bind.
    View root = inflater.inflate(R.layout.device_action_buttons, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActionButtonsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // A break leaves id set to the view that was just found missing; success returns from inside
    // the block.
    missingId: {
      id = R.id.txtAssign;
      TextView txtAssign = ViewBindings.findChildViewById(rootView, id);
      if (txtAssign == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtRelease;
      TextView txtRelease = ViewBindings.findChildViewById(rootView, id);
      if (txtRelease == null) {
        break missingId;
      }

      id = R.id.txtRemoveFromMap;
      TextView txtRemoveFromMap = ViewBindings.findChildViewById(rootView, id);
      if (txtRemoveFromMap == null) {
        break missingId;
      }

      id = R.id.txtReplaceDevice;
      TextView txtReplaceDevice = ViewBindings.findChildViewById(rootView, id);
      if (txtReplaceDevice == null) {
        break missingId;
      }

      id = R.id.txtUnassign;
      TextView txtUnassign = ViewBindings.findChildViewById(rootView, id);
      if (txtUnassign == null) {
        break missingId;
      }

      // Reached only when all six TextViews were found.
      return new DeviceActionButtonsBinding((CardView) rootView, txtAssign, txtCancel, txtRelease,
          txtRemoveFromMap, txtReplaceDevice, txtUnassign);
    }
    // For example, with txtRelease absent the error names R.id.txtRelease, and the last three ids
    // go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
