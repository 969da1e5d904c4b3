/*
 * Map callbacks: one delivers a downloaded Bitmap, and the other signals that devices loaded,
 * without data.
 */
package com.dranotia.mistify.api.listeners;

import android.graphics.Bitmap;

public interface MapListener {
    void onMapImageDownloaded(Bitmap bmp);
    void onMapDevicesLoaded();
}
