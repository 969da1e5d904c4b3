/*
 * View model for one photo row: it downloads the model's image on a background task, stores the
 * image on the model, reports it to the listener, and tracks a selection flag for binding.
 * toggledPhoto flips the flag, tells the listener and refreshes every bound property, so the
 * selection background follows. The task holds only a weak reference to the view model until its
 * work runs.
 */
package com.dranotia.mistify.viewmodels;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dranotia.mistify.api.listeners.PhotoListener;
import com.dranotia.mistify.model.PhotoMdl;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class PhotoRowVM extends BaseObservable {

    public final static String TAG = PhotoRowVM.class.getSimpleName();

    private PhotoMdl photo;

    /**
     * A plain field: bound views see a change only through notifyChange, as in toggledPhoto.
     */
    private boolean selected;

    public PhotoListener listener;

    public PhotoRowVM(PhotoMdl img) {
        photo = img;
    }

    public void setSelected(boolean isSelected) {
        selected = isSelected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Reads whatever bitmap the model holds, which the download task sets from a worker thread.
     */
    @Bindable
    public Bitmap getBitmap(){return photo.getPhoto();}

    @Bindable
    public PhotoMdl getPhoto() {
        return photo;
    }

    @Bindable
    public Boolean getSelectionBackgroundState() { return isSelected(); }

    public void downloadPhoto() {
        PhotoRowVM.DownloadPhotoTask task = new PhotoRowVM.DownloadPhotoTask(this);
        // A null or malformed URL makes the task deliver a null bitmap to the listener.
        task.execute(photo.getPhotoUrl());
    }

    private static class DownloadPhotoTask extends AsyncTask<String, Void, Void> {

        private PhotoRowVM vm;
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs after it.
         */
        private Bitmap b;
        private final WeakReference<PhotoRowVM> weak;

        private DownloadPhotoTask(PhotoRowVM vm) {
            this.weak = new WeakReference<>(vm);
        }

        private Bitmap getBitmapFromURL(String src) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(src);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                try (InputStream input = connection.getInputStream()) {
                    Bitmap myBitmap = BitmapFactory.decodeStream(input);
                    return myBitmap;
                }
            } catch (IOException e) {
                // Log exception
                e.printStackTrace();
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        protected Void doInBackground(String... strings) {
            try {
                if (strings.length == 0) {
                    return null;
                }
                // Unexpected exceptions in this block are logged rather than thrown, so
                // onPostExecute still runs.
                b = this.getBitmapFromURL(strings[0]);
                vm = weak.get();
                if (vm != null && vm.photo != null) {
                    // The model is updated on the worker thread before the listener is told. It is
                    // set to null as well when the download failed.
                    vm.photo.setPhoto(b);
                }
            } catch (Exception e) {
                Log.e(TAG, "doInBackground: " + e.getMessage());
            }
            return null;
        }

        /**
         * Runs on the main thread. If the view model has been collected or its row rebound by then,
         * the bitmap is dropped without notice.
         */
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            vm = weak.get();

            // A missing listener also drops the result silently, and b may be null here.
            if (vm != null && vm.listener != null) {
                vm.listener.onPhotoDownloaded(b);
            }
        }
    }

    /**
     * Creates a new blank 200x200 ARGB_8888 bitmap on every call, which is 200*200*4 = 160,000
     * bytes of pixels each time.
     */
    public Bitmap getDefaultPhoto(){ return Bitmap.createBitmap(200,200, Bitmap.Config.ARGB_8888);}

    public void toggledPhoto() {
        setSelected(!isSelected());
        // listener must be set before a toggle. notifyChange runs after the listener call, so
        // bindings see the new selection.
        listener.onPhotoSelected();
        notifyChange();
    }
}
