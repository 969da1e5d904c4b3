package com.dranotia.mistify;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotia.mistify.api.API;

import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/** The host's part: the cloud stand-in on a free loopback port, the app pointed at it, the main looper driven. */
public final class AppHost {
    static {
        // as on a device, so that Retrofit hands its callbacks to the main looper
        System.setProperty("java.vm.name", "Dalvik");
    }

    public static CloudServer cloud;

    public static CloudServer startCloud() {
        if (cloud == null) {
            try {
                cloud = CloudServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        API.PROD_BASE_URL = cloud.baseUrl().replaceAll("/$", "");
        return cloud;
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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

    private AppHost() {
    }
}
