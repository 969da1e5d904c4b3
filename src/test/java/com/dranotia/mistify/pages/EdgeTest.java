/*
 * Robolectric tests for the WAN edge detail screens, run against the in-process cloud that AppHost
 * starts. Each test seeds or edits device JSON in the server state. It then opens a site, goes to
 * tab index 2, taps a device name and reaches either the single-node or the two-node detail
 * screen. From there it checks the flattened screen text, toasts, dialogs and the server's
 * recorded actions. Every activity is built through opened, so a later step can find its
 * controller again to recreate it or to pause and resume it.
 */
package com.dranotia.mistify.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dranotia.mistify.AppHost;
import com.dranotia.mistify.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class EdgeTest {
    /**
     * Org id that the seeded device carries and that the photo screen must receive as its org id
     * extra.
     */
    static final String HARBOR = "0a000000-0000-4000-8000-000000000001";
    /**
     * Site ids that appear in the expected request paths: WAREHOUSE for Dock-GW and HQ for the
     * cluster nodes.
     */
    static final String HQ = "5a000000-0000-4000-8000-000000000001", WAREHOUSE = "5a000000-0000-4000-8000-000000000002";
    /**
     * Bare MAC used three ways: as the device id suffix, as the lookup key for state.device, and,
     * with separators added, as the 5c:5b:35:00:02:04 text on screen.
     */
    static final String DOCK_GW = "5c5b35000204";
    /**
     * Static, so it is shared by all tests; start clears it so that recreated never matches a
     * controller left over from an earlier test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private CloudServer.State state;

    @Before
    public void start() {
        // Drops the controllers from the previous test before any screen opens.
        opened.clear();
        // Cloud state for this test; the tests change its device records inside synchronized
        // blocks on the state itself.
        state = AppHost.startCloud().state();
        synchronized (state) {
            // a single WAN edge of its own at the Warehouse
            state.devices.add(JsonParser.parseString("{\"id\":\"00000000-0000-0000-1000-" + DOCK_GW + "\",\"mac\":\"" + DOCK_GW
                    + "\",\"type\":\"gateway\",\"model\":\"SRX320\",\"org_id\":\"" + HARBOR + "\",\"site_id\":\"" + WAREHOUSE
                    + "\",\"name\":\"Dock-GW\",\"status\":\"connected\",\"version\":\"21.4R3\",\"uptime\":93784"
                    + ",\"last_seen\":1765880000,\"ip\":\"10.0.9.1\",\"created_time\":1765880000}").getAsJsonObject());
        }
    }

    /** Taps the row or button that shows the text, once it shows. */
    static void click(View root, String text) {
        // The row may appear only after the screen has loaded, so this waits until the text exists
        // before tapping it.
        AppHost.await(() -> AppHost.findText(root, text) != null);
        AppHost.click(root, text);
    }

    static void click(Activity activity, String text) {
        // Searches the whole window of the activity rather than one container.
        click(activity.getWindow().getDecorView(), text);
    }

    /** Builds the screen the activity started, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // peek leaves the intent queued while waiting; get then removes it, so each started intent
        // is built only once.
        AppHost.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through creation to resumed, and opened records the controller
        // for recreated and for pause/resume.
        return opened(Robolectric.buildActivity(type, intent).setup());
    }

    /** Re-creates a screen opened here, as on rotation, and returns the new instance. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T recreated(T activity) {
        // Matches by identity, so only an instance built through opened is found.
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                // recreate returns the same controller, now holding the new instance.
                return (T) controller.recreate().get();
            }
        }
        // Reached when the activity was not built through these helpers.
        throw new AssertionError("not opened here");
    }

    static <T extends Activity> T opened(ActivityController<T> controller) {
        opened.add(controller);
        return controller.get();
    }

    static SiteActivity openSiteTab(String orgName, String siteName, int tab) {
        // The site screen is registered like any other, so tests can recreate it.
        SiteActivity site = opened(AppHost.openSite(orgName, siteName));
        ((ViewPager2) site.findViewById(R.id.view_pager)).setCurrentItem(tab, false);
        return site;
    }

    static String text(Activity activity) {
        // Reads only the views under fragment_container, so expected strings cover just that part
        // of the screen.
        return AppHost.screenText(activity.findViewById(R.id.fragment_container));
    }

    private List<String> actionsSince(int before) {
        synchronized (state) {
            // Copies the tail of the list under the lock, so actions added later do not show up in
            // the result. For example, before = 3 with 5 actions gives the entries at 3 and 4.
            return new ArrayList<>(state.actions.subList(before, state.actions.size()));
        }
    }

    private static WanEdgeDetailActivity openWanEdge(String org, String site, String name) {
        // Index 2 is the tab whose rows open WAN edges in every test here.
        SiteActivity siteScreen = openSiteTab(org, site, 2);
        click(siteScreen, name);
        WanEdgeDetailActivity detail = next(siteScreen, WanEdgeDetailActivity.class);
        // A hidden progress bar is the sign that the device figures have loaded.
        AppHost.await(() -> detail.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void wanEdgeDetailShowsItsFiguresSendsLogsAndRebootsAfterConfirmation() {
        WanEdgeDetailActivity detail = openWanEdge("Harbor Office", "Warehouse", "Dock-GW");
        // Uptime 93784 s is 86400 (1d) + 7200 (2h) + 180 (3m) + 4 s, which shows as "1d 2h 3m "
        // with the seconds dropped.
        assertEquals("Dock-GW\nWAN Edge\nStatus\nConnected\nModel\nSRX320\nMAC\n5c:5b:35:00:02:04\nVersion\n21.4R3\nIP\n10.0.9.1\n"
                + "Uptime\n1d 2h 3m \nLast seen\n10:13:20 AM, Dec 16\nSite\nWarehouse\nPhotos\n0\nReboot\nSend Logs\n", text(detail));
        // The picture is checked by resource id against the SRX320 model.
        assertEquals(R.drawable.srx320, shadowOf(((ImageView) detail.findViewById(R.id.imgDevice)).getDrawable()).getCreatedFromResId());
        String path = "POST /api/v1/sites/" + WAREHOUSE + "/devices/00000000-0000-0000-1000-" + DOCK_GW;
        // Snapshot taken before the buttons are pressed, so only their requests are compared.
        int before = state.actions.size();

        detail.findViewById(R.id.btnSendLogs).performClick();
        AppHost.await(() -> "Successfully sent WAN Edge logs.".equals(ShadowToast.getTextOfLatestToast()));
        // Send Logs maps to a POST on the device's support endpoint.
        assertEquals(List.of(path + "/support"), actionsSince(before));

        detail.findViewById(R.id.btnReboot).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to reboot Dock-GW?", ((TextView) confirm.findViewById(R.id.txt_message)).getText().toString());
        // Cancelling closes the dialog, and the later action check proves that it sent no request.
        confirm.findViewById(R.id.btn_cancel).performClick();
        assertFalse(confirm.isShowing());
        detail.findViewById(R.id.btnReboot).performClick();
        // The second press opens a fresh dialog, and only its confirm button sends the restart.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_reboot).performClick();
        AppHost.await(() -> "Successfully rebooted WAN Edge.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(path + "/support", path + "/restart"), actionsSince(before));
    }

    @Test
    public void disconnectedWanEdgeRefusesLogsAndReboot() {
        synchronized (state) {
            // Changed before the screen opens, so the detail loads as disconnected.
            state.device(DOCK_GW).addProperty("status", "disconnected");
        }
        WanEdgeDetailActivity detail = openWanEdge("Harbor Office", "Warehouse", "Dock-GW");
        assertEquals("Disconnected", ((TextView) detail.findViewById(R.id.txtStatus)).getText().toString());
        int before = state.actions.size();
        // Remembered so that the test can show the Reboot press opened no new dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.btnSendLogs).performClick();
        assertEquals("Failed to send WAN Edge logs as the device is not connected.", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.btnReboot).performClick();
        assertEquals("Failed to reboot WAN Edge as the device is not connected!", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, ShadowDialog.getLatestDialog());
        // Passes through AppHost.await once before checking that nothing reached the server.
        AppHost.await(() -> true);
        assertEquals(List.of(), actionsSince(before));
    }

    @Test
    public void wanEdgePhotosOpenForTheWanEdgeAndTheCountFollows() {
        WanEdgeDetailActivity detail = openWanEdge("Harbor Office", "Warehouse", "Dock-GW");
        detail.findViewById(R.id.txtPhotos).performClick();
        DevicePhotosActivity photos = next(detail, DevicePhotosActivity.class);
        // The photo screen gets the device type and org through intent extras.
        assertEquals("wan_edge", photos.getIntent().getStringExtra("device_type"));
        assertEquals(HARBOR, photos.getIntent().getStringExtra("com.dranotia.mistify.keys.orgid"));
        assertTrue(text(photos).startsWith("WAN Edge Photos\n"));
        synchronized (state) {
            // Giving the device one image URL on the server should make the count change from 0 to
            // 1.
            state.device(DOCK_GW).addProperty("image1_url", AppHost.cloud.baseUrl() + "files/dock.jpg");
        }
        // back on the detail screen, the count is read again
        ActivityController<?> controller = opened.stream().filter(c -> c.get() == detail).findFirst().get();
        // Pausing and resuming the recorded controller runs the resume path without leaving the
        // screen.
        controller.pause().resume();
        AppHost.await(() -> "1".contentEquals(((TextView) detail.findViewById(R.id.txtPhotos)).getText()));
    }

    @Test
    public void installerSeesTheWanEdgeFromTheInventoryWithoutActions() {
        // Lakeside Clinic and Clinic-GW come from the server's default data, not from start.
        WanEdgeDetailActivity detail = openWanEdge("Lakeside Clinic", "Clinic Main", "Clinic-GW");
        // Also waits for the MAC field to fill, not only for the progress bar to hide.
        AppHost.await(() -> ((TextView) detail.findViewById(R.id.txtMac)).length() > 0);
        assertEquals("Clinic-GW\nWAN Edge\nStatus\nConnected\nModel\nSRX300\nMAC\n5c:5b:35:00:02:11\nVersion\n21.4R3\nIP\n10.5.0.1\n"
                + "Uptime\n1d 0h 0m \nLast seen\n10:13:20 AM, Dec 16\nSite\nClinic Main\nPhotos\n0\n", text(detail));
    }

    private static MultiWanDetailActivity openTwoNodeWanEdge() {
        // Edge-Cluster is a default HQ device that opens the multi-node screen.
        SiteActivity site = openSiteTab("Harbor Office", "HQ", 2);
        click(site, "Edge-Cluster");
        MultiWanDetailActivity detail = next(site, MultiWanDetailActivity.class);
        AppHost.await(() -> detail.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return detail;
    }

    private static View tab(MultiWanDetailActivity detail, int position) {
        ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(position).select();
        // ViewPager2's fragment adapter tags pages "f" plus the item id, so this waits until the
        // selected page exists and has a view.
        AppHost.await(() -> detail.getSupportFragmentManager().findFragmentByTag("f" + position) != null
                && detail.getSupportFragmentManager().findFragmentByTag("f" + position).getView() != null);
        Fragment page = detail.getSupportFragmentManager().findFragmentByTag("f" + position);
        return page.getView();
    }

    @Test
    public void twoNodeWanEdgeShowsBothNodesInTabs() {
        MultiWanDetailActivity detail = openTwoNodeWanEdge();
        TabLayout tabs = detail.findViewById(R.id.tabs);
        // Tab 0 is the combined view, and tabs 1 and 2 are labelled with the node names.
        assertEquals("All node0 node1", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        assertEquals("Edge-Cluster", ((TextView) detail.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("SRX345", ((TextView) detail.findViewById(R.id.txtModel)).getText().toString());
        // The All tab lists each field once with the value for both nodes, node0 first.
        assertEquals("Status\nMAC\n5c:5b:35:00:02:01\n5c:5b:35:00:02:02\nVersion\n21.4R3\n21.4R3\nIP\n--\n--\n"
                + "Uptime\n1d 0h 0m \n1d 0h 0m \nLast seen\n10:13:20 AM, Dec 16\n10:13:20 AM, Dec 16\n", AppHost.screenText(tab(detail, 0)));
        // The %d fills the last MAC digit: 1 for node0 (tab 1) and 2 for node1 (tab 2).
        String node = "Status\nConnected\nMAC\n5c:5b:35:00:02:0%d\nVersion\n21.4R3\nIP\n--\nUptime\n1d 0h 0m \n"
                + "Last seen\n10:13:20 AM, Dec 16\nSite\nHQ\nPhotos\n0\nReboot\nSend Logs\n";
        assertEquals(String.format(node, 1), AppHost.screenText(tab(detail, 1)));
        assertEquals(String.format(node, 2), AppHost.screenText(tab(detail, 2)));
    }

    @Test
    public void eachNodeOfATwoNodeWanEdgeSendsLogsRebootsAndOpensPhotos() {
        MultiWanDetailActivity detail = openTwoNodeWanEdge();
        String path = "POST /api/v1/sites/" + HQ + "/devices/00000000-0000-0000-1000-5c5b35000201";
        // Snapshot so that only the logs and reboot requests from the node tabs are compared.
        int before = state.actions.size();
        tab(detail, 1).findViewById(R.id.btnSendLogs).performClick();
        AppHost.await(() -> "Successfully sent WAN Edge logs.".equals(ShadowToast.getTextOfLatestToast()));
        tab(detail, 2).findViewById(R.id.btnReboot).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation names the node rather than the cluster.
        assertEquals("Are you sure you want to reboot node1?", ((TextView) confirm.findViewById(R.id.txt_message)).getText().toString());
        confirm.findViewById(R.id.btn_reboot).performClick();
        AppHost.await(() -> "Successfully rebooted WAN Edge.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(path + "/support", path + "/restart"), actionsSince(before));

        tab(detail, 2).findViewById(R.id.txtPhotos).performClick();
        DevicePhotosActivity photos = next(detail, DevicePhotosActivity.class);
        assertEquals("wan_edge", photos.getIntent().getStringExtra("device_type"));
        assertEquals(HARBOR, photos.getIntent().getStringExtra("com.dranotia.mistify.keys.orgid"));
        assertTrue(text(photos).startsWith("WAN Edge Photos\n"));
    }

    @Test
    public void installerOpensATwoNodeWanEdgeFromTheNodesOfTheInventory() {
        synchronized (state) {
            for (String mac : new String[]{"5c5b35000212", "5c5b35000213"}) {
                // Two SRX340 records share the name Clinic-Pair and a vc_mac equal to the first
                // node's MAC. The org id and site id are those of the clinic.
                state.devices.add(JsonParser.parseString("{\"id\":\"00000000-0000-0000-1000-" + mac + "\",\"mac\":\"" + mac
                        + "\",\"type\":\"gateway\",\"model\":\"SRX340\",\"org_id\":\"0b000000-0000-4000-8000-000000000002\",\"site_id\":"
                        + "\"5b000000-0000-4000-8000-000000000001\",\"name\":\"Clinic-Pair\",\"status\":\"connected\",\"version\":\"21.4R3\""
                        + ",\"uptime\":3600,\"last_seen\":1765880000,\"ip\":\"10.5.0.2\",\"vc_mac\":\"5c5b35000212\",\"created_time\":"
                        + System.currentTimeMillis() / 1000 + "}").getAsJsonObject());
            }
        }
        SiteActivity site = openSiteTab("Lakeside Clinic", "Clinic Main", 2);
        click(site, "Clinic-Pair");
        MultiWanDetailActivity detail = next(site, MultiWanDetailActivity.class);
        AppHost.await(() -> detail.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("Clinic-Pair", ((TextView) detail.findViewById(R.id.txt_name)).getText().toString());
        // Here the tab for the second node shows the device name Clinic-Pair.
        assertEquals("Clinic-Pair", ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(2).getText());
        // Uptime 3600 s is under a day, so it shows as "1h 0m " with no day part. The %d is 2 for
        // the 0212 node and 3 for the 0213 node.
        String node = "Status\nConnected\nMAC\n5c:5b:35:00:02:1%d\nVersion\n21.4R3\nIP\n--\nUptime\n1h 0m \n"
                + "Last seen\n10:13:20 AM, Dec 16\nSite\nClinic Main\nPhotos\n0\n";
        assertEquals(String.format(node, 2), AppHost.screenText(tab(detail, 1)));
        assertEquals(String.format(node, 3), AppHost.screenText(tab(detail, 2)));
    }
}
