/*
 * Holds one photo's id, its URL and an Android Bitmap, each with a plain getter and setter.
 */
package com.dranotia.mistify.model;

import android.graphics.Bitmap;

public class PhotoMdl {

    private String photoID;
    private String photoUrl;
    /**
     * Stays null until setPhoto is called; the setter stores the reference it is given.
     */
    private Bitmap photo;

    public String getPhotoID() {
        return photoID;
    }

    public void setPhotoID(String photoID) {
        this.photoID = photoID;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }
}
