/*
 * Photo list callbacks: an on/off refreshing flag, plus change and upload signals that carry no
 * data.
 */
package com.dranotia.mistify.api.listeners;

public interface PhotosListener {
    void onPhotosListRefreshing(boolean isRefreshing);

    void onPhotoListChanged();

    void onPhotoUploaded();
}
