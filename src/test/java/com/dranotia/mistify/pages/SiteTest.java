/*
 * Robolectric tests for the site screen (SiteActivity), whose ViewPager2 holds four tabs: APs (0),
 * switches (1), WAN edges (2) and Mist Edges (3). A test opens a site through AppHost.openSite,
 * shows a tab and then drives listing, search, refresh, selection, moving devices through the site
 * picker, unassigning, QR scanning and claiming. It checks toasts, alert dialogs, started intents
 * and the device records in AppHost.cloud's state. open stores the controller and activity in
 * fields that tab, child, opened, claim and dialogText rely on, so they are called only after
 * open, or after a test sets those fields itself. Dialog fragments are found by tag in the child
 * fragment manager of the fragment that opened them, and only count as present once they have a
 * view.
 */
package com.dranotia.mistify.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.budiyev.android.codescanner.CodeScannerView;
import com.dranotia.mistify.AppHost;
import com.dranotia.mistify.R;
import com.dranotia.mistify.events.DeviceUnAssignedEvent;
import com.dranotia.mistify.model.MistEdgeModel;
import com.google.gson.JsonObject;
import com.google.zxing.Result;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SiteTest {
    /**
     * Organisation id expected as the orgid extra and as org_id of devices claimed at HQ.
     */
    private static final String HARBOR = "0a000000-0000-4000-8000-000000000001";
    /**
     * site_id values the tests expect on devices after they are listed, moved or claimed.
     */
    private static final String HQ = "5a000000-0000-4000-8000-000000000001";
    private static final String WAREHOUSE = "5a000000-0000-4000-8000-000000000002";
    /**
     * Set by open; apSelectionRules destroys it before opening a second screen, so that site
     * always points at the live one.
     */
    private ActivityController<SiteActivity> screen;
    private SiteActivity site;

    @Before
    public void startCloud() {
        // Each test gets a fresh cloud state, since many tests change device records.
        AppHost.startCloud();
    }

    @Test
    public void apsOfTheSiteAreListedSearchedRefreshedAndOpened() {
        View page = open("HQ", 0, "Lobby AP");
        String text = AppHost.screenText(page);
        // The header line reads "Total <count>"; Hall AP must be listed before Lobby AP.
        assertTrue(text, text.contains("Total 2\n"));
        assertTrue(text.indexOf("Hall AP\nAP32") < text.indexOf("Lobby AP\nAP43"));

        search(page, "lobby");
        AppHost.await(() -> AppHost.screenText(page).contains("Total 1\n") && !AppHost.screenText(page).contains("Hall AP"));
        // The device is renamed in the cloud state directly, so only a refresh can show the new
        // name; the search is cleared first so the renamed row is not filtered out.
        AppHost.cloud.state().device("5c5b35000002").addProperty("name", "Hall AP renamed");
        search(page, "");
        // Waits for the new name and for the spinner to stop, which shows that the refresh both
        // fetched and finished.
        SwipeRefreshLayout swipe = pull(page.findViewById(R.id.swipe_aps_layout));
        AppHost.await(() -> AppHost.screenText(page).contains("Hall AP renamed") && !swipe.isRefreshing());

        // The row click opens DeviceActivity with the device id and the site id.
        row(page, R.id.aps_list, "Lobby AP").findViewById(R.id.ap_row).performClick();
        Intent next = opened(DeviceActivity.class);
        assertEquals("00000000-0000-0000-1000-5c5b35000001", next.getStringExtra("com.dranotia.mistify.keys.deviceid"));
        assertEquals(HQ, next.getStringExtra("com.dranotia.mistify.keys.siteid"));
    }

    @Test
    public void apListSwitchesToTheFloorPlanViewAndBack() {
        View page = open("HQ", 0, "Lobby AP");
        // The map view replaces the list inside the AP tab by hiding the list fragment, not
        // removing it, which is why txt_list later only has to unhide it.
        page.findViewById(R.id.txt_map).performClick();
        AppHost.await(() -> child(MapsForSiteFragment.TAG) != null && AppHost.screenText(child(MapsForSiteFragment.TAG).getView()).contains("Floor 1"));
        Fragment maps = child(MapsForSiteFragment.TAG);
        assertTrue(child(ListForSiteFragment.TAG).isHidden());
        assertNotNull(maps.getChildFragmentManager().findFragmentByTag(MapFragment.TAG));

        // The map selector opens an alert that lists the site's floor maps.
        maps.getView().findViewById(R.id.map_selector).performClick();
        AppHost.await(() -> dialogText().contains("Select / Search Map") && dialogText().contains("Floor 1"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        maps.getView().findViewById(R.id.txt_list).performClick();
        AppHost.await(() -> !child(ListForSiteFragment.TAG).isHidden() && maps.isHidden());
    }

    @Test
    public void floorPlanViewOfASiteWithoutFloorPlansShowsTheDialog() {
        // Warehouse has no APs and no floor plans. The map click shows an alert at once and adds
        // no maps fragment; its OK button closes it.
        open("Warehouse", 0, "Total 0").findViewById(R.id.txt_map).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogText().contains(site.getString(R.string.no_floorplans_defined)));
        assertNull(child(MapsForSiteFragment.TAG));
        dialog.findViewById(R.id.txt_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void selectedApsMoveToAnotherSite() {
        View page = open("HQ", 0, "Lobby AP");
        select(page, R.id.aps_list, R.id.ap_row, "Hall AP");
        // The selection header counts the selected rows.
        assertTrue(AppHost.screenText(page).contains("1 Selected"));
        page.findViewById(R.id.txt_assign_button).performClick();
        // Confirming the move makes ListForSiteFragment, under the AP tab, open the site picker.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm).performClick();
        pickSite(tab(0).getChildFragmentManager().findFragmentByTag(ListForSiteFragment.TAG), "Warehouse");
        // The cloud records the new site first, then the HQ list drops the row; Lobby AP keeps its
        // site.
        AppHost.await(() -> WAREHOUSE.equals(siteOf("5c5b35000002")));
        AppHost.await(() -> AppHost.screenText(page).contains("Total 1\n") && !AppHost.screenText(page).contains("Hall AP"));
        assertEquals("Access Point added to Site", ShadowToast.getTextOfLatestToast());
        assertEquals(HQ, siteOf("5c5b35000001"));
    }

    @Test
    public void selectedApsAreUnassignedAndBackTellsThePreviousScreen() {
        View page = open("HQ", 0, "Lobby AP");
        select(page, R.id.aps_list, R.id.ap_row, "Hall AP");
        // On the AP tab txt_assign is the unassign action; the positive button confirms it.
        page.findViewById(R.id.txt_assign).performClick();
        yes();
        AppHost.await(() -> siteOf("5c5b35000002") == null);
        AppHost.await(() -> AppHost.screenText(page).contains("Total 1\n") && !AppHost.screenText(page).contains("Hall AP"));
        assertEquals("Access Points unassigned from their Site", ShadowToast.getTextOfLatestToast());

        // After an unassign, back finishes the screen and posts a sticky
        // CurrentDeviceUnassignedEvent with isUnassigned true. removeStickyEvent both returns and
        // clears it, so no later test sees it.
        site.findViewById(R.id.back).performClick();
        assertTrue(site.isFinishing());
        assertTrue(EventBus.getDefault().removeStickyEvent(DeviceUnAssignedEvent.CurrentDeviceUnassignedEvent.class).isUnassigned());
    }

    @Test
    public void backWithoutChangesTellsThePreviousScreenNothingWasUnassigned() {
        // With nothing unassigned, the same event carries false.
        open("HQ", 1, "SW-Core-1");
        site.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(site.isFinishing());
        assertFalse(EventBus.getDefault().removeStickyEvent(DeviceUnAssignedEvent.CurrentDeviceUnassignedEvent.class).isUnassigned());
    }

    @Test
    public void apSelectionRules() {
        View empty = open("Warehouse", 0, "Total 0");
        // Waits for the adapter, so that the select click acts on a bound list; with no rows,
        // select mode is refused with a toast.
        AppHost.await(() -> ((RecyclerView) empty.findViewById(R.id.aps_list)).getAdapter() != null);
        empty.findViewById(R.id.img_select).performClick();
        assertEquals("No Access Points available to select", ShadowToast.getTextOfLatestToast());
        // Destroyed before a second screen is opened, so the fields point only at the new one.
        screen.pause().stop().destroy();

        View page = open("HQ", 0, "Lobby AP");
        page.findViewById(R.id.img_select).performClick();
        search(page, "lobby");
        AppHost.await(() -> AppHost.screenText(page).contains("Total 1\n"));
        page.findViewById(R.id.check_box).performClick();
        // Select-all is refused while a search filters the list, and the box stays unchecked; with
        // the search cleared it selects both APs.
        AppHost.await(() -> site.getString(R.string.select_all_disabled).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((CheckBox) page.findViewById(R.id.check_box)).isChecked());
        search(page, "");
        AppHost.await(() -> AppHost.screenText(page).contains("Total 2\n"));
        page.findViewById(R.id.check_box).performClick();
        AppHost.await(() -> AppHost.screenText(page).contains("2 Selected"));

        page.findViewById(R.id.txt_assign_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm).performClick();
        pickSite(tab(0).getChildFragmentManager().findFragmentByTag(ListForSiteFragment.TAG), "HQ");
        // Moving APs to the site they are already in is refused with a toast, the selection is
        // cleared and the cloud state is unchanged.
        assertEquals("Access Point already assigned to the selected site", ShadowToast.getTextOfLatestToast());
        assertFalse(AppHost.screenText(page).contains("Selected"));
        assertEquals(HQ, siteOf("5c5b35000001"));
        assertEquals(HQ, siteOf("5c5b35000002"));
    }

    @Test
    public void moveOrUnassignWithNothingSelectedIsRefusedOnEveryTab() {
        open("HQ", 0, "Lobby AP");
        // Reset so the final assertNull proves that no click on any tab opened an alert.
        ShadowAlertDialog.reset();
        // For each tab, the move and unassign buttons; on the Mist Edge tab these are txt_assign
        // and txt_unassign.
        int[][] buttons = {{R.id.txt_assign_button, R.id.txt_assign}, {R.id.txt_assign_button, R.id.txt_assign},
                {R.id.txt_assign_button, R.id.txt_assign}, {R.id.txt_assign, R.id.txt_unassign}};
        // For each tab, the text both clicks must show when nothing is selected.
        int[] messages = {R.string.no_ap_selected, R.string.no_switch_selected, R.string.no_wan_edge_selected, R.string.no_mxedge_selected};
        // Text that shows each tab's list is loaded before its buttons are pressed.
        String[] shown = {"Lobby AP", "SW-Core-1", "Edge-Cluster", "ME-3"};
        for (int i = 0; i < 4; i++) {
            View page = show(i, shown[i]);
            for (int button : buttons[i]) {
                // Cleared before each click, so the assertion reads only this click's toast.
                ShadowToast.reset();
                page.findViewById(button).performClick();
                assertEquals(site.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            }
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void apsTheCloudNoLongerHasCannotBeMovedOrUnassigned() {
        View page = open("HQ", 0, "Lobby AP");
        // Removing org_id in the cloud state makes the move and the unassign of a still-listed AP
        // fail; each failure has its own toast, and the AP keeps its HQ site.
        AppHost.cloud.state().device("5c5b35000002").remove("org_id");
        select(page, R.id.aps_list, R.id.ap_row, "Hall AP");
        page.findViewById(R.id.txt_assign_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm).performClick();
        pickSite(tab(0).getChildFragmentManager().findFragmentByTag(ListForSiteFragment.TAG), "Warehouse");
        AppHost.await(() -> "Unable to assign Access Point to Site".equals(ShadowToast.getTextOfLatestToast()));

        page.findViewById(R.id.txt_assign).performClick();
        yes();
        AppHost.await(() -> "Unable to unassign APs from their Site".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(HQ, siteOf("5c5b35000002"));
    }

    @Test
    public void installerSeesTheApsOfTheSiteAndUnassignsThemOneByOne() {
        // The installer's site in Lakeside Clinic lists one AP, which is unassigned on its own.
        screen = AppHost.openSite("Lakeside Clinic", "Clinic Main");
        site = screen.get();
        View page = show(0, "Clinic AP");
        assertTrue(AppHost.screenText(page).contains("Total 1\n"));
        select(page, R.id.aps_list, R.id.ap_row, "Clinic AP");
        page.findViewById(R.id.txt_assign).performClick();
        yes();
        AppHost.await(() -> siteOf("5c5b35000011") == null);
        AppHost.await(() -> AppHost.screenText(page).contains("Total 0\n"));
    }

    @Test
    public void scannedQrOfAnApOfTheSiteOpensItElseTellsWhy() {
        View page = open("HQ", 0, "Lobby AP");
        Fragment list = child(ListForSiteFragment.TAG);
        // An upper-case MAC in the mac parameter still finds the AP; DeviceActivity receives it in
        // lower case with the site id.
        scan(list, page, ListForSiteFragment.TAG, "https://qr.example/?mac=5C5B35000001");
        Intent next = opened(DeviceActivity.class);
        assertEquals("5c5b35000001", next.getStringExtra("com.dranotia.mistify.keys.devicemac"));
        assertEquals(HQ, next.getStringExtra("com.dranotia.mistify.keys.siteid"));

        // A MAC with no AP at this site is "not found", while a colon-separated MAC or a bare
        // claim code is an invalid QR.
        scan(list, page, ListForSiteFragment.TAG, "https://qr.example/?mac=5c5b35000003");
        assertEquals("Could not find the Access Point", ShadowToast.getTextOfLatestToast());
        scan(list, page, ListForSiteFragment.TAG, "https://qr.example/?mac=5c:5b:35:00:00:01");
        assertEquals("Invalid QR Code", ShadowToast.getTextOfLatestToast());
        // The previous toast already reads "Invalid QR Code", so without this reset the assertion
        // would pass even if the scan showed nothing.
        ShadowToast.reset();
        scan(list, page, ListForSiteFragment.TAG, "A1KQ7M2X9P4B6C3");
        assertEquals("Invalid QR Code", ShadowToast.getTextOfLatestToast());
        // The only started activity was consumed by opened above, so null shows that none of the
        // failed scans started one.
        assertNull(shadowOf(site).getNextStartedActivity());
    }

    @Test
    public void scannedQrOnTheWanEdgeAndMistEdgeTabsOpensTheDetail() {
        View wans = open("HQ", 2, "Edge-Cluster");
        // On the WAN edge tab the mac parameter opens WanEdgeDetailActivity with the MAC and
        // organisation id.
        scan(tab(2), wans, SiteWanEdgeFragment.TAG, "https://qr.example/?mac=5c5b35000201");
        Intent next = opened(WanEdgeDetailActivity.class);
        assertEquals("5c5b35000201", next.getStringExtra("com.dranotia.mistify.keys.devicemac"));
        assertEquals(HARBOR, next.getStringExtra("com.dranotia.mistify.keys.orgid"));

        View edges = show(3, "ME-3");
        // The Mist Edge tab reads the mac-id parameter; the detail screen receives a MistEdgeModel
        // with that MAC, an unknown MAC is "not found", and a plain mac parameter is an invalid
        // QR.
        scan(tab(3), edges, MxEdgeSiteFragment.TAG, "https://qr.example/?mac-id=020000000303");
        assertEquals("020000000303", ((MistEdgeModel) opened(MxEdgeDetailActivity.class).getSerializableExtra("mx_edge_stats")).getMac());
        scan(tab(3), edges, MxEdgeSiteFragment.TAG, "https://qr.example/?mac-id=020000000304");
        assertEquals("Could not find the Mist Edge", ShadowToast.getTextOfLatestToast());
        scan(tab(3), edges, MxEdgeSiteFragment.TAG, "https://qr.example/?mac=020000000303");
        assertEquals("Invalid QR Code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void apClaimedFromTheSiteIsAssignedToItAndOpened() {
        open("HQ", 0, "Lobby AP");
        // The claimed AP is assigned to HQ and opened in DeviceActivity, and the AP tab count
        // rises to 3.
        claim("U1AP7K2M9Q4X1B3");
        AppHost.await(() -> shadowOf(site).peekNextStartedActivity() != null);
        assertEquals("5c5b35000021", opened(DeviceActivity.class).getStringExtra("com.dranotia.mistify.keys.devicemac"));
        assertEquals("AP 5c:5b:35:00:00:21 Claimed and Assigned successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(HARBOR, AppHost.cloud.state().device("5c5b35000021").get("org_id").getAsString());
        assertEquals(HQ, siteOf("5c5b35000021"));
        assertTrue(AppHost.screenText(tab(0).getView()).contains("Total 3\n"));
    }

    @Test
    public void switchClaimedFromTheSiteIsAssignedToItAndOpened() {
        open("HQ", 0, "Lobby AP");
        claim("U2SW8L3N0R5Y2C4");
        AppHost.await(() -> shadowOf(site).peekNextStartedActivity() != null);
        assertEquals("5c5b35000121", opened(DeviceActivity.class).getStringExtra("com.dranotia.mistify.keys.devicemac"));
        // A claimed switch turns the pager to the switches tab.
        assertEquals(1, ((ViewPager2) site.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("Switch 5c:5b:35:00:01:21 Claimed and Assigned successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(HQ, siteOf("5c5b35000121"));
    }

    @Test
    public void newWanEdgeClaimedFromTheSiteGoesThroughTheLicenceChoiceAndIsAssigned() {
        open("HQ", 0, "Lobby AP");
        claim("U3GW9M4P1S6Z3D5");
        // A new WAN edge first shows the licence dialog in the WAN tab's child fragments; ticking
        // manage config and choosing the licence must set managed and app_usage on the device, and
        // the dialog is gone afterwards.
        AppHost.await(() -> tab(2) != null && dialog(tab(2), AppTrackLicenseDialogFragment.TAG) != null);
        View licence = dialog(tab(2), AppTrackLicenseDialogFragment.TAG).getView();
        assertEquals(View.VISIBLE, licence.findViewById(R.id.ll_app_track).getVisibility());
        licence.findViewById(R.id.chkManageConfig).performClick();
        licence.findViewById(R.id.rbLicense).performClick();
        licence.findViewById(R.id.txtAssign).performClick();
        AppHost.await(() -> shadowOf(site).peekNextStartedActivity() != null);
        Intent next = opened(WanEdgeDetailActivity.class);
        assertEquals("5c5b35000221", next.getStringExtra("com.dranotia.mistify.keys.devicemac"));
        assertEquals(HARBOR, next.getStringExtra("com.dranotia.mistify.keys.orgid"));
        assertEquals("WAN Edge 5c:5b:35:00:02:21 Claimed and Assigned successfully", ShadowToast.getTextOfLatestToast());
        JsonObject wan = AppHost.cloud.state().device("5c5b35000221");
        assertEquals(HQ, siteOf("5c5b35000221"));
        assertTrue(wan.get("managed").getAsBoolean());
        assertTrue(wan.get("app_usage").getAsBoolean());
        assertNull(dialog(tab(2), AppTrackLicenseDialogFragment.TAG));
    }

    @Test
    public void wanEdgeTheOrgAlreadyHasIsAssignedWithoutTheLicenceChoice() {
        open("HQ", 0, "Lobby AP");
        // A WAN edge the organisation already has skips the licence dialog, so managed is never
        // written to its record.
        claim("G3SX4U9E6W1J3K0");
        AppHost.await(() -> shadowOf(site).peekNextStartedActivity() != null);
        opened(WanEdgeDetailActivity.class);
        assertEquals(HQ, siteOf("5c5b35000203"));
        assertFalse(AppHost.cloud.state().device("5c5b35000203").has("managed"));
    }

    @Test
    public void mistEdgeClaimedFromTheSiteIsAssignedToIt() {
        open("HQ", 0, "Lobby AP");
        // A claimed Mist Edge starts no activity, so the test waits on the cloud record, the toast
        // and the Mist Edge tab count.
        claim("U4ME0N5Q2T7A4E6");
        AppHost.await(() -> HQ.equals(siteOf("020000000321")));
        AppHost.await(() -> "Edge 02:00:00:00:03:21 Claimed and Assigned successfully".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.await(() -> AppHost.screenText(tab(3).getView()).contains("Total 2\n"));
        assertEquals(HARBOR, AppHost.cloud.state().device("020000000321").get("org_id").getAsString());
    }

    @Test
    public void claimCodesThatAreEmptyMalformedUnknownOrOfAnotherOrgAreRefused() {
        open("HQ", 0, "Lobby AP");
        claim("");
        assertEquals("Please enter a valid claim code.", ShadowToast.getTextOfLatestToast());
        ((DialogFragment) site.getSupportFragmentManager().findFragmentByTag(QRCaptureFragment.TAG)).dismiss();
        claim("A1KQ7M2X9P4B6");
        AppHost.await(() -> "Invalid QR / Claim Code".equals(ShadowToast.getTextOfLatestToast()));
        claim("ZZZZZZZZZZZZZZZ");
        AppHost.await(() -> "Adding device failed".equals(ShadowToast.getTextOfLatestToast()));
        // The previous toast has the same text, so the reset makes the next wait depend on a new
        // toast.
        ShadowToast.reset();
        claim("B1XC9Z4K1B6P8Q5");
        AppHost.await(() -> "Adding device failed".equals(ShadowToast.getTextOfLatestToast()));
        // This code names an AP owned by Lakeside Clinic; the claim fails and the AP keeps that
        // organisation.
        assertEquals("0b000000-0000-4000-8000-000000000002", AppHost.cloud.state().device("5c5b35000011").get("org_id").getAsString());
        assertNull(shadowOf(site).getNextStartedActivity());
    }

    @Test
    public void switchesOfTheSiteAreListedSearchedOpenedAndUnassigned() {
        View page = open("HQ", 1, "SW-Core-1");
        // A switch row shows its status, name and model, in that order.
        assertTrue(AppHost.screenText(page).contains("Total 1\nAssigned\nSW-Core-1\nEX2300-C-12P"));
        search(page, "nothing");
        AppHost.await(() -> AppHost.screenText(page).contains("Total 0\n"));
        search(page, "");
        row(page, R.id.switches_list, "SW-Core-1").findViewById(R.id.ap_row).performClick();
        assertEquals("5c5b35000101", opened(DeviceActivity.class).getStringExtra("com.dranotia.mistify.keys.devicemac"));

        select(page, R.id.switches_list, R.id.ap_row, "SW-Core-1");
        page.findViewById(R.id.txt_assign).performClick();
        yes();
        AppHost.await(() -> siteOf("5c5b35000101") == null);
        AppHost.await(() -> AppHost.screenText(page).contains("Total 0\n"));
        assertEquals("Switches unassigned from their Site", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchMovesToAnotherSiteKeepingItsConfiguration() {
        View page = open("HQ", 1, "SW-Core-1");
        // Changing the role in the cloud state shows whether a move keeps the configuration: kept,
        // the role returns to "access".
        AppHost.cloud.state().device("5c5b35000101").addProperty("role", "changed elsewhere");
        // turned off and cancelled, the choice is not kept for the next time the dialog opens
        select(page, R.id.switches_list, R.id.ap_row, "SW-Core-1");
        // The switch is turned off and then cancelled; opening the dialog again and confirming
        // straight away must still keep the configuration.
        page.findViewById(R.id.txt_assign_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.configSwitch).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick();
        page.findViewById(R.id.txt_assign_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm).performClick();
        pickSite(tab(1), "Warehouse");
        AppHost.await(() -> WAREHOUSE.equals(siteOf("5c5b35000101")) && "access".equals(AppHost.cloud.state().device("5c5b35000101").get("role").getAsString()));
        AppHost.await(() -> AppHost.screenText(page).contains("Total 0\n"));
        assertEquals("Switch added to Site", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchMovesToAnotherSiteWithoutItsConfiguration() {
        View page = open("HQ", 1, "SW-Core-1");
        // With the configuration switched off, the role changed in the cloud survives the move.
        AppHost.cloud.state().device("5c5b35000101").addProperty("role", "changed elsewhere");
        moveSwitch(page, false);
        AppHost.await(() -> WAREHOUSE.equals(siteOf("5c5b35000101")));
        AppHost.await(() -> AppHost.screenText(page).contains("Total 0\n") && page.findViewById(R.id.ll_main).isShown());
        assertEquals("changed elsewhere", AppHost.cloud.state().device("5c5b35000101").get("role").getAsString());
    }

    @Test
    public void wanEdgesOfTheSiteAreListedWithClustersAsOneRowAndOpened() {
        // Placing the standalone WAN edge at HQ gives two rows: the cluster as a single row and
        // the standalone edge by its MAC.
        AppHost.cloud.state().device("5c5b35000203").addProperty("site_id", HQ);
        View page = open("HQ", 2, "Edge-Cluster");
        AppHost.await(() -> AppHost.screenText(page).contains("Total 2\n"));
        assertTrue(AppHost.screenText(row(page, R.id.wans_list, "Edge-Cluster")).contains("Edge-Cluster\nCluster\nSRX345"));
        assertTrue(AppHost.screenText(row(page, R.id.wans_list, "5c:5b:35:00:02:03")).contains("5c:5b:35:00:02:03\nSRX300"));

        // The cluster row opens MultiWanDetailActivity with one member's MAC; the standalone row
        // opens WanEdgeDetailActivity with its device and site ids.
        row(page, R.id.wans_list, "Edge-Cluster").findViewById(R.id.ap_row).performClick();
        Intent next = opened(MultiWanDetailActivity.class);
        assertEquals("5c5b35000201", next.getStringExtra("com.dranotia.mistify.keys.devicemac"));
        assertEquals(HARBOR, next.getStringExtra("com.dranotia.mistify.keys.orgid"));
        row(page, R.id.wans_list, "5c:5b:35:00:02:03").findViewById(R.id.ap_row).performClick();
        next = opened(WanEdgeDetailActivity.class);
        assertEquals("00000000-0000-0000-1000-5c5b35000203", next.getStringExtra("com.dranotia.mistify.keys.deviceid"));
        assertEquals(HQ, next.getStringExtra("com.dranotia.mistify.keys.siteid"));
    }

    @Test
    public void wanEdgeClusterMovesToAnotherSite() {
        View page = open("HQ", 2, "Edge-Cluster");
        select(page, R.id.wans_list, R.id.ap_row, "Edge-Cluster");
        page.findViewById(R.id.txt_assign_button).performClick();
        // The confirmation counts the cluster as one selected item, yet both members move.
        assertTrue(dialogText().contains(site.getString(R.string.wan_move_site_switch_message, "1")));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm).performClick();
        pickSite(tab(2), "Warehouse");
        AppHost.await(() -> WAREHOUSE.equals(siteOf("5c5b35000201")) && WAREHOUSE.equals(siteOf("5c5b35000202")));
        AppHost.await(() -> AppHost.screenText(page).contains("Total 0\n") && page.findViewById(R.id.ll_main).isShown());
        assertEquals("WAN Edge(s) added to Site", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wanEdgeClusterIsUnassigned() {
        View page = open("HQ", 2, "Edge-Cluster");
        select(page, R.id.wans_list, R.id.ap_row, "Edge-Cluster");
        page.findViewById(R.id.txt_assign).performClick();
        yes();
        AppHost.await(() -> siteOf("5c5b35000201") == null && siteOf("5c5b35000202") == null);
        AppHost.await(() -> AppHost.screenText(page).contains("Total 0\n"));
        assertEquals("WAN Edge(s) unassigned from their Site", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wanEdgesOfBothKindsMayNotBeMovedOrUnassignedTogether() {
        // Placing a second WAN edge of model SSR130 at HQ makes a mixed selection possible; both
        // actions then only show mix_wan_devices and open no alert.
        JsonObject ssr = AppHost.cloud.state().device("5c5b35000203");
        ssr.addProperty("site_id", HQ);
        ssr.addProperty("model", "SSR130");
        View page = open("HQ", 2, "Edge-Cluster");
        select(page, R.id.wans_list, R.id.ap_row, "Edge-Cluster", "SSR130");
        ShadowAlertDialog.reset();
        page.findViewById(R.id.txt_assign_button).performClick();
        assertEquals(site.getString(R.string.mix_wan_devices), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        page.findViewById(R.id.txt_assign).performClick();
        assertEquals(site.getString(R.string.mix_wan_devices), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void mistEdgesOfTheSiteAreListedWithStatusAndOpened() {
        View page = open("HQ", 3, "ME-3");
        assertTrue(AppHost.screenText(page).contains("Total 1\n"));
        View row = row(page, R.id.mxedges_list, "ME-3");
        assertTrue(AppHost.screenText(row).contains("ME-3\nX1"));
        // The row's status image must come from ic_status_green.
        assertEquals(R.drawable.ic_status_green, shadowOf(((ImageView) row.findViewById(R.id.imgMe)).getDrawable()).getCreatedFromResId());
        row.findViewById(R.id.llRow).performClick();
        Intent next = opened(MxEdgeDetailActivity.class);
        assertEquals(HARBOR, next.getStringExtra("com.dranotia.mistify.keys.orgid"));
        assertEquals("020000000303", ((MistEdgeModel) next.getSerializableExtra("mx_edge_stats")).getMac());
    }

    @Test
    public void mistEdgeIsAssignedToAnotherSite() {
        View page = open("HQ", 3, "ME-3");
        select(page, R.id.mxedges_list, R.id.llRow, "ME-3");
        page.findViewById(R.id.txt_assign).performClick();
        // On this tab txt_assign opens a message with the count, and its btn_next leads to the
        // site picker.
        assertTrue(dialogText().contains(site.getString(R.string.me_assign_site_switch_message, "1")));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_next).performClick();
        pickSite(tab(3), "Warehouse");
        AppHost.await(() -> WAREHOUSE.equals(siteOf("020000000303")));
        AppHost.await(() -> AppHost.screenText(page).contains("Total 0\n"));
        assertEquals("Mist Edge(s) successfully assigned.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mistEdgeIsUnassigned() {
        View page = open("HQ", 3, "ME-3");
        select(page, R.id.mxedges_list, R.id.llRow, "ME-3");
        page.findViewById(R.id.txt_unassign).performClick();
        // The unassign alert shows the count, and btn_unassign confirms it.
        assertTrue(dialogText().contains("Are you sure you want to unassign 1 edge(s) from the site?"));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_unassign).performClick();
        AppHost.await(() -> siteOf("020000000303") == null);
        AppHost.await(() -> AppHost.screenText(page).contains("Total 0\n"));
        assertEquals("Mist Edge(s) unassigned from the Site.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the named site of Harbor Office and stores its controller and activity; camera
     * permission is granted so scanning and claiming never stop at a prompt.
     */
    private View open(String siteName, int tab, String shown) {
        screen = AppHost.openSite("Harbor Office", siteName);
        site = screen.get();
        shadowOf(site.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return show(tab, shown);
    }

    private View show(int tab, String shown) {
        ((ViewPager2) site.findViewById(R.id.view_pager)).setCurrentItem(tab, false);
        AppHost.await(() -> tab(tab) != null && tab(tab).getView() != null && AppHost.screenText(tab(tab).getView()).contains(shown));
        return tab(tab).getView();
    }

    private Fragment tab(int position) {
        // Relies on the tag FragmentStateAdapter gives page fragments, "f" plus the item id, which
        // equals the position unless the adapter overrides getItemId.
        return site.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private Fragment child(String tag) {
        // The AP tab hosts its list and map views as child fragments.
        return tab(0).getChildFragmentManager().findFragmentByTag(tag);
    }

    private Intent opened(Class<?> screen) {
        // Consumes the next started intent; if none was started, next is null and the component
        // lookup throws.
        Intent next = shadowOf(site).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private void moveSwitch(View page, boolean keepConfig) {
        select(page, R.id.switches_list, R.id.ap_row, "SW-Core-1");
        page.findViewById(R.id.txt_assign_button).performClick();
        AlertDialog retain = ShadowAlertDialog.getLatestAlertDialog();
        if (!keepConfig) {
            // Toggling configSwitch turns off keeping the configuration and shows the matching
            // warning before confirming.
            retain.findViewById(R.id.configSwitch).performClick();
            assertTrue(dialogText().contains(site.getString(R.string.do_not_retain_config_switch_message)));
        }
        retain.findViewById(R.id.btn_confirm).performClick();
        pickSite(tab(1), "Warehouse");
    }

    /** Types the claim code into the add dialog of the site screen. */
    private void claim(String code) {
        site.findViewById(R.id.add_inventory).performClick();
        AppHost.await(() -> site.getSupportFragmentManager().findFragmentByTag(QRCaptureFragment.TAG) != null);
        // On the site screen the claim dialog sits in the activity's fragment manager, unlike on
        // the organisation screen.
        View dialog = ((DialogFragment) site.getSupportFragmentManager().findFragmentByTag(QRCaptureFragment.TAG)).getView();
        ((EditText) dialog.findViewById(R.id.edt_claim)).setText(code);
        dialog.findViewById(R.id.bt_claim).performClick();
    }

    /** Opens the tab's QR finder and lets its scanner decode the text. */
    private static void scan(Fragment parent, View page, String tag, String text) {
        // search_qr opens the tab's finder dialog under parent; the decode callback is fed the
        // text directly, and the wait then requires the dialog to close after each decode.
        page.findViewById(R.id.search_qr).performClick();
        AppHost.await(() -> dialog(parent, tag) != null);
        CodeScannerView scanner = dialog(parent, tag).getView().findViewById(R.id.code_scanner);
        scanner.getCodeScanner().getDecodeCallback().onDecoded(new Result(text, null, null, null));
        AppHost.await(() -> dialog(parent, tag) == null);
    }

    /** Picks the site in the site picker the fragment opened, and confirms. */
    private static void pickSite(Fragment parent, String siteName) {
        // Waits for the picker, taps the row containing siteName, then confirms with the picker's
        // txt_assign.
        AppHost.await(() -> dialog(parent, SiteSearchDialogFragment.TAG) != null);
        View picker = dialog(parent, SiteSearchDialogFragment.TAG).getView();
        row(picker, R.id.rv_sites, siteName).performClick();
        picker.findViewById(R.id.txt_assign).performClick();
    }

    private static DialogFragment dialog(Fragment parent, String tag) {
        DialogFragment f = (DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag);
        // A fragment that has no view yet, or no longer has one, counts as absent, so waits only
        // end on a usable dialog.
        return f != null && f.getView() != null ? f : null;
    }

    private static String dialogText() {
        // All text in the latest alert's window, including its buttons.
        return AppHost.screenText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
    }

    private static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void search(View page, String query) {
        ((SearchView) page.findViewById(R.id.search_device)).setQuery(query, false);
    }

    private static void select(View page, int listId, int rowId, String... names) {
        // img_select enters selection mode; each named row is then tapped on its rowId view, which
        // differs between the lists.
        page.findViewById(R.id.img_select).performClick();
        for (String name : names) {
            row(page, listId, name).findViewById(rowId).performClick();
        }
    }

    /** A pull on the list, as the layout reports it to its listener. */
    private static SwipeRefreshLayout pull(SwipeRefreshLayout swipe) {
        // setRefreshing only shows the spinner and does not notify the listener, so the private
        // mListener field is read by reflection and onRefresh is called as a user pull would call
        // it; any reflection failure becomes an AssertionError.
        swipe.setRefreshing(true);
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return swipe;
    }

    private static View row(View page, int listId, String text) {
        RecyclerView list = page.findViewById(listId);
        // Matches by substring, so the first attached row containing text wins; "Hall AP" would
        // also match "Hall AP renamed".
        AppHost.await(() -> find(list, text) != null);
        return find(list, text);
    }

    /**
     * Returns null when no attached child contains text.
     */
    private static View find(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.screenText(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String siteOf(String mac) {
        // under the lock the stand-in changes its state under
        synchronized (AppHost.cloud.state()) {
            JsonObject d = AppHost.cloud.state().device(mac);
            // A missing site_id is returned as null, which the tests take as unassigned.
            return d.has("site_id") ? d.get("site_id").getAsString() : null;
        }
    }
}
