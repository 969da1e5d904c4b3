/*
 * Loads one map for display. The model is either passed in or fetched through MapAPI, and then a
 * background task downloads its image, shrinks it to fit a fixed box and passes it to the
 * listener. resizeFactor keeps the ratio of the shrunk height to the original height. getDevices
 * separately fetches the site's access points, keeps only those placed on this map, and signals
 * the listener. Both paths call the listener field, so it needs to be set before any result
 * arrives.
 */
package com.dranotia.mistify.viewmodels;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.MapAPI;
import com.dranotia.mistify.api.SiteAPI;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.listeners.MapListener;
import com.dranotia.mistify.api.requests.MapRequest;
import com.dranotia.mistify.api.requests.SiteRequest;
import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.model.MapMdl;
import com.dranotia.mistify.util.Consts;
import com.dranotia.mistify.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MapVM {
    public final static String TAG = MapVM.class.getSimpleName();

    private MapMdl map;
    private String siteName;
    private String orgId;
    private Bitmap mapImage;
    private Context context;
    /**
     * Starts empty and is replaced, not appended to, each time getDevices succeeds.
     */
    private List<DeviceStatsMdl> aps = new ArrayList<>();
    public MapListener listener;
    /**
     * Stays 1 until an image has been resized; after that it is the new height divided by the
     * original height.
     */
    public float resizeFactor = 1f;

    public MapVM(Context context, MapMdl model, String site_name, String orgId) {
        this.map = model;
        this.siteName = site_name;
        this.context = context;
        this.orgId = orgId;

        // A null model here makes downloadPhoto log an error instead of starting a download.
        downloadPhoto();
    }

    /**
     * map stays null until the fetch succeeds with a body, so getMap returns null and getDevices
     * does nothing until then. A non-200 response or a failure only logs, so no image download
     * starts.
     */
    public MapVM(String siteId, String mapId, Context context, String siteName, String orgId) {
        this.context = context;
        this.siteName = siteName;
        this.orgId = orgId;

        MapAPI.getMap(new MapRequest(siteId, siteName, orgId, mapId), context, new APIListener<MapMdl>() {
            @Override
            public void success(MSTResponse<MapMdl> response) {
                if (response.is200()) {
                    MapMdl model = response.getRaw().body();
                    if (model != null) {
                        map = model;
                        downloadPhoto();
                    }
                } else {
                    Log.d(TAG, "** Unable to get map and it's APs");
                }
            }

            @Override
            public void failed(String message) {
                Log.d(TAG, "** Unable to get map and it's APs with msg:" + message);
            }
        });
    }

    public MapMdl getMap() {
        return map;
    }

    public void setMap(MapMdl map) {
        this.map = map;
    }

    public void setMapImage(Bitmap mapImage) {this.mapImage = mapImage;}

    public Bitmap getMapImage() {return mapImage; }

    public List<DeviceStatsMdl> getAps() {
        return aps;
    }

    private static class DownloadMapImageTask extends AsyncTask<String, Void, Void> {

        /**
         * Strong reference taken from weak in doInBackground and reused in onPostExecute; it is
         * null when the view model was already collected.
         */
        private MapVM mapVM;
        private Bitmap b;
        private final WeakReference<MapVM> weak;

        private DownloadMapImageTask(MapVM mapVM) {
            this.weak = new WeakReference<>(mapVM);
        }

        /**
         * Any IOException, including one from an empty or malformed URL, yields null. An opened
         * connection is disconnected in every case.
         */
        private Bitmap getBitmapFromURL(String src) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(src);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                try (InputStream input = connection.getInputStream()) {
                    // BitmapFactory returns null for data it cannot decode, so undecodable data
                    // reaches the listener the same way as a network failure.
                    return BitmapFactory.decodeStream(input);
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

        @Override
        protected Void doInBackground(String... strings) {
            if (strings.length == 0) {
                return null;
            }

            // Runs on a worker thread, and the unscaled bitmap is stored on the view model here,
            // before any resizing.
            b = this.getBitmapFromURL(strings[0]);
            mapVM = weak.get();
            if (mapVM!=null) {
                mapVM.setMapImage(b);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            // There are three outcomes: a decoded image is resized and delivered, a failed
            // download delivers null, and a collected view model gets nothing.
            if (mapVM != null && b != null) {
                Bitmap resizedMap = resize(b, Consts.MAXMAPWIDTH, Consts.MAXMAPHIGHT);
                // For a 1000x500 image and an 800x800 box the result is 800x400, so the factor is
                // 400/500 = 0.8. An image that resize returns unchanged gives 1.
                mapVM.resizeFactor = (float) resizedMap.getHeight() / b.getHeight();

                Log.d(TAG, "** Map image original Width :" + b.getWidth() + " and Height: " + b.getHeight());
                Log.d(TAG, "** Map image resized Width :" + resizedMap.getWidth() + " and Height: " + resizedMap.getHeight());
                Log.d(TAG, "** Map image resized with ratio:" + mapVM.resizeFactor);

                mapVM.listener.onMapImageDownloaded(resizedMap);
            } else if (mapVM != null && b == null) {
                mapVM.listener.onMapImageDownloaded(null);
            }
        }

        /**
         * Fits the bitmap inside the box while keeping its aspect ratio, and never scales it up. A
         * null bitmap or a box side of zero or less returns the input.
         */
        private static Bitmap resize(Bitmap bitmap, int destinationWidth, int destinationHeight) {
            if (destinationHeight > 0 && destinationWidth > 0 && bitmap != null) {
                // Get the initial dimensions
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                float aspectRatio = width / (float) height;
                // Comparing the two ratios decides which side limits the fit: a box that is wider
                // in proportion than the image is bounded by height, otherwise by width.
                float maxAspectRatio = (float) destinationWidth / (float) destinationHeight;

                // Calculate the max changes
                if (maxAspectRatio > aspectRatio) {
                    // If we changed based on the height then the width
                    // must be a linear change based on the ratio
                    width = (int) ((float) destinationHeight * aspectRatio);
                    height = destinationHeight;
                } else {
                    // If we changed based on the width then the height
                    // must be a linear change based on the ratio
                    height = (int) ((float) destinationWidth / aspectRatio);
                    width = destinationWidth;
                } if (height / (float) bitmap.getHeight() <= 1) {
                    return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
                } else {
                    return bitmap;
                }

            } else {
                return bitmap;
            }
        }
    }

    /**
     * A null or empty URL is passed as an empty string, which the task turns into a null image for
     * the listener. A null map throws here and is caught and logged.
     */
    public void downloadPhoto() {
        try {
            new DownloadMapImageTask(this)
                    .execute(TextUtils.isEmpty(map.getUrl()) ? "" : map.getUrl());
        } catch (Exception e) {
            Log.e(TAG, "downloadPhoto: " + e.getMessage());
        }
    }

    public void getDevices() {
        // Skips silently unless a map is loaded with both a site id and an id.
        if (context != null && map != null && map.getSite_id() != null && map.getId() != null) {
            SiteAPI.getDevices(context, new APIListener<List<DeviceStatsMdl>>() {
                @Override
                public void success(MSTResponse<List<DeviceStatsMdl>> response) {
                    if (response.is200()) {
                        List<DeviceStatsMdl> statsMdlList = response.getRaw().body();
                        if (statsMdlList != null) {

                            int totalDevices = statsMdlList.size();
                            Log.d(TAG, "** Devices count: " +totalDevices);

                            // Replaces the list with only this map's devices; access points on the
                            // site's other maps are dropped.
                            aps =
                            filterDevicesByMapId(statsMdlList, map.getId());

                            Log.d(TAG, "** Devices in this map count: " +aps.size());
                            listener.onMapDevicesLoaded();
                        }
                    } else {
                        Log.e(MapVM.TAG, "Unable to get devices");
                    }
                }

                @Override
                public void failed(String message) {
                    Log.e(MapVM.TAG, "Unable to get devices. With message: " + message);
                }
            }, new SiteRequest(map.getSite_id(), siteName, orgId), Utils.DEVICE_TYPE.AP);
        }
    }


    /**
     * Matches map ids ignoring case, so ABC and abc both match abc. Devices with no map id are
     * skipped, and the result keeps the input order.
     */
    private List<DeviceStatsMdl> filterDevicesByMapId(List<DeviceStatsMdl> devices, String id) {
        List<DeviceStatsMdl> newdevices = new ArrayList<>();
        for (DeviceStatsMdl deviceStatsMdl : devices) {
            if (deviceStatsMdl.getMap_id()!=null && deviceStatsMdl.getMap_id().equalsIgnoreCase(id))
                newdevices.add(deviceStatsMdl);
        }
        return newdevices;
    }

}
