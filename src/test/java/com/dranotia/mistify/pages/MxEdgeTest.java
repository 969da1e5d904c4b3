/*
 * Robolectric tests that drive the Mist Edge screens against the in-process cloud server that
 * AppHost starts, checking both the text on screen and the records the server stores. Each test
 * first seeds server state under its lock: edges at a site, unassigned, in a cluster and
 * unclaimed, plus an unclaimed AP and the Lab Cluster. The test then clicks through the site tab,
 * the inventory's Mist Edge tabs, the edge detail, cluster detail, photo and claim screens,
 * polling with AppHost.await. Robolectric does not deliver results from screens started for a
 * result, so the helpers find those requests and hand each result back with receiveResult.
 * openCluster keeps its request in a static field, so closeCluster only works after openCluster in
 * the same test.
 */
package com.dranotia.mistify.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranotia.mistify.AppHost;
import com.dranotia.mistify.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MxEdgeTest {
    /**
     * The org and site ids are shared with EdgeTest so the seeded edges land in the same org and
     * site fixture. TUNNEL is the id the move test expects after picking "Tunnel Cluster", and LAB
     * is the cluster seeded in start.
     */
    static final String HARBOR = EdgeTest.HARBOR, WAREHOUSE = EdgeTest.WAREHOUSE;
    static final String TUNNEL = "7c000000-0000-4000-8000-000000000001", LAB = "7c000000-0000-4000-8000-000000000009";
    /**
     * MACs of the three seeded edges, which edge() also embeds at the end of each device id.
     */
    static final String ME_7 = "020000000307", ME_8 = "020000000308", ME_9 = "020000000309";
    /**
     * Static because the static helpers openCluster and closeCluster share it: the first sets it
     * and the second reads it.
     */
    private static ShadowActivity.IntentForResult clusterRequest;
    /**
     * The server's live state; every read and write in this class holds its lock.
     */
    private CloudServer.State state;

    @Before
    public void start() {
        // A fresh server per test, seeded while holding the same lock that stored() and lab() take
        // for their reads.
        state = AppHost.startCloud().state();
        synchronized (state) {
            // Mist Edges of its own: at the Warehouse, unassigned, in a second cluster, unclaimed; and an unclaimed AP
            state.devices.add(edge(ME_7, "ME-7", "\"site_id\":\"" + WAREHOUSE + "\""));
            // ME-8 has a claim code but no site or cluster, so it is the edge on the Unassigned
            // tab; its code is reused in the duplicate-claim case.
            state.devices.add(edge(ME_8, "ME-8", "\"magic\":\"E8ME1H4K7N0Q3T6\""));
            // ME-9 carries LAB's id, which makes it the only member of Lab Cluster.
            state.devices.add(edge(ME_9, "ME-9", "\"mxcluster_id\":\"" + LAB + "\""));
            JsonObject unclaimed = edge("020000000329", "ME-29", "\"magic\":\"U9ME3K6N9Q2T5W8\"");
            // Without org_id this edge belongs to no org until
            // mistEdgeIsClaimedIntoTheClusterByItsClaimCode claims it by its code.
            unclaimed.remove("org_id");
            state.devices.add(unclaimed);
            // An AP with no org_id and a claim code of its own, used to show that an AP claim
            // reaches the org but not the cluster.
            state.devices.add(JsonParser.parseString("{\"id\":\"00000000-0000-0000-1000-5c5b35000049\",\"mac\":\"5c5b35000049\""
                    + ",\"type\":\"ap\",\"model\":\"AP43\",\"magic\":\"U9AP4L7P0R3U6X9\",\"status\":\"disconnected\"}").getAsJsonObject());
            // One tunnel host and one AP subnet, which the cluster tests expect to see on screen
            // and then edit.
            state.mxclusters.add(JsonParser.parseString("{\"id\":\"" + LAB + "\",\"org_id\":\"" + HARBOR + "\",\"name\":\"Lab Cluster\""
                    + ",\"tunterm_hosts\":[\"10.1.0.19\"],\"tunterm_ap_subnets\":[\"10.0.9.0/24\"]}").getAsJsonObject());
        }
    }

    /**
     * Builds a connected ME-X5 edge of HARBOR whose id ends in its MAC. The more argument is
     * spliced raw before the closing brace, so it must be one or more "key":value pairs with no
     * leading comma. For example, edge(ME_9, "ME-9", "\"mxcluster_id\":\"...\"") ends in
     * ...,"mxcluster_id":"...".
     */
    private static JsonObject edge(String mac, String name, String more) {
        return JsonParser.parseString("{\"id\":\"00000000-0000-0000-1000-" + mac + "\",\"mac\":\"" + mac
                + "\",\"type\":\"mxedge\",\"model\":\"ME-X5\",\"org_id\":\"" + HARBOR + "\",\"name\":\"" + name
                + "\",\"status\":\"connected\",\"version\":\"3.2.2\",\"uptime\":93784,\"last_seen\":1765880000,\"created_time\":1765880000"
                + ",\"tunnels\":4,\"ext_ip\":\"198.51.100.7\",\"ip_stat\":{\"ip\":\"10.1.0.7\"},\"mxagent_registered\":true"
                + ",\"tunterm_ip_config\":{\"ip\":\"10.2.0.7\",\"netmask\":\"255.255.255.0\",\"gateway\":\"10.2.0.1\"}," + more + "}")
                .getAsJsonObject();
    }

    /**
     * Gson's deepCopy gives a snapshot taken under the lock, so later server writes cannot change
     * what an assertion is reading.
     */
    private JsonObject stored(String mac) {
        synchronized (state) {
            return state.device(mac).deepCopy();
        }
    }

    /**
     * Returns the live cluster object rather than a copy, so a test can change the seed directly.
     * findFirst().get() throws NoSuchElementException if no cluster has LAB's id.
     */
    private JsonObject lab() {
        synchronized (state) {
            return state.mxclusters.stream().filter(c -> LAB.equals(c.get("id").getAsString())).findFirst().get();
        }
    }

    /**
     * The decor view of the newest dialog, so findViewById and text searches reach its whole
     * content.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Compares only the latest toast, so a match is missed if another toast replaces it before the
     * poll runs.
     */
    private static void awaitToast(String text) {
        AppHost.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(View view) {
        return AppHost.screenText(view);
    }

    /**
     * Clicks the named row, takes the detail screen it started, and waits until loading is over:
     * the progress bar is gone and the model text is filled.
     */
    private static MxEdgeDetailActivity openDetail(Activity from, String name) {
        EdgeTest.click(from, name);
        MxEdgeDetailActivity detail = EdgeTest.next(from, MxEdgeDetailActivity.class);
        AppHost.await(() -> detail.findViewById(R.id.progress_bar).getVisibility() == View.GONE
                && ((TextView) detail.findViewById(R.id.txtModel)).length() > 0);
        return detail;
    }

    /** The org's inventory on its Mist Edge tab, showing the Site (0), Cluster (1) or Unassigned (2) list. */
    private static DeviceInventoryActivity openMistEdges(int tab) {
        // Page 3 of the pager holds the Mist Edge lists. Its TabLayout only exists once that page
        // is attached, so the code waits for the view and its three tabs before selecting one.
        // Passing false jumps to the page without a smooth scroll.
        DeviceInventoryActivity inventory = EdgeTest.opened(AppHost.openInventory("Harbor Office"));
        ((ViewPager2) inventory.findViewById(R.id.view_pager)).setCurrentItem(3, false);
        AppHost.await(() -> inventory.findViewById(R.id.inventory_tabs) != null
                && ((TabLayout) inventory.findViewById(R.id.inventory_tabs)).getTabCount() == 3);
        ((TabLayout) inventory.findViewById(R.id.inventory_tabs)).getTabAt(tab).select();
        return inventory;
    }

    /** The next screen started for a result that shows the action, or (action null) the given screen. */
    private static ShadowActivity.IntentForResult startedForResult(Activity from, String action, Class<?> screen) {
        // A one-element array lets the lambda store its find, since a lambda can only capture
        // effectively final locals.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        AppHost.await(() -> {
            // Drains the queue of started intents, and each one that does not match is consumed. A
            // request code of -1 marks a plain startActivity, which is skipped.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                if (next.requestCode != -1 && (action != null ? action.equals(action(next.intent))
                        : next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(screen.getName()))) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String action(Intent intent) {
        // Chooser intents wrap the real one in EXTRA_INTENT, so the action is read from the
        // wrapped intent.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction() : intent.getAction();
    }

    private static ClusterDetailActivity openCluster(DeviceInventoryActivity inventory, String name) {
        EdgeTest.click(inventory, name);
        // Stored for closeCluster, which needs the original request intent to route the result
        // back.
        clusterRequest = startedForResult(inventory, null, ClusterDetailActivity.class);
        return EdgeTest.open(ClusterDetailActivity.class, clusterRequest.intent);
    }

    /** Closes the cluster screen and hands its result to the Cluster tab, as Android would. */
    private static void closeCluster(DeviceInventoryActivity inventory, ClusterDetailActivity cluster) {
        // The back arrow must finish the screen before its result code and intent are meaningful.
        cluster.findViewById(R.id.imgBack).performClick();
        assertTrue(cluster.isFinishing());
        // receiveResult looks up the request code by the original intent and calls the inventory's
        // onActivityResult, standing in for the delivery Android would make.
        shadowOf(inventory).receiveResult(clusterRequest.intent, shadowOf(cluster).getResultCode(), shadowOf(cluster).getResultIntent());
    }

    private static View picker(MxEdgeDetailActivity detail, String tag) {
        // The pickers are child fragments of the page inside fragment_container. The code waits
        // until the tagged fragment exists and has a view, since both appear asynchronously.
        Fragment page = detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        AppHost.await(() -> page.getChildFragmentManager().findFragmentByTag(tag) != null
                && page.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        return page.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Selects the row by its text, then confirms with the given button id, because the site and
     * cluster pickers use different confirm buttons.
     */
    private static void pick(View picker, String row, int confirm) {
        EdgeTest.click(picker, row);
        picker.findViewById(confirm).performClick();
    }

    @Test
    public void mistEdgeFromTheSiteTabShowsItsFiguresAndIsRenamedAndNoted() {
        // Opens Warehouse on site tab 3, where ME-7 is listed because of its site_id.
        SiteActivity site = EdgeTest.openSiteTab("Harbor Office", "Warehouse", 3);
        MxEdgeDetailActivity detail = openDetail(site, "ME-7");
        // the connection count comes with the cluster figures, apart from the edge itself
        AppHost.await(() -> ((TextView) detail.findViewById(R.id.txtConnections)).length() > 0);
        // Uptime 93784 seconds is 86400 + 7200 + 180 + 4, shown as 1d 2h 3m with the 4 seconds
        // dropped. "OOBM IP" comes from ip_stat.ip, and the tunnel rows come from
        // tunterm_ip_config.
        assertEquals("ME-7\nX5\nName\nME-7\nStatus\nConnected\nRegistered\nTrue\nConnections\n0\nLast seen\n10:13:20 AM, Dec 16\n"
                + "Uptime\n1d 2h 3m \nVersion\n3.2.2\nExternal IP\n198.51.100.7\nOOBM IP\n10.1.0.7\nSite\nWarehouse\nNotes\nPhotos\n0\n"
                + "Tunnel IP\n10.2.0.7\nNetmask\n255.255.255.0\nGateway\n10.2.0.1\nAssign\nUnassign\n", EdgeTest.text(detail));
        // The model ME-X5 is shown as X5 and picks the x5 drawable.
        assertEquals(R.drawable.x5, shadowOf(((ImageView) detail.findViewById(R.id.imgDevice)).getDrawable()).getCreatedFromResId());

        detail.findViewById(R.id.llRowName).performClick();
        ((EditText) dialog().findViewById(R.id.edt_name)).setText("ME-7 Dock");
        dialog().findViewById(R.id.btn_save).performClick();
        // The stored record is awaited first, so the screen label is only checked after the server
        // has accepted the rename.
        AppHost.await(() -> "ME-7 Dock".equals(stored(ME_7).get("name").getAsString()));
        assertEquals("ME-7 Dock", ((TextView) detail.findViewById(R.id.txt_name)).getText().toString());
        // the site's list reloads on the posted update
        AppHost.await(() -> AppHost.findText(site.findViewById(R.id.mxedges_list), "ME-7 Dock") != null);

        detail.findViewById(R.id.llNotes).performClick();
        EditText notes = dialog().findViewById(R.id.edtNotes);
        // Empty because the seeded edge has no notes field.
        assertEquals("", notes.getText().toString());
        notes.setText("Rack 4, top shelf");
        dialog().findViewById(R.id.btnOk).performClick();
        AppHost.await(() -> stored(ME_7).has("notes"));
        assertEquals("Rack 4, top shelf", stored(ME_7).get("notes").getAsString());
        assertEquals("Rack 4, top shelf", ((TextView) detail.findViewById(R.id.txtNotes)).getText().toString());
    }

    @Test
    public void mistEdgeUnassignedFromItsSiteLeavesTheSiteList() {
        SiteActivity site = EdgeTest.openSiteTab("Harbor Office", "Warehouse", 3);
        MxEdgeDetailActivity detail = openDetail(site, "ME-7");
        detail.findViewById(R.id.btnAction2).performClick();
        // The count of 1 is the one edge being unassigned from this screen.
        assertTrue(text(dialog()).contains("Are you sure you want to unassign1  edge(s) from the site?"));
        dialog().findViewById(R.id.btn_unassign).performClick();
        awaitToast("Mist Edge Unassigned successfully.");
        // Unassigning drops site_id from the record and closes the detail, and the site list no
        // longer shows the edge.
        assertFalse(stored(ME_7).has("site_id"));
        assertTrue(detail.isFinishing());
        AppHost.await(() -> AppHost.findText(site.findViewById(R.id.mxedges_list), "ME-7") == null);
    }

    @Test
    public void unassignedMistEdgeIsAssignedToASite() {
        DeviceInventoryActivity inventory = openMistEdges(2);
        MxEdgeDetailActivity detail = openDetail(inventory, "ME-8");
        String screen = EdgeTest.text(detail);
        // An unassigned edge offers three actions instead of Assign/Unassign and hides the
        // Registered row.
        assertTrue(screen, screen.endsWith("Assign to Site\nAdd to Cluster\nRelease\n") && !screen.contains("Registered"));
        detail.findViewById(R.id.btnAction1).performClick();
        assertTrue(text(dialog()).contains("Assign 1 edge(s) to a site? Pick the site next."));
        dialog().findViewById(R.id.btn_next).performClick();
        // The site picker confirms with txt_assign, after the first dialog's Next button.
        pick(picker(detail, SiteSearchDialogFragment.TAG), "Warehouse", R.id.txt_assign);
        awaitToast("Mist Edge assigned successfully.");
        assertEquals(WAREHOUSE, stored(ME_8).get("site_id").getAsString());
        assertTrue(detail.isFinishing());
        AppHost.await(() -> AppHost.findText(inventory.findViewById(R.id.edges_unassigned_list), "ME-8") == null);
    }

    @Test
    public void unassignedMistEdgeIsAddedToACluster() {
        DeviceInventoryActivity inventory = openMistEdges(2);
        MxEdgeDetailActivity detail = openDetail(inventory, "ME-8");
        detail.findViewById(R.id.btnAction2).performClick();
        // Here the cluster is picked first and the confirm dialog follows, whose button id is
        // btn_unassign.
        pick(picker(detail, ClusterSearchDialogFragment.TAG), "Lab Cluster", R.id.txt_move);
        assertTrue(text(dialog()).contains("Are you sure you want to add ME-8 to cluster Lab Cluster"));
        dialog().findViewById(R.id.btn_unassign).performClick();
        awaitToast("Successfully added to the cluster.");
        assertEquals(LAB, stored(ME_8).get("mxcluster_id").getAsString());
        assertTrue(detail.isFinishing());
        AppHost.await(() -> AppHost.findText(inventory.findViewById(R.id.edges_unassigned_list), "ME-8") == null);
    }

    @Test
    public void unassignedMistEdgeIsReleasedFromTheOrg() {
        DeviceInventoryActivity inventory = openMistEdges(2);
        MxEdgeDetailActivity detail = openDetail(inventory, "ME-8");
        detail.findViewById(R.id.btnAction3).performClick();
        assertTrue(text(dialog()).contains("Are you sure you want to release ME-8 from the organization?"));
        dialog().findViewById(R.id.btn_release).performClick();
        awaitToast("Mist Edge released successfully.");
        // Release removes org_id, so the edge leaves the org as well as the list.
        assertFalse(stored(ME_8).has("org_id"));
        assertTrue(detail.isFinishing());
        AppHost.await(() -> AppHost.findText(inventory.findViewById(R.id.edges_unassigned_list), "ME-8") == null);
    }

    @Test
    public void clusterMemberIsRenamedThenMovedToAnotherCluster() {
        DeviceInventoryActivity inventory = openMistEdges(1);
        ClusterDetailActivity cluster = openCluster(inventory, "Lab Cluster");
        MxEdgeDetailActivity detail = openDetail(cluster, "ME-9");
        String screen = EdgeTest.text(detail);
        // A cluster member shows its Cluster row with the cluster's connection count and no Site
        // row.
        assertTrue(screen, screen.contains("Connections\n4\n") && screen.contains("Cluster\nLab Cluster\n") && !screen.contains("Site"));
        assertTrue(screen, screen.endsWith("Move to Cluster\nRemove from Cluster\n"));
        // re-created, as on rotation, the screen still reports the rename and move when it closes
        detail = EdgeTest.recreated(detail);

        detail.findViewById(R.id.llRowName).performClick();
        ((EditText) dialog().findViewById(R.id.edt_name)).setText("ME-9 Lab");
        dialog().findViewById(R.id.btn_save).performClick();
        AppHost.await(() -> "ME-9 Lab".equals(stored(ME_9).get("name").getAsString()));

        detail.findViewById(R.id.btnAction1).performClick();
        pick(picker(detail, ClusterSearchDialogFragment.TAG), "Tunnel Cluster", R.id.txt_move);
        assertTrue(text(dialog()).contains("Are you sure you want to move ME-9 to cluster Tunnel Cluster"));
        dialog().findViewById(R.id.btn_unassign).performClick();
        awaitToast("Successfully moved to the cluster.");
        assertEquals(TUNNEL, stored(ME_9).get("mxcluster_id").getAsString());
        // Unlike remove, unassign and release, a move leaves the detail open until the user goes
        // back.
        assertFalse(detail.isFinishing());

        // back on the cluster, the member is gone, and the Cluster tab reloads
        detail.findViewById(R.id.img_back).performClick();
        assertTrue(detail.isFinishing());
        AppHost.await(() -> AppHost.findText(cluster.findViewById(R.id.rvMes), "ME-9 Lab") == null);
        closeCluster(inventory, cluster);
        // The tab row now ends with the renamed edge after ME-1 and ME-2, which shows that both
        // the rename and the move reached the Cluster tab through the result.
        AppHost.await(() -> AppHost.findText(inventory.getWindow().getDecorView(), "ME-1, ME-2, ME-9 Lab") != null);
    }

    @Test
    public void clusterMemberIsRemovedFromTheCluster() {
        DeviceInventoryActivity inventory = openMistEdges(1);
        ClusterDetailActivity cluster = openCluster(inventory, "Lab Cluster");
        MxEdgeDetailActivity detail = openDetail(cluster, "ME-9");
        detail.findViewById(R.id.btnAction2).performClick();
        // The exact dialog text, buttons included, since remove has no picker step.
        assertEquals("Confirm Remove\nAre you sure you want to remove this edge from the cluster?\nCancel\nRemove\n", text(dialog()));
        dialog().findViewById(R.id.btn_unassign).performClick();
        awaitToast("Successfully removed from Cluster.");
        assertFalse(stored(ME_9).has("mxcluster_id"));
        assertTrue(detail.isFinishing());
        AppHost.await(() -> AppHost.findText(cluster.findViewById(R.id.rvMes), "ME-9") == null);
    }

    /**
     * An in-memory 40x30 RGB JPEG. IOException is rethrown as AssertionError so callers need no
     * throws clause.
     */
    private static byte[] jpeg() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A picture the gallery hands back. */
    private static Intent galleryPicture(String name) {
        // Registers the bytes with the shadow content resolver, so the app can open this URI as if
        // the gallery owned it.
        Uri uri = Uri.parse("content://gallery/pictures/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg()));
        return new Intent().setData(uri);
    }

    @Test
    public void mistEdgePhotosAreAddedUpToThreeThenSelectedAndDeleted() throws IOException {
        // Grants both permissions up front so neither the camera nor the gallery button stops at a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        SiteActivity site = EdgeTest.openSiteTab("Harbor Office", "Warehouse", 3);
        MxEdgeDetailActivity detail = openDetail(site, "ME-7");
        detail.findViewById(R.id.llPhotos).performClick();
        // Photos opens for a result, which the test later hands back to the detail screen.
        ShadowActivity.IntentForResult photosRequest = startedForResult(detail, null, MxEdgePhotosActivity.class);
        MxEdgePhotosActivity photos = EdgeTest.open(MxEdgePhotosActivity.class, photosRequest.intent);
        RecyclerView list = photos.findViewById(R.id.ap_photos_list);

        photos.findViewById(R.id.fabGallery).performClick();
        ShadowActivity.IntentForResult pick = startedForResult(photos, Intent.ACTION_GET_CONTENT, null);
        shadowOf(photos).receiveResult(pick.intent, Activity.RESULT_OK, galleryPicture("1"));
        // The first gallery picture fills image1_url.
        AppHost.await(() -> stored(ME_7).has("image1_url") && list.getAdapter().getItemCount() == 1);

        // Counts onChanged calls. It is registered after the first upload, so only the next two
        // uploads are counted.
        int[] listChanges = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                listChanges[0]++;
            }
        });
        photos.findViewById(R.id.fabCamera).performClick();
        ShadowActivity.IntentForResult shot = startedForResult(photos, MediaStore.ACTION_IMAGE_CAPTURE, null);
        // the camera writes its picture into the file the app handed it
        File[] taken = photos.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, taken.length);
        Files.write(taken[0].toPath(), jpeg());
        shadowOf(photos).receiveResult(shot.intent, Activity.RESULT_OK, null);

        // the next picture goes up before the shot is answered, to a slot of its own
        photos.findViewById(R.id.fabGallery).performClick();
        // Taken straight from the queue rather than through startedForResult, because the gallery
        // request must be the next one started.
        pick = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, action(pick.intent));
        shadowOf(photos).receiveResult(pick.intent, Activity.RESULT_OK, galleryPicture("3"));
        // each upload changes the list once and its reload twice, so six changes mean that no reload is left to clear the
        // selection made next
        AppHost.await(() -> listChanges[0] == 6 && stored(ME_7).has("image2_url") && stored(ME_7).has("image3_url")
                && list.getAdapter().getItemCount() == 3);

        // a fourth is refused before the gallery opens
        photos.findViewById(R.id.fabGallery).performClick();
        assertEquals("Only 3 photos are allowed per Mist Edge.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Drains every started request to prove none of them was a gallery pick.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(photos).getNextStartedActivityForResult()) != null; ) {
            assertFalse(Intent.ACTION_GET_CONTENT.equals(action(next.intent)));
        }

        // Waits for the three rows to be laid out so getChildAt(0) exists.
        AppHost.await(() -> list.getChildCount() == 3);
        list.getChildAt(0).performClick();
        assertEquals("1 photo selected", ((TextView) photos.findViewById(R.id.photo_selected_count_textview)).getText().toString());
        photos.findViewById(R.id.photo_delete_button).performClick();
        dialog().findViewById(R.id.txt_yes).performClick();
        // Deleting the first photo clears only image1_url; the other two slots stay.
        AppHost.await(() -> !stored(ME_7).has("image1_url") && list.getAdapter().getItemCount() == 2);
        assertTrue(stored(ME_7).has("image2_url") && stored(ME_7).has("image3_url"));

        // re-created, as on rotation, the screen still reports the photos that it shows
        MxEdgePhotosActivity turned = EdgeTest.recreated(photos);
        AppHost.await(() -> ((RecyclerView) turned.findViewById(R.id.ap_photos_list)).getAdapter().getItemCount() == 2);
        turned.onBackPressed();
        // The result carries the count shown after re-creation, 2, under photos_count.
        assertEquals(2, shadowOf(turned).getResultIntent().getIntExtra("photos_count", -1));
        // Hands the photos result back to the detail screen, whose Photos row then reads 2.
        shadowOf(detail).receiveResult(photosRequest.intent, shadowOf(turned).getResultCode(), shadowOf(turned).getResultIntent());
        assertEquals("2", ((TextView) detail.findViewById(R.id.txtPhotos)).getText().toString());
    }

    /**
     * Each call reads the newest dialog, so it targets the tunnel dialog while that is still
     * showing.
     */
    private static void save(String hosts, String subnets) {
        ((EditText) dialog().findViewById(R.id.edt_hosts)).setText(hosts);
        ((EditText) dialog().findViewById(R.id.edt_subnets)).setText(subnets);
        dialog().findViewById(R.id.btn_save).performClick();
    }

    /**
     * Opens the name dialog from the name row, types and saves; the toasts show the outcome.
     */
    private static void rename(ClusterDetailActivity cluster, String name) {
        cluster.findViewById(R.id.ll_cluster_name).performClick();
        ((EditText) dialog().findViewById(R.id.edt_name)).setText(name);
        dialog().findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void clusterIsRenamedAndItsTunnelHostsAndSubnetsEditedThenSavedFromTheClusterTab() {
        DeviceInventoryActivity inventory = openMistEdges(1);
        ClusterDetailActivity cluster = openCluster(inventory, "Lab Cluster");
        assertEquals("Lab Cluster\nName\nLab Cluster\nTunnels\nConnections\n4\nHostnames / IPs\n10.1.0.19\nAP subnets\n10.0.9.0/24\n"
                + "Members\nME-9\nX5\n", EdgeTest.text(cluster));

        // Differs from "Lab Cluster" only in case, yet it is refused as unchanged.
        rename(cluster, "lab cluster");
        assertEquals("Please update the name and then save.", ShadowToast.getTextOfLatestToast());
        rename(cluster, "");
        assertEquals("Please enter a name.", ShadowToast.getTextOfLatestToast());
        rename(cluster, "Lab West");
        assertEquals("Lab West", ((TextView) cluster.findViewById(R.id.txt_heading)).getText().toString());

        cluster.findViewById(R.id.ll_tts).performClick();
        Dialog tunnels = ShadowDialog.getLatestDialog();
        assertEquals("10.1.0.19", ((EditText) tunnels.findViewById(R.id.edt_hosts)).getText().toString());
        // Validation cases in turn: a host with a space and "!", an empty host list, a /33 prefix
        // beyond IPv4's 0 to 32, and a bare address without a prefix. The dialog stays open
        // through all of them.
        save("10.1.0.19,bad host!", "10.0.9.0/24");
        assertEquals("Invalid hostname or ip address. Please check !", ShadowToast.getTextOfLatestToast());
        save("", "10.0.9.0/24");
        assertEquals("At least one valid hostname or ip address is required !", ShadowToast.getTextOfLatestToast());
        save("10.1.0.19,lab-gw.example", "10.0.9.0/33");
        assertEquals("Invalid Subnet(s) entered. Please check !", ShadowToast.getTextOfLatestToast());
        save("10.1.0.19,lab-gw.example", "10.0.9.1");
        assertEquals("Invalid Subnet(s) entered. Please check !", ShadowToast.getTextOfLatestToast());
        assertTrue(tunnels.isShowing());
        save("10.1.0.19,lab-gw.example", "10.0.9.0/24,10.0.10.0/24");
        assertFalse(tunnels.isShowing());
        // The screen joins the saved entries with a comma after each one, so the text ends in a
        // comma.
        assertEquals("10.1.0.19,lab-gw.example,", ((TextView) cluster.findViewById(R.id.txtHostNames)).getText().toString());
        assertEquals("10.0.9.0/24,10.0.10.0/24,", ((TextView) cluster.findViewById(R.id.txtSubnets)).getText().toString());

        // The stored cluster is checked only after the result reaches the inventory, whose Cluster
        // tab the test name says saves it.
        closeCluster(inventory, cluster);
        AppHost.await(() -> AppHost.findText(inventory.getWindow().getDecorView(), "Lab West") != null);
        assertEquals("Lab West", lab().get("name").getAsString());
        assertEquals("[\"10.1.0.19\",\"lab-gw.example\"]", lab().get("tunterm_hosts").toString());
        assertEquals("[\"10.0.9.0/24\",\"10.0.10.0/24\"]", lab().get("tunterm_ap_subnets").toString());
    }

    @Test
    public void clusterWithoutTunnelHostsCannotBeRenamed() {
        // Empties the live cluster's tunnel hosts before the screen loads it.
        lab().add("tunterm_hosts", new JsonArray());
        DeviceInventoryActivity inventory = openMistEdges(1);
        ClusterDetailActivity cluster = openCluster(inventory, "Lab Cluster");
        cluster.findViewById(R.id.ll_cluster_name).performClick();
        assertEquals("This cluster has no tunnel IPs", ShadowToast.getTextOfLatestToast());
        closeCluster(inventory, cluster);
        // Nothing changed, so the closed screen reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cluster).getResultCode());
    }

    private static void claim(ClusterDetailActivity cluster, String code) {
        // Opens the QR capture fragment, types the code into its manual field, submits it, and
        // waits until the fragment is removed.
        cluster.findViewById(R.id.imgAdd).performClick();
        AppHost.await(() -> cluster.getSupportFragmentManager().findFragmentByTag(QRCaptureFragment.TAG) != null);
        View dialog = cluster.getSupportFragmentManager().findFragmentByTag(QRCaptureFragment.TAG).requireView();
        ((EditText) dialog.findViewById(R.id.edt_claim)).setText(code);
        dialog.findViewById(R.id.bt_claim).performClick();
        AppHost.await(() -> cluster.getSupportFragmentManager().findFragmentByTag(QRCaptureFragment.TAG) == null);
    }

    @Test
    public void mistEdgeIsClaimedIntoTheClusterByItsClaimCode() {
        // The camera permission lets the QR capture open without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DeviceInventoryActivity inventory = openMistEdges(1);
        // the screen is re-created, as on rotation, before the code is scanned
        ClusterDetailActivity cluster = EdgeTest.recreated(openCluster(inventory, "Lab Cluster"));
        claim(cluster, "U9ME3K6N9Q2T5W8");
        awaitToast("Added successfully!");
        // Claiming the code both brings the edge into HARBOR and puts it in LAB.
        assertEquals(HARBOR, stored("020000000329").get("org_id").getAsString());
        assertEquals(LAB, stored("020000000329").get("mxcluster_id").getAsString());
        closeCluster(inventory, cluster);
        // The tab row lists the new member after ME-9 once the result arrives.
        AppHost.await(() -> AppHost.findText(inventory.getWindow().getDecorView(), "ME-9, ME-29") != null);
    }

    @Test
    public void claimCodesThatCannotJoinTheClusterAreRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DeviceInventoryActivity inventory = openMistEdges(1);
        ClusterDetailActivity cluster = openCluster(inventory, "Lab Cluster");
        // A code no seeded device carries is refused.
        claim(cluster, "ABC123");
        assertEquals("Invalid QR / Claim Code", ShadowToast.getTextOfLatestToast());
        // an access point is claimed to the org but cannot join a cluster
        int shown = ShadowToast.shownToastCount();
        claim(cluster, "U9AP4L7P0R3U6X9");
        AppHost.await(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("Invalid QR / Claim Code", ShadowToast.getTextOfLatestToast());
        // The refused AP is still claimed into the org.
        assertEquals(HARBOR, stored("5c5b35000049").get("org_id").getAsString());
        claim(cluster, "E8ME1H4K7N0Q3T6");
        // ME-8 is already in the org, so it is reported as a duplicate with its MAC in colon form
        // and is not added to the cluster.
        awaitToast("Duplicate Mxedge 02:00:00:00:03:08 found");
        assertFalse(stored(ME_8).has("mxcluster_id"));
        // a device of another org
        claim(cluster, "B2YD0A5L2C7Q9R6");
        awaitToast("Adding device failed");
    }
}
