/*
 * Shows a floor-plan map image and places one inflated marker view per access point on top of it,
 * optionally only the AP whose MAC was passed in. The flow runs from the view model: it reports
 * the downloaded image in onMapImageDownloaded, which asks it for devices, and then
 * onMapDevicesLoaded, which renders the APs. Each AP position in meters is turned into view pixels
 * with the map's ppm, the ratio of the image view's size to the drawable's intrinsic size, and the
 * view model's resizeFactor. Marker tags are kept in customViewsIds so that zoom changes can
 * counter-scale every placed marker.
 */
package com.dranotia.mistify.pages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.listeners.MapListener;
import com.dranotia.mistify.databinding.DeviceOnMapBinding;
import com.dranotia.mistify.databinding.MapFragmentBinding;
import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.model.MSTPoint;
import com.dranotia.mistify.model.MapMdl;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.dranotia.mistify.util.Utils;
import com.dranotia.mistify.viewmodels.DeviceOnMapVM;
import com.dranotia.mistify.viewmodels.MapVM;

import java.util.HashSet;
import java.util.concurrent.locks.ReentrantLock;

public class MapFragment extends Fragment implements MapListener, ZoomRelativeLayout.ZoomViewTouchListener {

    public static final String TAG = "MapFragment";

    MapFragmentBinding binding;

    /**
     * Read from the fragment arguments in onCreate; a non-empty deviceMac limits rendering to that
     * one AP.
     */
    private String siteId, mapId, siteName, deviceMac, orgId;
    private String mapName;
    /**
     * Must be set through setMapMdl before onCreate runs, or the view model is built from siteId
     * and mapId instead.
     */
    private MapMdl mapMdl;

    private ZoomRelativeLayout mapZoomLayout;
    private ImageView mapImageView;
    private RelativeLayout mapLayout;
    private MapVM mapVM;
    /**
     * Held around each addCustomView call; the posted runnable that finally positions the view
     * runs later, outside the lock.
     */
    ReentrantLock lock = new ReentrantLock();
    /**
     * Tags of marker views placed on mapLayout; onZoomScaleValue looks each one up to rescale it,
     * and removeCustomView drops a tag when its view goes.
     */
    HashSet<String> customViewsIds;
    /**
     * Applied to every new marker so markers added after a zoom match the current counter-scale.
     */
    float zoomScaleFactor = 1.0f;
    private float scale1;

    private boolean isScaleFactorCalculated = false;
    /**
     * Computed inside the convert methods from the image view's size over the drawable's intrinsic
     * size; zero until the first conversion.
     */
    private double scaleXFactor, scaleYFactor;
    /**
     * The image view's left and top inside its parent, captured after layout and added to every
     * marker position.
     */
    private float floorImageTopMargin, floorImageLeftMargin;
    /**
     * Copied from the view model's resizeFactor in renderAPs and used as the last factor in both
     * coordinate conversions.
     */
    float scale;

    public static MapFragment newInstance(String siteId, String mapId, String deviceMac, String siteName,String orgId,String mapName) {
        Bundle args = new Bundle();
        args.putString("com.dranotia.mistify.keys.siteid", siteId);
        args.putString("com.dranotia.mistify.keys.mapid", mapId);
        args.putString("com.dranotia.mistify.keys.devicemac", deviceMac);
        args.putString("com.dranotia.mistify.keys.sitename", siteName);
        args.putString("com.dranotia.mistify.keys.orgid", orgId);
        args.putString("com.dranotia.mistify.keys.map", mapName);
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);

