package com.dranotia.mistify;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotia.mistify.api.API;
import com.dranotia.mistify.pages.DeviceInventoryActivity;
import com.dranotia.mistify.pages.LoginActivity;
import com.dranotia.mistify.pages.OrgActivity;
import com.dranotia.mistify.pages.OrgsActivity;
import com.dranotia.mistify.pages.SiteActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.Security;
import java.time.Duration;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import keystore.AndroidKeyStore;

/** The host's part: the cloud stand-in on a free loopback port, the app pointed at it, the main looper driven. */
public final class AppHost {
    static {
        // as on a device, so that Retrofit hands its callbacks to the main looper
        System.setProperty("java.vm.name", "Dalvik");
        // the device keystore's stand-in, under the name the app asks for
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStore());
        // the device's time zone, that of the seed's sites
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
    }

    public static CloudServer cloud;
    private static Object hostedApp;

    /**
     * Each test gets a fresh stand-in from the seed and a fresh event bus (screens of earlier tests stay alive), and
     * FileProvider forgets the files folder of the earlier test's app.
     */
    public static CloudServer startCloud() {
        if (hostedApp != RuntimeEnvironment.getApplication()) {
            hostedApp = RuntimeEnvironment.getApplication();
            if (cloud != null) {
                cloud.stop();
            }
            try {
                cloud = CloudServer.start(0);
                Field bus = EventBus.class.getDeclaredField("defaultInstance");
                bus.setAccessible(true);
                bus.set(null, null);
                Field paths = FileProvider.class.getDeclaredField("sCache");
                paths.setAccessible(true);
                ((Map<?, ?>) paths.get(null)).clear();
            } catch (IOException | ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        API.PROD_BASE_URL = cloud.baseUrl().replaceAll("/$", "");
        return cloud;
    }

    public static final String EMAIL = "pat.lee@example.com";
    public static final String PASSWORD = "Harbor#2024";

    /** Signs in from the launcher as a person would; returns the screen the app opens next. */
    public static Intent signIn(LoginActivity activity) {
        ((EditText) activity.findViewById(R.id.edt_email)).setText(EMAIL);
        activity.findViewById(R.id.login_btn).performClick();
        View passwordRow = activity.findViewById(R.id.llPasswordView);
        await(() -> passwordRow.getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(PASSWORD);
        activity.findViewById(R.id.login_btn).performClick();
        // the device has biometrics, so the app offers to save the password first
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_no).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Signs in and opens the organisations screen. */
    public static OrgsActivity openOrgs() {
        startCloud();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return Robolectric.buildActivity(OrgsActivity.class, signIn(login)).setup().get();
    }

    /** Signs in, opens the organisation of that name and then its inventory, as their row and button do (destroy it when done). */
    public static ActivityController<DeviceInventoryActivity> openInventory(String orgName) {
        OrgsActivity orgs = openOrgs();
        OrgActivity org = Robolectric.buildActivity(OrgActivity.class, clickRow(orgs, R.id.orgs_list, orgName)).setup().get();
        View button = org.findViewById(R.id.ap_inventory_btn);
        await(button::isShown);
        button.performClick();
        return Robolectric.buildActivity(DeviceInventoryActivity.class, shadowOf(org).getNextStartedActivity()).setup();
    }

    /** Signs in, opens the organisation and then its site, each by a click on its row (destroy it when done). */
    public static ActivityController<SiteActivity> openSite(String orgName, String siteName) {
        OrgsActivity orgs = openOrgs();
        OrgActivity org = Robolectric.buildActivity(OrgActivity.class, clickRow(orgs, R.id.orgs_list, orgName)).setup().get();
        return Robolectric.buildActivity(SiteActivity.class, clickRow(org, R.id.sites_list, siteName)).setup();
    }

    private static Intent clickRow(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        await(() -> row(list, text) != null);
        row(list, text).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (("\n" + screenText(list.getChildAt(i))).contains("\n" + text + "\n")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // app time moves on too, so delayed posts (also on other loopers) come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown views, in layout order. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0 || hint != null) {
                out.append(text.length() > 0 ? text : "[" + hint + "]").append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first shown TextView, depth first, whose text equals the text; null if there is none. */
    public static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text, through the nearest view that takes clicks. */
    public static void click(View root, String text) {
        View v = findText(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private AppHost() {
    }
}
