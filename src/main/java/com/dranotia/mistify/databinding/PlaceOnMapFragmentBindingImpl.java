/*
 * Binds a DeviceOnMapCenterVM to the place-on-map screen. The constructor maps the layout into 13
 * slots, clears the lookup tags and marks a full refresh. setApCenterVM and the model's change
 * events set bits in mDirtyFlags, and executeBindings clears them and refreshes only the views
 * whose bits are set. The center model supplies the rotation text for txtAngle and the location
 * text for txtXyLocation. A full refresh also paints apOnCenterButton with the claim_ap_green
 * color.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.DeviceOnMapCenterVM;
import com.dranotia.mistify.viewmodels.PlaceAPOnMapVM;

public class PlaceOnMapFragmentBindingImpl extends PlaceOnMapFragmentBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Ids fill slots 4–12. Slots 0–3 hold the tagged views: root frame, angle button,
    // apOnCenterButton and x/y button.
    sViewsWithIds.put(R.id.place_ap_map_zoomlayout, 4);
    sViewsWithIds.put(R.id.place_ap_map_layout, 5);
    sViewsWithIds.put(R.id.place_ap_map_image_view, 6);
    sViewsWithIds.put(R.id.ap_on_center, 7);
    sViewsWithIds.put(R.id.knob, 8);
    sViewsWithIds.put(R.id.toolbar, 9);
    sViewsWithIds.put(R.id.txt_toolbar, 10);
    sViewsWithIds.put(R.id.txt_set, 11);
    sViewsWithIds.put(R.id.progress_bar, 12);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout rootFrame;

  public PlaceOnMapFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 slots in all: four tagged views plus the nine ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private PlaceOnMapFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable local field, slot 0, holds the center model.
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.Button) bindings[2]
        , (it.beppi.knoblibrary.Knob) bindings[8]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.RelativeLayout) bindings[5]
        , (com.dranotia.mistify.pages.ZoomRelativeLayout) bindings[4]
        , (android.widget.ProgressBar) bindings[12]
        , (androidx.appcompat.widget.Toolbar) bindings[9]
        , (android.widget.Button) bindings[1]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.widget.Button) bindings[3]
        );
    this.apOnCenterButton.setTag(null);
    // The root FrameLayout has no field in the base class, so this subclass keeps it.
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    this.txtAngle.setTag(null);
    this.txtXyLocation.setTag(null);
    setRootTag(root);
    // The first pass runs with only flag 0x10, which matches every mask in executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces all bits with 0x10, the full-refresh bit. It is part of 0x1d, 0x15 and 0x19,
        // and it is the only bit that sets the button background.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // variable id of mapVM
    if (18 == variableId) {
      setMapVM((PlaceAPOnMapVM) variable);
    }
    // variable id of apCenterVM
    else if (1 == variableId) {
      setApCenterVM((DeviceOnMapCenterVM) variable);
    }
    else {
      // Unknown ids report false, so the caller knows the variable is not in this layout.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMapVM(@Nullable PlaceAPOnMapVM MapVM) {
    // Stores the reference returned by getMapVM. No dirty bit is set, so this call on its own
    // schedules no rebind.
    this.mMapVM = MapVM;
  }

  @Override
  public void setApCenterVM(@Nullable DeviceOnMapCenterVM ApCenterVM) {
    // Moves the slot-0 change listener to the new model, so its notices reach onFieldChange. Null
    // unregisters.
    updateRegistration(0, ApCenterVM);
    this.mApCenterVM = ApCenterVM;
    synchronized(this) {
      // Bit 0x1 is in both text masks, so the angle and location strings are both read again.
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that its apCenterVM property (id 1) changed.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Only slot 0 is registered, so other slots return false.
        return onChangeApCenterVM((DeviceOnMapCenterVM) object, fieldId);
    }
    return false;
  }
  private boolean onChangeApCenterVM(DeviceOnMapCenterVM ApCenterVM, int fieldId) {
    // 0 means all properties changed
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 23) {
      // Field id 23 sets 0x4, which only the rotation mask 0x15 contains, so only txtAngle is
      // refreshed.
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 17) {
      // Field id 17 sets 0x8, which only the location mask 0x19 contains, so only txtXyLocation is
      // refreshed.
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    // Other property ids set no bit and return false, so no rebind follows.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Snapshot and clear under the lock, so changes that arrive mid-pass set bits for the next
      // pass.
      mDirtyFlags = 0;
    }
    java.lang.String apCenterVMLocationXYString = null;
    java.lang.String apCenterVMRotationString = null;
    // Read once, so the whole pass uses one model.
    com.dranotia.mistify.viewmodels.DeviceOnMapCenterVM apCenterVM = mApCenterVM;

    // 0x1d is the union of 0x1, 0x4, 0x8 and 0x10. Any of them means at least one string must be
    // read.
    if ((dirtyFlags & 0x1dL) != 0) {



        // read apCenterVM.locationXYString
        apCenterVMLocationXYString = null;
        // read apCenterVM.rotationString
        apCenterVMRotationString = null;

        // 0x19 covers model replaced (0x1), location changed (0x8) or full refresh (0x10). For
        // example, a field-23 change sets only 0x4, and 0x4 & 0x19 is 0, so the location text is
        // neither read nor written.
        if ((dirtyFlags & 0x19L) != 0) {

                // With a null model the string stays null, and the text view is given null text.
                if (apCenterVM != null) {
                    // read apCenterVM.locationXYString
                    apCenterVMLocationXYString = apCenterVM.getLocationXYString();
                }
        }
        // 0x15 covers model replaced (0x1), rotation changed (0x4) or full refresh (0x10).
        if ((dirtyFlags & 0x15L) != 0) {

                if (apCenterVM != null) {
                    // read apCenterVM.rotationString
                    apCenterVMRotationString = apCenterVM.getRotationString();
                }
        }
    }
    // Runs only on a full refresh. It resolves the color resource against the button's context and
    // converts it to a drawable for the background.
    if ((dirtyFlags & 0x10L) != 0) {

        {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.apOnCenterButton, androidx.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(apOnCenterButton, R.color.claim_ap_green)));
        }
    }
    if ((dirtyFlags & 0x15L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtAngle, apCenterVMRotationString);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtXyLocation, apCenterVMLocationXYString);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): apCenterVM
      flag 2 (0x4L): apCenterVM.rotationString
      flag 3 (0x8L): apCenterVM.locationXYString
      flag 4 (0x10L): null
    flag mapping end*/
  //end
}
