/*
 * Binds the ap_height_edit_layout form under a LinearLayout root: an EditText for height, a
 * RadioRealButtonGroup, two RadioRealButtons named feet and meters, and cancel and set buttons.
 * bind resolves each of the six ids in turn and constructs the instance only when all exist, so
 * callers can use every field without null checks.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.dranotia.mistify.R;

public final class ApHeightEditLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final RadioRealButton feetButton;

  /**
   * The height input, exposed as an EditText; no parsing or unit handling happens here.
   */
  @NonNull
  public final EditText heightEt;

  /**
   * The group and the two RadioRealButtons are found by separate lookups; findChildViewById
   * searches inside each child's subtree, so nested buttons are found as well.
   */
  @NonNull
  public final RadioRealButtonGroup heightUnitButtonGroup;

  @NonNull
  public final RadioRealButton metersButton;

  @NonNull
  public final Button set;

  private ApHeightEditLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull RadioRealButton feetButton, @NonNull EditText heightEt,
      @NonNull RadioRealButtonGroup heightUnitButtonGroup, @NonNull RadioRealButton metersButton,
      @NonNull Button set) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.feetButton = feetButton;
    this.heightEt = heightEt;
    this.heightUnitButtonGroup = heightUnitButtonGroup;
    this.metersButton = metersButton;
    this.set = set;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApHeightEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApHeightEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params; attaching happens afterward so the
    // returned root is the layout's own LinearLayout.
    View root = inflater.inflate(R.layout.ap_height_edit_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApHeightEditLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // A null lookup breaks to the throw below with id still set to that view's id.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.feet_button;
      RadioRealButton feetButton = ViewBindings.findChildViewById(rootView, id);
      if (feetButton == null) {
        break missingId;
      }

      id = R.id.height_et;
      EditText heightEt = ViewBindings.findChildViewById(rootView, id);
      if (heightEt == null) {
        break missingId;
      }

      id = R.id.height_unit_button_group;
      // A view with this id but of another class throws ClassCastException on this assignment
      // rather than being reported as missing.
      RadioRealButtonGroup heightUnitButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (heightUnitButtonGroup == null) {
        break missingId;
      }

      id = R.id.meters_button;
      RadioRealButton metersButton = ViewBindings.findChildViewById(rootView, id);
      if (metersButton == null) {
        break missingId;
      }

      id = R.id.set;
      Button set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      return new ApHeightEditLayoutBinding((LinearLayout) rootView, cancel, feetButton, heightEt,
          heightUnitButtonGroup, metersButton, set);
    }
    // For example, if meters_button is absent, the message names that resource and set is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
