/*
 * Tests the device detail screen and the screens it opens by clicking through them under
 * Robolectric, against the local CloudServer. openDevice signs in through AppHost, opens a site
 * and one of its tabs, clicks a device row and builds DeviceActivity from the intent the site
 * started. The static screen and site fields keep that controller and site screen, so a test can
 * recreate or pause the device screen and check that the site list reloads. Results are read from
 * detail rows found by their label tag, from dialogs and toasts, and from the server's State,
 * where devices are looked up by MAC. Screens opened for a result are built by hand from the
 * started intent, and their result is handed back with receiveResult.
 */
package com.dranotia.mistify.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dranotia.mistify.AppHost;
import com.dranotia.mistify.R;
import com.budiyev.android.codescanner.CodeScannerView;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    /**
     * MACs of seed devices as the server holds them, without colons; the screen shows them with
     * colons, e.g. 5c:5b:35:00:00:01 for LOBBY.
     */
    static final String LOBBY = "5c5b35000001", HALL = "5c5b35000002", SWITCH = "5c5b35000101", CLINIC_AP = "5c5b35000011";
    /**
     * Set by each openDevice and showDevice, and read by tests that recreate or pause the screen
     * or check the site list behind it.
     */
    static ActivityController<DeviceActivity> screen;
    static SiteActivity site;

    @Before
    public void startCloud() {
        // Points the API at the server before any screen is built; openDevice reaches startCloud
        // again and keeps the same server within the test.
        AppHost.startCloud();
    }

    /**
     * Rows and texts often get their click listener on a parent, so the click climbs to the
     * nearest view that has one.
     */
    static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Opens the device in the HQ site of the first seed organisation; tab 0 lists APs and tab 1
     * switches, as the tests use them.
     */
    static DeviceActivity openDevice(int tab, String name) {
        return openDevice("Harbor Office", "HQ", tab, name);
    }

    /** Signs in, opens the site and its tab, and the named device row. */
    static DeviceActivity openDevice(String orgName, String siteName, int tab, String name) {
        site = AppHost.openSite(orgName, siteName).get();
        ((TabLayout) site.findViewById(R.id.tabs)).getTabAt(tab).select();
        // The tab's list loads over the network, so the row is awaited before it is clicked.
        AppHost.await(() -> AppHost.findText(decor(site), name) != null);
        click(AppHost.findText(decor(site), name));
        // Clicking the row only starts DeviceActivity, so it is built here from that intent.
        return showDevice(shadowOf(site).getNextStartedActivity());
    }

    static DeviceActivity showDevice(Intent intent) {
        screen = Robolectric.buildActivity(DeviceActivity.class, intent).setup();
        DeviceActivity device = screen.get();
        // Tests act only once the action buttons are shown, after the device has loaded.
        AppHost.await(() -> device.findViewById(R.id.llActionButtons).getVisibility() == View.VISIBLE);
        return device;
    }

    static String value(Activity activity, String label) {
        // Idling first lets pending posts fill the rows. A row is found by a tag equal to its
        // label, colon and any line break included; null means the screen has no such row.
        shadowOf(Looper.getMainLooper()).idle();
        View row = decor(activity).findViewWithTag(label);
        return row == null ? null : ((TextView) row.findViewById(R.id.value_text)).getText().toString();
    }

    static void clickRow(Activity activity, String label) {
        // Throws if the screen has no row with that label.
        decor(activity).findViewWithTag(label).performClick();
    }

    static JsonObject cloudDevice(String mac) {
        return AppHost.cloud.state().device(mac);
    }

    static AlertDialog latestAlert() {
        // Valid only when the latest dialog is an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anApShowsItsDetails() {
        DeviceActivity activity = openDevice(0, "Lobby AP");
        // The Labels row ends each label with a line break, and it fills in after the device, so
        // it is awaited.
        AppHost.await(() -> "Front Desk\n".equals(value(activity, "Labels:")));
        assertEquals("Lobby AP", ((TextView) activity.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("AP43", ((TextView) activity.findViewById(R.id.model_text)).getText().toString());
        assertEquals("Connected", value(activity, "Status:"));
        assertEquals("5c:5b:35:00:00:01", value(activity, "MAC:"));
        assertEquals("Floor 1", value(activity, "Map:"));
        assertEquals("6.00,  4.00  @  90°", value(activity, "Position:"));
        // A height of 2.75 m is shown with feet beside it: 2.75 / 0.3048 = 9.02 ft.
        assertEquals("2.75m (9.02ft)", value(activity, "Height:"));
        assertEquals("HQ", value(activity, "Site:"));
        assertEquals("0", value(activity, "Photos:"));
        assertEquals("SW-Core-1 (10.0.1.2)", value(activity, "Connected Switch Name:"));
        assertEquals("ge-0/0/1", value(activity, "Port ID\n(Interface):"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.locate_button).getVisibility());
    }

    @Test
    public void aSwitchShowsItsDetails() {
        DeviceActivity activity = openDevice(1, "SW-Core-1");
        // The switch's counts and IP address arrive after the screen is shown, so all three are
        // awaited together.
        AppHost.await(() -> "2".equals(value(activity, "Access Points:")) && "3".equals(value(activity, "Wireless Clients:"))
                && "10.0.1.2".equals(value(activity, "IP Address:")));
        assertEquals("access", value(activity, "Role:"));
        assertEquals("18.50 W", value(activity, "Total Power Draw:"));
        assertNotNull(value(activity, "Last Seen:"));
        // A switch has no Map row, so value finds none, and it has no locate button.
        assertNull(value(activity, "Map:"));
        assertEquals(View.GONE, activity.findViewById(R.id.locate_button).getVisibility());
    }

    static void answer(String text) {
        AlertDialog dialog = latestAlert();
        View view = shadowOf(dialog).getView();
        // The dialog's view is either the EditText itself or a group whose first child is it.
        EditText input = view instanceof EditText ? (EditText) view : (EditText) ((ViewGroup) view).getChildAt(0);
        input.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the handlers that the positive button posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void renameAndNotesAreSavedAtOnceAndWithSave() {
        DeviceActivity activity = openDevice(0, "Hall AP");
        clickRow(activity, "Name:");
        answer("Hall North");
        // A rename reaches the server without Save, and both the header and the row show it.
        AppHost.await(() -> "Hall North".equals(cloudDevice(HALL).get("name").getAsString()));
        assertEquals("Hall North", ((TextView) activity.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Hall North", value(activity, "Name:"));

        clickRow(activity, "Notes:");
        answer("Above the door");
        AppHost.await(() -> cloudDevice(HALL).has("notes") && "Above the door".equals(cloudDevice(HALL).get("notes").getAsString()));
        assertEquals("Above the door", value(activity, "Notes:"));

        // Save also sends the device and reports it in a toast.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        AppHost.await(() -> "AP details saved".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEditIsSavedOnLeavingAlsoAfterTheScreenIsRecreated() {
        openDevice(0, "Hall AP");
        // the phone turned: the FragmentManager restores the fragment into the new activity
        DeviceActivity activity = screen.recreate().get();
        AppHost.await(() -> activity.findViewById(R.id.llActionButtons).getVisibility() == View.VISIBLE);
        clickRow(activity, "Name:");
        // An empty name makes the header show the MAC and the row show Anonymous, while the server
        // gets the empty string by the time the screen has finished.
        answer("");
        assertEquals("5c:5b:35:00:00:02", ((TextView) activity.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Anonymous", value(activity, "Name:"));
        activity.findViewById(R.id.img_back).performClick();
        AppHost.await(activity::isFinishing);
        assertEquals("", cloudDevice(HALL).get("name").getAsString());
        // the site's list reloads and shows the unnamed AP by its MAC
        AppHost.await(() -> AppHost.findText(decor(site), "5c:5b:35:00:00:02") != null);
        // The reloaded list shows the AP by its MAC, and the old name is gone.
        assertNull(AppHost.findText(decor(site), "Hall AP"));
    }

    @Test
    public void switchRoleMustMatchItsPattern() {
        DeviceActivity activity = openDevice(1, "SW-Core-1");
        clickRow(activity, "Role:");
        ((EditText) latestAlert().findViewById(R.id.edt_role)).setText("Core 1");
        latestAlert().findViewById(R.id.btn_confirm).performClick();
        assertEquals("Please enter a valid role text.", ShadowToast.getTextOfLatestToast());
        assertEquals("access", value(activity, "Role:"));
        shadowOf(activity).clickMenuItem(R.id.action_save);
        AppHost.await(() -> "AP details saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("access", cloudDevice(SWITCH).get("role").getAsString());

        clickRow(activity, "Role:");
        ((EditText) latestAlert().findViewById(R.id.edt_role)).setText("core-1");
        latestAlert().findViewById(R.id.btn_confirm).performClick();
        // An accepted role is sent at once, without Save.
        AppHost.await(() -> "core-1".equals(cloudDevice(SWITCH).get("role").getAsString()));
        assertEquals("core-1", value(activity, "Role:"));
    }

    @Test
    public void heightIsEnteredInFeetOrMetresAndTheUnitIsKept() {
        DeviceActivity activity = openDevice(0, "Lobby AP");
        clickRow(activity, "Height:");
        AlertDialog dialog = latestAlert();
        // 9 ft is 9 × 0.3048 = 2.7432 m, stored as about 2.744 and shown back as 2.74m (9.00ft);
        // the dialog closes after a good value.
        dialog.findViewById(R.id.feet_button).performClick();
        ((EditText) dialog.findViewById(R.id.height_et)).setText("9");
        dialog.findViewById(R.id.set).performClick();
        AppHost.await(() -> Math.abs(cloudDevice(LOBBY).get("height").getAsFloat() - 2.744f) < 0.01f);
        assertEquals("2.74m (9.00ft)", value(activity, "Height:"));
        assertFalse(dialog.isShowing());

        clickRow(activity, "Height:");
        dialog = latestAlert();
        // The dialog opens again in the unit used last.
        assertTrue(dialog.findViewById(R.id.feet_button).isSelected());
        ((EditText) dialog.findViewById(R.id.height_et)).setText("-1");
        dialog.findViewById(R.id.set).performClick();
        assertEquals("Invalid number for height!", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.height_et)).setText("1..2");
        dialog.findViewById(R.id.set).performClick();
        assertEquals("Invalid number format for height!", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.meters_button).performClick();
        ((EditText) dialog.findViewById(R.id.height_et)).setText("0");
        dialog.findViewById(R.id.set).performClick();
        AppHost.await(() -> cloudDevice(LOBBY).get("height").getAsFloat() == 0f);
        assertEquals("2.75m (9.02ft) (Default)", value(activity, "Height:"));
    }

    @Test
    public void locateStartsAndStopsAndLeavingStopsIt() {
        DeviceActivity activity = openDevice(0, "Lobby AP");
        TextView locate = activity.findViewById(R.id.locate_button);
        // The button toggles locating on the server, and its text and indicator follow the answer.
        locate.performClick();
        AppHost.await(() -> "Stop Locating".equals(locate.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.locate_indicator).getVisibility());
        assertTrue(cloudDevice(LOBBY).get("locating").getAsBoolean());
        locate.performClick();
        AppHost.await(() -> "Locate".equals(locate.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.locate_indicator).getVisibility());
        assertFalse(cloudDevice(LOBBY).get("locating").getAsBoolean());

        locate.performClick();
        AppHost.await(() -> cloudDevice(LOBBY).get("locating").getAsBoolean());
        // Leaving with locating still on must turn it off on the server once the screen pauses.
        activity.findViewById(R.id.img_back).performClick();
        screen.pause();
        AppHost.await(() -> !cloudDevice(LOBBY).get("locating").getAsBoolean());
    }

    @Test
    public void theActionSheetShowsAndHides() {
        DeviceActivity activity = openDevice(0, "Lobby AP");
        // More swaps the action buttons for the action sheet, and Cancel swaps them back.
        activity.findViewById(R.id.ap_detail_more).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llViewActions).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llActionButtons).getVisibility());
        activity.findViewById(R.id.txtCancel).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.llViewActions).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llActionButtons).getVisibility());
    }

    @Test
    public void theSiteRowOpensTheSiteOnTheDevicesTab() {
        DeviceActivity activity = openDevice(1, "SW-Core-1");
        // The Site row starts SiteActivity on tab 1 with the switch listed.
        clickRow(activity, "Site:");
        Intent next = shadowOf(activity).getNextStartedActivity();
        SiteActivity opened = Robolectric.buildActivity(SiteActivity.class, next).setup().get();
        assertEquals("HQ", ((TextView) opened.findViewById(R.id.txt_site_name)).getText().toString());
        assertEquals(1, ((TabLayout) opened.findViewById(R.id.tabs)).getSelectedTabPosition());
        AppHost.await(() -> AppHost.findText(decor(opened), "SW-Core-1") != null);
    }

    @Test
    public void labelsAreToggledCreatedAndSaved() {
        DeviceActivity activity = openDevice(0, "Lobby AP");
        AppHost.await(() -> "Front Desk\n".equals(value(activity, "Labels:")));
        clickRow(activity, "Labels:");
        // Labels open for a result, so the request is kept to hand the result back later.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        LabelsActivity labels = Robolectric.buildActivity(LabelsActivity.class, request.intent).setup().get();
        AppHost.await(() -> AppHost.findText(decor(labels), "Front Desk") != null);
        View frontDesk = AppHost.findText(decor(labels), "Front Desk");
        // Each label's check box sits in the same parent as its text.
        CheckBox frontDeskCheck = ((View) frontDesk.getParent()).findViewById(R.id.label_check_box);
        assertTrue(frontDeskCheck.isChecked());

        labels.findViewById(R.id.txt_create).performClick();
        // Create asks for the name in a text dialog, and the new label then appears in the list.
        answer("Patio");
        AppHost.await(() -> AppHost.findText(decor(labels), "Patio") != null);
        // Checks Patio and unchecks Front Desk, so after Save the device must carry Patio alone.
        click(AppHost.findText(decor(labels), "Patio"));
        click(frontDesk);
        AppHost.await(() -> !frontDeskCheck.isChecked());
        labels.findViewById(R.id.txt_save).performClick();
        AppHost.await(labels::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(labels).getResultCode());
        assertTrue(shadowOf(labels).getResultIntent().getBooleanExtra("com.dranotia.mistify.keys.labels", false));
        String deviceId = cloudDevice(LOBBY).get("id").getAsString();
        for (JsonObject tag : AppHost.cloud.state().wxtags) {
            // For each label on the server, its values hold the device's id only if it is Patio;
            // the label's name is the failure message.
            assertEquals(tag.get("name").getAsString(), "Patio".equals(tag.get("name").getAsString()),
                    tag.getAsJsonArray("values").toString().contains(deviceId));
        }

        // Handing the result back makes the device screen reload its labels.
        shadowOf(activity).receiveResult(request.intent, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        AppHost.await(() -> "Patio\n".equals(value(activity, "Labels:")));
    }

    @Test
    public void photosAreAddedUpToThreeSelectedDeletedAndCounted() throws Exception {
        DeviceActivity activity = openDevice(0, "Lobby AP");
        assertEquals("0", value(activity, "Photos:"));
        clickRow(activity, "Photos:");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        DevicePhotosActivity photos = Robolectric.buildActivity(DevicePhotosActivity.class, request.intent).setup().get();
        RecyclerView list = photos.findViewById(R.id.ap_photos_list);
        assertEquals("AP Photos", ((TextView) photos.findViewById(R.id.txt_toolbar)).getText().toString());

        // Any read of this content URI gives the floorplan PNG, standing for a picture chosen in
        // the gallery.
        Uri picked = Uri.parse("content://com.android.externalstorage.documents/document/primary%3APictures%2Fdesk.png");
        shadowOf(photos.getContentResolver()).registerInputStream(picked, new FileInputStream("stubs/cloud/floorplan.png"));
        photos.findViewById(R.id.txt_add_photos).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(photos).getNextStartedActivityForResult();
        // The gallery request is a chooser around an ACTION_GET_CONTENT intent.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(photos).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The first photo goes to slot 1 on the server, and the list shows one item.
        AppHost.await(() -> cloudDevice(LOBBY).has("image1_url") && list.getAdapter().getItemCount() == 1);

        // Grants every permission the photos fragment asks for, so the camera button opens the
        // camera at once.
        shadowOf(photos.getApplication()).grantPermissions(DevicePhotosFragment.permissions());
        // An array so the observer can count the list's onChanged calls.
        int[] listChanges = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                listChanges[0]++;
            }
        });
        // Two camera shots fill slots 2 and 3. The PNG is copied to the file the capture intent
        // names through the FileProvider, and the result comes back with no data, since the
        // picture is in that file.
        for (int slot = 2; slot <= 3; slot++) {
            photos.findViewById(R.id.fabCamera).performClick();
            ShadowActivity.IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("com.dranotia.mistify.fileprovider", output.getAuthority());
            File shot = new File(photos.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
            Files.copy(Paths.get("stubs/cloud/floorplan.png"), shot.toPath(), StandardCopyOption.REPLACE_EXISTING);
            shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, null);
        }
        // the second shot goes up before the first is answered, to a slot of its own; each upload and the reload after
        // it change the list, so four changes mean that no reload is left to clear the selection made next
        AppHost.await(() -> listChanges[0] == 4 && cloudDevice(LOBBY).has("image2_url") && cloudDevice(LOBBY).has("image3_url")
                && list.getAdapter().getItemCount() == 3);
        // A fourth photo is refused with the Photo Limit dialog.
        photos.findViewById(R.id.fabGallery).performClick();
        assertEquals("Photo Limit", ((TextView) shadowOf(latestAlert()).getCustomTitleView()).getText().toString());

        // Lays the list out so its rows exist as children; child 1 is the second photo.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.getChildAt(1).performClick();
        TextView delete = photos.findViewById(R.id.photo_delete_button);
        // Selecting a photo enables Delete and shows the count.
        AppHost.await(delete::isEnabled);
        assertEquals("1 photo selected", ((TextView) photos.findViewById(R.id.photo_selected_count_textview)).getText().toString());
        delete.performClick();
        // After confirming, only slot 2 is emptied on the server, and the list drops to two.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
        AppHost.await(() -> !cloudDevice(LOBBY).has("image2_url") && list.getAdapter().getItemCount() == 2);
        assertTrue(cloudDevice(LOBBY).has("image1_url") && cloudDevice(LOBBY).has("image3_url"));

        // Gives the device a slot 2 photo again on the server, under the state's lock, so a
        // refresh has three to show.
        synchronized (AppHost.cloud.state()) {
            cloudDevice(LOBBY).add("image2_url", cloudDevice(LOBBY).get("image3_url"));
        }
        ((SwipeRefreshLayout.OnRefreshListener) photos.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onRefresh();
        AppHost.await(() -> list.getAdapter().getItemCount() == 3);
        // Back finishes the photos screen with the count of photos as its result, which the device
        // screen shows once the result is handed back.
        photos.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(photos.isFinishing());
        assertEquals(3, shadowOf(photos).getResultIntent().getIntExtra("photos_count", 0));
        shadowOf(activity).receiveResult(request.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        assertEquals("3", value(activity, "Photos:"));
    }

    /** The view showing the text in the latest dialog, once its list is laid out. */
    static View inDialog(String text) {
        // An array so the lambda can hand the found view out.
        View[] found = new View[1];
        AppHost.await(() -> {
            View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // The dialog's lists make rows only when laid out, so each poll measures and lays out
            // the decor at a fixed 1080 × 1920 before searching it.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            found[0] = AppHost.findText(root, text);
            return found[0] != null;
        });
        return found[0];
    }

    static void pickSite(String name) {
        // Picks the site's row in the latest dialog and confirms with Assign.
        click(inDialog(name));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_assign).performClick();
    }

    static String siteOf(String mac) {
        // under the lock the stand-in changes its state under
        synchronized (AppHost.cloud.state()) {
            JsonObject device = cloudDevice(mac);
            // Null when the device has no site.
            return device.has("site_id") ? device.get("site_id").getAsString() : null;
        }
    }

    /**
     * Ids of the first seed organisation's HQ and Warehouse sites.
     */
    static final String HQ = "5a000000-0000-4000-8000-000000000001", WAREHOUSE = "5a000000-0000-4000-8000-000000000002";

    @Test
    public void anApIsAssignedToAnotherSiteAndTheSiteListReloads() {
        DeviceActivity activity = openDevice(0, "Hall AP");
        // Assigning opens a confirm dialog first and then the site picker.
        activity.findViewById(R.id.ap_detail_assign_ap).performClick();
        latestAlert().findViewById(R.id.btn_confirm).performClick();
        // Picking the site the AP is in already is refused with a toast, and nothing changes.
        pickSite("HQ");
        assertEquals("Access Point already assigned to the selected site", ShadowToast.getTextOfLatestToast());
        assertEquals(HQ, siteOf(HALL));

        activity.findViewById(R.id.ap_detail_assign_ap).performClick();
        latestAlert().findViewById(R.id.btn_confirm).performClick();
        pickSite("Warehouse");
        // A move to another site closes the device screen, and the site's list reloads without the
        // AP.
        AppHost.await(activity::isFinishing);
        assertEquals(WAREHOUSE, siteOf(HALL));
        AppHost.await(() -> AppHost.findText(decor(site), "Hall AP") == null && AppHost.findText(decor(site), "Lobby AP") != null);
    }

    @Test
    public void aSwitchIsReassignedKeepingItsConfiguration() {
        DeviceActivity activity = openDevice(1, "SW-Core-1");
        activity.findViewById(R.id.ap_detail_assign_ap).performClick();
        AlertDialog dialog = latestAlert();
        SwitchCompat keep = dialog.findViewById(R.id.configSwitch);
        // Keeping the configuration is on by default; turning it off shows a warning, and it is
        // turned back on before confirming, so the role stays access.
        assertTrue(keep.isChecked());
        keep.performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txt_message).getVisibility());
        keep.performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.txt_message).getVisibility());
        dialog.findViewById(R.id.btn_confirm).performClick();
        pickSite("Warehouse");
        AppHost.await(activity::isFinishing);
        assertEquals(WAREHOUSE, siteOf(SWITCH));
        assertEquals("access", cloudDevice(SWITCH).get("role").getAsString());
        AppHost.await(() -> AppHost.findText(decor(site), "SW-Core-1") == null);
    }

    @Test
    public void anApIsUnassignedAfterConfirming() {
        DeviceActivity activity = openDevice(0, "Hall AP");
        activity.findViewById(R.id.ap_detail_more).performClick();
        activity.findViewById(R.id.txtUnassign).performClick();
        // Declining the confirmation leaves the site unchanged.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HQ, siteOf(HALL));
        activity.findViewById(R.id.ap_detail_unassign_ap).performClick();
        // After confirming, the AP leaves its site but stays in the organisation.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.await(activity::isFinishing);
        assertEquals("Access Point unassigned", ShadowToast.getTextOfLatestToast());
        assertNull(siteOf(HALL));
        assertTrue(cloudDevice(HALL).has("org_id"));
        AppHost.await(() -> AppHost.findText(decor(site), "Hall AP") == null);
    }

    @Test
    public void aSwitchIsReleasedFromTheOrganisation() {
        DeviceActivity activity = openDevice(1, "SW-Core-1");
        activity.findViewById(R.id.ap_detail_more).performClick();
        activity.findViewById(R.id.txtRelease).performClick();
        // Release confirms first and then removes the switch from the organisation.
        assertEquals("Confirm Release", ((TextView) shadowOf(latestAlert()).getCustomTitleView()).getText().toString());
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.await(activity::isFinishing);
        assertEquals("Switch released", ShadowToast.getTextOfLatestToast());
        assertFalse(cloudDevice(SWITCH).has("org_id"));
        AppHost.await(() -> AppHost.findText(decor(site), "SW-Core-1") == null);
    }

    @Test
    public void anApIsReplacedByATypedClaimCode() {
        DeviceActivity activity = openDevice(0, "Lobby AP");
        // The replace dialog holds a camera scanner, so the permission is granted before it opens.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.ap_detail_replace).performClick();
        assertEquals("Replace Device", ((TextView) inDialog("Replace Device")).getText().toString());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_claim)).setText("A3MS9P4Z1R6D8E5");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_claim).performClick();
        AppHost.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes) != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Configuration will be copied to AP 5c:5b:35:00:00:03 after the replacement, and AP 5c:5b:35:00:00:01 will be unassigned.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
        AppHost.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_done) != null);
        assertEquals("AP 5c:5b:35:00:00:01 replaced by AP 5c:5b:35:00:00:03 successfully.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_done).performClick();
        // After Done the screen shows the new AP, which has the old one's site and name, while the
        // old AP has no site.
        assertEquals("5c:5b:35:00:00:03", value(activity, "MAC:"));
        assertEquals(HQ, siteOf("5c5b35000003"));
        assertEquals("Lobby AP", cloudDevice("5c5b35000003").get("name").getAsString());
        assertNull(siteOf(LOBBY));
    }

    /** Opens the replace dialog and has its scanner read the QR code. */
    private static void scanToReplace(DeviceActivity activity, String qr) {
        activity.findViewById(R.id.ap_detail_replace).performClick();
        // The scanner is found in the dialog's root view, and its decode callback is fed a QR
        // result, as a camera read would.
        CodeScannerView scanner = (CodeScannerView) inDialog("Replace Device").getRootView().findViewById(R.id.code_scanner);
        scanner.getCodeScanner().getDecodeCallback().onDecoded(new Result(qr, null, null, BarcodeFormat.QR_CODE));
    }

    @Test
    public void aScannedDeviceOutsideTheOrganisationIsClaimedThenReplaces() {
        DeviceActivity activity = openDevice(0, "Hall AP");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scanToReplace(activity, "https://claim.example/?code=U1AP7K2M9Q4X1B3&mac=5c5b35000021");
        // The scanned device is outside the organisation, so two confirmations follow: claim, then
        // replace.
        for (int confirm = 0; confirm < 2; confirm++) {
            AppHost.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes) != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
        }
        AppHost.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_done) != null);
        // The claimed device now belongs to the first organisation and has taken the Hall AP's
        // site.
        assertEquals("0a000000-0000-4000-8000-000000000001", cloudDevice("5c5b35000021").get("org_id").getAsString());
        assertEquals(HQ, siteOf("5c5b35000021"));
        assertNull(siteOf(HALL));
    }

    @Test
    public void aScannedCodeWithoutMacIsLookedUpThenReplaces() {
        DeviceActivity activity = openDevice(0, "Lobby AP");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With no MAC in the QR code, the device is found from its code, and one confirmation is
        // enough.
        scanToReplace(activity, "https://claim.example/?code=A3MS9P4Z1R6D8E5");
        AppHost.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes) != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
        AppHost.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_done) != null);
        assertEquals("AP 5c:5b:35:00:00:01 replaced by AP 5c:5b:35:00:00:03 successfully.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString());
        assertEquals(HQ, siteOf("5c5b35000003"));
        assertNull(siteOf(LOBBY));
    }

    @Test
    public void aReplaceCodeIsCheckedFirst() {
        DeviceActivity activity = openDevice(0, "Hall AP");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.ap_detail_replace).performClick();
        inDialog("Replace Device");
        // An empty code is refused at once; a short one is refused after a check that is awaited.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_claim).performClick();
        assertEquals("Please enter a valid claim code.", ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_claim)).setText("SHORT");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_claim).performClick();
        AppHost.await(() -> "Invalid Claim / QR Code.".equals(ShadowToast.getTextOfLatestToast()));
        // Scanning the Hall AP's own code is refused with a toast, and it keeps its site.
        scanToReplace(activity, "https://claim.example/?code=A2LR8N3Y0Q5C7D4&mac=5c5b35000002");
        AppHost.await(() -> "The AP 5c:5b:35:00:00:02 is already assigned.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(HQ, siteOf(HALL));
    }

    @Test
    public void theApsBehindASwitchAreListedAndOpen() {
        DeviceActivity activity = openDevice(1, "SW-Core-1");
        AppHost.await(() -> "2".equals(value(activity, "Access Points:")));
        // The Access Points row opens a dialog listing the APs behind the switch; clicking one
        // starts its screen.
        clickRow(activity, "Access Points:");
        click(inDialog("Lobby AP"));
        // The dialog still shows the other AP after the click.
        assertNotNull(inDialog("Hall AP"));
        DeviceActivity ap = showDevice(shadowOf(activity).getNextStartedActivity());
        assertEquals("5c:5b:35:00:00:01", value(ap, "MAC:"));
        AppHost.await(() -> "HQ".equals(value(ap, "Site:")));
    }

    @Test
    public void anInstallerEditsThroughTheInstallerCallsAndCannotRelease() {
        // In the second seed organisation the signed-in user is an installer, so unclaim and
        // release are hidden, while notes are saved.
        DeviceActivity activity = openDevice("Lakeside Clinic", "Clinic Main", 0, "Clinic AP");
        assertEquals(View.GONE, activity.findViewById(R.id.ap_detail_unclaim_ap).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txtRelease).getVisibility());
        clickRow(activity, "Notes:");
        answer("Ward 2");
        AppHost.await(() -> cloudDevice(CLINIC_AP).has("notes") && "Ward 2".equals(cloudDevice(CLINIC_AP).get("notes").getAsString()));
    }

    @Test
    public void outsideTheGracePeriodAnInstallerSeesTheListedDetails() {
        // The device's creation time is set under the state's lock before the screen opens, so the
        // server's device call is refused as outside the grace period; the rows still show the
        // name, MAC and map from the listed device.
        synchronized (AppHost.cloud.state()) {
            cloudDevice(CLINIC_AP).addProperty("created_time", 1600000000L);
        }
        DeviceActivity activity = openDevice("Lakeside Clinic", "Clinic Main", 0, "Clinic AP");
        assertEquals("Clinic AP", value(activity, "Name:"));
        assertEquals("5c:5b:35:00:00:11", value(activity, "MAC:"));
        assertEquals("Ground Floor", value(activity, "Map:"));
    }

    @Test
    public void anApOpensFromTheOrganisationInventory() {
        // The organisation's inventory opens a device the same way as a site's list.
        DeviceInventoryActivity inventory = AppHost.openInventory("Harbor Office").get();
        AppHost.await(() -> AppHost.findText(decor(inventory), "Lobby AP") != null);
        click(AppHost.findText(decor(inventory), "Lobby AP"));
        DeviceActivity activity = showDevice(shadowOf(inventory).getNextStartedActivity());
        assertEquals("Lobby AP", ((TextView) activity.findViewById(R.id.txt_name)).getText().toString());
        AppHost.await(() -> "HQ".equals(value(activity, "Site:")) && "Floor 1".equals(value(activity, "Map:")));
    }
}
