package com.dranotia.mistify;

import com.dranotia.mistify.pages.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric against the cloud stand-in and prints the sign-in screen (README). */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        System.out.println("cloud stand-in at " + AppHost.startCloud().baseUrl());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println(AppHost.screenText(activity.getWindow().getDecorView()));
    }
}
