/*
 * Robolectric tests drive LoginActivity through its email step, then its password, two-factor, SSO
 * or biometric step, against the local cloud that AppHost.startCloud starts before each test. They
 * check which screen the app starts next, which toast or dialog appears, and what the cloud's
 * session table and the shared preferences hold afterwards. The static helpers chain in a fixed
 * order: enterEmail submits the address, enterPassword waits for the password row that the lookup
 * reveals, and signIn adds the biometric offer and the next screen. Waits go through
 * AppHost.await, given the condition the next step depends on.
 */
package com.dranotia.mistify.pages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.preference.PreferenceManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dranotia.mistify.AppHost;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.API;
import com.dranotia.mistify.events.ForgotPasswordEvent;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The environment name the app shows by default in edt_env, and the suffix of the preference
     * keys for the session cookie, CSRF token and user email.
     */
    static final String ENV = "Production - AWS";
    private LoginActivity activity;

    @Before
    public void start() {
        // The cloud is started before the activity is built, so the activity's first requests
        // reach a running server; setup() takes each fresh activity through create, start and
        // resume.
        AppHost.startCloud();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Taps the button while it is still the email step's Next. Nothing waits for the lookup here:
     * callers wait for the password row themselves, or through enterPassword.
     */
    static void enterEmail(LoginActivity activity, String email) {
        ((EditText) activity.findViewById(R.id.edt_email)).setText(email);
        activity.findViewById(R.id.login_btn).performClick();
    }

    static void enterPassword(LoginActivity activity, String password) {
        View passwordRow = activity.findViewById(R.id.llPasswordView);
        // Waiting for the row lets this run straight after enterEmail. After a failed attempt the
        // row is still visible, so the helper can be called again to retry; each call overwrites
        // the field.
        AppHost.await(() -> passwordRow.getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
    }

    /** Signs in with a password, declines the biometric offer and returns the screen the app opens next. */
    static Intent signIn(LoginActivity activity, String email, String password) {
        enterEmail(activity, email);
        enterPassword(activity, password);
        // A successful password sign-in offers biometric sign-in in a dialog; txt_no declines it,
        // whereas savedPasswordSignsInAgainWithBiometrics takes txt_yes.
        Dialog offer = awaitDialog(R.id.txt_no);
        offer.findViewById(R.id.txt_no).performClick();
        // Peeking leaves the intent queued; getNextStartedActivity then removes it, so the caller
        // receives it and later checks see an empty queue.
        AppHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Matching on a view id tells dialogs apart: an earlier dialog can still be the latest one,
     * and this waits until the newest showing dialog is the one that holds viewId.
     */
    static Dialog awaitDialog(int viewId) {
        AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The cloud session whose cookie the app keeps, or null when the cloud has none such. */
    static JsonObject session(Context context) {
        // The stored cookie keeps its "sessionid=" prefix, which is stripped to get the key of the
        // cloud's sessions map.
        String cookie = PreferenceManager.getDefaultSharedPreferences(context).getString(API.SESSIONID + "." + ENV, "");
        // The map is read while holding the state object's monitor, so the read does not
        // interleave with any code that locks the same object.
        synchronized (AppHost.cloud.state()) {
            return AppHost.cloud.state().sessions.get(cookie.replace("sessionid=", ""));
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signInWithPasswordOpensTheOrganisations() {
        // One sign-in is checked three ways: the started screen, the email in the cloud session
        // the cookie points to, and the email saved for ENV.
        Intent next = AppHost.signIn(activity);
        assertEquals(OrgsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppHost.EMAIL, session(activity).get("email").getAsString());
        assertEquals(AppHost.EMAIL, SharedPreferencesUtil.getUserEmail(activity, ENV));
    }

    @Test
    public void emailLookupShowsTheAccountsEnvironmentAndPasswordRow() {
        enterEmail(activity, AppHost.EMAIL);
        // Checked right after the click, before any wait, so this catches the progress bar while
        // the lookup is running.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pbEnv).getVisibility());
        AppHost.await(() -> activity.findViewById(R.id.llPasswordView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.pbEnv).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_env).getVisibility());
        assertEquals(ENV, text(activity, R.id.edt_env));
        // Once the password row shows, the button changes from Next to the login label.
        assertEquals(activity.getString(R.string.login), text(activity, R.id.login_btn));
        activity.findViewById(R.id.edt_env).performClick();
        // For this account, tapping the environment field leaves the menu hidden, unlike the
        // account in pickTheEnvironmentWithOkOrCancel that lists two environments.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_env_menu).getVisibility());
    }

    @Test
    public void emailStepRefusesEmptyAndUnregisteredEmails() {
        // With the email field empty the tap gives a toast and starts no lookup, so the progress
        // bar stays hidden.
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals(activity.getString(R.string.error_field_required), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.pbEnv).getVisibility());

        // An unregistered address keeps the screen on the email step: no password row, and the
        // button still reads Next.
        enterEmail(activity, "nobody@example.com");
        AppHost.await(() -> activity.getString(R.string.email_not_registered).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.pbEnv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llPasswordView).getVisibility());
        assertEquals(activity.getString(R.string.next), text(activity, R.id.login_btn));

        // an address of a subdomain of the SSO organisation is looked up like any other
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.edt_email)).setText("kim@eu.specialorg.example");
        // Typing the address alone relabels the button for SSO, before any tap or lookup.
        assertEquals(activity.getString(R.string.login_with_sso), text(activity, R.id.login_btn));
        activity.findViewById(R.id.login_btn).performClick();
        AppHost.await(() -> activity.getString(R.string.email_not_registered).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pickTheEnvironmentWithOkOrCancel() {
        enterEmail(activity, "tess.token@example.com");
        AppHost.await(() -> activity.findViewById(R.id.llPasswordView).getVisibility() == View.VISIBLE);
        NumberPicker picker = activity.findViewById(R.id.env_picker);
        View menu = activity.findViewById(R.id.ll_env_menu);
        // This account offers two environments, with ENV preselected.
        assertArrayEquals(new String[]{ENV, "Production - AWS EU"}, picker.getDisplayedValues());
        assertEquals(ENV, text(activity, R.id.edt_env));

        activity.findViewById(R.id.edt_env).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        picker.setValue(1);
        // NumberPicker.setValue does not notify the listener, so the test calls the listener
        // itself to mimic a user's scroll.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 1);
        // Cancel drops the pending choice: both the field and the saved preference keep ENV.
        activity.findViewById(R.id.txt_cancel).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(ENV, text(activity, R.id.edt_env));
        assertEquals(ENV, SharedPreferencesUtil.getEnvSelected(activity));

        activity.findViewById(R.id.edt_env).performClick();
        picker.setValue(1);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 1);
        // OK applies the same choice; it is shown, stored as the selected environment, and the
        // password row stays open.
        activity.findViewById(R.id.txt_ok).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals("Production - AWS EU", text(activity, R.id.edt_env));
        assertEquals("Production - AWS EU", SharedPreferencesUtil.getEnvSelected(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llPasswordView).getVisibility());
    }

    @Test
    public void passwordStepRefusesEmptyShortAndWrongPasswords() {
        enterEmail(activity, AppHost.EMAIL);
        // Empty and short passwords are asserted with no wait, while the well-formed wrong
        // password at the next step needs a wait for the cloud's reply text.
        enterPassword(activity, "");
        assertEquals(activity.getString(R.string.password_required), ShadowToast.getTextOfLatestToast());
        enterPassword(activity, "Harb#1");
        assertEquals(activity.getString(R.string.error_invalid_credentials), ShadowToast.getTextOfLatestToast());
        enterPassword(activity, "Harbor#2023");
        AppHost.await(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        // After the rejection the form is shown again and no next screen has been started.
        AppHost.await(() -> activity.findViewById(R.id.login_form).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void twoFactorStepAsksForTheCode() {
        String email = "tess.token@example.com";
        enterEmail(activity, email);
        enterPassword(activity, "Token#2024");
        // Cancelling the code dialog fails the sign-in with a toast joining two strings with " :
        // ".
        awaitDialog(R.id.edt_token).findViewById(R.id.btn_cancel).performClick();
        assertEquals(activity.getString(R.string.login_failed) + " : " + activity.getString(R.string.error_no_token_provided),
                ShadowToast.getTextOfLatestToast());

        // Each retry starts again from the password, which reopens the code dialog.
        enterPassword(activity, "Token#2024");
        Dialog token = awaitDialog(R.id.edt_token);
        ((EditText) token.findViewById(R.id.edt_token)).setText("111111");
        token.findViewById(R.id.btn_verify).performClick();
        AppHost.await(() -> activity.getString(R.string.login2f_failed).equals(ShadowToast.getTextOfLatestToast()));

        enterPassword(activity, "Token#2024");
        Dialog retry = awaitDialog(R.id.edt_token);
        ((EditText) retry.findViewById(R.id.edt_token)).setText("246810");
        retry.findViewById(R.id.btn_verify).performClick();
        awaitDialog(R.id.txt_no).findViewById(R.id.txt_no).performClick();
        AppHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(OrgsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInWithSsoStoresTheSessionAndContinues() throws Exception {
        String email = "sam.sso@example.com";
        enterEmail(activity, email);
        // This address's domain turns the button into the SSO button and keeps the password row
        // hidden.
        AppHost.await(() -> text(activity, R.id.login_btn).equals(activity.getString(R.string.login_with_sso)));
        assertEquals(View.GONE, activity.findViewById(R.id.llPasswordView).getVisibility());
        activity.findViewById(R.id.login_btn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities(); // the start is logged in a second list too, which the Orgs wait below reads
        // The SSO screen is started for a result with this request code, and the URL it gets is
        // the cloud's base URL followed by "sso/harbor".
        assertEquals(LoginActivity.SSO_ACTIVITY_RESULT, started.requestCode);
        String url = started.intent.getStringExtra("SSO_URL");
        assertEquals(AppHost.cloud.baseUrl() + "sso/harbor", url);

        // The SSO screen is built from the very intent the login screen sent, so it receives the
        // same SSO_URL extra.
        SSOActivity sso = Robolectric.buildActivity(SSOActivity.class, started.intent).setup().get();
        WebView page = sso.findViewById(R.id.ssoViewer);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // Finishing the load of the sign-on URL itself does not close the screen.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertFalse(sso.isFinishing());

        // the WebView loads nothing here, so the test is the browser: the sign-on ends on the manage host, which sets the session
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, http.getResponseCode());
        // Every Set-Cookie value from the cloud's reply is stored for the admin URL, where the SSO
        // screen looks once that page finishes.
        for (Map.Entry<String, List<String>> header : http.getHeaderFields().entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                header.getValue().forEach(cookie -> CookieManager.getInstance().setCookie(API.PROD_ADMIN_URL, cookie));
            }
        }
        // Reporting the admin URL as loaded makes the screen finish with SSO_ACTIVITY_RESULT and
        // store a csrftoken cookie under the CSRFTOKEN key for ENV.
        shadowOf(page).getWebViewClient().onPageFinished(page, API.PROD_ADMIN_URL);
        assertTrue(sso.isFinishing());
        assertEquals(LoginActivity.SSO_ACTIVITY_RESULT, shadowOf(sso).getResultCode());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(sso).getString(API.CSRFTOKEN + "." + ENV, "").startsWith("csrftoken="));

        // The login screen receives the SSO screen's result code with no data intent, and reacts
        // by opening the organisations under the SSO account's session.
        shadowOf(activity).receiveResult(started.intent, shadowOf(sso).getResultCode(), null);
        AppHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(OrgsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(email, session(activity).get("email").getAsString());
    }

    @Test
    public void ssoPageClosesWithoutSigningIn() {
        enterEmail(activity, "sam.sso@example.com");
        AppHost.await(() -> text(activity, R.id.login_btn).equals(activity.getString(R.string.login_with_sso)));
        activity.findViewById(R.id.login_btn).performClick();
        // getNextStartedActivity also finds a start made for a result, as the comment in the
        // previous test notes.
        SSOActivity sso = Robolectric.buildActivity(SSOActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        sso.findViewById(R.id.close_sso).performClick();
        assertTrue(sso.isFinishing());
        // Closing without signing in leaves the default result code 0, which equals
        // Activity.RESULT_CANCELED.
        assertEquals(0, shadowOf(sso).getResultCode());
    }

    @Test
    public void savedPasswordSignsInAgainWithBiometrics() {
        enterEmail(activity, AppHost.EMAIL);
        enterPassword(activity, AppHost.PASSWORD);
        // Accepting the offer opens the organisations at once; the assertion needs no wait.
        awaitDialog(R.id.txt_yes).findViewById(R.id.txt_yes).performClick();
        assertEquals(OrgsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // None of the preference values equals the password as typed, yet getUserPassword returns
        // it, so the password is stored in another form.
        assertFalse(SharedPreferencesUtil.getPreferences(activity).getAll().containsValue(AppHost.PASSWORD));
        assertEquals(AppHost.PASSWORD, SharedPreferencesUtil.getUserPassword(activity, ENV, AppHost.EMAIL));
        assertTrue(SharedPreferencesUtil.getBiometricForEnv(activity, ENV, AppHost.EMAIL));

        // Kept so the second sign-in can be shown to produce a different session object.
        JsonObject before = session(activity);
        // A fresh login screen fills in the remembered email and shows the biometric icon once it
        // finds a saved password.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(AppHost.EMAIL, ((TextView) again.findViewById(R.id.edt_email)).getText().toString());
        View bio = again.findViewById(R.id.imgBio);
        AppHost.await(() -> bio.getVisibility() == View.VISIBLE);
        bio.performClick();
        AppHost.await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        // A successful prompt signs in with the saved password, so the cookie now points to a new
        // session in the cloud.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AppHost.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(OrgsActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertNotSame(before, session(again));
        assertEquals(AppHost.EMAIL, session(again).get("email").getAsString());
    }

    @Test
    public void biometricIconWithoutEnrolmentSaysSo() {
        ((ShadowBiometricManager) Shadow.extract(activity.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        LoginActivity unenrolled = Robolectric.buildActivity(LoginActivity.class).setup().get();
        unenrolled.findViewById(R.id.imgBio).performClick();
        // Instead of a prompt, the icon opens a dialog with an OK button, and no prompt is ever
        // created.
        Dialog dialog = awaitDialog(R.id.txt_ok);
        dialog.findViewById(R.id.txt_ok).performClick();
        assertFalse(dialog.isShowing());
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
    }

    @Test
    public void showHidePasswordAndClearEmail() {
        enterEmail(activity, AppHost.EMAIL);
        AppHost.await(() -> activity.findViewById(R.id.llPasswordView).getVisibility() == View.VISIBLE);
        EditText password = activity.findViewById(R.id.edt_password);
        password.setText("secret");
        View eye = activity.findViewById(R.id.imgEye);
        assertEquals(View.VISIBLE, eye.getVisibility());
        // The eye switches between HideReturnsTransformationMethod (text visible) and
        // PasswordTransformationMethod (masked).
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Clearing the email also resets the screen to the email step.
        activity.findViewById(R.id.imgCancel).performClick();
        assertEquals("", text(activity, R.id.edt_email));
        assertEquals(View.GONE, activity.findViewById(R.id.llPasswordView).getVisibility());
        assertEquals(activity.getString(R.string.next), text(activity, R.id.login_btn));
    }

    @Test
    public void forgotPasswordShowsTheResetPageAndTellsTheOrgScreen() {
        // The reset page receives the production forgot-password URL as an extra and loads it in
        // its WebView.
        activity.findViewById(R.id.forget_password).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(API.PROD_FORGOT_PASSWORD_URL, next.getStringExtra("forgot_password_url"));
        ForgotPasswordActivity page = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
        assertEquals(API.PROD_FORGOT_PASSWORD_URL, shadowOf((WebView) page.findViewById(R.id.forgot_password_webview)).getLastLoadedUrl());
        // Going back finishes the page and leaves a sticky ForgotPasswordEvent on the default
        // EventBus, which later subscribers still receive.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertNotNull(EventBus.getDefault().getStickyEvent(ForgotPasswordEvent.class));
    }

    @Test
    public void privacyPolicyScreenShowsThePolicy() {
        activity.findViewById(R.id.privacy_policy_tv).performClick();
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The privacy screen's WebView has the id forgot_password_webview.
        assertEquals(PrivacyPolicyActivity.PRIVACY_POLICY_URL,
                shadowOf((WebView) page.findViewById(R.id.forgot_password_webview)).getLastLoadedUrl());
    }

    private Dialog openBetaDialog() {
        View logo = activity.findViewById(R.id.mist_logo);
        // Six taps on the logo in a row open the passcode dialog, which is found by its passcode
        // field.
        for (int i = 0; i < 6; i++) {
            logo.performClick();
        }
        return awaitDialog(R.id.edt_passcode);
    }

    @Test
    public void hiddenBetaSwitchNeedsThePasscode() {
        enterEmail(activity, AppHost.EMAIL);
        AppHost.await(() -> activity.findViewById(R.id.llPasswordView).getVisibility() == View.VISIBLE);
        Dialog beta = openBetaDialog();
        ((EditText) beta.findViewById(R.id.edt_passcode)).setText("sadbeta");
        beta.findViewById(R.id.btn_enable).performClick();
        // A wrong passcode gives a toast and leaves beta off.
        assertEquals("Please enter correct passcode", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferencesUtil.isBetaEnabled(activity));

        beta = openBetaDialog();
        ((EditText) beta.findViewById(R.id.edt_passcode)).setText("happybeta");
        // The right passcode closes the dialog, turns beta on and reloads the environments
        // (progress bar on, then off), and the shown environment stays ENV.
        beta.findViewById(R.id.btn_enable).performClick();
        assertFalse(beta.isShowing());
        assertTrue(SharedPreferencesUtil.isBetaEnabled(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pbEnv).getVisibility());
        AppHost.await(() -> activity.findViewById(R.id.pbEnv).getVisibility() == View.GONE);
        assertEquals(ENV, text(activity, R.id.edt_env));

        // The same hidden dialog has a disable button that switches beta off again.
        openBetaDialog().findViewById(R.id.btn_disable).performClick();
        assertFalse(SharedPreferencesUtil.isBetaEnabled(activity));
    }

    @Test
    public void complianceBlockedAccountIsLoggedOut() {
        String email = "blake.blocked@example.com";
        enterEmail(activity, email);
        enterPassword(activity, "Blocked#2024");
        // The password is accepted and a session exists while the compliance dialog is shown.
        Dialog blocked = awaitDialog(R.id.txt_ok);
        assertEquals(email, session(activity).get("email").getAsString());
        blocked.findViewById(R.id.txt_ok).performClick();
        // Confirming the dialog logs out: the cloud drops the session, the dialog closes, and no
        // next screen is started.
        AppHost.await(() -> session(activity) == null);
        assertFalse(blocked.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
