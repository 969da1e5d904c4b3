/*
 * Photo callbacks: one delivers a downloaded Bitmap, and the other signals a selection, without
 * data.
 */
package com.dranotia.mistify.api.listeners;

import android.graphics.Bitmap;

public interface PhotoListener {
    void onPhotoDownloaded(Bitmap mBitmap);

    void onPhotoSelected();
}
