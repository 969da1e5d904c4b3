/*
 * Robolectric tests drive the device inventory activity against a fake cloud server, staging
 * conditions by editing its JSON device records and checking those records afterwards. Before each
 * test the cloud is started, then a test opens the inventory for an organisation by display name
 * and moves the ViewPager2 to a page: 0 for access points, 1 for switches, 2 for WAN edges and 3
 * for Mist Edges, as the tests use them. It then clicks views, types into dialogs, injects scanner
 * results or activity results, and waits through AppHost.await on screen text, toasts or fragment
 * tags before asserting. The assertions cover toasts, started intents and server state. The
 * helpers find page fragments by tag, sub-pages and dialogs in a parent's child fragment manager,
 * and read views back as newline-joined screen text.
 */
package com.dranotia.mistify.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.budiyev.android.codescanner.CodeScannerView;
import com.dranotia.mistify.AppHost;
import com.dranotia.mistify.R;
import com.dranotia.mistify.events.DeviceInfoUpdatedEvent;
import com.dranotia.mistify.model.MistEdgeModel;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudServer;

/**
 * Every test runs under Robolectric on a fixed 400dp by 1000dp screen, and that size decides which
 * list rows are laid out and so can be found by their text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class InventoryTest {
    /**
     * Organisation and site ids that match the fake server's data. HARBOR and LAKESIDE are
     * compared with a record's org_id, and HQ, WAREHOUSE and CLINIC with its site_id.
     */
    private static final String HARBOR = "0a000000-0000-4000-8000-000000000001";
    private static final String LAKESIDE = "0b000000-0000-4000-8000-000000000002";
    private static final String HQ = "5a000000-0000-4000-8000-000000000001";
    private static final String WAREHOUSE = "5a000000-0000-4000-8000-000000000002";
    private static final String CLINIC = "5b000000-0000-4000-8000-000000000001";
    /**
     * Mutable data of the fake cloud. Tests edit records through it before or between UI steps and
     * read them back to see whether a request changed the server.
     */
    private CloudServer.State state;
    /**
     * Activity under test, set only by openInventory. Every helper that touches the activity or
     * its pages needs openInventory to have run first.
     */
    private DeviceInventoryActivity inventory;

    @Before
    public void start() {
        // The cloud is restarted before each test, so this field never points at records that an
        // earlier test changed.
        state = AppHost.startCloud().state();
    }

    private void openInventory(String orgName) {
        // AppHost opens the inventory for the organisation with this display name, and get() takes
        // the live activity from the returned controller.
        inventory = AppHost.openInventory(orgName).get();
    }

    private Fragment tab(int position) {
        // FragmentStateAdapter tags each page fragment "f" plus its item id, and with default ids
        // that id is the position, so tab 3 is "f3". The result is null until the pager has
        // created that page.
        return inventory.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * Moves without smooth scrolling, then waits until the page exists, has a view and shows the
     * given text. Pass text from the loaded data so that returning also means the page's list has
     * been filled.
     */
    private Fragment showTab(int position, String shown) {
        ((ViewPager2) inventory.findViewById(R.id.view_pager)).setCurrentItem(position, false);
        AppHost.await(() -> tab(position) != null && tab(position).getView() != null && AppHost.findText(tab(position).getView(), shown) != null);
        return tab(position);
    }

    private Fragment openMistEdges() {
        openInventory("Harbor Office");
        // Harbor Office's Mist Edge page counts as loaded once "ME-3" is on screen.
        return showTab(3, "ME-3");
    }

    /**
     * Returns the first child fragment of the given type, or null when the parent has not created
     * it, for example a sub-page behind an inner tab that was never selected.
     */
    private static Fragment page(Fragment parent, Class<? extends Fragment> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static TabLayout tabs(Fragment f) {
        // Inner tab strip of a page fragment, used to switch its sub-lists. It needs the
        // fragment's view, so call it only after the page has shown.
        return f.getView().findViewById(R.id.inventory_tabs);
    }

    /**
     * Waits until a dialog fragment with this tag sits in the parent's child fragment manager and
     * has a view. Dialogs opened from a page or from another dialog are only found under the
     * fragment that showed them, which is why the licence dialog is looked up under the site
     * picker.
     */
    private static View dialog(Fragment parent, String tag) {
        AppHost.await(() -> parent.getChildFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag)).getView() != null);
        return ((DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static void scan(Fragment parent, String tag, String text) {
        CodeScannerView scanner = dialog(parent, tag).findViewById(R.id.code_scanner);
        // Calls the scanner's decode callback directly with a QR result that carries only text,
        // with no raw bytes and no result points, so no camera frame is needed.
        scanner.getCodeScanner().getDecodeCallback().onDecoded(new Result(text, null, null, BarcodeFormat.QR_CODE));
        // Returns once the scan dialog's tag is gone from the parent, which the tests take as the
        // sign that the scanned text has been handled.
        AppHost.await(() -> parent.getChildFragmentManager().findFragmentByTag(tag) == null);
    }

    private View claimDialog() {
        // The add button opens the claim capture dialog on the activity's own fragment manager
        // only when the camera permission is already granted. Otherwise it asks for the
        // permission, as the last test shows.
        inventory.findViewById(R.id.add_inventory).performClick();
        AppHost.await(() -> inventory.getSupportFragmentManager().findFragmentByTag(QRCaptureFragment.TAG) != null
                && ((DialogFragment) inventory.getSupportFragmentManager().findFragmentByTag(QRCaptureFragment.TAG)).getView() != null);
        return ((DialogFragment) inventory.getSupportFragmentManager().findFragmentByTag(QRCaptureFragment.TAG)).getView();
    }

    private void claimTyped(String code) {
        View capture = claimDialog();
        ((EditText) capture.findViewById(R.id.edt_claim)).setText(code);
        capture.findViewById(R.id.bt_claim).performClick();
        // Waits for the capture dialog to close after the claim tap, so the caller's next wait is
        // for the claim's outcome, not for the dialog.
        AppHost.await(() -> inventory.getSupportFragmentManager().findFragmentByTag(QRCaptureFragment.TAG) == null);
    }

    private Dialog awaitSuccessDialog() {
        // Checking for btn_done tells the claim success dialog apart from any other dialog that
        // may be the latest one showing.
        AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_done) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String str(JsonObject o, String key) {
        // Yields null for a missing key, so assertions can compare a field that was removed or
        // never set without hitting an exception.
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    private static void refresh(SwipeRefreshLayout layout) {
        try {
            // SwipeRefreshLayout keeps its listener in a private field, so reflection reads it and
            // calls onRefresh as a pull gesture would, without driving the spinner or a touch
            // sequence.
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as the field being renamed in the library, turns into
            // an AssertionError, so the test fails instead of skipping the refresh.
            throw new AssertionError(e);
        }
    }

    /** How many shown views read the text. */
    private static int rows(View list, String text) {
        // Multiline anchors and Pattern.quote make only whole lines equal to the text count. For
        // screen text "ME-4\nSite : HQ\nME-4" with text "ME-4" the count is 2, while "ME-40" or
        // "Site : ME-4" do not match.
        return (int) Pattern.compile("(?m)^" + Pattern.quote(text) + "$").matcher(AppHost.screenText(list)).results().count();
    }

    private String screen() {
        // Whole window text, which includes the activity header with its Edit/Done and Scan labels
        // as well as every page.
        return AppHost.screenText(inventory.getWindow().getDecorView());
    }

    @Test
    public void apInventoryListsSearchesRefreshesEditsAndOpensADevice() {
        openInventory("Harbor Office");
        AppHost.await(() -> screen().contains("Hall AP"));
        View ap = tab(0).getView();
        String shown = AppHost.screenText(ap);
        // Each AP row reads as name, model and site label on separate lines of the screen text.
        assertTrue(shown, shown.contains("Lobby AP\nAP43\nSite : HQ"));
        TabLayout tabs = ap.findViewById(R.id.inventory_tabs);
        // Inner tab 1 lists the unassigned devices of the page.
        tabs.getTabAt(1).select();
        AppHost.await(() -> AppHost.screenText(ap).contains("5c:5b:35:00:00:03\nAP41"));
        // a reload while the Unassigned tab shows keeps to the unassigned APs
        state.device("5c5b35000003").addProperty("name", "Spare AP");
        // The event is posted sticky, so EventBus still delivers it to a subscriber that registers
        // after posting. The AP page reacts by reloading from the server, which the renamed device
        // shows.
        EventBus.getDefault().postSticky(new DeviceInfoUpdatedEvent(true, "ap"));
        AppHost.await(() -> AppHost.screenText(ap).contains("Spare AP\nAP41"));
        assertFalse(AppHost.screenText(ap).contains("Lobby AP"));
        tabs.getTabAt(0).select();
        ((SearchView) ap.findViewById(R.id.search_device)).setQuery("lobby", false);
        AppHost.await(() -> AppHost.screenText(ap).contains("Total 1"));
        assertFalse(AppHost.screenText(ap).contains("Hall AP"));
        ((SearchView) ap.findViewById(R.id.search_device)).setQuery("", false);
        AppHost.await(() -> AppHost.screenText(ap).contains("Hall AP"));

        state.device("5c5b35000002").addProperty("name", "Hall AP West");
        // The new name reaches the screen only if the refresh listener fetches the devices again
        // from the server.
        refresh(ap.findViewById(R.id.swipe_aps_layout));
        AppHost.await(() -> AppHost.screenText(ap).contains("Hall AP West"));

        // Edit and Done are one header toggle whose label flips on each click.
        AppHost.click(inventory.getWindow().getDecorView(), "Edit");
        assertTrue(screen().contains("Done"));
        AppHost.click(inventory.getWindow().getDecorView(), "Done");
        assertTrue(screen().contains("Edit"));

        AppHost.await(() -> AppHost.findText(ap, "Lobby AP") != null);
        AppHost.click(ap, "Lobby AP");
        // Opening a row starts DeviceActivity with the MAC without colons and the site name as
        // extras.
        Intent next = shadowOf(inventory).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5c5b35000001", next.getStringExtra("com.dranotia.mistify.keys.devicemac"));
        assertEquals("HQ", next.getStringExtra("com.dranotia.mistify.keys.sitename"));
        inventory.findViewById(R.id.back).performClick();
        // The back control finishes the inventory activity.
        assertTrue(inventory.isFinishing());
    }

    @Test
    public void assignsAnUnassignedApToASiteAndUnassignsItAgain() {
        openInventory("Harbor Office");
        View ap = tab(0).getView();
        AppHost.await(() -> screen().contains("Lobby AP"));
        TabLayout tabs = ap.findViewById(R.id.inventory_tabs);
        tabs.getTabAt(1).select();
        AppHost.await(() -> AppHost.findText(ap, "5c:5b:35:00:00:03") != null);
        // img_select turns on selection mode. The list rebinds, so the test waits for the row
        // again before clicking it.
        ap.findViewById(R.id.img_select).performClick();
        AppHost.await(() -> AppHost.findText(ap, "5c:5b:35:00:00:03") != null);
        AppHost.click(ap, "5c:5b:35:00:00:03");
        AppHost.await(() -> AppHost.screenText(ap).contains("1 Selected"));
        ap.findViewById(R.id.txt_assign).performClick();
        // The site picker is a child dialog of the AP page, not of the activity.
        View picker = dialog(tab(0), SiteSearchDialogFragment.TAG);
        AppHost.await(() -> AppHost.findText(picker, "Warehouse") != null);
        AppHost.click(picker, "Warehouse");
        picker.findViewById(R.id.txt_assign).performClick();
        AppHost.await(() -> "Access Point added to Site".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(WAREHOUSE, str(state.device("5c5b35000003"), "site_id"));

        // Once assigned, the device moves to the assigned list of tab 0, labelled with its new
        // site.
        tabs.getTabAt(0).select();
        AppHost.await(() -> AppHost.findText(ap, "5c:5b:35:00:00:03") != null);
        assertTrue(AppHost.screenText(ap).contains("Site : Warehouse"));
        ap.findViewById(R.id.img_select).performClick();
        AppHost.await(() -> AppHost.findText(ap, "5c:5b:35:00:00:03") != null);
        AppHost.click(ap, "5c:5b:35:00:00:03");
        // On the assigned tab the same assign control unassigns, after a confirmation AlertDialog
        // whose positive button goes ahead.
        ap.findViewById(R.id.txt_assign).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.await(() -> "Access Points unassigned from their Site".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(state.device("5c5b35000003").has("site_id"));
        // Only the selected device loses its site_id, and the other assigned AP keeps HQ.
        assertEquals(HQ, str(state.device("5c5b35000001"), "site_id"));
    }

    @Test
    public void apActionsNeedASelectionAndReportAFailedAssign() {
        openInventory("Harbor Office");
        View ap = tab(0).getView();
        AppHost.await(() -> AppHost.findText(ap, "Lobby AP") != null);
        ap.findViewById(R.id.txt_assign).performClick();
        // With no selection the toast appears at once, so it is asserted without waiting.
        assertEquals("No AP selected", ShadowToast.getTextOfLatestToast());
        ((SearchView) ap.findViewById(R.id.search_device)).setQuery("zzz", false);
        // A query that matches nothing leaves "Total 0", and selection mode is then refused with
        // its own toast.
        AppHost.await(() -> AppHost.findText(ap, "Total 0") != null);
        ap.findViewById(R.id.img_select).performClick();
        assertEquals("No Access Points available to select", ShadowToast.getTextOfLatestToast());
        ((SearchView) ap.findViewById(R.id.search_device)).setQuery("", false);

        tabs(tab(0)).getTabAt(1).select();
        AppHost.await(() -> AppHost.findText(ap, "5c:5b:35:00:00:03") != null);
        ap.findViewById(R.id.img_select).performClick();
        AppHost.await(() -> AppHost.findText(ap, "5c:5b:35:00:00:03") != null);
        AppHost.click(ap, "5c:5b:35:00:00:03");
        JsonObject device = state.device("5c5b35000003");
        // Removing org_id from the record before the request stages a server-side failure for this
        // device. The expected result is the failure toast and a record still without site_id.
        device.remove("org_id");
        ap.findViewById(R.id.txt_assign).performClick();
        View picker = dialog(tab(0), SiteSearchDialogFragment.TAG);
        AppHost.await(() -> AppHost.findText(picker, "HQ") != null);
        AppHost.click(picker, "HQ");
        picker.findViewById(R.id.txt_assign).performClick();
        AppHost.await(() -> "Unable to assign Access Point to Site".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(device.has("site_id"));
    }

    @Test
    public void installerCannotAssignAnApPastTheGracePeriod() {
        // For this organisation's unassigned AP the tests expect the assignment to be refused,
        // with the failure toast and no site_id written to the record.
        openInventory("Lakeside Clinic");
        View ap = tab(0).getView();
        AppHost.await(() -> AppHost.findText(ap, "Clinic AP") != null);
        tabs(tab(0)).getTabAt(1).select();
        AppHost.await(() -> AppHost.findText(ap, "5c:5b:35:00:00:12") != null);
        ap.findViewById(R.id.img_select).performClick();
        AppHost.await(() -> AppHost.findText(ap, "5c:5b:35:00:00:12") != null);
        AppHost.click(ap, "5c:5b:35:00:00:12");
        ap.findViewById(R.id.txt_assign).performClick();
        View picker = dialog(tab(0), SiteSearchDialogFragment.TAG);
        AppHost.await(() -> AppHost.findText(picker, "Clinic Main") != null);
        AppHost.click(picker, "Clinic Main");
        picker.findViewById(R.id.txt_assign).performClick();
        AppHost.await(() -> "Unable to assign Access Point to Site".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(state.device("5c5b35000012").has("site_id"));
    }

    @Test
    public void switchInventoryAssignsUnassignsAndFindsAScannedSwitch() {
        openInventory("Harbor Office");
        // The switch page is tab 1 and counts as loaded once SW-Core-1 is shown.
        View sw = showTab(1, "SW-Core-1").getView();
        assertTrue(AppHost.screenText(sw).contains("Site : HQ"));
        TabLayout tabs = sw.findViewById(R.id.inventory_tabs);
        tabs.getTabAt(1).select();
        AppHost.await(() -> AppHost.findText(sw, "5c:5b:35:00:01:02") != null);
        sw.findViewById(R.id.img_select).performClick();
        AppHost.await(() -> AppHost.findText(sw, "5c:5b:35:00:01:02") != null);
        AppHost.click(sw, "5c:5b:35:00:01:02");
        sw.findViewById(R.id.txt_assign).performClick();
        View picker = dialog(tab(1), SiteSearchDialogFragment.TAG);
        AppHost.await(() -> AppHost.findText(picker, "Warehouse") != null);
        AppHost.click(picker, "Warehouse");
        picker.findViewById(R.id.txt_assign).performClick();
        // Switch assign and unassign follow the AP flow, with the picker as a child dialog of the
        // switch page and a confirmation before unassigning.
        AppHost.await(() -> "Switch / Switches added to Site".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(WAREHOUSE, str(state.device("5c5b35000102"), "site_id"));

        tabs.getTabAt(0).select();
        AppHost.await(() -> AppHost.findText(sw, "5c:5b:35:00:01:02") != null);
        sw.findViewById(R.id.img_select).performClick();
        AppHost.await(() -> AppHost.findText(sw, "5c:5b:35:00:01:02") != null);
        AppHost.click(sw, "5c:5b:35:00:01:02");
        sw.findViewById(R.id.txt_assign).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.await(() -> "Switch / Switches unassigned from their Site".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(state.device("5c5b35000102").has("site_id"));

        // Scan in the header starts the portrait capture activity for a result. Robolectric
        // records that start without running it, so the result is handed back by hand.
        AppHost.click(inventory.getWindow().getDecorView(), "Scan");
        ShadowActivity.IntentForResult scan = shadowOf(inventory).getNextStartedActivityForResult();
        assertEquals(CaptureActivityPortrait.class.getName(), scan.intent.getComponent().getClassName());
        // The scanned URL carries the MAC as a query parameter, and the inventory opens
        // DeviceActivity for that MAC.
        shadowOf(inventory).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "https://example.com/device?mac=5c5b35000101"));
        Intent next = shadowOf(inventory).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5c5b35000101", next.getStringExtra("com.dranotia.mistify.keys.devicemac"));
    }

    @Test
    public void wanEdgeInventoryAssignsWithTheLicenceChoiceUnassignsAndReleases() {
        openInventory("Harbor Office");
        View wan = showTab(2, "Edge-Cluster").getView();
        String shown = AppHost.screenText(wan);
        // WAN Edge rows read as name, type, model and site on separate lines.
        assertTrue(shown, shown.contains("Edge-Cluster\nCluster\nSRX345\nHQ"));
        TabLayout tabs = wan.findViewById(R.id.inventory_tabs);
        tabs.getTabAt(1).select();
        AppHost.await(() -> AppHost.findText(wan, "5c:5b:35:00:02:03") != null);
        wan.findViewById(R.id.img_select).performClick();
        // After selection mode starts, the check box selects every listed row. With one unassigned
        // edge here it gives "1 Selected", and the installer test gets "2 Selected" with two.
        wan.findViewById(R.id.check_box).performClick();
        AppHost.await(() -> AppHost.findText(wan, "1 Selected") != null);
        wan.findViewById(R.id.txt_assign).performClick();
        View pickerView = dialog(tab(2), SiteSearchDialogFragment.TAG);
        // The picker fragment is kept because the licence dialog opens as its child, not as a
        // child of the WAN page.
        Fragment picker = tab(2).getChildFragmentManager().findFragmentByTag(SiteSearchDialogFragment.TAG);
        AppHost.await(() -> AppHost.findText(pickerView, "Warehouse") != null);
        AppHost.click(pickerView, "Warehouse");
        pickerView.findViewById(R.id.txt_assign).performClick();
        View licence = dialog(picker, AppTrackLicenseDialogFragment.TAG);
        // The licence dialog shows the app tracking options for this assignment.
        assertTrue(licence.findViewById(R.id.ll_app_track).isShown());
        // the box ticked after the option is picked counts too
        licence.findViewById(R.id.rbNoLicense).performClick();
        licence.findViewById(R.id.chkManageConfig).performClick();
        licence.findViewById(R.id.txtAssign).performClick();
        AppHost.await(() -> "Successfully assigned the selected WAN Edge(s).".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject device = state.device("5c5b35000203");
        assertEquals(WAREHOUSE, str(device, "site_id"));
        // The request carries managed true from the ticked box and app_usage false from the
        // no-licence choice.
        assertTrue(device.get("managed").getAsBoolean());
        assertFalse(device.get("app_usage").getAsBoolean());

        AppHost.await(() -> AppHost.findText(wan, "5c:5b:35:00:02:03") != null);
        wan.findViewById(R.id.img_select).performClick();
        AppHost.await(() -> AppHost.findText(wan, "5c:5b:35:00:02:03") != null);
        AppHost.click(wan, "5c:5b:35:00:02:03");
        wan.findViewById(R.id.txt_assign).performClick();
        // The unassign confirmation is an AlertDialog with a custom button, not the standard
        // positive button.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_unassign).performClick();
        AppHost.await(() -> "Successfully unassigned the selected WAN Edge(s).".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(device.has("site_id"));
        // The unassigned edge leaves the assigned list once the page reloads.
        AppHost.await(() -> AppHost.findText(wan, "5c:5b:35:00:02:03") == null);

        tabs.getTabAt(1).select();
        AppHost.await(() -> AppHost.findText(wan, "5c:5b:35:00:02:03") != null);
        wan.findViewById(R.id.img_select).performClick();
        AppHost.await(() -> AppHost.findText(wan, "5c:5b:35:00:02:03") != null);
        AppHost.click(wan, "5c:5b:35:00:02:03");
        // Release is offered on the unassigned tab, behind a confirmation with btn_next. It
        // removes the device's org_id.
        wan.findViewById(R.id.txt_release).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_next).performClick();
        AppHost.await(() -> "Successfully released the selected WAN Edge(s).".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(device.has("org_id"));
        // the tab strip and the reloaded list agree
        assertEquals(0, tabs.getSelectedTabPosition());
        AppHost.await(() -> AppHost.findText(wan, "Edge-Cluster") != null);
    }

    @Test
    public void installerAssignsSeveralWanEdgesAndCannotRelease() {
        openInventory("Lakeside Clinic");
        Fragment wan = showTab(2, "Clinic-GW");
        JsonObject clinic = state.device("5c5b35000211");
        JsonObject spare = state.device("5c5b35000221");
        // Removing site_id makes Clinic-GW unassigned. The spare edge moves into Lakeside with
        // created_time set to now in epoch seconds.
        clinic.remove("site_id");
        spare.addProperty("org_id", LAKESIDE);
        spare.addProperty("created_time", System.currentTimeMillis() / 1000);
        // A manual refresh is needed for the page to load the staged changes. Clinic-GW leaving
        // the assigned list shows that the reload has happened.
        refresh(wan.getView().findViewById(R.id.swipe_wans_layout));
        AppHost.await(() -> AppHost.findText(wan.getView(), "Clinic-GW") == null);
        tabs(wan).getTabAt(1).select();
        AppHost.await(() -> AppHost.findText(wan.getView(), "Clinic-GW") != null && AppHost.findText(wan.getView(), "5c:5b:35:00:02:21") != null);
        // This user's unassigned tab hides the release control.
        assertFalse(wan.getView().findViewById(R.id.txt_release).isShown());
        wan.getView().findViewById(R.id.img_select).performClick();
        wan.getView().findViewById(R.id.check_box).performClick();
        AppHost.await(() -> AppHost.findText(wan.getView(), "2 Selected") != null);
        wan.getView().findViewById(R.id.txt_assign).performClick();
        View pickerView = dialog(wan, SiteSearchDialogFragment.TAG);
        Fragment picker = wan.getChildFragmentManager().findFragmentByTag(SiteSearchDialogFragment.TAG);
        AppHost.await(() -> AppHost.findText(pickerView, "Clinic Main") != null);
        AppHost.click(pickerView, "Clinic Main");
        pickerView.findViewById(R.id.txt_assign).performClick();
        // The licence dialog is accepted with its default choices, and both selected edges get the
        // Clinic Main site.
        dialog(picker, AppTrackLicenseDialogFragment.TAG).findViewById(R.id.txtAssign).performClick();
        AppHost.await(() -> "Successfully assigned the selected WAN Edge(s).".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(CLINIC, str(clinic, "site_id"));
        assertEquals(CLINIC, str(spare, "site_id"));
    }

    @Test
    public void mistEdgeSiteTabSearchesMovesToAnotherSiteAndUnassigns() {
        Fragment edges = openMistEdges();
        Fragment site = page(edges, EdgeSiteFragment.class);
        View list = site.getView();
        SearchView search = edges.getView().findViewById(R.id.search_device);
        // The search filters the site sub-list: ME-3 disappears for "x5" and comes back for "x1".
        search.setQuery("x5", false);
        AppHost.await(() -> AppHost.findText(list, "ME-3") == null);
        search.setQuery("x1", false);
        AppHost.await(() -> AppHost.findText(list, "ME-3") != null);
        search.setQuery("", false);
        JsonObject me3 = state.device("020000000303");
        list.findViewById(R.id.img_select).performClick();
        AppHost.await(() -> AppHost.findText(list, "ME-3") != null);
        AppHost.click(list, "ME-3");
        list.findViewById(R.id.txt_assign).performClick();
        // Assigning a Mist Edge first asks for confirmation, and btn_next opens the site picker as
        // a child of the site sub-page.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_next).performClick();
        View picker = dialog(site, SiteSearchDialogFragment.TAG);
        AppHost.await(() -> AppHost.findText(picker, "Warehouse") != null);
        AppHost.click(picker, "Warehouse");
        picker.findViewById(R.id.txt_assign).performClick();
        AppHost.await(() -> "Mist Edge(s) assigned successfully!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(WAREHOUSE, str(me3, "site_id"));
        // The row changes to the new site once the list reloads after the assignment.
        AppHost.await(() -> AppHost.screenText(list).contains("Site : Warehouse"));

        list.findViewById(R.id.img_select).performClick();
        AppHost.await(() -> AppHost.findText(list, "ME-3") != null);
        AppHost.click(list, "ME-3");
        list.findViewById(R.id.txt_unassign).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_unassign).performClick();
        AppHost.await(() -> "Mist Edge(s) unassigned successfully!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(me3.has("site_id"));
        // After unassigning, the edge is no longer listed on the site sub-list.
        AppHost.await(() -> AppHost.findText(list, "ME-3") == null);
    }

    @Test
    public void mistEdgeUnassignedTabReleasesTheSelectedEdgeAndAssignsAnother() {
        JsonObject me4 = state.device("020000000304");
        JsonObject me5 = state.device("020000000321");
        // ME-5 is moved into Harbor before the inventory opens, so the first load already lists it
        // as unassigned.
        me5.addProperty("org_id", HARBOR);
        Fragment edges = openMistEdges();
        // Inner tab 2 of the Mist Edge page is its unassigned sub-list.
        tabs(edges).getTabAt(2).select();
        Fragment unassigned = page(edges, EdgeUnassignedFragment.class);
        View list = unassigned.getView();
        AppHost.await(() -> AppHost.findText(list, "ME-5") != null && AppHost.findText(list, "ME-4") != null);
        list.findViewById(R.id.txt_release).performClick();
        // Release with nothing selected is refused at once with a toast.
        assertEquals("No edge selected", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.img_select).performClick();
        AppHost.await(() -> AppHost.findText(list, "ME-5") != null);
        AppHost.click(list, "ME-4");
        AppHost.click(list, "ME-5");
        list.findViewById(R.id.txt_release).performClick();
        // Release works on exactly one edge. With two selected it is refused, and clicking ME-4
        // again deselects it and leaves only ME-5.
        assertEquals("You can only release one Mist Edge at once !", ShadowToast.getTextOfLatestToast());
        AppHost.click(list, "ME-4");
        list.findViewById(R.id.txt_release).performClick();
        AppHost.await(() -> "MxEdge released successfully !".equals(ShadowToast.getTextOfLatestToast()));
        // Only the released edge loses its org_id, and the other unassigned edge stays in Harbor.
        assertFalse(me5.has("org_id"));
        assertEquals(HARBOR, str(me4, "org_id"));
        AppHost.await(() -> AppHost.findText(list, "ME-5") == null && AppHost.findText(list, "ME-4") != null);
        // the reload refilled the list that a search and its clearing show
        SearchView search = edges.getView().findViewById(R.id.search_device);
        search.setQuery("me-9", false);
        AppHost.await(() -> AppHost.findText(list, "ME-4") == null);
        search.setQuery("", false);
        AppHost.await(() -> AppHost.findText(list, "ME-4") != null);
        // Counting whole lines shows that ME-4 appears once, so the reload and the cleared search
        // did not list it twice.
        assertEquals(1, rows(list, "ME-4"));

        list.findViewById(R.id.img_select).performClick();
        AppHost.await(() -> AppHost.findText(list, "ME-4") != null);
        AppHost.click(list, "ME-4");
        // On the unassigned sub-list the assign control has its own id, but it opens the same
        // confirm-then-picker flow.
        list.findViewById(R.id.txt_assign_site).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_next).performClick();
        View picker = dialog(unassigned, SiteSearchDialogFragment.TAG);
        AppHost.await(() -> AppHost.findText(picker, "HQ") != null);
        AppHost.click(picker, "HQ");
        picker.findViewById(R.id.txt_assign).performClick();
        AppHost.await(() -> "Mist Edge(s) assigned successfully!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(HQ, str(me4, "site_id"));
    }

    @Test
    public void mistEdgeClusterTabListsMembersAndSendsTheClusterDetailEdits() {
        Fragment edges = openMistEdges();
        tabs(edges).getTabAt(1).select();
        View list = page(edges, ClusterFragment.class).getView();
        // A cluster row lists its member edge names joined by a comma and a space.
        AppHost.await(() -> AppHost.findText(list, "ME-1, ME-2") != null);
        SearchView search = edges.getView().findViewById(R.id.search_device);
        search.setQuery("me-9", false);
        AppHost.await(() -> AppHost.findText(list, "Tunnel Cluster") == null);
        // Searching by a member name keeps the cluster row, and a name that no member has hides
        // it.
        search.setQuery("me-2", false);
        AppHost.await(() -> AppHost.findText(list, "Tunnel Cluster") != null);

        JsonObject cluster = state.mxclusters.get(0);
        AppHost.click(list, "Tunnel Cluster");
        // The detail screen is started for a result. Robolectric only records that start, so the
        // test builds the activity itself from the recorded intent.
        ShadowActivity.IntentForResult opened = shadowOf(inventory).getNextStartedActivityForResult();
        ActivityController<ClusterDetailActivity> opening = Robolectric.buildActivity(ClusterDetailActivity.class, opened.intent).setup();
        ClusterDetailActivity detail = opening.get();
        detail.findViewById(R.id.ll_cluster_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edt_name)).setText("Harbor Tunnels");
        // Renaming through the name dialog changes the detail screen's own copy, which it hands
        // back as its result when back is pressed.
        rename.findViewById(R.id.btn_save).performClick();
        detail.findViewById(R.id.imgBack).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The detail activity is taken down before its result is delivered, in the order a real
        // return would follow.
        opening.pause().stop().destroy();
        // Delivering the result makes the inventory send the edited cluster to the server, which
        // the success toast confirms.
        shadowOf(inventory).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        AppHost.await(() -> "Successfully updated cluster information.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Harbor Tunnels", str(cluster, "name"));
        // After the update the record's host list equals this two-element JSON array.
        assertEquals("[\"10.1.0.11\",\"10.1.0.12\"]", cluster.get("tunterm_hosts").toString());
        search.setQuery("", false);
        AppHost.await(() -> AppHost.findText(list, "Harbor Tunnels") != null);
        // Once the search is cleared the renamed cluster is listed exactly once.
        assertEquals(1, rows(list, "Harbor Tunnels"));
    }

    @Test
    public void qrFindsADeviceInEachTab() {
        // The camera permission is granted first, so each search_qr tap opens the scanner dialog
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openInventory("Harbor Office");
        Fragment ap = showTab(0, "Lobby AP");
        ap.getView().findViewById(R.id.search_qr).performClick();
        scan(ap, APDetectFragment.TAG, "https://qr.example/d?mac=5c5b35000001");
        Intent next = shadowOf(inventory).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), next.getComponent().getClassName());
        // For an AP, the started DeviceActivity also carries the device id as an extra.
        assertEquals("00000000-0000-0000-1000-5c5b35000001", next.getStringExtra("com.dranotia.mistify.keys.deviceid"));

        Fragment sw = showTab(1, "SW-Core-1");
        sw.getView().findViewById(R.id.search_qr).performClick();
        scan(sw, APDetectFragment.TAG, "https://qr.example/d?mac=5c5b35000101");
        assertEquals("5c5b35000101", shadowOf(inventory).getNextStartedActivity().getStringExtra("com.dranotia.mistify.keys.devicemac"));

        Fragment wan = showTab(2, "Edge-Cluster");
        wan.getView().findViewById(R.id.search_qr).performClick();
        // A WAN Edge scan opens the WAN Edge detail screen and passes the organisation id.
        scan(wan, APDetectFragment.TAG, "https://qr.example/d?mac=5c5b35000201");
        next = shadowOf(inventory).getNextStartedActivity();
        assertEquals(WanEdgeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HARBOR, next.getStringExtra("com.dranotia.mistify.keys.orgid"));

        Fragment edges = showTab(3, "ME-3");
        edges.getView().findViewById(R.id.search_qr).performClick();
        // Mist Edge scans use their own dialog tag and read the device from a mac-id query
        // parameter.
        scan(edges, MistEdgeInventoryFragment.TAG, "https://qr.example/d?mac-id=020000000303");
        next = shadowOf(inventory).getNextStartedActivity();
        assertEquals(MxEdgeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The Mist Edge detail screen gets the whole edge model as a serializable extra.
        assertEquals("ME-3", ((MistEdgeModel) next.getSerializableExtra("mx_edge_stats")).getName());
    }

    @Test
    public void qrFindRefusesBadCodesAndReportsUnknownOrUnassignedDevices() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openInventory("Harbor Office");
        Fragment ap = showTab(0, "Lobby AP");
        String[][] cases = {
                {"https://qr.example/d?mac=5c5b3500", "Invalid QR Code"},
                {"https://qr.example/d?serial=SN000001", "Invalid QR Code"},
                {"https://qr.example/d?mac=aaaaaaaaaaaa", "Could not find the AP"},
                {"https://qr.example/d?mac=5c5b35000003", "The AP '5c:5b:35:00:00:03' is currently not assigned"}};
        // Each case reopens the scanner, because every scan closes its dialog. The scanned text is
        // the assertion message, so a failure names its case.
        for (String[] c : cases) {
            ap.getView().findViewById(R.id.search_qr).performClick();
            scan(ap, APDetectFragment.TAG, c[0]);
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        Fragment edges = showTab(3, "ME-3");
        cases = new String[][]{
                {"https://qr.example/d?mac-id=020000000301", "The Mist Edge 'ME-1' is currently not assigned"},
                {"https://qr.example/d?mac-id=020000000399", "Could not find the Mist Edge"}};
        for (String[] c : cases) {
            edges.getView().findViewById(R.id.search_qr).performClick();
            scan(edges, MistEdgeInventoryFragment.TAG, c[0]);
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused or unmatched scans started an activity.
        assertNull(shadowOf(inventory).getNextStartedActivity());
    }

    @Test
    public void claimsNewDevicesIntoTheInventoryAndTheirTabReportsThem() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The records to be claimed are looked up in advance, so their org_id can be checked after
        // all four claims.
        JsonObject[] claimed = {state.device("5c5b35000021"), state.device("5c5b35000121"),
                state.device("5c5b35000221"), state.device("020000000321")};
        openInventory("Harbor Office");
        AppHost.await(() -> AppHost.findText(tab(0).getView(), "Lobby AP") != null);
        claimTyped("U1AP7K2M9Q4X1B3");
        Dialog done = awaitSuccessDialog();
        // The success dialog names the device type and its MAC with colons.
        assertEquals("AP 5c:5b:35:00:00:21 claimed successfully", text(done, R.id.txt_message));
        done.findViewById(R.id.btn_done).performClick();
        // A claimed device is listed as unassigned on its type's page.
        tabs(tab(0)).getTabAt(1).select();
        AppHost.await(() -> AppHost.findText(tab(0).getView(), "5c:5b:35:00:00:21") != null);

        claimTyped("U2SW8L3N0R5Y2C4");
        done = awaitSuccessDialog();
        assertEquals("Switch 5c:5b:35:00:01:21 claimed successfully", text(done, R.id.txt_message));
        // Claiming a switch moves the pager to the switch page before the dialog is dismissed.
        assertEquals(1, ((ViewPager2) inventory.findViewById(R.id.view_pager)).getCurrentItem());
        done.findViewById(R.id.btn_done).performClick();

        claimTyped("U3GW9M4P1S6Z3D5");
        // A WAN Edge claim reports success with a toast instead of the success dialog.
        AppHost.await(() -> "Successfully added WAN Edge to the organisation.".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.await(() -> AppHost.findText(tab(2).getView(), "Edge-Cluster") != null);
        tabs(tab(2)).getTabAt(1).select();
        AppHost.await(() -> AppHost.findText(tab(2).getView(), "5c:5b:35:00:02:21") != null);

        View capture = claimDialog();
        CodeScannerView scanner = capture.findViewById(R.id.code_scanner);
        // A claim can come from a scanned URL that carries the code as a query parameter, going
        // through the same decode callback used by the scan helper.
        scanner.getCodeScanner().getDecodeCallback().onDecoded(
                new Result("https://claim.example/?code=U4ME0N5Q2T7A4E6", null, null, BarcodeFormat.QR_CODE));
        done = awaitSuccessDialog();
        assertEquals("Mxedge 02:00:00:00:03:21 claimed successfully", text(done, R.id.txt_message));
        // The Mist Edge success dialog also shows its warning message, and the pager moves to the
        // Mist Edge page.
        assertTrue(done.findViewById(R.id.txt_warning_message).isShown());
        assertEquals(3, ((ViewPager2) inventory.findViewById(R.id.view_pager)).getCurrentItem());
        for (JsonObject d : claimed) {
            // Each claimed device now belongs to Harbor on the server.
            assertEquals(HARBOR, str(d, "org_id"));
        }
    }

    @Test
    public void claimAsksForTheCameraRefusesBadCodesAndReportsDuplicatesAndFailures() {
        openInventory("Harbor Office");
        inventory.findViewById(R.id.add_inventory).performClick();
        // Without the camera permission, the add button only requests it. The dialog opens once
        // the grant result is fed back to the activity.
        ShadowActivity.PermissionsRequest asked = shadowOf(inventory).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        inventory.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AppHost.await(() -> inventory.getSupportFragmentManager().findFragmentByTag(QRCaptureFragment.TAG) != null);
        View capture = ((DialogFragment) inventory.getSupportFragmentManager().findFragmentByTag(QRCaptureFragment.TAG)).getView();
        // Claiming with an empty field is refused at once with a toast.
        capture.findViewById(R.id.bt_claim).performClick();
        assertEquals("Please enter a valid claim code.", ShadowToast.getTextOfLatestToast());
        capture.findViewById(R.id.img_dismiss).performClick();
        AppHost.await(() -> inventory.getSupportFragmentManager().findFragmentByTag(QRCaptureFragment.TAG) == null);
        String[][] cases = {
                {"A1KQ7M2X9", "Invalid QR / Claim Code"},
                {"A1KQ7M2X9P4B6C3", "Duplicate AP 5c:5b:35:00:00:01 found."},
                {"Z9Z9Z9Z9Z9Z9Z9Z", "Adding device failed"},
                {"B1XC9Z4K1B6P8Q5", "Adding device failed"}};
        for (String[] c : cases) {
            // Counting toasts, not comparing their text, makes each wait end on this case's own
            // toast, even when two cases expect the same message.
            int shown = ShadowToast.shownToastCount();
            claimTyped(c[0]);
            AppHost.await(() -> ShadowToast.shownToastCount() > shown);
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        capture = claimDialog();
        ((CodeScannerView) capture.findViewById(R.id.code_scanner)).getCodeScanner().getDecodeCallback().onDecoded(
                new Result("https://claim.example/?mac=5c5b35000021", null, null, BarcodeFormat.QR_CODE));
        // A scanned URL with a mac parameter and no claim code is refused with the invalid-code
        // toast.
        AppHost.await(() -> "Invalid QR / Claim Code".equals(ShadowToast.getTextOfLatestToast()));
        // The assertion checks that a Lakeside device record still has its org_id after all the
        // refused claims.
        assertEquals(LAKESIDE, str(state.device("5c5b35000011"), "org_id"));
    }
}
