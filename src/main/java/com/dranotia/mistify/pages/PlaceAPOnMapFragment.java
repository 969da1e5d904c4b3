/*
 * Lets the user position and rotate one device on a floorplan image and returns the result to the
 * hosting activity. The view model built in onCreate loads the map and calls back
 * onMapImageDownloaded. That callback shows the bitmap, waits for layout to derive view-to-image
 * scale factors, zooms and pans to the device's stored meter position, and creates the center
 * marker's view model. While the user pans and zooms, the point under the center of the map layout
 * is converted from screen pixels to meters and stored in that view model, and a knob sets the
 * rotation. Tapping set copies position and orientation into the device model and finishes the
 * activity with it.
 */
package com.dranotia.mistify.pages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dranotia.mistify.R;
import com.dranotia.mistify.api.listeners.MapListener;
import com.dranotia.mistify.databinding.PlaceOnMapFragmentBinding;
import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.model.MSTPoint;
import com.dranotia.mistify.util.Consts;
import com.dranotia.mistify.viewmodels.DeviceOnMapCenterVM;
import com.dranotia.mistify.viewmodels.PlaceAPOnMapVM;

import it.beppi.knoblibrary.Knob;

import java.util.concurrent.locks.ReentrantLock;

public class PlaceAPOnMapFragment extends Fragment implements MapListener, ZoomRelativeLayout.ZoomViewTouchListener {

    public static final String TAG = PlaceAPOnMapFragment.class.getSimpleName();

    private PlaceAPOnMapVM mapVM;
    private DeviceOnMapCenterVM apCenterVM;
    private View apCenterView;
    private RelativeLayout mapLayout;

    private Knob rotationKob;
    private ImageView mapImageView;
    private ZoomRelativeLayout mapZoomLayout;
    private ProgressBar progressBar;

    private String mapId;
    private String siteName;
    private String orgId;
    private DeviceStatsMdl deviceStatsMdl;

    PlaceOnMapFragmentBinding binding;

    /**
     * Copied from the map view model in addCenterAP and used by every pixel/meter conversion; it
     * is 0 until that copy happens.
     */
    float resizeFactor;

    /**
     * Only addCenterAP takes this lock.
     */
    ReentrantLock lock = new ReentrantLock();
    /**
     * Inverse of the zoom layout's current scale, set by onZoomScaleValue; pixel-to-meter
     * conversions multiply by it, so a zoomed-in view maps fewer meters per screen pixel.
     */
    float zoomScaleFactor = 1.0f;

    /**
     * Set after the first layout pass that has a drawable, so the initial zoom-and-pan to the
     * device runs once.
     */
    private boolean isScaleFactorCalculated = false;
    /**
     * View size divided by the drawable's intrinsic size per axis, e.g. a 1000 px wide view
     * showing a 2000 px wide image gives 0.5; the conversion helpers recompute them on each call.
     */
    private double scaleXFactor, scaleYFactor;

    /**
     * Keys must match those read in onCreate.
     */
    public static PlaceAPOnMapFragment newInstance(String mapId, String siteName, String orgId, DeviceStatsMdl deviceStatsMdl) {

        Bundle args = new Bundle();
        args.putString("com.dranotia.mistify.keys.mapid", mapId);
        args.putString("com.dranotia.mistify.keys.sitename", siteName);
        args.putString("com.dranotia.mistify.keys.orgid", orgId);
        args.putSerializable("com.dranotia.mistify.keys.device.stats", deviceStatsMdl);
        PlaceAPOnMapFragment fragment = new PlaceAPOnMapFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public PlaceAPOnMapFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mapVM is only built when arguments exist, so the fragment must come from newInstance
        // before onCreateView uses mapVM.
        if (getArguments() != null) {
            mapId = getArguments().getString("com.dranotia.mistify.keys.mapid");
            siteName = getArguments().getString("com.dranotia.mistify.keys.sitename");
            orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
            deviceStatsMdl = (DeviceStatsMdl) getArguments().getSerializable("com.dranotia.mistify.keys.device.stats");
            // The site id comes from the device model, so deviceStatsMdl must be non-null here.
            mapVM = new PlaceAPOnMapVM(deviceStatsMdl.getSite_id(), mapId, siteName, orgId, getActivity());
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.place_on_map_fragment, container, false);
        binding.setMapVM(mapVM);
        mapImageView = binding.placeApMapImageView;
        mapZoomLayout = binding.placeApMapZoomlayout;
        mapLayout = binding.placeApMapLayout;
        apCenterView = binding.apOnCenter;
        progressBar = binding.progressBar;
        binding.txtSet.setOnClickListener(view -> setDevice());
        // Registers for map callbacks such as onMapImageDownloaded, and below for pan and zoom
        // events from the zoom layout.
        mapVM.listener = this;
        mapZoomLayout.setListener(this);
        return binding.getRoot();
    }

