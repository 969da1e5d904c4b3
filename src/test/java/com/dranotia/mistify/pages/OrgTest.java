/*
 * Robolectric tests for the organisation screen (OrgActivity): its site list, site search, the
 * site and inventory screens it starts, claiming devices by typed code or scanned QR, the
 * password-policy dialog and the role each organisation grants. Before each test, start() opens a
 * signed-in organisation list through AppHost.openOrgs. A test then clicks an organisation row
 * through OrgsTest.openOrg and builds OrgActivity from the intent that click starts. Assertions
 * read the screen (rows, toasts, dialogs, started intents) and the device and user records in
 * AppHost.cloud's state, taking that object's lock. Loading is asynchronous, so every wait goes
 * through AppHost.await.
 */
package com.dranotia.mistify.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotia.mistify.AppHost;
import com.dranotia.mistify.MistAIApplication;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.API;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrgTest {
    /**
     * Organisation id the tests expect for Harbor Office: the orgid extra of the site and
     * inventory intents, and the org_id a device claimed there must end up with.
     */
    static final String HARBOR = "0a000000-0000-4000-8000-000000000001";
    /**
     * Organisation id expected as org_id of the switch the installer claims in Lakeside Clinic.
     */
    static final String LAKESIDE = "0b000000-0000-4000-8000-000000000002";
    /**
     * Signed-in organisation list, rebuilt before each test so no test reuses another's screen.
     */
    private OrgsActivity orgs;

    @Before
    public void start() {
        orgs = AppHost.openOrgs();
    }

    /**
     * Clicks the row named name and builds OrgActivity from the intent that click starts; setup
     * runs create, start and resume, so the site load begins at once. The controller is returned
     * so a test can later pause, stop or restart the screen.
     */
    private static ActivityController<OrgActivity> open(OrgsActivity orgs, String name) {
        return Robolectric.buildActivity(OrgActivity.class, OrgsTest.openOrg(orgs, name)).setup();
    }

    /**
     * Waits until the list is visible, has a row and that row shows text; a row not yet bound
     * would make OrgsTest.rows return empty strings. The list is returned for reading or clicking.
     */
    private static RecyclerView awaitSites(OrgActivity org) {
        RecyclerView list = org.findViewById(R.id.sites_list);
        AppHost.await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0
                && !AppHost.screenText(list.getChildAt(0)).isEmpty());
        return list;
    }

    /**
     * Claim dialogs live in this fragment's child fragment manager, not in the activity's, so
     * lookups must start here.
     */
    private static OrgFragment fragment(OrgActivity org) {
        return (OrgFragment) org.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Types the code into the claim dialog that the claim button opens. */
    private static void claim(OrgActivity org, String code) {
        org.findViewById(R.id.claim_to_org_btn).performClick();
        // The claim button may first pass through a camera permission check, so the dialog appears
        // later; requireView fails loudly if it is found without a view.
        AppHost.await(() -> fragment(org).getChildFragmentManager().findFragmentByTag(QRCaptureFragment.TAG) != null);
        View dialog = fragment(org).getChildFragmentManager().findFragmentByTag(QRCaptureFragment.TAG).requireView();
        ((EditText) dialog.findViewById(R.id.edt_claim)).setText(code);
        // Pressing bt_claim submits the typed code; callers read the outcome from a toast or the
        // success dialog.
        dialog.findViewById(R.id.bt_claim).performClick();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Takes a deep copy under the lock on the state object, so the assertions read a snapshot that
     * later changes to the cloud state cannot alter.
     */
    private static JsonObject device(String mac) {
        synchronized (AppHost.cloud.state()) {
            return AppHost.cloud.state().device(mac).deepCopy();
        }
    }

    @Test
    public void opensTheOrganisationWithItsSitesAndLicences() {
        OrgActivity org = open(orgs, "Harbor Office").get();
        assertEquals("Harbor Office", LoginTest.text(org, R.id.txt_toolbar));
        // Each site row reads "name\naddress", and the two rows must appear in this order.
        assertEquals(List.of("HQ\n1 Harbor Road, Portsmouth", "Warehouse\n9 Dock Lane, Portsmouth"), OrgsTest.rows(awaitSites(org)));
        // Opening an organisation stores the user's role for it in shared preferences; for the
        // default user Harbor Office gives "admin".
        assertEquals("admin", SharedPreferencesUtil.readString(org, "role"));
        // Awaited rather than asserted, because the subscription flag, keyed by environment and
        // email, is only written after the first load.
        AppHost.await(() -> SharedPreferencesUtil.getSubMePresent(org, LoginTest.ENV, AppHost.EMAIL));

        // The back arrow must finish the screen.
        org.findViewById(R.id.img_back).performClick();
        assertTrue(org.isFinishing());
    }

    @Test
    public void sitesErrorIsReported() {
        // The intent is taken while the session is still valid, so the row click in the list
        // works; only the screen built from it runs without a session.
        Intent intent = OrgsTest.openOrg(orgs, "Harbor Office");
        synchronized (AppHost.cloud.state()) {
            // Removing the signed-in user's session from the cloud state makes the getSites call
            // unauthenticated; the toast then shows the response body exactly as returned.
            AppHost.cloud.state().sessions.values().remove(LoginTest.session(orgs));
        }
        OrgActivity org = Robolectric.buildActivity(OrgActivity.class, intent).setup().get();
        AppHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("{\"detail\":\"Authentication credentials were not provided.\"}", ShadowToast.getTextOfLatestToast());
        // On failure the progress overlay must be hidden, not left showing.
        assertEquals(View.GONE, org.findViewById(R.id.rl_progress).getVisibility());

        // a transport failure is reported too
        ShadowToast.reset();
        // With the base URL pointed at this local address the same intent now fails in transport,
        // and the toast names the call that failed.
        API.PROD_BASE_URL = "http://127.0.0.1:9";
        OrgActivity offline = Robolectric.buildActivity(OrgActivity.class, intent).setup().get();
        AppHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Encountered network issue while calling getSites.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, offline.findViewById(R.id.rl_progress).getVisibility());
    }

    @Test
    public void searchSitesHidesClaimAndInventory() {
        OrgActivity org = open(orgs, "Harbor Office").get();
        RecyclerView list = awaitSites(org);
        SearchView search = org.findViewById(R.id.edt_site_search);
        // "ware" matches only "Warehouse". While a query is active the inventory and claim buttons
        // are hidden; clearing the query brings both back along with the second row.
        search.setQuery("ware", false);
        AppHost.await(() -> list.getChildCount() == 1);
        assertEquals(List.of("Warehouse\n9 Dock Lane, Portsmouth"), OrgsTest.rows(list));
        assertEquals(View.GONE, org.findViewById(R.id.ap_inventory_btn).getVisibility());
        assertEquals(View.GONE, org.findViewById(R.id.claim_to_org_btn).getVisibility());
        search.setQuery("", false);
        AppHost.await(() -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, org.findViewById(R.id.ap_inventory_btn).getVisibility());
        assertEquals(View.VISIBLE, org.findViewById(R.id.claim_to_org_btn).getVisibility());
    }

    @Test
    public void openASite() {
        OrgActivity org = open(orgs, "Harbor Office").get();
        // The first row is HQ; clicking it starts SiteActivity carrying the site id, site name and
        // organisation id.
        awaitSites(org).getChildAt(0).performClick();
        Intent site = shadowOf(org).getNextStartedActivity();
        assertEquals(SiteActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("5a000000-0000-4000-8000-000000000001", site.getStringExtra("com.dranotia.mistify.keys.siteid"));
        assertEquals("HQ", site.getStringExtra("com.dranotia.mistify.keys.sitename"));
        assertEquals(HARBOR, site.getStringExtra("com.dranotia.mistify.keys.orgid"));
    }

    @Test
    public void claimADeviceByClaimCode() {
        // Camera permission is granted first, so the claim button opens the dialog without asking
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OrgActivity org = open(orgs, "Harbor Office").get();
        awaitSites(org);
        // This code is expected to claim the AP whose MAC the dialog shows with colons, while the
        // cloud state keys the same device without them.
        claim(org, "U5AP3H6K9M2P5R8");
        Dialog done = LoginTest.awaitDialog(R.id.btn_done);
        assertEquals("AP 5c:5b:35:00:00:41 claimed successfully.", text(done, R.id.txt_message));
        // After the claim the device belongs to Harbor Office.
        assertEquals(HARBOR, device("5c5b35000041").get("org_id").getAsString());
    }

    @Test
    public void claimRefusesBadDuplicateAndUnknownCodes() {
        OrgActivity org = open(orgs, "Harbor Office").get();
        awaitSites(org);
        // Without camera permission the click requests it; the request is answered as denied, and
        // the screen must then show the camera_permission_needed text.
        org.findViewById(R.id.claim_to_org_btn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(org).getLastRequestedPermission();
        org.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AppHost.await(() -> AppHost.screenText(org.getWindow().getDecorView()).contains(org.getString(R.string.camera_permission_needed)));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The empty code is refused on the click itself, which is why the toast is asserted with
        // no wait.
        claim(org, "");
        assertEquals("Please enter a valid claim code.", ShadowToast.getTextOfLatestToast());
        // This code lacks the last character of the next one and draws "Invalid QR / Claim Code";
        // the next code names an AP the org already has, and the all-Z code fails when the device
        // is added.
        claim(org, "A1KQ7M2X9P4B6C");
        AppHost.await(() -> "Invalid QR / Claim Code".equals(ShadowToast.getTextOfLatestToast()));
        claim(org, "A1KQ7M2X9P4B6C3");
        AppHost.await(() -> "Duplicate AP 5c:5b:35:00:00:01 found.".equals(ShadowToast.getTextOfLatestToast()));
        claim(org, "ZZZZZZZZZZZZZZZ");
        AppHost.await(() -> "Adding device failed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void openTheOrganisationsInventory() {
        OrgActivity org = open(orgs, "Harbor Office").get();
        awaitSites(org);
        // The inventory button starts DeviceInventoryActivity with the organisation id; building
        // that activity from the intent checks that it starts with it.
        org.findViewById(R.id.ap_inventory_btn).performClick();
        Intent inventory = shadowOf(org).getNextStartedActivity();
        assertEquals(DeviceInventoryActivity.class.getName(), inventory.getComponent().getClassName());
        assertEquals(HARBOR, inventory.getStringExtra("com.dranotia.mistify.keys.orgid"));
        Robolectric.buildActivity(DeviceInventoryActivity.class, inventory).setup();
    }

    @Test
    public void passwordPolicyDialogForAdminAndInstallerReset() {
        // This user's password has no special character, so it breaks the policy below; the same
        // password with "#" inside it meets the policy.
        String email = "paul.plain@example.com";
        OrgsActivity paul = Robolectric.buildActivity(OrgsActivity.class,
                LoginTest.signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), email, "plainpass1")).setup().get();
        String policy = "Password should be minimum 8 characters long.\nPassword should contain at least 1 special character.\n";

        // In Lakeside Clinic this user is admin (see OrgsTest): the dialog hides cancel, relabels
        // the reset button OK and points to the web, and OK closes the dialog and finishes the
        // screen.
        OrgActivity admin = open(paul, "Lakeside Clinic").get();
        Dialog dialog = LoginTest.awaitDialog(R.id.txt_sub_heading);
        assertEquals(policy, text(dialog, R.id.txt_message));
        assertEquals(admin.getString(R.string.org_update_password_via_web), text(dialog, R.id.txt_sub_heading));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(admin.getString(R.string.ok), text(dialog, R.id.btn_reset));
        dialog.findViewById(R.id.btn_reset).performClick();
        assertTrue(admin.isFinishing());
        assertFalse(dialog.isShowing());

        // In Harbor Office the same policy dialog instead offers a reset that starts the
        // forgot-password page with its URL.
        ActivityController<OrgActivity> installer = open(paul, "Harbor Office");
        dialog = LoginTest.awaitDialog(R.id.txt_sub_heading);
        assertEquals(policy, text(dialog, R.id.txt_message));
        dialog.findViewById(R.id.btn_reset).performClick();
        Intent reset = shadowOf(installer.get()).getNextStartedActivity();
        assertEquals(API.PROD_FORGOT_PASSWORD_URL, reset.getStringExtra("forgot_password_url"));
        // The screen is paused and stopped as it would be behind the reset page, so that restart
        // and resume later repeat the password check.
        installer.pause().stop();
        JsonObject user;
        synchronized (AppHost.cloud.state()) {
            // Finds this user's record in the cloud state under its lock; the finally block puts
            // the original password back so later tests sign in with it.
            user = AppHost.cloud.state().users.stream().filter(u -> email.equals(u.get("email").getAsString())).findFirst().get();
        }
        try {
            // the reset page loads nothing here; the new password is set as that page would set it
            user.addProperty("password", "plain#pass1");
            ForgotPasswordActivity page = Robolectric.buildActivity(ForgotPasswordActivity.class, reset).setup().get();
            page.onBackPressed();
            // Once the organisation screen comes back with a password that meets the policy, no
            // dialog blocks it and both Harbor Office sites load.
            installer.restart().resume();
            assertEquals(2, awaitSites(installer.get()).getChildCount());
        } finally {
            user.addProperty("password", "plainpass1");
        }
    }

    @Test
    public void installerWorksThroughTheInstallerEndpoints() {
        // The default user is installer in Lakeside Clinic, which lists a single site.
        OrgActivity org = open(orgs, "Lakeside Clinic").get();
        assertEquals("installer", SharedPreferencesUtil.readString(org, "role"));
        assertEquals(List.of("Clinic Main\n4 Lake Street, Keswick"), OrgsTest.rows(awaitSites(org)));
        // The scan is only delivered once the application holds its secondary nodes.
        AppHost.await(() -> ((MistAIApplication) org.getApplication()).getSecondaryNodes() != null);

        // Hands onScanResult a QR-format result directly, skipping the camera; the claim code sits
        // in the URL's code parameter, and the switch it names must end up in Lakeside Clinic.
        fragment(org).onScanResult(new Result("https://claim.example/?code=U6SW4J7L0N3Q6S9", null, null, BarcodeFormat.QR_CODE), "");
        Dialog done = LoginTest.awaitDialog(R.id.btn_done);
        assertEquals("Switch 5c:5b:35:00:01:41 claimed successfully.", text(done, R.id.txt_message));
        assertEquals(LAKESIDE, device("5c5b35000141").get("org_id").getAsString());
    }
}
