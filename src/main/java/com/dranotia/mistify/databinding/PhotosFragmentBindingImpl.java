/*
 * Binds a PhotosVM to the photos screen. The constructor collects the layout's views into a
 * 14-slot array, hands them to the base class, creates one click callback and marks a full
 * refresh. setPhotosVM and whole-object change notices from the model set bit 0x1 in mDirtyFlags
 * and request a rebind. executeBindings then snapshots and clears the flags under the lock, reads
 * enableDeleteBtn, selectedPhotoText and color, and writes them to the delete button and count
 * label. Clicks on the delete button pass through _internalCallbackOnClick to
 * PhotosVM.deletePhotos.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.R;
import com.dranotia.mistify.viewmodels.PhotosVM;

public class PhotosFragmentBindingImpl extends PhotosFragmentBinding implements com.dranotia.mistify.generated.callback.OnClickListener.Listener {

  /**
   * No included layouts, so mapBindings resolves only plain views.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps view ids to slots 3–13 of the bindings array. Slots 0–2 hold the tagged views (root,
    // count label, delete button), so these indexes must not overlap them.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.ll_toolbar, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.txt_toolbar, 5);
    sViewsWithIds.put(R.id.txt_upload, 6);
    sViewsWithIds.put(R.id.txt_add_photos, 7);
    sViewsWithIds.put(R.id.swipe_container, 8);
    sViewsWithIds.put(R.id.ap_photos_list, 9);
    sViewsWithIds.put(R.id.linearLayout2, 10);
    sViewsWithIds.put(R.id.fabGallery, 11);
    sViewsWithIds.put(R.id.fabCamera, 12);
    sViewsWithIds.put(R.id.fabOptions, 13);
  }
  // listeners
  private final android.view.View.OnClickListener mCallback19;

  public PhotosFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is the total slot count: three tagged views plus the eleven ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private PhotosFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the number of observable local fields, and slot 0 holds the PhotosVM.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[12]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[11]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[13]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.Button) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
        , (androidx.appcompat.widget.Toolbar) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    // Clears the tags that mapBindings used to find these views.
    this.apPhotos.setTag(null);
    this.photoDeleteButton.setTag(null);
    this.photoSelectedCountTextview.setTag(null);
    // Stores this binding on the root, so DataBindingUtil.getBinding can find it from the view.
    setRootTag(root);
    // listeners
    mCallback19 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 1);
    // invalidateAll schedules a pass with flag 0x2 that attaches mCallback19 to the button, so the
    // callback must exist first.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the flags rather than ORing them. 0x2 alone matches both masks in
        // executeBindings (0x3 and 0x2), so a full pass re-reads the model and attaches the
        // listener again.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero bit means executeBindings still has work queued.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // variable id of photosVM
    if (21 == variableId) {
      setPhotosVM((PhotosVM) variable);
    }
    else {
      // Unknown ids return false, so the caller can tell the variable does not belong to this
      // layout.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPhotosVM(@Nullable PhotosVM PhotosVM) {
    // Moves the slot-0 change listener from any previous model to this one, so later notices
    // arrive in onFieldChange. Null only unregisters.
    updateRegistration(0, PhotosVM);
    this.mPhotosVM = PhotosVM;
    synchronized(this) {
      // Sets only bit 0x1. executeBindings then refreshes text, color and enabled state but leaves
      // the click listener as it is, since 0x1 & 0x2 is 0.
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that its photosVM property (id 21) changed.
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only registered field, so every other slot returns false.
        return onChangePhotosVM((PhotosVM) object, fieldId);
    }
    return false;
  }
  private boolean onChangePhotosVM(PhotosVM photosVM, int fieldId) {
    // 0 means all properties changed
    if (fieldId == 0) {
      // Only a whole-object notice is handled. A single-property id returns false and sets no bit,
      // so such a change does not refresh the views.
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and then zeroing under the lock means a change that arrives during this pass sets
    // fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean photosVMEnableDeleteBtn = null;
    java.lang.String photosVMSelectedPhotoText = null;
    int photosVMColor = 0;
    // Read once into a local, so the whole pass works on one model even if setPhotosVM runs at the
    // same time.
    com.dranotia.mistify.viewmodels.PhotosVM photosVM = mPhotosVM;
    boolean androidxDatabindingViewDataBindingSafeUnboxPhotosVMEnableDeleteBtn = false;

    if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the locals stay null, null and 0. The button is then disabled,
                // the label gets null text and the text color is set to 0.
                if (photosVM != null) {
                    // read photosVM.enableDeleteBtn
                    photosVMEnableDeleteBtn = photosVM.getEnableDeleteBtn();
                    // read photosVM.selectedPhotoText
                    photosVMSelectedPhotoText = photosVM.getSelectedPhotoText();
                    // read photosVM.color
                    photosVMColor = photosVM.getColor();
                }


        // safeUnbox turns a null Boolean into false.
        androidxDatabindingViewDataBindingSafeUnboxPhotosVMEnableDeleteBtn = androidx.databinding.ViewDataBinding.safeUnbox(photosVMEnableDeleteBtn);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.photoDeleteButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxPhotosVMEnableDeleteBtn);
      this.photoDeleteButton.setTextColor(photosVMColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.photoSelectedCountTextview, photosVMSelectedPhotoText);
    }
    // Only a full refresh sets 0x2, so the listener is attached at construction and after
    // invalidateAll, not on each model change.
    if ((dirtyFlags & 0x2L) != 0) {

      this.photoDeleteButton.setOnClickListener(mCallback19);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // photosVM
    com.dranotia.mistify.viewmodels.PhotosVM photosVM = mPhotosVM;
    // photosVM != null
    boolean photosVMJavaLangObjectNull = false;



    // sourceId is not checked because this binding creates only one callback (id 1). With no model
    // set, the click does nothing.
    photosVMJavaLangObjectNull = (photosVM) != (null);
    if (photosVMJavaLangObjectNull) {




      // Passes the clicked view on to the model.
      photosVM.deletePhotos(callbackArg_0);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): photosVM
      flag 1 (0x2L): null
    flag mapping end*/
  //end
}