    /**
     * Only shows a toast; it does not stop the caller.
     */
    private void checkIfPpmIsPresent(Double ppm) {
        if (ppm == null) {
            Toast.makeText(getContext(), getResources().getString(R.string.missing_scaling_info_aps), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onMapImageDownloaded(Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
        mapImageView.setImageBitmap(bitmap);
        // Scale factors need a laid-out view, so this only registers a layout listener;
        // addCenterAP below therefore runs before the initial zoom-and-pan.
        setupScaleFactorForFloorplan();
        addCenterAP();
        Log.d(TAG, "** imageView with original scaleX: " + mapImageView.getScaleX() + " and scaleY: " + mapImageView.getScaleY());
    }

    @Override
    public void onMapDevicesLoaded() {

    }

    /**
     * Builds the marker's view model from the stored meter position, or from (0, 0) when either
     * coordinate is missing or NaN, takes its rotation from the orientation rounded to whole
     * degrees, and wires the knob to that rotation.
     */
    public void addCenterAP() {
        try {
            lock.lock();
            resizeFactor = mapVM.resizeFactor;
            Log.d(TAG, "** Resize Factor: " + resizeFactor);

            MSTPoint stationPoint;
            if (deviceStatsMdl.getX_m() != null && deviceStatsMdl.getY_m() != null && !Float.isNaN(deviceStatsMdl.getX_m()) && !Float.isNaN(deviceStatsMdl.getY_m())) {
                stationPoint = new MSTPoint(deviceStatsMdl.getX_m(), deviceStatsMdl.getY_m());
            } else {
                stationPoint = new MSTPoint(0f, 0f);//setting as default in order to show device on map, without that the device will not be visible on map
            }
            apCenterVM = new DeviceOnMapCenterVM(stationPoint);
            if (deviceStatsMdl.getOrientation() != null) {
                apCenterVM.setRotation(Math.round(deviceStatsMdl.getOrientation()));
            } else {
                apCenterVM.setRotation(0);
            }
            binding.setApCenterVM(apCenterVM);

            rotationKob = binding.knob;
            // One knob state per interval, e.g. an interval of 15 gives 24 states; the current
            // rotation is snapped to a state.
            rotationKob.setNumberOfStates(360 / Consts.ROTATIONINTERVAL);
            rotationKob.setState(Math.round(apCenterVM.getRotation() / Consts.ROTATIONINTERVAL));
            rotationKob.setOnStateChanged(new Knob.OnStateChanged() {
                @Override
                public void onState(int state) {
                    // Knob state 3 with an interval of 15 gives 45 degrees; notifyChange refreshes
                    // the bound marker.
                    apCenterVM.setRotation(state * Consts.ROTATIONINTERVAL);
                    apCenterVM.notifyChange();
                }
            });

            // Replaces the stored position with the point under the current map center.
            setApCenterVM();
        } catch (Exception e) {
            Log.e(TAG, "Exception in addCustomView " + e.getMessage());
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onTouchZoomView(float x, float y) {
        Log.d(TAG, "onTouchZoomView: ");
    }

    @Override
    public void onZoomScaleValue(float scale) {
        // A scale of 2 gives 0.5, halving the meters computed per pixel.
        this.zoomScaleFactor = 1 / scale;
    }

    @Override
    public void onTouchZoomPanView(float scale) {
        // Each pan or zoom re-reads the map center, so the marker position tracks the visible
        // center.
        setApCenterVM();
    }

    /**
     * Returns without change when the center cannot be computed; the log lines only report pixel
     * and meter values.
     */
    private void setApCenterVM() {
        try {
            MSTPoint centerPoint = getCenterPoint();
            if (centerPoint != null) {
                Log.d(TAG, "** \n");
                Log.d(TAG, "** \n");
                Rect mapStartRect = locateView(mapLayout);
                Log.d(TAG, String.format("** MapRectStart in Pixels  X: %d  Y: %d", mapStartRect.left, mapStartRect.top));
                Log.d(TAG, String.format("** CenterPoint  in Pixels  X: %.3f  Y: %.3f", convertCloudPointToFloorplanXScale(centerPoint.getX()), convertCloudPointToFloorplanYScale(centerPoint.getY())));
                Log.d(TAG, "** \n");
                Log.d(TAG, String.format("** MapRectStart in Meters  X: %.3f  Y: %.3f", convertFloorplanToCloudPointXMeter(mapStartRect.left), convertFloorplanToCloudPointYMeter(mapStartRect.top)));
                Log.d(TAG, String.format("** CenterPoint  in Meters  X: %.3f  Y: %.3f", centerPoint.getX(), centerPoint.getY()));

                apCenterVM.setMstPoint(centerPoint);
                apCenterVM.notifyChange();
                apCenterView.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            Log.e(TAG, "setApCenterVM() " + e.getMessage());
        }
    }


    /**
     * The center of mapLayout is in the layout's own coordinates while mapRect is in screen
     * coordinates, so the offset into the image is center minus image origin, with the status bar
     * height added on y. Example: a 1000x800 layout, an image at left -200 and top 150, and a 60
     * px status bar give dx 700 and dy 310, each then converted to meters. Returns null when any
     * step throws, such as unboxing a null ppm.
     */
    private MSTPoint getCenterPoint() {
        MSTPoint centerPoint;

        try {
            Rect mapRect = locateView(mapImageView);

            int imageLayoutBottomPosition = mapLayout.getHeight();
            int centerInScreenX = mapLayout.getWidth() / 2;
            int centerInScreenY = imageLayoutBottomPosition / 2;

            Rect visibleFrameRect = new Rect();
            requireActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrameRect);

            int statusBarHeight = getStatusBarHeight();

            double dx = centerInScreenX - mapRect.left;
            double dy = centerInScreenY - mapRect.top + statusBarHeight;

            double xMeter = 0;
            double yMeter = 0;

            // A NaN conversion, e.g. 0/0 before the scale or resize factors are set, leaves that
            // axis at 0.
            if (!Float.isNaN(convertFloorplanToCloudPointXMeter(dx))) {
                xMeter = convertFloorplanToCloudPointXMeter(dx);
            }
            if (!Float.isNaN(convertFloorplanToCloudPointYMeter(dy))) {
                yMeter = convertFloorplanToCloudPointYMeter(dy);
            }
            centerPoint = new MSTPoint(xMeter, yMeter);

            return centerPoint;
        } catch (NullPointerException e) {
            Log.e(TAG, "getCenterPoint()" + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "getCenterPoint() " + e.getMessage());
        }

        return null;
    }

    /**
     * Reads the platform's status_bar_height dimension; 0 when the resource is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Screen-space bounds of v from getLocationOnScreen plus its size; a null view gives an empty
     * Rect at 0,0.
     */
    public Rect locateView(View v) {
        int[] loc_int = new int[2];
        Rect location = new Rect();

        if (v == null) {
            return location;
        }
        v.getLocationOnScreen(loc_int);
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    /**
     * Zooms so that about 15 meters of floor span the view width, and pans so the given meter
     * position sits under the center. Example: width 1000, ppm 20 and scaleXFactor 0.5 mean 100
     * meters are visible, so the scale is 100/15, about 6.67. The pan is the meter offset from the
     * current center to the target, converted to image pixels and multiplied by that scale.
     */
    private void zoomAndPanMapToLocation(float x, float y) {
        try {
            Double ppm = mapVM.getMap().getPpm();
            // Only warns on a null ppm; the division below then throws and the catch logs it.
            checkIfPpmIsPresent(ppm);
            float scaleFactor = (float) ((mapImageView.getWidth() / ppm) / (15 * scaleXFactor));
            MSTPoint centerPoint = getCenterPoint();
            if (centerPoint != null) {
                float panXFloor = convertCloudPointToFloorplanXScale(centerPoint.getX() - x) * scaleFactor;
                float panYFloor = convertCloudPointToFloorplanYScale(centerPoint.getY() - y) * scaleFactor;
                mapZoomLayout.setZoomAndPanMapToLocation(scaleFactor, panXFloor, panYFloor);
                mapZoomLayout.refreshDrawableState();
                mapImageView.refreshDrawableState();
                // Re-reads the center after the move so the marker matches the new view.
                setApCenterVM();
            }
        } catch (Exception e) {
            Log.e(TAG, "zoomAndPanMapToLocation() " + e.getMessage());
        }
    }

    /**
     * Waits for a layout pass that has a drawable, then computes both axis scale factors. Once
     * only, it zooms to the device's stored position, or to (0, 0) when that position is missing
     * or NaN. The listener stays registered, so later layouts only refresh the factors.
     */
    private void setupScaleFactorForFloorplan() {
        if (!isScaleFactorCalculated && (scaleXFactor == 0 || scaleYFactor == 0)) {
            if (mapImageView != null) {
                mapImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mapImageView != null && mapImageView.getDrawable() != null) {
                            scaleXFactor = ((1.0 * mapImageView.getWidth()) / mapImageView.getDrawable().getIntrinsicWidth());
                            scaleYFactor = ((1.0 * mapImageView.getHeight()) / mapImageView.getDrawable().getIntrinsicHeight());
                            if (deviceStatsMdl.getX_m() != null && deviceStatsMdl.getY_m() != null && !isScaleFactorCalculated && !Float.isNaN(deviceStatsMdl.getX_m()) && !Float.isNaN(deviceStatsMdl.getY_m())) {
                                zoomAndPanMapToLocation(deviceStatsMdl.getX_m(), deviceStatsMdl.getY_m());
                            } else if (!isScaleFactorCalculated) {
                                zoomAndPanMapToLocation(0, 0);
                            }
                            Log.d(TAG, String.format("** scaleXFactor: %.3f scaleYFactor: %.3f", scaleXFactor, scaleYFactor));
                            isScaleFactorCalculated = true;
                        }
                    }
                });
            }
        }
    }

    /**
     * Screen pixels to meters: pixels / (scaleXFactor × ppm × resizeFactor) × zoomScaleFactor.
     * With 0.5, 20, 1 and 1, 100 px gives 10 m; at a zoom of 2 it gives 5 m.
     */
    private float convertFloorplanToCloudPointXMeter(double value) {
        if (mapImageView != null && mapImageView.getDrawable() != null) {
            scaleXFactor = ((1.0 * mapImageView.getWidth()) / mapImageView.getDrawable().getIntrinsicWidth());
        }
        return (float) ((value / (scaleXFactor * mapVM.getMap().getPpm() * resizeFactor)) * zoomScaleFactor);
    }

    /**
     * Same as the x version, using the height ratio.
     */
    private float convertFloorplanToCloudPointYMeter(double value) {
        if (mapImageView != null && mapImageView.getDrawable() != null) {
            scaleYFactor = ((1.0 * mapImageView.getHeight()) / mapImageView.getDrawable().getIntrinsicHeight());
        }
        return (float) ((value / (scaleYFactor * mapVM.getMap().getPpm() * resizeFactor)) * zoomScaleFactor);
    }

    /**
     * Meters to image pixels without the zoom term, e.g. 10 m × 0.5 × 20 × 1 = 100 px, the inverse
     * of the pixel-to-meter conversion at zoom 1.
     */
    private float convertCloudPointToFloorplanXScale(double value) {
        if (mapImageView != null && mapImageView.getDrawable() != null) {
            scaleXFactor = ((1.0 * mapImageView.getWidth()) / mapImageView.getDrawable().getIntrinsicWidth());
        }
        return (float) (value * scaleXFactor * mapVM.getMap().getPpm() * resizeFactor);
    }

    private float convertCloudPointToFloorplanYScale(double value) {
        if (mapImageView != null && mapImageView.getDrawable() != null) {
            scaleYFactor = ((1.0 * mapImageView.getHeight()) / mapImageView.getDrawable().getIntrinsicHeight());
        }
        return (float) (value * scaleYFactor * mapVM.getMap().getPpm() * resizeFactor);
    }

    /**
     * Looks up a view with this tag under the zoom layout and removes it from that layout; a null
     * tag or no match does nothing.
     */
    public void removeCustomView(String tag) {
        try {
            Log.v(TAG, "removeCustomView is called with tag :" + tag);
            if (tag != null) {
                View view = mapZoomLayout.findViewWithTag(tag);
                if (view != null) {
                    mapZoomLayout.removeView(view);
                    Log.v(TAG, "removeCustomView is removed view with tag :" + tag);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in removeCustomView using tag " + e.getMessage());
        }
    }

    /**
     * Writes the marker's meter position, its pixel position (meters × ppm, e.g. 3.5 m × 20 = 70),
     * and its rotation into the device model, then returns the model as the activity result.
     */
    private void setDevice() {
        try {
            if (mapVM.getMap().getPpm() != null) {
                deviceStatsMdl.setMap_id(mapId);
                deviceStatsMdl.setX((float) (apCenterVM.getX() * mapVM.getMap().getPpm()));
                deviceStatsMdl.setY((float) (apCenterVM.getY() * mapVM.getMap().getPpm()));
                deviceStatsMdl.setX_m(apCenterVM.getX());
                deviceStatsMdl.setY_m(apCenterVM.getY());
                deviceStatsMdl.setOrientation(apCenterVM.getRotation());
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.missing_scaling_info), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Log.e(TAG, "setDevice: " + e.getMessage());
        }
        // Runs whether or not the update above happened, so without a ppm the device model is
        // returned as received.
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("com.dranotia.mistify.keys.device.stats", deviceStatsMdl);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
