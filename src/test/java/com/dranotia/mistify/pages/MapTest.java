/*
 * Robolectric tests walk from the organisation list through an org, a site and a device screen to
 * the floor-plan screens, against the local cloud, and read or write the cloud's State object
 * directly to seed maps and AP positions and to check what the app saved. open and click move
 * between screens by tapping visible text and building the started activity. startedForResult then
 * set must run in that order: the first records the placement request in a field, and the second
 * returns the placement screen's result to the device screen with it. awaitMarker, assertAt and
 * assertUnderMarker turn positions in metres into screen pixels through PPM.
 */
package com.dranotia.mistify.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dranotia.mistify.AppHost;
import com.dranotia.mistify.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * Id of the Floor 1 map in the cloud's seeded data.
     */
    private static final String FLOOR_1 = "3a000000-0000-4000-8000-000000000001";
    /**
     * Id of the HQ site that every AP and added map belongs to here.
     */
    private static final String HQ = "5a000000-0000-4000-8000-000000000001";
    /**
     * MACs of the two APs, named "Lobby AP" and "Hall AP" on screen.
     */
    private static final String LOBBY = "5c5b35000001", HALL = "5c5b35000002";
    /**
     * Pixels per metre the tests expect Floor 1 to use; place writes x = xm × 20, so 3 m is stored
     * as 60 px.
     */
    private static final int PPM = 20;

    /**
     * The cloud's live state; tests change it in place and the app sees the change on its next
     * request.
     */
    private CloudServer.State state;
    /**
     * Written by startedForResult and read by set to route the placement result back.
     */
    private ShadowActivity.IntentForResult request;

    @Before
    public void start() {
        state = AppHost.startCloud().state();
    }

    @Test
    public void seeAnApOnItsFloorPlan() {
        // Putting Hall AP on the same floor checks that the device's map draws only the device's
        // own AP.
        place(HALL, FLOOR_1, 3, 3);
        DeviceActivity device = openDevice("Lobby AP");
        MapActivity map = open(device, MapActivity.class, "Floor 1");
        View root = map.findViewById(R.id.fragment_container);
        View marker = awaitMarker(root, LOBBY);
        assertEquals("Floor 1", ((TextView) root.findViewById(R.id.txt_map_name)).getText().toString());
        assertNull("only the device's own AP", root.findViewWithTag(HALL));
        assertEquals("Lobby AP", ((TextView) marker.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(map.getColor(R.color.claim_ap_green), markerColor(marker));
        // Lobby AP is seeded on Floor 1 at 6 m, 4 m.
        assertAt(root.findViewById(R.id.map_image_view), marker, 6, 4);

        pinch(root.findViewById(R.id.map_zoomlayout));
        float zoom = ((View) marker.getParent()).getScaleX();
        // A pinch scales the marker's parent by the zoom while the marker itself is scaled by
        // 1/zoom, so it keeps its size on screen.
        assertTrue(zoom > 1);
        assertEquals(1 / zoom, marker.getScaleX(), 0.001);

        marker.performClick();
        // Tapping a marker opens that AP's device screen, with its MAC and site id as extras.
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LOBBY, next.getStringExtra("com.dranotia.mistify.keys.devicemac"));
        assertEquals(HQ, next.getStringExtra("com.dranotia.mistify.keys.siteid"));
    }

    @Test
    public void placeAnApOnAMapPickedFromTheList() {
        DeviceActivity device = openDevice("Hall AP");
        View dialog = openMapPicker(device);
        // The search "FLO" still matches "Floor 1", and the expected text is the list's names,
        // each ending in a newline.
        search(dialog, "FLO", "Floor 1\n");
        click(AppHost.findText(dialog, "Floor 1"));
        PlaceAPOnMapActivity place = startedForResult(device);
        assertEquals("Floor 1", place.getTitle().toString());
        View root = place.findViewById(R.id.fragment_container);
        TextView location = root.findViewById(R.id.txt_xy_location);
        AppHost.await(() -> root.findViewById(R.id.ap_on_center).getVisibility() == View.VISIBLE);

        View zoom = root.findViewById(R.id.place_ap_map_zoomlayout);
        String before = location.getText().toString();
        // Dragging from (160, 120) to (130, 100) pans the map, which changes the readout of the
        // point under the centre marker.
        touch(zoom, MotionEvent.ACTION_DOWN, 160, 120);
        touch(zoom, MotionEvent.ACTION_MOVE, 130, 100);
        touch(zoom, MotionEvent.ACTION_UP, 130, 100);
        assertFalse(before.equals(location.getText().toString()));
        View knob = root.findViewById(R.id.knob);
        // Touching the knob at its right edge, half-way down, sets 90°; the bottom centre gives
        // 180° in the next test, so angles grow clockwise from the top.
        touch(knob, MotionEvent.ACTION_DOWN, knob.getWidth(), knob.getHeight() / 2f);
        assertEquals("90°", ((TextView) root.findViewById(R.id.txt_angle)).getText().toString());

        // The readout "x, y" in metres is parsed to compare with what the cloud stores.
        String[] metres = location.getText().toString().replace("m", "").split(",");
        float x = Float.parseFloat(metres[0].trim()), y = Float.parseFloat(metres[1].trim());
        JsonObject saved = set(device, place, root, HALL);
        assertEquals(FLOOR_1, saved.get("map_id").getAsString());
        assertEquals(x, saved.get("x_m").getAsFloat(), 0.01);
        assertEquals(y, saved.get("y_m").getAsFloat(), 0.01);
        // The pixel position is derived from metres at PPM: for example x_m 3.5 is stored as x 70,
        // within 0.2 px.
        assertEquals(x * PPM, saved.get("x").getAsFloat(), 0.2);
        assertEquals(90, saved.get("orientation").getAsFloat(), 0);
        View screen = device.findViewById(R.id.fragment_container);
        AppHost.await(() -> AppHost.findText(screen, "Floor 1") != null);
        // The device screen shows the position with two decimals and the angle, such as "6.00,
        // 4.00  @  90°" for 6 m, 4 m.
        assertNotNull(AppHost.findText(screen, String.format("%.2f,  %.2f  @  90°", x, y)));
    }

    @Test
    public void moveAndRotateAnApOnItsMap() {
        DeviceActivity device = openDevice("Lobby AP");
        // Tapping the position row of an AP that is already placed reopens the placement screen on
        // its map and angle.
        click(AppHost.findText(device.findViewById(R.id.fragment_container), "6.00,  4.00  @  90°"));
        PlaceAPOnMapActivity place = startedForResult(device);
        View root = place.findViewById(R.id.fragment_container);
        AppHost.await(() -> root.findViewById(R.id.ap_on_center).getVisibility() == View.VISIBLE);
        assertEquals("Floor 1", place.getTitle().toString());
        assertEquals("90°", ((TextView) root.findViewById(R.id.txt_angle)).getText().toString());
        TextView location = root.findViewById(R.id.txt_xy_location);
        String before = location.getText().toString();
        assertUnderMarker(root, before);
        View zoom = root.findViewById(R.id.place_ap_map_zoomlayout);
        touch(zoom, MotionEvent.ACTION_DOWN, 160, 120);
        touch(zoom, MotionEvent.ACTION_MOVE, 130, 100);
        touch(zoom, MotionEvent.ACTION_UP, 130, 100);
        String panned = location.getText().toString();
        assertFalse(before.equals(panned));
        assertUnderMarker(root, panned);

        View knob = root.findViewById(R.id.knob);
        touch(knob, MotionEvent.ACTION_DOWN, knob.getWidth() / 2f, knob.getHeight());
        assertEquals("180°", ((TextView) root.findViewById(R.id.txt_angle)).getText().toString());
        // the layout pass after the turn leaves the map where it was panned to
        root.requestLayout();
        // Running the main looper for 100 ms lets the requested layout pass complete before the
        // readout is checked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(panned, location.getText().toString());

        JsonObject saved = set(device, place, root, LOBBY);
        assertEquals(180, saved.get("orientation").getAsFloat(), 0);
        // The stored metres are the point under the marker too, not only the readout.
        assertUnderMarker(root, saved.get("x_m").getAsFloat() + "," + saved.get("y_m").getAsFloat());
    }

    /**
     * The point read ("x, y" in metres) is the floor-plan point under the centre marker, found on the screen; with
     * no status bar here, the code's status-bar shift moves y by exactly its height (24 dp), at this zoom and ppm.
     */
    private static void assertUnderMarker(View root, String read) {
        ImageView image = root.findViewById(R.id.place_ap_map_image_view);
        View marker = root.findViewById(R.id.ap_on_center);
        int[] imageAt = new int[2], markerAt = new int[2];
        image.getLocationOnScreen(imageAt);
        marker.getLocationOnScreen(markerAt);
        // The parent's scale is the current zoom, so this is the image's width as it appears on
        // screen.
        float shownWidth = image.getWidth() * ((View) image.getParent()).getScaleX();
        // Metres per screen pixel = bitmap width / PPM / shown width; an 800-px bitmap shown 400
        // px wide gives 800 / 20 / 400 = 0.1 m.
        float metresPerPixel = ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() / (float) PPM / shownWidth;
        float statusBar = 24 * root.getResources().getDisplayMetrics().density;
        String[] metres = read.replace("m", "").split(",");
        // The tolerance is one screen pixel in metres plus 0.005 m.
        float within = metresPerPixel + 0.005f;
        assertEquals((markerAt[0] + marker.getWidth() / 2f - imageAt[0]) * metresPerPixel, Float.parseFloat(metres[0].trim()), within);
        assertEquals((markerAt[1] + marker.getHeight() / 2f - imageAt[1] + statusBar) * metresPerPixel, Float.parseFloat(metres[1].trim()), within);
    }

    @Test
    public void aMapWithoutScaleOrImageCannotTakeAnAp() {
        // Roof has an image URL but no ppm, and Sketch has neither; Gson stores each null as
        // JsonNull.
        addMap("Roof", null, "url");
        addMap("Sketch", null, null);
        DeviceActivity device = openDevice("Hall AP");
        View dialog = openMapPicker(device);
        assertEquals("Floor 1\nRoof\nSketch\n", AppHost.screenText(dialog.findViewById(R.id.rv_maps)));
        // "oo" matches Floor 1 and Roof but not Sketch.
        search(dialog, "oo", "Floor 1\nRoof\n");
        click(AppHost.findText(dialog, "Roof"));
        assertEquals("Floorplan image not scaled", ShadowToast.getTextOfLatestToast());

        dialog = openMapPicker(device);
        click(AppHost.findText(dialog, "Sketch"));
        assertEquals("Floorplan image not set", ShadowToast.getTextOfLatestToast());
        // placement drains the recorded starts and finds no placement screen, and the cloud device
        // gains no map.
        assertNull(placement(device));
        assertFalse(state.device(HALL).has("map_id"));

        // With no maps left, "Place on map" gives a toast instead of the picker.
        state.maps.clear();
        click(AppHost.findText(device.findViewById(R.id.fragment_container), "Place on map"));
        AppHost.await(() -> device.getString(R.string.no_floorplans_defined).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSiteWithoutFloorPlansOffersNoMapView() {
        SiteActivity site = openSite("Warehouse");
        AppHost.await(() -> AppHost.findText(site.findViewById(R.id.view_pager), "Map") != null);
        site.findViewById(R.id.txt_map).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(AppHost.findText(dialog.getWindow().getDecorView(), site.getString(R.string.no_floorplans_defined)));
        dialog.findViewById(R.id.txt_ok).performClick();
        assertFalse(dialog.isShowing());
        // After the notice is dismissed, the map fragment has not been added under the site page's
        // first fragment.
        assertNull(site.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag(MapsForSiteFragment.TAG));
    }

    @Test
    public void removeAnApFromItsMapAfterConfirming() {
        place(HALL, FLOOR_1, 3, 3);
        DeviceActivity device = openDevice("Hall AP");
        View screen = device.findViewById(R.id.fragment_container), remove = device.findViewById(R.id.ap_detail_remove_from_map);
        remove.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The always-true condition makes this a bare pass through AppHost.await before the
        // unchanged state is checked.
        AppHost.await(() -> true);
        assertEquals(FLOOR_1, state.device(HALL).get("map_id").getAsString());

        remove.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.await(() -> AppHost.findText(screen, "Place on map") != null);
        assertEquals("AP details saved", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.findText(screen, "Position:"));
        assertNull(AppHost.findText(screen, "Height:"));
        assertNull(AppHost.findText(screen, "Floor 1"));
        assertEquals(View.GONE, remove.getVisibility());
        JsonObject d = state.device(HALL);
        assertFalse(d.has("map_id") || d.has("x_m") || d.has("x"));
    }

    @Test
    public void theSiteFloorPlanViewDrawsEveryAp() {
        place(HALL, FLOOR_1, 3, 3);
        // Annex has a scale but an image file the cloud does not serve, and the site map first
        // opens on it with a no-map message and no markers.
        addMap("Annex", 20.0, AppHost.cloud.baseUrl() + "files/missing.png");
        // Roof reuses Floor 1's image but has no scale.
        String roof = addMap("Roof", null, state.maps.get(0).get("url").getAsString());
        SiteActivity site = openSite("HQ");
        View root = site.findViewById(R.id.view_pager);
        AppHost.await(() -> AppHost.findText(root, "Lobby AP") != null);
        site.findViewById(R.id.txt_map).performClick();
        View decor = site.getWindow().getDecorView();
        AppHost.await(() -> AppHost.findText(decor, site.getString(R.string.no_map)) != null);
        assertEquals("Annex", ((TextView) root.findViewById(R.id.map_selector)).getText().toString());
        assertNull(root.findViewWithTag(LOBBY));

        root.findViewById(R.id.map_selector).performClick();
        ListView list = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals("Annex", list.getAdapter().getItem(0));
        // List positions are 0 Annex, 1 Floor 1, 2 Roof; position 1 draws both APs.
        list.performItemClick(null, 1, 1);
        View lobby = awaitMarker(root, LOBBY), hall = awaitMarker(root, HALL);
        assertEquals("Floor 1", ((TextView) root.findViewById(R.id.map_selector)).getText().toString());
        assertEquals(site.getColor(R.color.claim_ap_green), markerColor(lobby));
        // Lobby AP is drawn green and Hall AP red, in the offline marker colour.
        assertEquals(site.getColor(R.color.offline_marker_red), markerColor(hall));
        assertAt(root.findViewById(R.id.map_image_view), hall, 3, 3);

        place(HALL, roof, 3, 3);
        root.findViewById(R.id.map_selector).performClick();
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 2, 2);
        // On Roof, which lacks a scale, the APs are not drawn and a toast names the missing
        // scaling.
        AppHost.await(() -> site.getString(R.string.missing_scaling_info_aps).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(root.findViewWithTag(HALL));

        // Back in the list view, the floor name no longer appears.
        root.findViewById(R.id.txt_list).performClick();
        AppHost.await(() -> AppHost.findText(root, "Lobby AP") != null);
        assertNull(AppHost.findText(root, "Floor 1"));
    }

    /**
     * Overwrites any earlier placement, storing metres and pixels at PPM, so 3 m, 3 m becomes x =
     * y = 60.
     */
    private void place(String mac, String mapId, int xm, int ym) {
        JsonObject d = state.device(mac);
        d.addProperty("map_id", mapId);
        d.addProperty("x_m", xm);
        d.addProperty("y_m", ym);
        d.addProperty("x", xm * PPM);
        d.addProperty("y", ym * PPM);
    }

    /**
     * ppm and url may be null to make maps that lack a scale or an image; the new id is returned
     * for place.
     */
    private String addMap(String name, Double ppm, String url) {
        JsonObject m = new JsonObject();
        m.addProperty("id", "3a000000-0000-4000-8000-00000000000" + state.maps.size());
        m.addProperty("site_id", HQ);
        m.addProperty("name", name);
        m.addProperty("ppm", ppm);
        m.addProperty("url", url);
        state.maps.add(m);
        return m.get("id").getAsString();
    }

    private static SiteActivity openSite(String name) {
        OrgActivity org = open(AppHost.openOrgs(), OrgActivity.class, "Harbor Office");
        return open(org, SiteActivity.class, name);
    }

    /**
     * Every device is opened through the HQ site, and ll_main showing marks the device details as
     * loaded.
     */
    private static DeviceActivity openDevice(String name) {
        DeviceActivity device = open(openSite("HQ"), DeviceActivity.class, name);
        AppHost.await(() -> device.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        return device;
    }

    /**
     * Waits first for the dialog fragment under its tag in the device page's child manager, then
     * for its view to list "Floor 1", so every call expects that map to be listed.
     */
    private static View openMapPicker(DeviceActivity device) {
        click(AppHost.findText(device.findViewById(R.id.fragment_container), "Place on map"));
        Fragment page = device.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        AppHost.await(() -> page.getChildFragmentManager().findFragmentByTag(MapSearchDialogFragment.TAG) != null);
        DialogFragment picker = (DialogFragment) page.getChildFragmentManager().findFragmentByTag(MapSearchDialogFragment.TAG);
        AppHost.await(() -> picker.getView() != null && AppHost.findText(picker.getView(), "Floor 1") != null);
        return picker.getView();
    }

    private static void search(View dialog, String query, String found) {
        ((SearchView) dialog.findViewById(R.id.edt_map_search)).setQuery(query, false);
        AppHost.await(() -> found.equals(AppHost.screenText(dialog.findViewById(R.id.rv_maps))));
    }

    /**
     * Pops starts made for a result until one targets PlaceAPOnMapActivity, discarding any others;
     * returns null once none is left.
     */
    private static ShadowActivity.IntentForResult placement(Activity from) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(from).getNextStartedActivityForResult();
        } while (next != null && !next.intent.getComponent().getClassName().equals(PlaceAPOnMapActivity.class.getName()));
        return next;
    }

    private PlaceAPOnMapActivity startedForResult(Activity from) {
        // The request is kept in the field because set needs its intent to return the result.
        AppHost.await(() -> (request = placement(from)) != null);
        return Robolectric.buildActivity(PlaceAPOnMapActivity.class, request.intent).setup().get();
    }

    /** Taps Set, hands the result back to the device screen and waits for the cloud to store the move. */
    private JsonObject set(DeviceActivity device, PlaceAPOnMapActivity place, View root, String mac) {
        // The device JSON is kept as a string so the wait below ends on any change the cloud
        // stores.
        String before = state.device(mac).toString();
        root.findViewById(R.id.txt_set).performClick();
        assertTrue(place.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(place).getResultCode());
        // The placement screen's result intent goes back to the device screen, which sends the new
        // position to the cloud.
        shadowOf(device).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(place).getResultIntent());
        AppHost.await(() -> !before.equals(state.device(mac).toString()));
        return state.device(mac);
    }

    private static View awaitMarker(View root, String mac) {
        // A positive top margin means the marker has been positioned, so a marker placed at the
        // very top edge would not count.
        AppHost.await(() -> root.findViewWithTag(mac) != null && root.findViewWithTag(mac).getLayoutParams() instanceof RelativeLayout.LayoutParams
                && ((RelativeLayout.LayoutParams) root.findViewWithTag(mac).getLayoutParams()).topMargin > 0);
        return root.findViewWithTag(mac);
    }

    private static int markerColor(View marker) {
        // The marker's colour is the background of its first child.
        return ((ColorDrawable) ((ViewGroup) marker).getChildAt(0).getBackground()).getColor();
    }

    /** The marker's centre sits at the AP's metres x ppm, in the shown image's scale. */
    private static void assertAt(ImageView image, View marker, int xm, int ym) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) marker.getLayoutParams();
        // Shown width over bitmap width: 6 m × 20 = 120 bitmap px, which at scale 0.5 puts the
        // centre 60 px from the image's left edge, within 1 px.
        float scale = (float) image.getWidth() / image.getDrawable().getIntrinsicWidth();
        assertEquals(image.getLeft() + xm * PPM * scale, lp.leftMargin + marker.getWidth() / 2f, 1);
        assertEquals(image.getTop() + ym * PPM * scale, lp.topMargin + marker.getHeight() / 2f, 1);
    }

    private static void touch(View view, int action, float x, float y) {
        // A single-pointer event with down time and event time both 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        // A bare pass through AppHost.await after the event, as in click and pinch.
        AppHost.await(() -> true);
    }

    /** Two fingers spread apart across the view. */
    private static void pinch(View view) {
        // Two pointers start 40 px apart around the centre and each moves 10 px outward per step,
        // ending 240 px apart after ten steps.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].y = at[1].y = cy;
        for (int step = 0; step <= 10; step++) {
            at[0].x = cx - 20 - step * 10;
            at[1].x = cx + 20 + step * 10;
            // Step 0 adds the second pointer with its index shifted into the action; later steps
            // are moves.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            if (step == 0) {
                // The first pointer goes down alone; with a count of 1 only the first array
                // entries are used.
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            // Event times advance 20 ms per step, from 20 to 220.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 20 + step * 20, action, 2, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        AppHost.await(() -> true);
    }

    /**
     * Finds the row by its text anywhere in the window, taps it and builds the activity that tap
     * started.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type, String rowText) {
        View root = from.getWindow().getDecorView();
        AppHost.await(() -> AppHost.findText(root, rowText) != null);
        click(AppHost.findText(root, rowText));
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void click(View view) {
        // Found text is often a label inside a clickable row, so the tap goes to the nearest
        // ancestor with a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppHost.await(() -> true);
    }

    /**
     * Depth-first, in child order; the view itself is checked before its children.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
