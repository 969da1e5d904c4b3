/*
 * Static Android helpers: hiding the soft keyboard, converting between the ROLE enum and its
 * stored text, choosing a compression quality from file size, turning drawables into bitmaps and
 * rotating photos to match their EXIF orientation, and checking network state and runtime
 * permissions. getRoleFromString is what SharedPreferencesUtil.getRole uses to turn stored text
 * back into a ROLE. The class keeps no state apart from constants and the enums declared at its
 * end.
 */
package com.dranotia.mistify.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Bytes in one megabyte, used for the size thresholds in getCompressionQuality.
     */
    public static final int MB = 1024 * 1024;
    private static final String TAG = Utils.class.getSimpleName();

    public static void hideSoftKeyboard(Activity activity) {

        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view there is no window token to pass, so nothing is done.
            if (inputMethodManager != null && activity.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Use this overload when the view holding input is known, since it does not depend on the
     * activity's current focus.
     */
    public static void hideSoftKeyboard(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Matching is exact and case-sensitive; any text other than "installer", including "", gives
     * ADMIN, and a null role throws on the switch.
     */
    public static ROLE getRoleFromString(String role) {
        ROLE user_role = null;
        switch (role) {
            case "admin":
                user_role = ROLE.ADMIN;
                break;

            case "installer":
                user_role = ROLE.INSTALLER;
                break;

            default:
                user_role = ROLE.ADMIN;
        }
        return user_role;
    }

    /**
     * Inverse of getRoleFromString, so a round trip through stored text keeps the role.
     */
    public static String convertRoletoString(ROLE role) {
        switch (role) {
            case ADMIN:
                return "admin";
            case INSTALLER:
                return "installer";
            default:
                return "admin";
        }
    }

    /**
     * Bigger files get a lower quality. Example: a 4 MB file gives 80, an 8 MB file gives 60, and
     * anything under 2 MB, or a missing file whose length() is 0, keeps 100.
     */
    public static int getCompressionQuality(String filePath) {
        int quality = 100;
        File file = new File(filePath);
        long fileSize = file.length();
        if (fileSize >= (2 * MB)) {
            if (fileSize > (2 * MB) && fileSize < (3 * MB)) {
                quality = 90;
            } else if (fileSize > (3 * MB) && fileSize < (5 * MB)) {
                quality = 80;
            } else if (fileSize > (5 * MB) && fileSize < (7 * MB)) {
                quality = 70;
            } else if (fileSize > (7 * MB)) {
                quality = 60;
            }
        }
        return quality;
    }

    public static Bitmap getBitmap(@NonNull Drawable drawable) {
        Bitmap bitmap;

        // A BitmapDrawable hands back the bitmap it already holds instead of drawing a new one.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {

            int width = drawable.getIntrinsicWidth();

            // Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1,
            // so such drawables get a 1-pixel dimension.
            width = width > 0 ? width : 1;
            int height = drawable.getIntrinsicHeight();

            height = height > 0 ? height : 1;

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds are set to the canvas size so that the drawable fills the whole bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no active network, and that case is checked
        // before isConnected is called.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public static boolean checkCameraPermission(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean checkStoragePermission(final Context context) {
        // On Android 13 and later READ_MEDIA_IMAGES is checked; earlier versions need both
        // external storage write and read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED);
        } else {
            return (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        }
    }

    public static boolean isEmailValid(String email) {
        Pattern pattern = Pattern.compile("^$",
                Pattern.CASE_INSENSITIVE);

        Matcher matcher = pattern.matcher(email);

        boolean isEmailValid = !matcher.find();
        return isEmailValid;
    }

    /**
     * Orientation is read from the file at photoPath, so the bitmap should be decoded from that
     * same file; mirrored or undefined orientations return the bitmap unchanged.
     */
    public static Bitmap getRotatedBitmap(final String photoPath,
                                          final Bitmap bitmap) {
        int orientation = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(photoPath);

            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return rotateImage(bitmap, 90);

                case ExifInterface.ORIENTATION_ROTATE_180:
                    return rotateImage(bitmap, 180);
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return rotateImage(bitmap, 270);
                default:
                    return bitmap;
            }
        } catch (IOException e) {
            Log.e(TAG, "** Photo rotation error: " + e.getMessage());
            // On a read failure this returns the input bitmap, unrotated.
            return bitmap;
        }
    }

    public static Bitmap rotateImage(final Bitmap source, final float angle) {
        Matrix matrix = new Matrix();
        // For 90 and 270 degrees the result has width and height swapped; createBitmap returns a
        // separate bitmap, filtered because the last argument is true.
        matrix.postRotate(angle);
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
        return bitmap;
    }

    public static String getDomain(@NonNull String emailId) {
        int idx = emailId.indexOf('@');
        return emailId.substring(idx + 1);
    }

    public static void stopPullToRefreshDevices(SwipeRefreshLayout deviceDetailsSwipeRefreshLayout) {
        if (deviceDetailsSwipeRefreshLayout.isRefreshing()) {
            deviceDetailsSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The two roles kept as "admin" and "installer" through convertRoletoString and
     * getRoleFromString.
     */
    public enum ROLE {
        ADMIN, INSTALLER
    }

    public enum DEVICE_TYPE {
        /**
         * Each constant carries the lowercase text that value() returns, e.g. SWITCH gives
         * "switch".
         */
        ALL("all"), AP("ap"), SWITCH("switch"), GATEWAY("gateway");

        private String device_type;

        DEVICE_TYPE(String device_type) {
            this.device_type = device_type;
        }

        public String value() {
            return device_type;
        }
    }

    enum deviceFieldsWithNoMapId {
        name, status, mac, uptime, version, map, site, labels, notes
    }

    /**
     * Same field names as deviceFieldsWithNoMapId, plus position and height.
     */
    enum allDeviceFields {
        name, status, mac, uptime, version, map, position, height, site, labels, notes
    }

}