        return fragment;
    }

    // Map data to use instead of loading the map by site and map id
    public void setMapMdl(MapMdl mapMdl) {
        this.mapMdl = mapMdl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // newInstance always sets arguments, so mapVM is created on that path; without arguments
        // it stays null and onCreateView would fail on it.
        if (getArguments() != null) {
            siteId = getArguments().getString("com.dranotia.mistify.keys.siteid");
            mapId = getArguments().getString("com.dranotia.mistify.keys.mapid");
            siteName = getArguments().getString("com.dranotia.mistify.keys.sitename");
            orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
            deviceMac = getArguments().getString("com.dranotia.mistify.keys.devicemac");
            mapName = getArguments().getString("com.dranotia.mistify.keys.map");

            // Use siteId and mapId unless map data was supplied
            if (mapMdl == null)
                mapVM = new MapVM(siteId, mapId,getActivity(), siteName,orgId);
            else
                mapVM = new MapVM(getActivity(), mapMdl, siteName, orgId);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.map_fragment, container, false);

        binding.setMapVM(mapVM);

        if (!TextUtils.isEmpty(mapName)) {
            binding.txtMapName.setText(mapName);
            binding.llToolbar.setVisibility(View.VISIBLE);
        } else {
            binding.llToolbar.setVisibility(View.GONE);
        }

        mapImageView = binding.mapImageView;
        mapZoomLayout = binding.mapZoomlayout;

        mapLayout = binding.mapLayout;

        mapVM.listener = this;

        customViewsIds = new HashSet<>();

        mapZoomLayout.setListener(this);

        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMapImageDownloaded(Bitmap bitmap) {
        try {
            if (bitmap != null) {
                mapImageView.setImageBitmap(bitmap);
                binding.llProgress.setVisibility(View.GONE);
                Log.d(TAG, "** imageView with original scaleX: " + mapImageView.getScaleX() + " and scaleY: " + mapImageView.getScaleX());
                // Devices are requested only after the bitmap is set, so the image view has a
                // drawable when the conversions read its intrinsic size.
                mapVM.getDevices();
            } else {
                Bitmap bMap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.more_white);
                mapImageView.setImageBitmap(bMap);
                binding.llProgress.setVisibility(View.GONE);
                if (getActivity() != null)
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.no_map), Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception exc) {
            Log.e(TAG, "Exception while loading map");
            if (getActivity() != null)
                Snackbar.make(getActivity().findViewById(android.R.id.content), "Exception while loading map", Snackbar.LENGTH_LONG).show();
            binding.llProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapDevicesLoaded() {
        setupScaleFactorForFloorplan();

        // The conversions multiply by ppm, so without it the APs cannot be placed and only a toast
        // is shown.
        if (mapVM.getAps().size() > 0) {
            if (mapVM.getMap().getPpm() != null) {
                renderAPs();
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.missing_scaling_info_aps), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void renderAPs() {
        // A resizeFactor of 0 would put every marker at the image origin, so rendering is skipped
        // until it is set.
        if (mapVM.resizeFactor != 0f && getContext() != null) {

            scale = mapVM.resizeFactor;
            LayoutInflater li = LayoutInflater.from(getContext());
            for (DeviceStatsMdl ap : mapVM.getAps()) {
                // If a device MAC was given, render only that AP
                if (deviceMac != null && deviceMac.length() > 0 && !deviceMac.equals(ap.getMac()))
                    continue;

                String mac = ap.getMac();
                Log.d(TAG, "** AP MAC: " + mac + " x_m: " + ap.getX_m() + " y_m: " + ap.getY_m());
                DeviceOnMapBinding deviceOnMapBinding = DataBindingUtil.inflate(li, R.layout.device_on_map, null, false);
                deviceOnMapBinding.setDeviceVM(new DeviceOnMapVM(ap, siteName,orgId));

                // Installers get x and y in image pixels, divided by ppm to give meters; other
                // roles use the x_m and y_m values directly. Either way the point is in meters
                // when it reaches addCustomView.
                MSTPoint point = (SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.INSTALLER) ? new MSTPoint(ap.getX().floatValue() / mapVM.getMap().getPpm(), ap.getY().floatValue() / mapVM.getMap().getPpm()) : new MSTPoint(ap.getX_m().floatValue(), ap.getY_m().floatValue());
                // The MAC is the view tag, so a second render of the same AP replaces its marker
                // rather than stacking a copy.
                addCustomView(deviceOnMapBinding.getRoot(), point, mac);
            }
        }
    }

    @Override
    public void onTouchZoomPanView(float rawX) {

    }

    @Override
    public void onTouchZoomView(float angle, float Scale) {

    }

    @Override
    public void onZoomScaleValue(float scale) {
        scale1 = 0;
        if (scale <= 1.5) {
            scale1 = 1.0f;
        } else if (scale > 3.0f) {
            scale1 = 0.3f;
        } else if (scale >= 1.5) {
            scale1 = 0.5f;
        } else {
            scale1 = 0.8f;
        }
        // Counter-scales markers against the map zoom: a zoom of 2.0 gives 0.5, so markers keep
        // about the same on-screen size while the map grows.
        scale1 = (float) 1 / scale;
        zoomScaleFactor = scale1;

        for (String str : customViewsIds) {
            View v = mapLayout.findViewWithTag(str);
            setScaleValue(v, scale1);
        }
    }

    private void setupScaleFactorForFloorplan() {
        // The layout listener is added at most until the flag is set; once the drawable is present
        // the margins are captured and the listener removes itself so it runs only once.
        if (!isScaleFactorCalculated && (scaleXFactor == 0 || scaleYFactor == 0)) {
            if (mapImageView != null) {
                mapImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mapImageView.getDrawable() != null) {
                            floorImageLeftMargin = mapImageView.getLeft();
                            floorImageTopMargin = mapImageView.getTop();
                            Log.d(TAG, String.format("** scaleXFactor: %.3f scaleYFactor: %.3f", scaleXFactor, scaleYFactor));
                            isScaleFactorCalculated = true;
                            mapImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
        }
    }

    private float convertCloudPointToFloorplanXScale(double x) {
        scaleXFactor = (double) mapImageView.getWidth() / (double) mapImageView.getDrawable().getIntrinsicWidth();
        // Meters times ppm gives image pixels, and scaleXFactor maps those to view pixels.
        // Example: x 2.0 m, ppm 50 gives 100 image px; a view 800 wide over a 1600-wide image
        // gives 0.5, so 50 px, times scale 1.0 is 50.
        return (float) (x * scaleXFactor * mapVM.getMap().getPpm() * scale);
    }

    private float convertCloudPointToFloorplanYScale(double y) {
        scaleYFactor = (double) mapImageView.getHeight() / (double) mapImageView.getDrawable().getIntrinsicHeight();
        return (float) (y * scaleYFactor * mapVM.getMap().getPpm() * scale);
    }

    /**
     * Positions a marker view centered on a point given in meters, replacing any earlier view that
     * has the same tag.
     */
    public void addCustomView(final View view, final MSTPoint point, final String tag) {
        try {
            lock.lock();

            if (getActivity() != null && point != null && mapVM.getMap() != null) {
                // Clears an older marker with this tag before the new one is added.
                removeCustomView(tag);

                view.setTag(tag);
                view.setScaleX(zoomScaleFactor);
                view.setScaleY(zoomScaleFactor);

                if (!isScaleFactorCalculated && (scaleXFactor == 0 || scaleYFactor == 0))
                    setupScaleFactorForFloorplan();

                // Convert cloud point value to floorplan value
                final float xPos = convertCloudPointToFloorplanXScale(point.getX());
                final float yPos = convertCloudPointToFloorplanYScale(point.getY());
                Log.d(TAG, String.format("** Custom View tag: %s xPos: %.3f yPos: %.3f Width: %d Height: %d", tag, xPos, yPos, view.getWidth(), view.getHeight()));

                // The view is first added without position so it attaches; the runnable posted
                // next reads its width and height to center it.
                mapLayout.addView(view);

                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // Takes the temporary copy back out so it can be re-added once with its
                        // final layout params.
                        removeCustomView(tag);

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                        // Centers the marker on the point. Example: left margin 10, xPos 200,
                        // width 40 gives 10 + 200 - 20 = 190.
                        int x = (int) (floorImageLeftMargin + xPos - view.getWidth() / 2);
                        int y = (int) (floorImageTopMargin + yPos - view.getHeight() / 2);

                        // Upper bounds keep the marker inside mapLayout. Example: layout width
                        // 500, margin 10, view width 40 gives maxLeft 450; x and y are clamped
                        // only from above.
                        int maxLeft = mapLayout.getWidth() - (int) floorImageLeftMargin - view.getWidth();
                        int maxTop = mapLayout.getHeight() - (int) floorImageTopMargin - view.getHeight();
                        if (y > maxTop)
                            y = maxTop;

                        if (x > maxLeft)
                            x = maxLeft;

                        layoutParams.leftMargin = x;
                        layoutParams.topMargin = y;

                        view.setLayoutParams(layoutParams);

                        customViewsIds.add(tag);

                        mapLayout.addView(view);

                        Log.d(TAG, String.format("** 2 View Added with Width: %d Height: %d", view.getWidth(), view.getHeight()));
                        view.bringToFront();
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in addCustomView " + e.getMessage());
        } finally {
            lock.unlock();
        }
    }

    private void setScaleValue(View view, float scale) {
        if (view != null) {
            // Hidden markers keep their old scale.
            if (view.getVisibility() == View.VISIBLE) {
                view.setScaleX(scale);
                view.setScaleY(scale);

            }
        }
    }

    /**
     * Removes the first view under mapLayout with this tag and drops the tag from customViewsIds;
     * an unknown or null tag does nothing.
     */
    public void removeCustomView(String tag) {
        try {
            Log.v(TAG, "removeCustomView is called with tag :" + tag);
            if (tag != null) {

                View v = mapLayout.findViewWithTag(tag);
                if (v != null) {
                    mapLayout.removeView(v);
                    customViewsIds.remove(tag);
                    Log.v(TAG, "removeCustomView is removed view with tag :" + tag);

                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in removeCustomView using tag " + e.getMessage());
        }

    }
}
