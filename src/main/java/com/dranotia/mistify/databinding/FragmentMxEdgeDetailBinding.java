/*
 * Declares the data-binding contract for the fragment_mx_edge_detail layout: final references to
 * its buttons, containers, progress bar and text views, plus one bindable DeviceVM variable. The
 * constructor assigns the views once from arguments that a concrete subclass supplies. The
 * variable is written through the abstract setVm and read back through getVm. Instances come from
 * the inflate overloads, which create the layout through inflateInternal, or from the bind
 * overloads, which wrap an already-inflated view. The overloads without a component pass
 * DataBindingUtil's default one to the deprecated forms.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.DeviceVM;

public abstract class FragmentMxEdgeDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAction1;

  @NonNull
  public final TextView btnAction2;

  @NonNull
  public final TextView btnAction3;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDetail;

  @NonNull
  public final ImageView imgDevice;

  @NonNull
  public final View ll;

  @NonNull
  public final LinearLayout llActionBtns;

  @NonNull
  public final LinearLayout llCluster;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llNotes;

  @NonNull
  public final LinearLayout llPhotos;

  @NonNull
  public final LinearLayout llReg;

  @NonNull
  public final LinearLayout llRowName;

  @NonNull
  public final LinearLayout llSite;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtCluster;

  @NonNull
  public final TextView txtConnections;

  @NonNull
  public final TextView txtExternalIp;

  @NonNull
  public final TextView txtGateway;

  @NonNull
  public final TextView txtIp;

  @NonNull
  public final TextView txtLastSeen;

  @NonNull
  public final TextView txtModel;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNetmask;

  @NonNull
  public final TextView txtNotes;

  @NonNull
  public final TextView txtOobmIP;

  @NonNull
  public final TextView txtPhotos;

  @NonNull
  public final TextView txtRegisteration;

  @NonNull
  public final TextView txtRowName;

  @NonNull
  public final TextView txtSite;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtUptime;

  @NonNull
  public final TextView txtVersion;

  @Bindable
  protected DeviceVM mVm;

  /**
   * The parameters follow the field order, and the subclass must pass its mapped views in this
   * same order. Swapping two views of the same type would wire the wrong view without error, and
   * swapping two of different types would fail with ClassCastException in the subclass's casts.
   */
  protected FragmentMxEdgeDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnAction1, TextView btnAction2, TextView btnAction3,
      ConstraintLayout clMain, ImageView imgBack, ImageView imgDetail, ImageView imgDevice,
      View ll, LinearLayout llActionBtns, LinearLayout llCluster, LinearLayout llMain,
      LinearLayout llNotes, LinearLayout llPhotos, LinearLayout llReg, LinearLayout llRowName,
      LinearLayout llSite, ProgressBar progressBar, TextView txtCluster, TextView txtConnections,
      TextView txtExternalIp, TextView txtGateway, TextView txtIp, TextView txtLastSeen,
      TextView txtModel, TextView txtName, TextView txtNetmask, TextView txtNotes,
      TextView txtOobmIP, TextView txtPhotos, TextView txtRegisteration, TextView txtRowName,
      TextView txtSite, TextView txtStatus, TextView txtUptime, TextView txtVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction1 = btnAction1;
    this.btnAction2 = btnAction2;
    this.btnAction3 = btnAction3;
    this.clMain = clMain;
    this.imgBack = imgBack;
    this.imgDetail = imgDetail;
    this.imgDevice = imgDevice;
    this.ll = ll;
    this.llActionBtns = llActionBtns;
    this.llCluster = llCluster;
    this.llMain = llMain;
    this.llNotes = llNotes;
    this.llPhotos = llPhotos;
    this.llReg = llReg;
    this.llRowName = llRowName;
    this.llSite = llSite;
    this.progressBar = progressBar;
    this.txtCluster = txtCluster;
    this.txtConnections = txtConnections;
    this.txtExternalIp = txtExternalIp;
    this.txtGateway = txtGateway;
    this.txtIp = txtIp;
    this.txtLastSeen = txtLastSeen;
    this.txtModel = txtModel;
    this.txtName = txtName;
    this.txtNetmask = txtNetmask;
    this.txtNotes = txtNotes;
    this.txtOobmIP = txtOobmIP;
    this.txtPhotos = txtPhotos;
    this.txtRegisteration = txtRegisteration;
    this.txtRowName = txtRowName;
    this.txtSite = txtSite;
    this.txtStatus = txtStatus;
    this.txtUptime = txtUptime;
    this.txtVersion = txtVersion;
  }

  /**
   * Abstract so the concrete binding decides what else, if anything, happens when vm is replaced.
   */
  public abstract void setVm(@Nullable DeviceVM vm);

  @Nullable
  public DeviceVM getVm() {
    // Returns null until setVm has stored a model.
    return mVm;
  }

  @NonNull
  public static FragmentMxEdgeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMxEdgeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when given, provides layout parameters and is attached to only if attachToRoot is
    // true.
    return ViewDataBinding.<FragmentMxEdgeDetailBinding>inflateInternal(inflater, R.layout.fragment_mx_edge_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMxEdgeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent, through the two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMxEdgeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the returned view detached, so the caller adds it to a
    // hierarchy.
    return ViewDataBinding.<FragmentMxEdgeDetailBinding>inflateInternal(inflater, R.layout.fragment_mx_edge_detail, null, false, component);
  }

  @NonNull
  public static FragmentMxEdgeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMxEdgeDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from fragment_mx_edge_detail, since that layout
    // id selects the binding created.
    return (FragmentMxEdgeDetailBinding)bind(component, view, R.layout.fragment_mx_edge_detail);
  }
}
