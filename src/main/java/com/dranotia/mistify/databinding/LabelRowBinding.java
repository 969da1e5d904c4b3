/*
 * Declares the views of the label_row layout and the LabelRowVM variable they are bound to. The
 * inflate and bind overloads return the concrete subclass that the data binding library chooses
 * for this layout. The subclass implements setLabelVM, while this class only stores mLabelVM and
 * returns it from getLabelVM. Overloads without a component use the default one from
 * DataBindingUtil.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.LabelRowVM;

public abstract class LabelRowBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox labelCheckBox;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final LinearLayout labelTop;

  @NonNull
  public final LinearLayout photoHorizontal;

  /**
   * LabelRowBindingImpl's setLabelVM assigns this after registering to observe the new model.
   */
  @Bindable
  protected LabelRowVM mLabelVM;

  protected LabelRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox labelCheckBox, TextView labelName, LinearLayout labelTop,
      LinearLayout photoHorizontal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelCheckBox = labelCheckBox;
    this.labelName = labelName;
    this.labelTop = labelTop;
    this.photoHorizontal = photoHorizontal;
  }

  /**
   * In LabelRowBindingImpl this stores the model and requests a rebind; passing null leaves the
   * name text null and the box unchecked on the next bind.
   */
  public abstract void setLabelVM(@Nullable LabelRowVM labelVM);

  @Nullable
  public LabelRowVM getLabelVM() {
    // Null until setLabelVM is called, or after it has been passed null.
    return mLabelVM;
  }

  @NonNull
  public static LabelRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LabelRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout params and, when attachToRoot is true, is the parent the row is added to.
    return ViewDataBinding.<LabelRowBinding>inflateInternal(inflater, R.layout.label_row, root, attachToRoot, component);
  }

  @NonNull
  public static LabelRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LabelRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LabelRowBinding>inflateInternal(inflater, R.layout.label_row, null, false, component);
  }

  /**
   * The view must be the root of an inflated label_row layout.
   */
  public static LabelRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LabelRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (LabelRowBinding)bind(component, view, R.layout.label_row);
  }
}
