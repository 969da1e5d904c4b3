/*
 * Gives typed access to the views of the labels_fragment layout and holds a DeviceLabelsVM
 * variable for it. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.labels_fragment, and both bind overloads end in ViewDataBinding.bind with the same
 * layout id. The object returned is therefore whichever subclass is registered for that layout,
 * not this abstract type. Callers first inflate a new view tree or bind to an existing root, then
 * pass the view model through setLabelsVM; the view fields are fixed once the constructor runs.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.DeviceLabelsVM;

public abstract class LabelsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView apLabelsList;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtCreate;

  @NonNull
  public final TextView txtSave;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Read back by getLabelsVM and written only by the subclass's setLabelsVM, so it stays null
   * until a view model is set.
   */
  @Bindable
  protected DeviceLabelsVM mLabelsVM;

  /**
   * _localFieldCount is the number of observable objects the subclass watches. The view arguments
   * arrive already cast, in the order the subclass reads them from its bindings array.
   */
  protected LabelsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView apLabelsList, ConstraintLayout background, LinearLayout llToolbar,
      Toolbar toolbar, TextView txtCreate, TextView txtSave, TextView txtToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apLabelsList = apLabelsList;
    this.background = background;
    this.llToolbar = llToolbar;
    this.toolbar = toolbar;
    this.txtCreate = txtCreate;
    this.txtSave = txtSave;
    this.txtToolbar = txtToolbar;
  }

  public abstract void setLabelsVM(@Nullable DeviceLabelsVM labelsVM);

  @Nullable
  public DeviceLabelsVM getLabelsVM() {
    return mLabelsVM;
  }

  @NonNull
  public static LabelsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LabelsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LabelsFragmentBinding>inflateInternal(inflater, R.layout.labels_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LabelsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LabelsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated tree unattached and without layout
    // params from a parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<LabelsFragmentBinding>inflateInternal(inflater, R.layout.labels_fragment, null, false, component);
  }

  public static LabelsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static LabelsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of a labels_fragment layout, because bind looks
    // up the binding for that layout id.
    return (LabelsFragmentBinding)bind(component, view, R.layout.labels_fragment);
  }
}
