/*
 * Calls the app's API classes directly, without screens, against the local CloudServer, and checks
 * what each call returns, what it leaves in preferences and what it changes in the server's state.
 * Each call gets an Answer as its listener; ask runs the main looper until one of the listener's
 * methods sets done, and the test then reads the body, the failure text or the server's State.
 * Before each test the server is started or reused and four extra devices with claim codes are
 * added to its state. Most tests sign in first, so the session and CSRF cookies are in preferences
 * for the calls after it.
 */
package com.dranotia.mistify.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.dranotia.mistify.AppHost;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.listeners.LoginAPIListener;
import com.dranotia.mistify.api.listeners.LogoutAPIListener;
import com.dranotia.mistify.api.requests.DeviceRequest;
import com.dranotia.mistify.api.requests.MapRequest;
import com.dranotia.mistify.api.requests.ReplaceRequest;
import com.dranotia.mistify.api.requests.SiteRequest;
import com.dranotia.mistify.model.AddInventoryMdl;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.model.MapMdl;
import com.dranotia.mistify.model.PriviledgeMdl;
import com.dranotia.mistify.model.SelfMdl;
import com.dranotia.mistify.model.WxTagsMdl;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.dranotia.mistify.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class CloudTest {
    /**
     * Ids of the seed's two organisations and of its HQ site, passed as the calls expect them.
     */
    static final String HARBOR = "0a000000-0000-4000-8000-000000000001";
    static final String LAKESIDE = "0b000000-0000-4000-8000-000000000002";
    static final String HQ = "5a000000-0000-4000-8000-000000000001";
    static final String LABEL = "Cloud test label";
    private Context ctx;
    private CloudServer.State state;
    /**
     * Preference keys of the stored cookies; they end in the selected environment, so they follow
     * whatever environment the preferences hold.
     */
    private String sessionKey, csrfKey;

    /**
     * One listener type serves every call family: success stores the response, and each failure
     * path, login and logout included, goes through failed. A null failure after ask therefore
     * means the call succeeded.
     */
    static final class Answer<T> implements APIListener<T>, LoginAPIListener, LogoutAPIListener {
        MSTResponse<T> response;
        String failure;
        /**
         * Set by every callback, success or failure; ask polls it between looper runs.
         */
        boolean done;

        /**
         * Only valid after success; on failure response stays null and this throws.
         */
        T body() {
            return response.getRaw().body();
        }

        public void success(MSTResponse<T> r) {
            response = r;
            done = true;
        }

        public void failed(String message) {
            failure = message;
            done = true;
        }

        public void loginSuccess() {
            done = true;
        }

        public void loginFailed(String error) {
            failed(error);
        }

        public void logoutSuccess() {
            done = true;
        }

        public void logoutFailed(String error) {
            failed(error);
        }
    }

    /**
     * The call only starts the request. AppHost.await runs the main looper until a callback sets
     * done and gives up with an AssertionError after about 15 seconds.
     */
    private <T> Answer<T> ask(Consumer<Answer<T>> call) {
        Answer<T> answer = new Answer<>();
        call.accept(answer);
        AppHost.await(() -> answer.done);
        return answer;
    }

    @Before
    public void start() {
        // startCloud makes a new server from the seed only when the application has changed, and
        // otherwise returns the one already running.
        state = AppHost.startCloud().state();
        ctx = RuntimeEnvironment.getApplication();
        sessionKey = API.SESSIONID + "." + SharedPreferencesUtil.getEnvSelected(ctx);
        csrfKey = API.CSRFTOKEN + "." + SharedPreferencesUtil.getEnvSelected(ctx);
        // Devices are added under the state's lock, the same one the tests take when they touch
        // the state directly.
        synchronized (state) {
            // CT1 and CT3 are in no organisation and are found only by their claim codes; CT2
            // belongs to HARBOR with no site; CT4 is a connected AP in HARBOR at HQ.
            for (String d : Arrays.asList(
                    "{'mac':'0a0b0c000001','magic':'CT1CLAIM','type':'ap','model':'AP43','serial':'CT1'}",
                    "{'mac':'0a0b0c000002','magic':'CT2CLAIM','type':'ap','model':'AP43','serial':'CT2','org_id':'" + HARBOR + "'}",
                    "{'mac':'0a0b0c000003','magic':'CT3CLAIM','type':'switch','model':'EX2300-C-12P','serial':'CT3'}",
                    "{'mac':'0a0b0c000004','magic':'CT4CLAIM','type':'ap','model':'AP43','serial':'CT4','org_id':'" + HARBOR
                            + "','site_id':'" + HQ + "','name':'CT4','status':'connected'}")) {
                JsonObject o = JsonParser.parseString(d).getAsJsonObject();
                // The id is a fixed prefix plus the MAC, so CT4's id is
                // 00000000-0000-0000-1000-0a0b0c000004, which deviceEditsAndPhotosAreKept passes.
                o.addProperty("id", "00000000-0000-0000-1000-" + o.get("mac").getAsString());
                state.devices.add(o);
            }
        }
    }

    private void signIn() {
        // A null failure here is the check that the login succeeded.
        assertNull(ask(a -> new LoginAPI(ctx).login(AppHost.EMAIL, AppHost.PASSWORD, a)).failure);
    }

    /**
     * Fails on a refused call, since body needs a response.
     */
    private List<DeviceMdl> inventory(String org, Utils.DEVICE_TYPE type) {
        return this.<List<DeviceMdl>>ask(a -> OrgAPI.getInventory(ctx, a, org, type)).body();
    }

    /**
     * Null when the MAC is not in the list; the tests use that to show a device has left a list.
     */
    private static DeviceMdl find(List<DeviceMdl> devices, String mac) {
        return devices.stream().filter(d -> mac.equals(d.getMac())).findFirst().orElse(null);
    }

    /**
     * Clearing the default CookieHandler makes the request go without the session cookie, so a 200
     * shows that the URL is served to anyone holding it.
     */
    private static byte[] fetchWithoutCookies(String url) throws Exception {
        CookieHandler.setDefault(null);
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, http.getResponseCode());
        return http.getInputStream().readAllBytes();
    }

    @Test
    public void callsWithoutTheSessionAndWrongPasswordsAreRefused() {
        // The server refuses before any sign-in, and its JSON error body reaches the listener
        // unchanged as the failure text.
        Answer<SelfMdl> self = ask(a -> new LoginAPI(ctx).getSelf(a));
        assertEquals("{\"detail\":\"Authentication credentials were not provided.\"}", self.failure);
        Answer<Object> sites = ask(a -> OrgAPI.getSites(ctx, a, HARBOR));
        assertEquals("{\"detail\":\"Authentication credentials were not provided.\"}", sites.failure);

        // The password differs from AppHost.PASSWORD only in its last digit; the refusal must
        // leave no session cookie stored.
        Answer<Object> login = ask(a -> new LoginAPI(ctx).login(AppHost.EMAIL, "Harbor#2023", a));
        assertEquals("Invalid email or password", login.failure);
        assertNull(PreferenceManager.getDefaultSharedPreferences(ctx).getString(sessionKey, null));
    }

    @Test
    public void transportFailuresReachTheListener() {
        // Nothing is served on that loopback port. getSelf then reports a message naming the path,
        // and getSite and getMap finish with no response. The next test's startCloud sets the URL
        // back.
        API.PROD_BASE_URL = "http://127.0.0.1:9";
        assertEquals("Encountered an issue while calling /self. Please try again.", ask(a -> new LoginAPI(ctx).getSelf(a)).failure);
        assertNull(ask(a -> SiteAPI.getSite(ctx, a, new SiteRequest(HQ, "HQ", HARBOR))).response);
        assertNull(ask(a -> MapAPI.getMap(new MapRequest(HQ, "HQ", HARBOR, "3a000000-0000-4000-8000-000000000001"), ctx, a)).response);
    }

    @Test
    public void loginStoresTheSessionThatSelfNeedsUntilLogout() {
        signIn();
        String session = PreferenceManager.getDefaultSharedPreferences(ctx).getString(sessionKey, "");
        String csrf = PreferenceManager.getDefaultSharedPreferences(ctx).getString(csrfKey, "");
        // Each cookie is stored as a whole name=value string.
        assertTrue(session.startsWith("sessionid=") && csrf.startsWith("csrftoken="));

        SelfMdl self = this.<SelfMdl>ask(a -> new LoginAPI(ctx).getSelf(a)).body();
        assertEquals(AppHost.EMAIL, self.getEmail());
        // Index 0 holds the organisation privilege and index 1 the MSP one, in the seed's order.
        PriviledgeMdl org = self.getPrivileges().get(0), msp = self.getPrivileges().get(1);
        assertEquals(Arrays.asList("Harbor Office", "admin"), Arrays.asList(org.getName(), org.getRole()));
        assertEquals(Arrays.asList("Northwind IT", "installer"), Arrays.asList(msp.getMspName(), msp.getRole()));

        // A wrong token with the right session is refused, and restoring the stored token works
        // again, so the server checks the token against the session. commit writes at once, before
        // the next call reads it.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(csrfKey, "csrftoken=forged").commit();
        assertNotNull(ask(a -> new LoginAPI(ctx).getSelf(a)).failure);
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(csrfKey, csrf).commit();
        assertNull(ask(a -> new LoginAPI(ctx).getSelf(a)).failure);

        // Logout has to end the session on the server, since getSelf fails afterwards.
        ask(a -> new LoginAPI(ctx).logout(a));
        assertNotNull(ask(a -> new LoginAPI(ctx).getSelf(a)).failure);
    }

    @Test
    public void claimCodeMovesItsDeviceIntoTheInventoryUntilReleased() {
        signIn();
        // An unknown code fails with the server's detail and leaves the inventory unchanged.
        Answer<AddInventoryMdl> unknown = ask(a -> OrgAPI.addInventory(ctx, a, HARBOR, Arrays.asList("NOSUCHCODE")));
        assertEquals("{\"detail\":\"claim code NOSUCHCODE not found\"}", unknown.failure);
        assertNull(find(inventory(HARBOR, Utils.DEVICE_TYPE.AP), "0a0b0c000001"));

        // Claiming CT1 reports its MAC and type, and the inventory then lists it under HARBOR in
        // the AP list only, because getInventory filters by device type.
        AddInventoryMdl claimed = this.<AddInventoryMdl>ask(a -> OrgAPI.addInventory(ctx, a, HARBOR, Arrays.asList("CT1CLAIM"))).body();
        assertEquals(Arrays.asList("0a0b0c000001"), claimed.getAdded());
        assertEquals("ap", claimed.getInventoryAdded().get(0).getType());
        assertEquals(HARBOR, find(inventory(HARBOR, Utils.DEVICE_TYPE.AP), "0a0b0c000001").getOrg_id());
        assertNull(find(inventory(HARBOR, Utils.DEVICE_TYPE.SWITCH), "0a0b0c000001"));

        // Releasing takes MACs; afterwards the AP is gone from the organisation's inventory.
        ask(a -> OrgAPI.releaseInventories(ctx, a, HARBOR, new ArrayList<>(Arrays.asList("0a0b0c000001"))));
        assertNull(find(inventory(HARBOR, Utils.DEVICE_TYPE.AP), "0a0b0c000001"));
    }

    @Test
    public void assignAndUnassignChangeTheSiteTheNextGetShows() {
        signIn();
        SiteRequest hq = new SiteRequest(HQ, "HQ", HARBOR);
        assertTrue(ask(a -> OrgAPI.assignInventoryToSite(ctx, a, hq, "0a0b0c000002")).response.is200());
        DeviceMdl assigned = find(inventory(HARBOR, Utils.DEVICE_TYPE.AP), "0a0b0c000002");
        assertEquals(Arrays.asList(HQ, "HQ"), Arrays.asList(assigned.getSite_id(), assigned.getSite_name()));

        // A replacement MAC absent from the inventory is refused, and the assignment made above
        // stays until the unassign below.
        Answer<DeviceMdl> replace = ask(a -> OrgAPI.replaceDevice(ctx, a, new ReplaceRequest(HQ, "0a0b0cffffff", HARBOR, "0a0b0c000002")));
        assertEquals("{\"detail\":\"inventory not found\"}", replace.failure);

        // Unassigning keeps the device in the inventory with no site.
        assertTrue(ask(a -> OrgAPI.unassignInventoryToSite(ctx, a, HARBOR, "0a0b0c000002")).response.is200());
        assertNull(find(inventory(HARBOR, Utils.DEVICE_TYPE.AP), "0a0b0c000002").getSite_id());
    }

    @Test
    public void installerCallsGoToTheInstallerFamily() {
        signIn();
        // The installer role makes the calls use the installer paths, as the recorded action below
        // shows.
        SharedPreferencesUtil.setRole(ctx, "installer");
        ask(a -> OrgAPI.addInventory(ctx, a, LAKESIDE, Arrays.asList("CT3CLAIM")));
        assertEquals(LAKESIDE, find(inventory(LAKESIDE, Utils.DEVICE_TYPE.SWITCH), "0a0b0c000003").getOrg_id());

        SiteRequest clinic = new SiteRequest("5b000000-0000-4000-8000-000000000001", "Clinic Main", LAKESIDE);
        ask(a -> OrgAPI.assignInventoryToSite(ctx, a, clinic, "0a0b0c000003"));
        assertEquals("Clinic Main", find(inventory(LAKESIDE, Utils.DEVICE_TYPE.SWITCH), "0a0b0c000003").getSite_name());

        DeviceRequest sw = new DeviceRequest(null, null, LAKESIDE, "0a0b0c000003");
        assertTrue(ask(a -> DeviceAPI.locateDevice(ctx, a, sw)).response.is200());
        assertEquals("POST /api/v1/installer/orgs/" + LAKESIDE + "/devices/0a0b0c000003/locate", state.actions.get(state.actions.size() - 1));
        assertTrue(this.<DeviceStatsMdl>ask(a -> DeviceAPI.getDevice(ctx, a, sw)).body().getLocating());

        ask(a -> OrgAPI.unassignInventoryToSite(ctx, a, LAKESIDE, "0a0b0c000003"));
        assertNull(find(inventory(LAKESIDE, Utils.DEVICE_TYPE.SWITCH), "0a0b0c000003").getSite_id());

        // A seed device that the server treats as outside the installer's grace period is refused
        // with that detail.
        Answer<DeviceStatsMdl> old = ask(a -> DeviceAPI.getDevice(ctx, a, new DeviceRequest(null, null, LAKESIDE, "5c5b35000012")));
        assertEquals("{\"detail\":\"outside of grace period\"}", old.failure);
    }

    @Test
    public void deviceEditsAndPhotosAreKept() throws Exception {
        signIn();
        // The arguments are site id, device id (see start), organisation and MAC.
        DeviceRequest ap = new DeviceRequest(HQ, "00000000-0000-0000-1000-0a0b0c000004", HARBOR, "0a0b0c000004");
        DeviceStatsMdl device = this.<DeviceStatsMdl>ask(a -> DeviceAPI.getDevice(ctx, a, ap)).body();
        device.setName("Renamed AP");
        device.setNotes("behind the desk");
        assertTrue(ask(a -> DeviceAPI.updateDevice(ctx, a, ap, device)).response.is200());
        DeviceStatsMdl read = this.<DeviceStatsMdl>ask(a -> DeviceAPI.getDevice(ctx, a, ap)).body();
        assertEquals(Arrays.asList("Renamed AP", "behind the desk"), Arrays.asList(read.getName(), read.getNotes()));

        // A small blank bitmap is enough; 80 is handed to uploadPhoto with it.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        assertTrue(ask(a -> DeviceAPI.uploadPhoto(ctx, a, ap, "1", photo, 80)).response.is200());
        String url = this.<DeviceStatsMdl>ask(a -> DeviceAPI.getDevice(ctx, a, ap)).body().getImage1_url();
        assertTrue(fetchWithoutCookies(url).length > 0);

        // The photo is deleted by its field name, and a new get then has no image URL.
        assertTrue(ask(a -> DeviceAPI.deletePhoto(ctx, a, ap, "image1")).response.is200());
        assertNull(this.<DeviceStatsMdl>ask(a -> DeviceAPI.getDevice(ctx, a, ap)).body().getImage1_url());
    }

    @Test
    public void mapsAreFoundByBothFamiliesAndTheirImageNeedsNoCookies() throws Exception {
        signIn();
        MapMdl floor = this.<MapMdl>ask(a -> MapAPI.getMap(new MapRequest(HQ, "HQ", HARBOR, "3a000000-0000-4000-8000-000000000001"), ctx, a)).body();
        assertEquals("Floor 1", floor.getName());
        assertEquals(20.0, floor.getPpm(), 0);
        // The map's URL serves the very bytes of the seed's floorplan file, without cookies.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/cloud/floorplan.png")), fetchWithoutCookies(floor.getUrl()));

        SharedPreferencesUtil.setRole(ctx, "installer");
        // As installer, the map is found from the organisation and map id with no site id given.
        MapMdl ground = this.<MapMdl>ask(a -> MapAPI.getMap(new MapRequest(null, "Clinic Main", LAKESIDE, "3b000000-0000-4000-8000-000000000001"), ctx, a)).body();
        assertEquals("Ground Floor", ground.getName());
    }

    @Test
    public void addedLabelIsListedByTheNextGet() {
        signIn();
        WxTagsMdl tag = this.<WxTagsMdl>ask(a -> WxTagsAPI.addLabel(ctx, a, HQ, LABEL)).body();
        // The new label belongs to HQ and matches on ap_id; the listing for HQ holds it and no
        // label of another site.
        assertEquals(Arrays.asList(LABEL, HQ, "ap_id"), Arrays.asList(tag.getName(), tag.getSite_id(), tag.getMatch()));
        List<WxTagsMdl> tags = this.<List<WxTagsMdl>>ask(a -> SiteAPI.getWXTags(ctx, a, HQ)).body();
        assertTrue(tags.stream().anyMatch(t -> t.getId().equals(tag.getId()) && t.getName().equals(LABEL)));
        assertFalse(tags.stream().anyMatch(t -> !HQ.equals(t.getSite_id())));
    }
}
