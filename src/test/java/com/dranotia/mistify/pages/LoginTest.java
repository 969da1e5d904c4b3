package com.dranotia.mistify.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.dranotia.mistify.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivity activity;

    @Before
    public void start() {
        AppHost.startCloud();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void signInWithPasswordOpensTheOrganisations() {
        Intent next = AppHost.signIn(activity);
        assertEquals(OrgsActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AppHost.cloud.state().sessions.isEmpty());
    }
}
