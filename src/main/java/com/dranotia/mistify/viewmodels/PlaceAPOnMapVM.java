/*
 * Fetches a map with MapAPI when constructed, then downloads the map image on a background task
 * and scales it down to fit the Consts size limits. The scaled bitmap goes to the MapListener, and
 * resizeFactor records the scale. The steps run in order: getMap succeeds, downloadPhoto runs, the
 * bitmap is fetched in doInBackground, and it is resized in onPostExecute. listener must be set
 * before the download finishes.
 */
package com.dranotia.mistify.viewmodels;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.MapAPI;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.listeners.MapListener;
import com.dranotia.mistify.api.requests.MapRequest;
import com.dranotia.mistify.model.MapMdl;
import com.dranotia.mistify.util.Consts;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class PlaceAPOnMapVM {

	public static final String TAG = PlaceAPOnMapVM.class.getSimpleName();
	public MapListener listener;
	public MapMdl map;
	private Bitmap mapImage;
	private Context context;
	/**
	 * Holds the resized height divided by the original height. It becomes 1.0 when the image is
	 * already small enough, because resize then returns the same bitmap.
	 */
	public float resizeFactor = 1.0f;


	public PlaceAPOnMapVM(String orgID, String mapID, final String siteID, String deviceId, final Context context) {
		this.context = context;
		MapAPI.getMap(new MapRequest(orgID, siteID, deviceId, mapID), context, new APIListener() {
			@Override
			public void success(MSTResponse res) {
				if (res.is200()) {
					MapMdl mapMdl = (MapMdl) res.getRaw().body();
					if (mapMdl != null) {
						map = mapMdl;
						downloadPhoto();
					}
				} else {
					Log.d(TAG, "** Unable to get map and it's APs");
				}
			}

			@Override
			public void failed(String message) {
				Log.d(TAG, "** Unable to get map and it's APs with msg:"+message);
			}
		});
	}

	public MapMdl getMap() {
		return map;
	}

	public void setMap(MapMdl map) {
		this.map = map;
	}

	public void setMapImage(Bitmap mapImage) {
		this.mapImage = mapImage;
	}

	public Bitmap getMapImage() {
		return mapImage;
	}

	/**
	 * Requires map to be set, since it reads the map URL; the constructor calls it only after map
	 * has been assigned.
	 */
	public void downloadPhoto() {
		new DownloadMapImageTask(this).execute(map.getUrl());
	}

	/**
	 * Holds the view model only through a WeakReference, so a download still running does not keep
	 * it alive.
	 */
	private static class DownloadMapImageTask extends AsyncTask<String, Void, Void> {

		private final WeakReference<PlaceAPOnMapVM> weak;
		private PlaceAPOnMapVM mapVM;
		private Bitmap b;

		private DownloadMapImageTask(PlaceAPOnMapVM context) {
			weak = new WeakReference<>(context);
		}

		/**
		 * Returns null on any IOException; BitmapFactory.decodeStream also returns null when the
		 * data cannot be decoded.
		 */
		private Bitmap getBitmapFromURL(String src) {
			HttpURLConnection connection = null;
			try {
				URL url = new URL(src);
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.connect();
				try (InputStream input = connection.getInputStream()) {
					return BitmapFactory.decodeStream(input);
				}
			} catch (IOException e) {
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
			// Stores the unscaled bitmap in the view model from the background thread; only
			// onPostExecute produces the resized copy.
			b = getBitmapFromURL(strings[0]);
			mapVM = weak.get();
			if (mapVM != null) {
				mapVM.setMapImage(b);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);


			// Any exception thrown while resizing or notifying is caught here and only logged.
			try {

				Bitmap mapImageResized = resize(b, Consts.MAXMAPWIDTH, Consts.MAXMAPHIGHT);
				if (mapImageResized != null) {
					// Example: a 4000x2000 original resized to 1000x500 gives 500 / 2000 = 0.25.
					mapVM.resizeFactor = (float) mapImageResized.getHeight() / (float) b.getHeight();
					Log.d(TAG, "** Map image original Width :" + b.getWidth() + " and Height: " + b.getHeight());
					Log.d(TAG, "** Map image resized Width :" + mapImageResized.getWidth() + " and Height: " + mapImageResized.getHeight());
					Log.d(TAG, "** Map image resized with ratio:" + mapVM.resizeFactor);
					mapVM.listener.onMapImageDownloaded(mapImageResized);
				}

			} catch (Exception e) {
				Log.e(TAG, "onPostExecute: " + e.getMessage());
			}
		}

		/**
		 * Fits the image inside the limits while keeping its aspect ratio. With limits of
		 * 1000x1000 and a 4000x2000 image, the image ratio is 2 and the limit ratio is 1, so the
		 * height becomes 1000 / 2 = 500 and the width stays 1000. The factor is 500 / 2000 = 0.25,
		 * so the image is scaled. A 500x250 image gets a factor of 2 and is returned unchanged. A
		 * null image or a limit that is not positive also returns the input as is.
		 */
		private static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
			if (image != null && maxHeight > 0 && maxWidth > 0) {

				int width = image.getWidth();
				int height = image.getHeight();
				float ratioBitmap = (float) width / (float) height;
				float ratioMax = (float) maxWidth / (float) maxHeight;
				int finalWidth = maxWidth;
				int finalHeight = maxHeight;
				if (ratioMax > ratioBitmap) {
					finalWidth = (int) ((float)maxHeight * ratioBitmap);
				} else {
					finalHeight = (int) ((float)maxWidth / ratioBitmap);
				}
				float factor =  finalHeight / (float) height;

				// only scale down, never up
				if(factor <= 1.0f)
					image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
			}
			return image;
		}
	}

}
