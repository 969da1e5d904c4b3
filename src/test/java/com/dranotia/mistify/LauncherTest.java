/*
 * Checks that the app's launcher intent names LoginActivity, and that the sign-in screen it opens
 * shows just the empty email field and three texts, read in layout order through
 * AppHost.screenText.
 */
package com.dranotia.mistify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;


import com.dranotia.mistify.pages.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherOpensTheSignInScreen() {
        AppHost.startCloud();
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof MistAIApplication);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // screenText writes each shown text on its own line and an empty field as its hint in
        // brackets, so the password row is not shown before the first Next.
        assertEquals("[Email]\nNext\nForgot password?\nPrivacy Policy\n",
                AppHost.screenText(activity.findViewById(android.R.id.content)));
    }
}
