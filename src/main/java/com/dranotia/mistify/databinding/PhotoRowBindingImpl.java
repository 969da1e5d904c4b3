/*
 * Keeps a photo cell's background in step with its model and turns cell clicks into model calls.
 * setPhotoRowVM registers the model as observed local field 0, sets bit 0x1 and requests a rebind,
 * and a whole-object change from the model sets 0x1 again. executeBindings takes and clears the
 * bits under this object's lock. It picks the selected or plain border when 0x1 or 0x2 is set, and
 * attaches the click listener only for 0x2, which invalidateAll sets.
 */
package com.dranotia.mistify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranotia.mistify.R;

/**
 * Binds a photo cell: a click on the cell goes to photoRowVM.toggledPhoto, and the cell's
 * background follows photoRowVM.selectionBackgroundState.
 */
public class PhotoRowBindingImpl extends PhotoRowBinding implements com.dranotia.mistify.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only photo_image_view is found by id, at index 1. The root fills index 0 from its tag.
        sViewsWithIds.put(R.id.photo_image_view, 1);
    }
    private final View.OnClickListener mCallback15;

    public PhotoRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PhotoRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means one observed object, photoRowVM, tracked as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Only the root was found by tag, so only its tag is cleared.
        this.photoTop.setTag(null);
        setRootTag(root);
        mCallback15 = new com.dranotia.mistify.generated.callback.OnClickListener(this, 1);
        // Called last so the first pass sees 0x2 and both sets the background and attaches the
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 alone already triggers every step that 0x1 would.
                mDirtyFlags = 0x2L;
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
        // Any other id returns false; a value that is not a PhotoRowVM throws ClassCastException.
        if (20 == variableId) {
            setPhotoRowVM((com.dranotia.mistify.viewmodels.PhotoRowVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPhotoRowVM(@Nullable com.dranotia.mistify.viewmodels.PhotoRowVM PhotoRowVM) {
        // Observes the new model as local field 0, so its notifyChange reaches onFieldChange.
        updateRegistration(0, PhotoRowVM);
        // Set after registering, so the next pass reads the new model; a null model ends
        // observation and shows the plain border.
        this.mPhotoRowVM = PhotoRowVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one, so any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePhotoRowVM((com.dranotia.mistify.viewmodels.PhotoRowVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangePhotoRowVM(com.dranotia.mistify.viewmodels.PhotoRowVM PhotoRowVM, int fieldId) {
        // Only fieldId 0, the whole-object change that notifyChange sends, dirties the cell; a
        // single-property notification returns false and is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class request a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared inside the lock, a change during the pass sets fresh
            // bits for the next one.
            mDirtyFlags = 0;
        }
        com.dranotia.mistify.viewmodels.PhotoRowVM photoRowVM = mPhotoRowVM;
        // Starts false so a null model or a null state shows the plain border.
        boolean safeUnboxPhotoRowVMSelectionBackgroundState = false;
        android.graphics.drawable.Drawable photoRowVMSelectionBackgroundStatePhotoTopAndroidDrawablePhotoBorderSelectedPhotoTopAndroidDrawablePhotoBorder = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (photoRowVM != null) {
                    // read safeUnbox(photoRowVM.selectionBackgroundState)
                    safeUnboxPhotoRowVMSelectionBackgroundState = androidx.databinding.ViewDataBinding.safeUnbox(photoRowVM.getSelectionBackgroundState());
                }
            // read safeUnbox(photoRowVM.selectionBackgroundState) ? @drawable/photo_border_selected : @drawable/photo_border
            photoRowVMSelectionBackgroundStatePhotoTopAndroidDrawablePhotoBorderSelectedPhotoTopAndroidDrawablePhotoBorder = ((safeUnboxPhotoRowVMSelectionBackgroundState) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(photoTop.getContext(), R.drawable.photo_border_selected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(photoTop.getContext(), R.drawable.photo_border)));
        }
        // Example: a state of TRUE picks photo_border_selected, while a null state unboxes to
        // false and picks photo_border.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.photoTop, photoRowVMSelectionBackgroundStatePhotoTopAndroidDrawablePhotoBorderSelectedPhotoTopAndroidDrawablePhotoBorder);
        }
        // The listener is attached only after invalidateAll, not on each model change.
        if ((dirtyFlags & 0x2L) != 0) {

            // The handler reads mPhotoRowVM on each click, so a later model needs no new listener.
            this.photoTop.setOnClickListener(mCallback15);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A click with no model set is ignored.
        com.dranotia.mistify.viewmodels.PhotoRowVM photoRowVM = mPhotoRowVM;
        if (photoRowVM != null) {
            photoRowVM.toggledPhoto();
        }
    }
    // 0x1: photoRowVM changed, 0x2: click listener still to be bound
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
