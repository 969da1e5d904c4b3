/*
 * Gives typed access to eleven views of the dialog_assign_gateway_options layout under a
 * LinearLayout root: a CheckBox, an ImageView, a LinearLayout, three RadioButtons, a RadioGroup,
 * an appcompat Toolbar and three TextViews. Both inflate overloads end in bind. bind resolves each
 * view by id in a fixed order and builds the binding only when all eleven are present. A missing
 * view stops the lookups at that point and becomes a NullPointerException naming its resource.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotia.mistify.R;

public final class DialogAssignGatewayOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkManageConfig;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout llAppTrack;

  @NonNull
  public final RadioButton rbLicense;

  @NonNull
  public final RadioButton rbNoLicense;

  @NonNull
  public final RadioButton rbSiteSettings;

  @NonNull
  public final RadioGroup rgSelection;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtAssign;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtToolbar;

  private DialogAssignGatewayOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chkManageConfig, @NonNull ImageView imgBack,
      @NonNull LinearLayout llAppTrack, @NonNull RadioButton rbLicense,
      @NonNull RadioButton rbNoLicense, @NonNull RadioButton rbSiteSettings,
      @NonNull RadioGroup rgSelection, @NonNull Toolbar toolbar, @NonNull TextView txtAssign,
      @NonNull TextView txtCancel, @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.chkManageConfig = chkManageConfig;
    this.imgBack = imgBack;
    this.llAppTrack = llAppTrack;
    this.rbLicense = rbLicense;
    this.rbNoLicense = rbNoLicense;
    this.rbSiteSettings = rbSiteSettings;
    this.rgSelection = rgSelection;
    this.toolbar = toolbar;
    this.txtAssign = txtAssign;
    this.txtCancel = txtCancel;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAssignGatewayOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAssignGatewayOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but without attaching, then adds the view only if
    // attachToParent is true. That case needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.dialog_assign_gateway_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAssignGatewayOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before searching, so breaking out leaves id at the first unresolved view
    // and skips the remaining lookups.
    missingId: {
      id = R.id.chkManageConfig;
      CheckBox chkManageConfig = ViewBindings.findChildViewById(rootView, id);
      if (chkManageConfig == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ll_app_track;
      LinearLayout llAppTrack = ViewBindings.findChildViewById(rootView, id);
      if (llAppTrack == null) {
        break missingId;
      }

      // The three RadioButtons are looked up by their own ids, separately from rgSelection, so
      // each must carry a distinct id.
      id = R.id.rbLicense;
      RadioButton rbLicense = ViewBindings.findChildViewById(rootView, id);
      if (rbLicense == null) {
        break missingId;
      }

      id = R.id.rbNoLicense;
      RadioButton rbNoLicense = ViewBindings.findChildViewById(rootView, id);
      if (rbNoLicense == null) {
        break missingId;
      }

      id = R.id.rbSiteSettings;
      RadioButton rbSiteSettings = ViewBindings.findChildViewById(rootView, id);
      if (rbSiteSettings == null) {
        break missingId;
      }

      id = R.id.rgSelection;
      RadioGroup rgSelection = ViewBindings.findChildViewById(rootView, id);
      if (rgSelection == null) {
        break missingId;
      }

      // The result is assigned to an androidx.appcompat Toolbar, so a view with this id of another
      // Toolbar class fails the cast at this assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtAssign;
      TextView txtAssign = ViewBindings.findChildViewById(rootView, id);
      if (txtAssign == null) {
        break missingId;
      }

      id = R.id.txt_cancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txt_toolbar;
      TextView txtToolbar = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      // The argument order must match the private constructor's parameters. Two swapped views of
      // the same type would compile but fill the wrong fields.
      return new DialogAssignGatewayOptionsBinding((LinearLayout) rootView, chkManageConfig, imgBack,
          llAppTrack, rbLicense, rbNoLicense, rbSiteSettings, rgSelection, toolbar, txtAssign,
          txtCancel, txtToolbar);
    }
    // Example: if rbNoLicense is missing, the lookups stop after rbLicense and the message names
    // R.id.rbNoLicense.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
