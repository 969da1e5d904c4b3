/*
 * Robolectric tests for the organisation list screen (OrgsActivity): how organisations are listed
 * and merged, name search, sign-out with its failure path, the refused back press, and the offline
 * banner. start() starts the cloud, signs the default user in through LoginActivity and opens
 * OrgsActivity from the intent that sign-in returns. The login controller is kept, so the sign-out
 * test can bring the login screen back and check what it restores. The static helpers awaitOrgs,
 * rows and openOrg are also used by OrgTest to reach an organisation the way a user would.
 */
package com.dranotia.mistify.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotia.mistify.AppHost;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.API;
import com.dranotia.mistify.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrgsTest {
    /**
     * Kept alive so the sign-out test can resume it.
     */
    private ActivityController<LoginActivity> login;
    private OrgsActivity orgs;

    @Before
    public void start() {
        // Started before the sign-in that follows, which needs it.
        AppHost.startCloud();
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        orgs = Robolectric.buildActivity(OrgsActivity.class, AppHost.signIn(login.get())).setup().get();
    }

    /**
     * Waits only for the list to become visible; callers take visibility to mean the rows are
     * bound.
     */
    static RecyclerView awaitOrgs(OrgsActivity orgs) {
        RecyclerView list = orgs.findViewById(R.id.orgs_list);
        AppHost.await(() -> list.getVisibility() == View.VISIBLE);
        return list;
    }

    /**
     * One trimmed string per attached child view, in display order; rows outside the attached
     * children are not read, and an empty list gives an empty result.
     */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(AppHost.screenText(list.getChildAt(i)).trim());
        }
        return rows;
    }

    /** Opens the organisation of that name as its row click does. */
    static Intent openOrg(OrgsActivity orgs, String name) {
        RecyclerView list = awaitOrgs(orgs);
        // indexOf is -1 when no row text equals name exactly; getChildAt then returns null and the
        // click throws.
        list.getChildAt(rows(list).indexOf(name)).performClick();
        // The intent the click started, or null if it started none.
        return shadowOf(orgs).getNextStartedActivity();
    }

    @Test
    public void listsTheOrganisationsWithMspOrganisationsSortedOnce() {
        // The default user sees both organisations, in name order.
        assertEquals(List.of("Harbor Office", "Lakeside Clinic"), rows(awaitOrgs(orgs)));

        // Lakeside Clinic is granted directly and through the MSP: listed once, with the direct role
        LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        OrgsActivity paul = Robolectric.buildActivity(OrgsActivity.class,
                LoginTest.signIn(other, "paul.plain@example.com", "plainpass1")).setup().get();
        assertEquals(List.of("Harbor Office", "Lakeside Clinic"), rows(awaitOrgs(paul)));
        Intent next = openOrg(paul, "Lakeside Clinic");
        assertEquals(OrgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0b000000-0000-4000-8000-000000000002", next.getStringExtra("com.dranotia.mistify.keys.orgid"));
        // The role stored on opening Lakeside Clinic is "admin", the role of the direct grant.
        assertEquals("admin", SharedPreferencesUtil.readString(paul, "role"));
    }

    @Test
    public void searchFiltersOrganisationsByName() {
        RecyclerView list = awaitOrgs(orgs);
        SearchView search = orgs.findViewById(R.id.edt_site_search);
        search.setQuery("LAKE", false);
        AppHost.await(() -> list.getChildCount() == 1);
        assertEquals(List.of("Lakeside Clinic"), rows(list));
        search.setQuery("", false);
        AppHost.await(() -> list.getChildCount() == 2);
    }

    @Test
    public void logOutReturnsToTheSignInScreen() {
        // The login screen is paused and stopped as it is while covered, so that restart and
        // resume at the end play the return to it.
        login.pause().stop();
        awaitOrgs(orgs);
        orgs.findViewById(R.id.sign_out).performClick();
        // Cancelling the sign-out dialog only closes it.
        LoginTest.awaitDialog(R.id.txt_cancel).findViewById(R.id.txt_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        String base = API.PROD_BASE_URL;
        // With this base URL the logout call fails: an error toast appears, the screen stays open
        // and the session is kept. The original URL is restored in finally, so the third attempt
        // and later tests reach the cloud.
        API.PROD_BASE_URL = "http://127.0.0.1:9";
        try {
            orgs.findViewById(R.id.sign_out).performClick();
            LoginTest.awaitDialog(R.id.txt_sign_off).findViewById(R.id.txt_sign_off).performClick();
            AppHost.await(() -> orgs.getString(R.string.error_logging_out).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            API.PROD_BASE_URL = base;
        }
        assertFalse(orgs.isFinishing());
        assertNotNull(LoginTest.session(orgs));

        // The third attempt succeeds: the screen finishes and the user's session is gone from the
        // cloud state.
        orgs.findViewById(R.id.sign_out).performClick();
        LoginTest.awaitDialog(R.id.txt_sign_off).findViewById(R.id.txt_sign_off).performClick();
        AppHost.await(orgs::isFinishing);
        assertNull(LoginTest.session(orgs));

        // Back on the login screen, the password step is shown with the signed-out user's email
        // filled in.
        LoginActivity signIn = login.restart().resume().get();
        AppHost.await(() -> signIn.findViewById(R.id.llPasswordView).getVisibility() == View.VISIBLE);
        assertEquals(AppHost.EMAIL, LoginTest.text(signIn, R.id.edt_email));
    }

    @Test
    public void backIsRefusedWithAMessage() {
        // Back does not finish the screen; it shows the back_button_disabled text.
        orgs.onBackPressed();
        assertFalse(orgs.isFinishing());
        AppHost.await(() -> AppHost.screenText(orgs.getWindow().getDecorView()).contains(orgs.getString(R.string.back_button_disabled)));
    }

    @Test
    public void offlineBannerShowsWhileTheNetworkIsDown() {
        awaitOrgs(orgs);
        View signOut = orgs.findViewById(R.id.sign_out);
        View root = orgs.getWindow().getDecorView();
        ConnectivityManager connectivity = orgs.getSystemService(ConnectivityManager.class);
        assertTrue(signOut.isEnabled());
        // Calls onLost on every registered network callback: sign-out is disabled and the offline
        // text appears. The onAvailable calls below undo both.
        shadowOf(connectivity).getNetworkCallbacks().forEach(c -> c.onLost(ShadowNetwork.newInstance(1)));
        AppHost.await(() -> !signOut.isEnabled() && AppHost.screenText(root).contains(orgs.getString(R.string.offline)));
        shadowOf(connectivity).getNetworkCallbacks().forEach(c -> c.onAvailable(ShadowNetwork.newInstance(1)));
        AppHost.await(() -> signOut.isEnabled() && !AppHost.screenText(root).contains(orgs.getString(R.string.offline)));
    }
}
