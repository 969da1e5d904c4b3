/*
 * Runs the sign-in screen as a two-step form. The email step starts a chain of lookups
 * (production, then government, plus staging when beta is on) that fills registeredEnvironments
 * and ssoUrlMap. The chosen environment's SSO entry then decides between a password row and an SSO
 * page. Every successful login passes through loginSuccess, which fetches the user's self record,
 * stores per-environment credentials in SharedPreferencesUtil, may offer biometric saving or a
 * token prompt, and opens the orgs list. The selected environment lives both in currentEnv and in
 * preferences, and many handlers re-read one from the other, so writes to either must stay in
 * step.
 */
package com.dranotia.mistify.pages;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.API;
import com.dranotia.mistify.api.LoginAPI;
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.listeners.EnvironmentAPIListener;
import com.dranotia.mistify.api.listeners.LoginAPIListener;
import com.dranotia.mistify.api.listeners.LogoutAPIListener;
import com.dranotia.mistify.api.listeners.LookupAPIListener;
import com.dranotia.mistify.api.listeners.LookupGovEnvListener;
import com.dranotia.mistify.model.AccountModel;
import com.dranotia.mistify.model.EnvModel;
import com.dranotia.mistify.model.LookUpMdl;
import com.dranotia.mistify.model.SelfMdl;
import com.dranotia.mistify.util.DrawableClickListener;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.dranotia.mistify.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Acts as its own LoginAPIListener, so password and two-factor results come back into loginSuccess
 * and loginFailed. Also acts as the click listener that counts taps on the logo.
 */
public class LoginActivity extends AppCompatActivity implements LoginAPIListener, View.OnClickListener {

    // UI references.
    private int mistLogoCount = 0;
    private LoginAPI loginAPI;
    /**
     * Lower-cased email of the account being signed in. It is set by setEmailView, updateEnvUI and
     * attemptLogin, and is the key for stored passwords and biometric flags.
     */
    private String mEmail;
    /**
     * Password of the latest attempt. handleSelfSuccess stores it and compares it with the saved
     * one to decide whether to offer biometric saving.
     */
    private String mPassword;
    private AppCompatEditText emailView;
    private AppCompatEditText passwordView;
    private TextInputLayout passwordLayout;
    private TextInputLayout emailLayout;
    private Button loginBtn;
    /**
     * Overlay holding the environment picker with OK and Cancel. Many handlers hide it, and the
     * login button refuses to submit a password while it is visible.
     */
    private RelativeLayout llEnvMenu;
    private TextView txtOk;
    private TextView txtCancel;
    private Button envView;
    private ImageView imgBack;
    private LinearLayout llPasswordView;
    private ImageView imgBio;
    private ImageView imgPassEye;
    /**
     * Its displayed values mirror registeredEnvironments, so a picked index maps straight into
     * that list.
     */
    private NumberPicker numberPicker;
    private TextView txtEnvironemnt;
    private ImageView imgCancel;
    private ProgressBar pbEnv;
    private BiometricPrompt.PromptInfo promptInfo;
    /**
     * Main-thread executor set in checkIfBiometricIsSupported, so the biometric callbacks may
     * touch views directly.
     */
    private Executor executor;
    private BiometricManager biometricManager;
    private static final String TAG = "LoginActivity";
    /**
     * True only when BiometricManager reports success. It decides between showing the prompt and
     * showing the not-enrolled dialog.
     */
    private boolean isBiometricEnabled;

    /**
     * True when biometric hardware exists, even with nothing enrolled. It gates the offer to save
     * the password for biometric login.
     */
    private boolean isBiometricPresent;
    private LinearLayout llEnv;
    private View progressView;
    private String currentEnv;
    private List<String> userEnvs = new ArrayList<>();
    /**
     * Display names of the environments the email belongs to, in lookup order: production accounts
     * first, then government and staging additions. Index 0 is the default whenever the user has
     * not confirmed a picker choice.
     */
    private List<String> registeredEnvironments = new ArrayList<>();
    /**
     * Staging names that were also added to registeredEnvironments, kept so
     * removeStagingEnvironments can strip them when beta is turned off.
     */
    private List<String> registeredStagEnvironments = new ArrayList<>();
    String[] envs;
    /**
     * Set by the logout event so that the next onResume reruns the email restore once.
     */
    private boolean isResumedOnSignOut = false;
    /**
     * Picker index last scrolled to. OK and Cancel reset it to 0 along with the picker.
     */
    private int currentScrollPosition;
    private View loginFormView;
    /**
     * Used both as the request code for SSOActivity and as the result code that onActivityResult
     * treats as a finished SSO login.
     */
    public static final int SSO_ACTIVITY_RESULT = 1234;
    /**
     * Maps an environment name to its SSO URL. An empty or missing value means that environment
     * uses password login, which is what updateLoginUI keys off.
     */
    private Map<String, String> ssoUrlMap = new HashMap<>();
    /**
     * Whether the user confirmed a picker choice since the last list refresh. When false,
     * attemptLogin and the SSO branch fall back to index 0. updateEnvUI resets it on every
     * refresh.
     */
    private boolean isEnvSelectionClicked = false;
    /**
     * Silences the password-required toast when the password field loses focus after a biometric
     * success.
     */
    private boolean isLoginSuccessfulViaBiometric = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mistLogoCount = 0;
        // The API is built here with the application context, then built again with the activity
        // inside init.
        initializeLoginApi();
        biometricManager = BiometricManager.from(this);
        // Sets the executor and biometric flags that the bio icon handler and handleSelfSuccess
        // read later.
        checkIfBiometricIsSupported();
        init();
    }

    /**
     * Also used by autoLogin to recreate the API when the field is null.
     */
    private void initializeLoginApi() {
        loginAPI = new LoginAPI(getApplicationContext());
    }

    /**
     * Non-cancelable dialog; only its OK text dismisses it.
     */
    private void showBiometricNotEnrolledMessage() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        LayoutInflater activityLi = LayoutInflater.from(this);

        @SuppressLint("InflateParams")
        View view = activityLi.inflate(R.layout.dialog_biometric_not_enrolled, null);
        adb.setView(view);
        adb.setCancelable(false);
        final AlertDialog ad = adb.create();
        ad.show();

        TextView txtOk = view.findViewById(R.id.txt_ok);
        txtOk.setOnClickListener(view1 -> ad.dismiss());
    }

    /**
     * Replays the password stored for the saved environment and mEmail. If nothing is stored, no
     * request is made and the progress view is not shown.
     */
    private void autoLogin() {
        String password = SharedPreferencesUtil.getUserPassword(this, SharedPreferencesUtil.getEnvSelected(this), mEmail);
        if (!TextUtils.isEmpty(password)) {
            showProgress(true);
            if (loginAPI == null) {
                initializeLoginApi();
            }
            // A wrapper listener is used instead of this so that failures are logged before
            // reaching loginFailed.
            loginAPI.login(mEmail, password, new LoginAPIListener() {
                @Override
                public void loginSuccess() {
                    LoginActivity.this.loginSuccess();
                }

                @Override
                public void loginFailed(String message) {
                    Log.e(TAG, "LoginFailed" + message);
                    LoginActivity.this.loginFailed(message);
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the environment because the picker or another screen may have changed it in
        // preferences while this screen was paused.
        currentEnv = SharedPreferencesUtil.getEnvSelected(this);
        setPasswordView(currentEnv);

        // Only after a logout event. The flag is cleared first so that later resumes do not repeat
        // the restore.
        if (isResumedOnSignOut) {
            isResumedOnSignOut = false;
            onSignOutOrResumed();
        }
    }

    /**
     * Inflates the layout, binds the views and wires every listener. The setEmailView call
     * part-way through can start a lookup for the saved email at once, before the later listeners
     * exist.
     */
    private void init() {
        setContentView(R.layout.activity_signin);
        loginAPI = new LoginAPI(this);
        txtEnvironemnt = findViewById(R.id.txt_env);
        llEnvMenu = findViewById(R.id.ll_env_menu);
        txtOk = findViewById(R.id.txt_ok);
        txtCancel = findViewById(R.id.txt_cancel);
        numberPicker = findViewById(R.id.env_picker);
        ImageView imgMistLogo = findViewById(R.id.mist_logo);
        TextView tvForgot = findViewById(R.id.forget_password);
        TextView tvPrivacyPolicy = findViewById(R.id.privacy_policy_tv);
        emailView = findViewById(R.id.edt_email);
        envView = findViewById(R.id.edt_env);
        imgBio = findViewById(R.id.imgBio);
        passwordView = findViewById(R.id.edt_password);
        // Starts with an empty password so a restored field never carries a stale value.
        passwordView.setText("");
        currentEnv = SharedPreferencesUtil.getEnvSelected(this);
        loginFormView = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);
        pbEnv = findViewById(R.id.pbEnv);
        imgBack = findViewById(R.id.img_back);
        loginBtn = findViewById(R.id.login_btn);
        imgCancel = findViewById(R.id.imgCancel);
        llPasswordView = findViewById(R.id.llPasswordView);
        imgPassEye = findViewById(R.id.imgEye);
        // Normalises the stored environment: any name not listed in setEnvSelected is written back
        // as the production default.
        setEnvSelected(SharedPreferencesUtil.getEnvSelected(this));
        imgMistLogo.setOnClickListener(this);
        setEmailView(currentEnv);
        // The one button has three modes, told apart by its label and by whether the password row
        // is visible. Next looks up environments, the SSO label opens the SSO page, and anything
        // else submits the password.
        loginBtn.setOnClickListener(view -> {
            if (llPasswordView.getVisibility() == View.GONE && loginBtn.getText().equals(getString(R.string.next))) {
                //If its the first window
                if (!TextUtils.isEmpty(emailView.getText())) {
                    String email = emailView.getText().toString().toLowerCase();
                    emailView.clearFocus();
                    Log.d(TAG, "email-lookup: " + email);
                    // The lookup callbacks later fill the environment list and switch the label
                    // and rows through updateEnvUI.
                    lookUpProdUserAccounts(email);
                } else {
                    Toast.makeText(LoginActivity.this, getString(R.string.error_field_required), Toast.LENGTH_SHORT).show();
                }

            } else if (llPasswordView.getVisibility() == View.GONE && loginBtn.getText().equals(getString(R.string.login_with_sso))) {

                // Special org: always log in on Production - AWS through its fixed SSO URL.
                if (Utils.getDomain(emailView.getText().toString().toLowerCase()).equals("specialorg.example")) {
                    // Sets a preference flag for this org and forces the production environment
                    // with a fixed SSO URL, ignoring the looked-up list.
                    SharedPreferencesUtil.setIsSpecialSsoOrg(this, true);
                    SharedPreferencesUtil.setEnvSelected(this, "Production - AWS");
                    currentEnv = "Production - AWS";
                    registeredEnvironments.add(currentEnv);
                    ssoUrlMap.put(currentEnv, "https://sso.specialorg.example/saml2sso?SPID=https://saml.vendor.example");
                } else if (isEnvSelectionClicked) {
                    currentEnv = SharedPreferencesUtil.getEnvSelected(this);
                } else if (registeredEnvironments.isEmpty()) {
                    lookUpProdUserAccounts(emailView.getText().toString().toLowerCase());
                    return;
                } else {
                    // Falls back to the first looked-up environment and persists it, so screens
                    // that read preferences see the same value.
                    currentEnv = registeredEnvironments.get(0);
                    SharedPreferencesUtil.setEnvSelected(this, currentEnv);
                }

                // ssoUrlMap.get returns null when the environment has no entry, and that value is
                // passed on as is.
                loginViaSSO(ssoUrlMap.get(currentEnv));

            } else {
                //If its a password window
                if (!(llEnvMenu.getVisibility() == View.GONE) || TextUtils.isEmpty(passwordView.getText()) || !isPasswordValid(Objects.requireNonNull(passwordView.getText()).toString())) {
                    // Reached when the picker overlay is open, the password is empty, or the
                    // password is shorter than seven characters. Only the empty case gets the
                    // password-required message.
                    if (TextUtils.isEmpty(passwordView.getText())) {
                        String passwordRequired = getResources().getString(R.string.password_required);
                        if (passwordView.hasFocus()) {
                            Utils.hideSoftKeyboard(this, passwordView);
                        }
                        Toast.makeText(LoginActivity.this, passwordRequired, Toast.LENGTH_LONG).show();
                    } else {
                        // A non-empty but rejected password, or an open picker, ends here with the
                        // invalid-credentials message.
                        String msg = getString(R.string.error_invalid_credentials);
                        if (TextUtils.isEmpty(passwordView.getText())) {
                            msg = getString(R.string.error_field_required);
                        }
                        hideSoftKeyboard();
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_LONG).show();
                    }

                } else {
                    // While an environment lookup is running, the button is disabled instead of
                    // logging in. updateEnvUI or typing in the password field enables it again.
                    if (pbEnv.getVisibility() == View.VISIBLE) {
                        loginBtn.setEnabled(false);
                    } else {
                        attemptLogin();
                    }
                }
            }
        });
        // The back arrow resets the form to the email saved for the current environment.
        imgBack.setOnClickListener((view) -> {
            onSignOutOrResumed();
        });
        // Ignored while the environment picker is open, as is the privacy link below.
        tvForgot.setOnClickListener((view) -> {
            if (llEnvMenu.getVisibility() == View.GONE)
                goToForgotPassword();
        });
        tvPrivacyPolicy.setOnClickListener((view) -> {
            if (llEnvMenu.getVisibility() == View.GONE)
                goToDisplayPrivacyPolicy();
        });
        // Shows the stored environment name before any lookup finishes.
        currentEnv = SharedPreferencesUtil.getEnvSelected(this);
        envView.setText(currentEnv);
        // Without wrapping, scrolling stops at the first and last environment.
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            currentScrollPosition = newVal;
        });
        // Shows the prompt only when biometrics are enrolled and explains otherwise. The picker is
        // closed either way.
        imgBio.setOnClickListener((view) -> {
            if (isBiometricEnabled) {
                showBiometricPrompt();
            } else {
                showBiometricNotEnrolledMessage();
            }

            if (llEnvMenu.getVisibility() == View.VISIBLE) {
                llEnvMenu.setVisibility(View.GONE);
            }
        });

        // Any edit to the email returns the form to the Next step. It hides the environment
        // button, password row and bio icon, and clears the password.
        emailView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                imgBio.setVisibility(View.GONE);
                txtEnvironemnt.setVisibility(View.GONE);
                envView.setVisibility(View.GONE);
                loginBtn.setText(getString(R.string.next));
                llPasswordView.setVisibility(View.GONE);
                if (llEnvMenu.getVisibility() == View.VISIBLE) {
                    llEnvMenu.setVisibility(View.GONE);
                }
                // Emails ending in the special org domain skip the lookup step and go straight to
                // SSO mode. This is a plain suffix match on the lower-cased raw text.
                if (charSequence.toString().toLowerCase().endsWith("specialorg.example")) {
                    loginBtn.setText(getString(R.string.login_with_sso));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every email change, so a password typed for one account never carries
                // over to another.
                passwordView.setText("");
            }
        });
        // Leaving the field with text only hides the keyboard; the lookup itself starts from the
        // button. Entering the field closes the picker and shows the clear icon when there is
        // text.
        emailView.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                imgCancel.setVisibility(View.INVISIBLE);
                if (TextUtils.isEmpty(emailView.getText())) {
                    Toast.makeText(LoginActivity.this, getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show();
                    imgCancel.setVisibility(View.INVISIBLE);
                } else {
                    Utils.hideSoftKeyboard(this, emailView);
                    Log.d(TAG, "email-lookup: " + emailView.getText().toString().trim());
                }
            } else {
                String email = emailView.getText().toString().trim();
                llEnvMenu.setVisibility(View.GONE);
                if (TextUtils.isEmpty(email)) {
                    imgCancel.setVisibility(View.INVISIBLE);
                } else {
                    imgCancel.setVisibility(View.VISIBLE);
                    emailView.setError(null);
                }
            }
            // While a lookup is running, the field is locked after any focus change. updateEnvUI
            // enables it again.
            if (pbEnv.isShown()) {
                emailView.setEnabled(false);
            }
        });
        passwordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any typed character enables the button again if it was disabled during a lookup.
                if (charSequence.length() > 0) {
                    loginBtn.setEnabled(true);
                }
                imgBio.setVisibility(View.GONE);
                imgPassEye.setVisibility(View.VISIBLE);
                // An empty field swaps the eye icon back to the bio icon and resets masking, so
                // the next entry starts hidden.
                if (TextUtils.isEmpty(passwordView.getText())) {
                    imgPassEye.setVisibility(View.GONE);
                    imgBio.setVisibility(View.VISIBLE);
                    imgPassEye.setImageResource(R.drawable.eye_invisible);
                    passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (llEnvMenu.getVisibility() == View.VISIBLE) {
                    llEnvMenu.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        passwordView.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                Utils.hideSoftKeyboard(this, passwordView);
                if (TextUtils.isEmpty(passwordView.getText())) {
                    // If focus left because the environment button is being pressed, the picker
                    // opens instead of the warning.
                    if (envView.isPressed()) {
                        llEnvMenu.setVisibility(View.VISIBLE);
                    } else {
                        if (!isLoginSuccessfulViaBiometric) {
                            Toast.makeText(LoginActivity.this, getString(R.string.password_required), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    loginBtn.setEnabled(true);
                }
            } else {
                llEnvMenu.setVisibility(View.GONE);
                // Clears the error only when a saved password with biometrics on exists for this
                // account and environment.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserPassword(this, currentEnv, mEmail)) && SharedPreferencesUtil.getBiometricForEnv(this, currentEnv, mEmail)) {
                    passwordView.setError(null);
                }
            }
        });

        // showHidepassword toggles masking for this icon.
        imgPassEye.setOnClickListener(this::showHidepassword);


        // Commits the picker index. It stores the chosen name in preferences and currentEnv,
        // switches between SSO and password modes by whether that name has an SSO URL, and updates
        // the bio icon, then resets the picker to 0.
        txtOk.setOnClickListener(view -> {
            isEnvSelectionClicked = true;
            envView.setText(registeredEnvironments.get(currentScrollPosition));
            SharedPreferencesUtil.setEnvSelected(this, registeredEnvironments.get(currentScrollPosition));
            currentEnv = SharedPreferencesUtil.getEnvSelected(this);
            updateLoginUI(!TextUtils.isEmpty(ssoUrlMap.get(currentEnv)));
            updateLoginView(currentEnv);
            llEnvMenu.setVisibility(View.GONE);
            currentScrollPosition = 0;
            numberPicker.setValue(0);
        });

        // Discards the scroll position without changing the environment.
        txtCancel.setOnClickListener(view -> {
            llEnvMenu.setVisibility(View.GONE);
            currentScrollPosition = 0;
            numberPicker.setValue(0);
        });

        // Clears the email; the email watcher then resets the rest of the form as well.
        imgCancel.setOnClickListener(view -> {
            emailView.setText(null);
            llPasswordView.setVisibility(View.GONE);
            loginBtn.setText(getString(R.string.next));
            if (llEnvMenu.getVisibility() == View.VISIBLE) {
                llEnvMenu.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Toggles between masked and plain text by comparing with the shared
     * PasswordTransformationMethod instance. It then puts the cursor back at the end of the text.
     */
    private void showHidepassword(View view) {
        if (view.getId() == R.id.imgEye) {
            if (passwordView.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                imgPassEye.setImageResource(R.drawable.eye_visible);
                //Show Password
                passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordView.setSelection(passwordView.length());
            } else {
                imgPassEye.setImageResource(R.drawable.eye_invisible);
                //Hide Password
                passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordView.setSelection(passwordView.length());
            }
        }
    }

    /**
     * Shows the bio icon only when this email has both biometrics on and a stored password for the
     * given environment. Showing happens after a 3000 ms delay on the main looper, while hiding is
     * immediate.
     */
    private void updateLoginView(String currentEnv) {
        String email = emailView.getText().toString().toLowerCase();
        if (SharedPreferencesUtil.getBiometricForEnv(this, currentEnv, email) && !TextUtils.isEmpty(SharedPreferencesUtil.getUserPassword(this, currentEnv, email))) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() ->
            {
                imgBio.setVisibility(View.VISIBLE);
                loginBtn.setEnabled(true);
            }, 3000);
        } else {
            imgBio.setVisibility(View.GONE);
        }
    }

    /**
     * First step of the lookup chain. It shows the environment spinner, asks the production lookup
     * for the email's accounts and rebuilds the list and SSO map from scratch. It then always
     * continues to the government lookups, plus staging when beta is on.
     */
    private void lookUpProdUserAccounts(String email) {
        pbEnv.setVisibility(View.VISIBLE);
        loginAPI.fetchProdUserEnvironments(email, new EnvironmentAPIListener() {
            @Override
            public void fetchEnvironmentSuccess(EnvModel envModel) {
                Log.d(TAG, "email-lookup: " + email);
                registeredEnvironments.clear();
                registeredStagEnvironments.clear();
                ssoUrlMap.clear();
                for (AccountModel accountModel : envModel.getAccountsModel()) {
                    // Account API URLs become display names through API.envUrlMap; accounts whose
                    // URL has no name are skipped.
                    String urlName = API.envUrlMap.get(accountModel.getApiUrl());
                    if (!TextUtils.isEmpty(urlName)) {
                        // Several accounts can share an environment, so the name is added once
                        // while the SSO URL of the last such account wins.
                        if (!registeredEnvironments.contains(urlName)) {
                            registeredEnvironments.add(urlName);
                        }
                        ssoUrlMap.put(urlName, accountModel.getSsoUrl());
                    }
                }
                lookUpGovEnvUserAccounts(email);
                if (SharedPreferencesUtil.isBetaEnabled(LoginActivity.this))
                    lookUpStagingEnvUserAccounts(email);
            }

            @Override
            public void fetchEnvironmentError(String errorMsg) {
                Log.d(TAG, "production-email-lookup: error: " + errorMsg);
                // On failure the lists are cleared but ssoUrlMap is left as is. The chain still
                // continues, so government or staging accounts can still be found.
                registeredEnvironments.clear();
                registeredStagEnvironments.clear();
                lookUpGovEnvUserAccounts(email);
                if (SharedPreferencesUtil.isBetaEnabled(LoginActivity.this))
                    lookUpStagingEnvUserAccounts(email);
            }
        });
    }

    /**
     * Runs on a new thread that prepares its own Looper and posts the government lookups after
     * 2000 ms. Once all requests are issued, it quits that looper safely so the thread can end.
     * Looper.loop must come last because it blocks until that quit.
     */
    private void lookUpGovEnvUserAccounts(String email) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Looper.prepare();
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                            // One request per GovEnvs value; each success adds at most one
                            // environment through saveGovEnv.
                            for (API.GovEnvs govEnv : API.GovEnvs.values()) {
                                loginAPI.fetchGovUserEnvironments(email, govEnv, new LookupGovEnvListener() {
                                    @Override
                                    public void lookupSuccess(Response response) {
                                        if (response.isSuccessful()) {
                                            // The raw response's string form includes the request
                                            // URL, which the substring checks below classify.
                                            String url = response.raw().toString();
                                            String ssoUrl;
                                            if (response.body() != null) {
                                                ssoUrl = ((LookUpMdl) response.body()).getSsoUrl();
                                            } else {
                                                ssoUrl = "";
                                            }
                                            // Staging is chosen only with beta on. Otherwise any
                                            // URL containing the production marker counts as
                                            // production. The order of the checks matters because
                                            // one staging marker also contains the production
                                            // substring.
                                            if (SharedPreferencesUtil.isBetaEnabled(LoginActivity.this) && (url.contains("mistsys") || url.contains("staging"))) {
                                                saveGovEnv(API.GovEnvs.STAGING, ssoUrl);
                                            } else if (url.contains("mist")) {
                                                saveGovEnv(API.GovEnvs.PRODUCTION, ssoUrl);
                                            }
                                        }
                                    }

                                    @Override
                                    public void lookupFailed(String errorMsg) {
                                        Log.e(TAG, "fetchGovEnvironmentError: " + errorMsg);

                                        // A failure still refreshes the picker with what was found
                                        // so far. That hides the spinner, or reports the email as
                                        // not registered when the list is empty.
                                        updateEnvUI(registeredEnvironments);
                                    }
                                });
                            }
                            Looper.myLooper().quitSafely();
                        }
                        , 2000);
                Looper.loop();
            }
        }.start();
    }

    /**
     * Adds the fixed government environment name once and records its SSO URL. The staging one is
     * also tracked in registeredStagEnvironments so that disabling beta removes it. The picker
     * refresh runs even when the name was already present.
     */
    private void saveGovEnv(API.GovEnvs govEnv, String ssoUrl) {
        if (govEnv.equals(API.GovEnvs.STAGING)) {
            if (!registeredEnvironments.contains("Staging - AWS Gov")) {
                registeredEnvironments.add("Staging - AWS Gov");
                registeredStagEnvironments.add("Staging - AWS Gov");
                ssoUrlMap.put("Staging - AWS Gov", ssoUrl);
            }
        } else if (govEnv.equals(API.GovEnvs.PRODUCTION)) {
            if (!registeredEnvironments.contains("Production - AWS Gov")) {
                registeredEnvironments.add("Production - AWS Gov");
                ssoUrlMap.put("Production - AWS Gov", ssoUrl);
            }
        }
        updateEnvUI(registeredEnvironments);
    }

    /**
     * Uses the same thread and looper pattern as the government lookup but with a 5000 ms delay,
     * so staging results normally arrive last. With an empty email it sends no request; instead it
     * hides the spinner, enables the button and turns beta on.
     */
    private void lookUpStagingEnvUserAccounts(String email) {

        if (!TextUtils.isEmpty(email)) {

            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        loginAPI.fetchStagingUserEnvironments(email, new EnvironmentAPIListener() {

                            @Override
                            public void fetchEnvironmentSuccess(EnvModel envModel) {
                                Log.d(TAG, "fetchStagingEnvironmentSuccess: ");
                                for (AccountModel accountModel : envModel.getAccountsModel()) {

                                    String urlName = API.envUrlMap.get(accountModel.getApiUrl());
                                    if (!TextUtils.isEmpty(urlName)) {
                                        // The duplicate check looks only at
                                        // registeredStagEnvironments before adding to both lists.
                                        if (!registeredStagEnvironments.contains(urlName)) {
                                            registeredEnvironments.add(urlName);
                                            registeredStagEnvironments.add(urlName);
                                        }
                                        // Environments without an SSO URL get an explicit empty
                                        // string, which updateLoginUI treats as password mode.
                                        if (!TextUtils.isEmpty(accountModel.getSsoUrl())) {
                                            ssoUrlMap.put(urlName, accountModel.getSsoUrl());
                                        } else {
                                            ssoUrlMap.put(urlName, "");
                                        }
                                    }
                                }
                                Log.d(TAG, "fetchEnvironmentSuccess: ");
                                updateEnvUI(registeredEnvironments);
                                // Hides the spinner again after the refresh, since staging is the
                                // last lookup of the chain.
                                pbEnv.setVisibility(View.GONE);
                            }

                            @Override
                            public void fetchEnvironmentError(String errorMsg) {
                                // Staging errors are only logged; the spinner is left to the other
                                // lookups.
                                Log.e(TAG, "fetchEnvironmentError: " + errorMsg);
                            }
                        });
                        Looper.myLooper().quitSafely();
                    }, 5000);
                    Looper.loop();
                }
            }.start();
        } else {
            pbEnv.setVisibility(View.GONE);
            loginBtn.setEnabled(true);
            SharedPreferencesUtil.setBetaEnabled(this, true);
        }
    }

    /**
     * Used when beta is turned off. It removes every tracked staging name from the main list. If
     * the current environment is one of the two named staging environments, it falls back to the
     * production default in preferences, in currentEnv and on the button.
     */
    private void removeStagingEnvironments() {
        for (String stagingEnv : registeredStagEnvironments) {
            registeredEnvironments.remove(stagingEnv);
        }
        registeredStagEnvironments.clear();

        if (currentEnv.equals("Staging - AWS") || currentEnv.equals("Staging - GCP")) {
            SharedPreferencesUtil.setEnvSelected(this, "Production - AWS");
            currentEnv = "Production - AWS";
            envView.setText("Production - AWS");
            currentScrollPosition = 0;
        }

        updateEnvUI(registeredEnvironments);
    }

    /**
     * true means SSO mode: SSO label and hidden password row. false shows the password row with
     * the Login label, which routes the button into its third branch.
     */
    private void updateLoginUI(boolean isVisible) {
        if (isVisible) {
            loginBtn.setText(getString(R.string.login_with_sso));
            llPasswordView.setVisibility(View.GONE);
        } else {
            loginBtn.setText(getString(R.string.login));
            llPasswordView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Refreshes the picker after each lookup result and picks the form mode. With a null or empty
     * list it only hides the spinner and reports the email as not registered.
     */
    private void updateEnvUI(List<String> registeredEnvironments) {
        if (registeredEnvironments != null && !registeredEnvironments.isEmpty()) {
            isEnvSelectionClicked = false;
            // Displayed values are cleared before the range changes, because NumberPicker requires
            // the displayed array to cover the range. For example, growing from two names to three
            // would otherwise fail when max becomes 2 against a two-entry array.
            numberPicker.setDisplayedValues(null);
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(registeredEnvironments.size() - 1);
            numberPicker.setDisplayedValues(registeredEnvironments.toArray(new String[]{}));

            //Only one environment user_account, setting this environment as default
            if (registeredEnvironments.size() == 1) {
                SharedPreferencesUtil.setEnvSelected(this, registeredEnvironments.get(0));
            }

            pbEnv.setVisibility(View.GONE);
            emailView.setEnabled(true);
            loginBtn.setEnabled(true);
            Utils.hideSoftKeyboard(LoginActivity.this, pbEnv);
            txtEnvironemnt.setVisibility(View.VISIBLE);
            // mEmail is refreshed from the field here, so later password and biometric reads use
            // the current text.
            mEmail = emailView.getText().toString().toLowerCase();

            // After 500 ms the mode is chosen. A saved password with biometrics for currentEnv
            // keeps currentEnv. Otherwise an environment saved for this email through
            // saveEnvForEmail becomes current. Failing both, the first listed environment's SSO
            // entry decides.
            new Handler().postDelayed(() -> {
                String envSelected = SharedPreferencesUtil.getEnvForEmail(this, mEmail);
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserPassword(this, currentEnv, mEmail)) && SharedPreferencesUtil.getBiometricForEnv(this, currentEnv, mEmail)) {
                    runOnUiThread(() -> {

                        imgBio.setVisibility(View.VISIBLE);
                        loginBtn.setEnabled(true);
                    });
                    updateLoginUI(!TextUtils.isEmpty(ssoUrlMap.get(currentEnv)));
                } else if (!TextUtils.isEmpty(envSelected)) {
                    runOnUiThread(() -> {
                        imgBio.setVisibility(View.VISIBLE);
                        loginBtn.setEnabled(true);
                    });
                    currentEnv = envSelected;
                    updateLoginUI(!TextUtils.isEmpty(ssoUrlMap.get(currentEnv)));
                    SharedPreferencesUtil.setEnvSelected(this, currentEnv);
                    envView.setText(currentEnv);
                } else {
                    // This fallback leaves currentEnv and the stored preference unchanged.
                    updateLoginUI(!TextUtils.isEmpty(ssoUrlMap.get(registeredEnvironments.get(0))));
                }
            }, 500);

            envView.setVisibility(View.VISIBLE);
            // The picker opens only when there is more than one environment to choose from.
            envView.setOnClickListener(editText -> {
                if (registeredEnvironments.size() == 1)
                    llEnvMenu.setVisibility(View.GONE);
                else
                    llEnvMenu.setVisibility(View.VISIBLE);
            });

            //Showing the first env in the list initially
            if (!SharedPreferencesUtil.getBiometricForEnv(this, currentEnv, mEmail))
                envView.setText(registeredEnvironments.get(0));
            else
                envView.setText(currentEnv);
        } else {
            // Empty result: the keyboard is hidden from the password field's window and the
            // not-registered message is shown.
            pbEnv.setVisibility(View.GONE);
            Utils.hideSoftKeyboard(LoginActivity.this, passwordView);
            Toast.makeText(LoginActivity.this, getResources().getString(R.string.email_not_registered), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Treats a tap on a right-hand compound drawable as a bio tap when that drawable is the
     * fingerprint image. The match is by constant state, or else by comparing both bitmaps with
     * sameAs.
     */
    private void handleBiometricIconClick(DrawableClickListener.DrawablePosition target, Drawable drawable) {
        Drawable bioDrawable = getDrawable(R.drawable.finger_id);
        if (target == DrawableClickListener.DrawablePosition.RIGHT && drawable != null && drawable.getConstantState() != null && (bioDrawable != null) && (drawable.getConstantState().equals(bioDrawable.getConstantState()) || Utils.getBitmap(drawable).sameAs(Utils.getBitmap(bioDrawable)))) {
            if (isBiometricEnabled) {
                showBiometricPrompt();
            } else {
                showBiometricNotEnrolledMessage();
            }
        }
    }

    private void setPasswordView(String currentEnv) {
        String pass = SharedPreferencesUtil.getUserPassword(this, currentEnv, mEmail);
        if (!TextUtils.isEmpty(pass)) {
            SharedPreferencesUtil.getBiometricForEnv(this, currentEnv, mEmail);
        }
    }

    /**
     * Restores the email saved for the environment and, when there is one, starts the lookup chain
     * for it. Otherwise the field gets the current mEmail, which may be null.
     */
    private void setEmailView(String currentEnv) {
        String email = SharedPreferencesUtil.getUserEmail(this, currentEnv);
        if (!TextUtils.isEmpty(email)) {
            mEmail = SharedPreferencesUtil.getUserEmail(this, currentEnv);
            lookUpProdUserAccounts(mEmail);
        }
        emailView.setText(mEmail);
    }

    /**
     * Maps BiometricManager's status to the two flags and sets the executor. A status not listed
     * here leaves both flags as they were, which starts as false.
     */
    private void checkIfBiometricIsSupported() {
        int canAuthenticate = biometricManager.canAuthenticate();
        executor = ContextCompat.getMainExecutor(this);
        if (canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS) {
            Log.d(TAG, "App can authenticate using biometrics.");
            isBiometricEnabled = true;
            isBiometricPresent = true;
        } else if (canAuthenticate == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
            Log.d(TAG, "No biometric features available on this device.");
            isBiometricEnabled = false;
            isBiometricPresent = false;
        } else if (canAuthenticate == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE) {
            Log.d(TAG, "Biometric features are currently unavailable.");
            isBiometricEnabled = false;
            isBiometricPresent = false;
        } else if (canAuthenticate == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
            Log.d(TAG, "he user hasn't associated any biometric credentials with their account.");
            isBiometricEnabled = false;
            isBiometricPresent = true;
        }
    }

    /**
     * Runs after onCreate so the action bar exists when it is hidden.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        hide();
    }

    /**
     * The null check covers themes that have no action bar.
     */
    private void hide() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Validates and submits the password step. It picks the environment (the confirmed picker
     * choice, or index 0) and takes the typed password or else the stored one. With no password at
     * all, it switches to an SSO lookup.
     */
    private void attemptLogin() {
        // Reset errors.
        emailView.setError(null);
        passwordView.setError(null);
        // Store values at the time of the login attempt.
        mEmail = emailView.getText() != null ? emailView.getText().toString().toLowerCase().trim() : "";
        // mEmail has just been taken from the field, lower-cased and trimmed, so both the
        // stored-password read and the request use that form.
        if (isEnvSelectionClicked) {
            currentEnv = SharedPreferencesUtil.getEnvSelected(this);
        } else {
            // Index 0 is read directly, so this path needs the lookup to have filled the list. The
            // button reaches here only once the password row is visible, which updateEnvUI sets.
            currentEnv = registeredEnvironments.get(0);
            SharedPreferencesUtil.setEnvSelected(this, currentEnv);
        }
        // An empty field falls back to the password saved for this environment and email.
        mPassword = TextUtils.isEmpty(passwordView.getText()) ? SharedPreferencesUtil.getUserPassword(this, currentEnv, mEmail) : Objects.requireNonNull(passwordView.getText()).toString();
        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(mPassword)) {
            attemptSSOLogin();
        } else {
            // For example, a six-character password fails here, since isPasswordValid needs at
            // least seven.
            if (!TextUtils.isEmpty(mPassword) && !isPasswordValid(mPassword)) {
                Toast.makeText(LoginActivity.this, getString(R.string.error_invalid_password), Toast.LENGTH_SHORT).show();
                focusView = passwordView;
                cancel = true;
            }
            // Check that an email address was entered.
            if (TextUtils.isEmpty(mEmail)) {
                Toast.makeText(LoginActivity.this, getString(R.string.error_field_required), Toast.LENGTH_SHORT).show();

                focusView = emailView;
                cancel = true;
            }

            // When both checks fail, the email field gets focus because it is assigned last.
            if (cancel) {
                // There was an error; don't attempt login and focus the
                // form field with an error.
                focusView.requestFocus();
            } else {
                // Show a progress spinner and perform the user login attempt.
                Utils.hideSoftKeyboard(LoginActivity.this);
                showProgress(true);
                // Passes this, so the result arrives in loginSuccess or loginFailed.
                loginAPI.login(mEmail, mPassword, this);
            }
        }
    }

    /**
     * Opens SSOActivity with the URL; completion comes back through onActivityResult.
     */
    private void loginViaSSO(String ssoUrl) {

        Intent intent = new Intent(this, SSOActivity.class);
        intent.putExtra("SSO_URL", ssoUrl);
        startActivityForResult(intent, SSO_ACTIVITY_RESULT);
    }


    /**
     * Looks up the email's SSO URL and opens SSOActivity only when one is returned. The progress
     * view is hidden again in every outcome.
     */
    private void attemptSSOLogin() {
        showProgress(true);
        loginAPI.lookup(mEmail, new LookupAPIListener() {
            @Override
            public void lookupSuccess(LookUpMdl lookUpMdl) {

                if (lookUpMdl != null && !TextUtils.isEmpty(lookUpMdl.getSsoUrl())) {
                    Intent intent = new Intent(LoginActivity.this, SSOActivity.class);
                    intent.putExtra("SSO_URL", lookUpMdl.getSsoUrl());
                    startActivityForResult(intent, SSO_ACTIVITY_RESULT);
                }
                showProgress(false);
            }

            @Override
            public void lookupFailed(String errorMsg) {
                Toast.makeText(LoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                showProgress(false);
                Log.e(TAG, errorMsg);
            }
        });
    }

    /**
     * Length must be strictly above 6: six characters fail and seven pass.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 6;
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    private void showProgress(final boolean show) {
        // The form and spinner swap with a fade lasting the system short animation time.
        // Visibility is set at once and set again when each fade ends.
        final int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        loginFormView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        progressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public ActionBar getSupportActionBar() {
        return super.getSupportActionBar();
    }

    /**
     * Final step of a successful login. It closes the picker and progress view but does not finish
     * this activity, so it stays under the orgs screen.
     */
    private void goToOrgsList() {
        llEnvMenu.setVisibility(View.GONE);
        Intent i = new Intent(this, OrgsActivity.class);
        startActivity(i);
        showProgress(false);
    }

    /**
     * The forgot-password URL follows the environment saved in preferences, not the picker's
     * uncommitted position.
     */
    private void goToForgotPassword() {
        Intent i = new Intent(this, ForgotPasswordActivity.class);

        i.putExtra("forgot_password_url", API.getForgotPasswordUrl(SharedPreferencesUtil.getEnvSelected(this)));
        startActivity(i);

    }

    private void goToDisplayPrivacyPolicy() {
        Intent i = new Intent(this, PrivacyPolicyActivity.class);
        startActivity(i);
    }

    /**
     * Reached after password, two-factor, biometric replay and SSO logins. It fetches the user's
     * self record and routes on it: a blocked compliance status goes to the logout dialog, and
     * anything else, including a missing status, goes to handleSelfSuccess.
     */
    @Override
    public void loginSuccess() {
        showProgress(true);
        loginAPI.getSelf(new APIListener() {
                             @Override
                             public void success(MSTResponse response) {
                                 if (response.is200()) {
                                     final SelfMdl self = (SelfMdl) response.getRaw().body();
                                     if (self != null && self.getComplianceStatus() != null) {
                                         if (self.getComplianceStatus().equalsIgnoreCase("blocked")) {
                                             showProgress(false);
                                             logout();
                                         } else {
                                             handleSelfSuccess(self);
                                             showProgress(false);
                                         }
                                     } else {
                                         handleSelfSuccess(self);
                                         showProgress(false);
                                     }
                                 } else {
                                     // Non-200 answers show a generic failure; runOnUiThread lets
                                     // this work on whatever thread the callback uses.
                                     runOnUiThread(() -> {
                                         showProgress(false);
                                         Toast.makeText(getApplicationContext(), getString(R.string.login_failed), Toast.LENGTH_LONG).show();
                                     });
                                 }
                             }

                             @Override
                             public void failed(String why) {
                                 showProgress(false);
                                 Toast.makeText(getApplicationContext(), why, Toast.LENGTH_LONG).show();
                             }
                         }

        );

    }

    /**
     * Non-cancelable dialog for a blocked compliance status. OK sends the logout request and
     * dismisses without waiting; both outcomes are only logged.
     */
    private void logout() {

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        LayoutInflater activityLi = LayoutInflater.from(this);

        @SuppressLint("InflateParams")
        View view = activityLi.inflate(R.layout.dialog_compliance_blocked, null);
        adb.setView(view);
        adb.setCancelable(false);
        final AlertDialog ad = adb.create();
        ad.show();

        TextView txtOk = view.findViewById(R.id.txt_ok);
        txtOk.setOnClickListener(view1 -> {

            loginAPI.logout(new LogoutAPIListener() {
                @Override
                public void logoutSuccess() {
                    Log.d(TAG, "logoutSuccess: Logged out because of complaince issue.");
                }

                @Override
                public void logoutFailed(String message) {
                    Log.d(TAG, "logoutFailed: failed to logout.");
                }
            });
            ad.dismiss();
        });
    }

    /**
     * Stores credentials and tags, then either asks for the second factor or finishes the login.
     * Credentials are saved with the biometric flag off, and skipped when the special org
     * preference is set.
     */
    private void handleSelfSuccess(SelfMdl self) {
        if (self != null) {
            String loginEmail = self.getEmail();

            // Storing email and pass unless this is the special org
            if (!SharedPreferencesUtil.getIsSpecialOrg(this)) {
                SharedPreferencesUtil.setUserCredentials(this, loginEmail, currentEnv, mPassword, false);
            }

            //Save users tag info
            if (self.getTags() != null) {
                // isProd is true when the tag list contains the production marker string.
                boolean isProd = self.getTags().contains("mist");
                SharedPreferencesUtil.saveUserTag(this, currentEnv, loginEmail, isProd);
            }

            // login2f reports to this activity, so an accepted token comes back through
            // loginSuccess.
            if (self.getTwoFactorRequired()) {
                prompt2FactorStep();
            } else {
                String savedPassword = SharedPreferencesUtil.getUserPassword(this, currentEnv, loginEmail);
                // Offers biometric saving only with hardware present and a non-empty password, and
                // only when biometrics are off for this account, nothing is saved, or the saved
                // password differs. For example, with biometrics on and a saved password equal to
                // mPassword, it goes straight to the orgs list.
                if (isBiometricPresent && !TextUtils.isEmpty(mPassword) && (!SharedPreferencesUtil.getBiometricForEnv(this, currentEnv, loginEmail) || TextUtils.isEmpty(savedPassword) || !TextUtils.isEmpty(savedPassword) && !savedPassword.equals(mPassword))) {
                    showShouldSaveBiometric(currentEnv, loginEmail);
                } else {
                    goToOrgsList();
                    showProgress(false);
                }
            }
        }
    }


    /**
     * Yes remembers the environment for this email, turns biometrics on and saves the credentials
     * again with the biometric flag. No only records biometrics off. Both continue to the orgs
     * list.
     */
    @SuppressLint("SetTextI18n")
    private void showShouldSaveBiometric(String env, String email) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        LayoutInflater activityLi = LayoutInflater.from(this);

        @SuppressLint("InflateParams")
        View view = activityLi.inflate(R.layout.dialog_save_using_biometric, null);
        adb.setView(view);
        adb.setCancelable(false);
        final AlertDialog ad = adb.create();
        ad.show();

        TextView txtYes = view.findViewById(R.id.txt_yes);
        TextView txtNo = view.findViewById(R.id.txt_no);

        txtYes.setOnClickListener(view1 -> {
            SharedPreferencesUtil.saveEnvForEmail(this, mEmail, currentEnv);
            SharedPreferencesUtil.saveBiometricForEnv(this, env, email, true);
            SharedPreferencesUtil.setUserCredentials(this, email, currentEnv, mPassword, true);
            ad.dismiss();
            goToOrgsList();
        });

        txtNo.setOnClickListener(view1 -> {
            SharedPreferencesUtil.saveBiometricForEnv(this, env, email, false);
            ad.dismiss();
            goToOrgsList();
        });
    }

    /**
     * Builds a prompt on the main executor, with the device credential allowed as an alternative.
     * Success sets the flag that silences the password toast, then replays the stored password
     * through autoLogin. Errors and failed attempts are only logged.
     */
    private void showBiometricPrompt() {

        BiometricPrompt myBiometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Log.e(TAG, "onAuthenticationError");
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                Log.d(TAG, "onAuthenticationSucceeded");
                isLoginSuccessfulViaBiometric = true;
                autoLogin();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Log.e(TAG, "onAuthenticationFailed");
            }
        });

        promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle("Touch ID for \"AI\"").setDescription("").setDeviceCredentialAllowed(true).build();

        myBiometricPrompt.authenticate(promptInfo);
    }

    /**
     * Without a network, the server message is replaced by a network-not-available message.
     */
    @Override
    public void loginFailed(String message) {
        showProgress(false);
        String errorMsg = message;
        if (!Utils.isNetworkAvailable(this)) {
            errorMsg = getString(R.string.network_not_available);
        }
        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Moves focus to an emptied, error-free password field and shows the back arrow and the login
     * button.
     */
    private void showPasswordField() {
        setPasswordView(currentEnv);
        passwordView.requestFocus();
        passwordView.setText("");
        passwordView.setError(null);
        imgBack.setVisibility(View.VISIBLE);
        loginBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the form to the email saved for currentEnv, which may restart the lookup chain.
     */
    private void onSignOutOrResumed() {
        emailView.setError(null);
        imgBack.setVisibility(View.GONE);
        setEmailView(currentEnv);
    }

    /**
     * Writes known environment names back unchanged. Any other value, including the staging
     * government name, is replaced with the production default.
     */
    private void setEnvSelected(String env) {
        switch (env) {
            case "Production - GCP":
                SharedPreferencesUtil.setEnvSelected(this, "Production - GCP");
                break;
            case "Staging - AWS":
                SharedPreferencesUtil.setEnvSelected(this, "Staging - AWS");
                break;
            case "Staging - GCP":
                SharedPreferencesUtil.setEnvSelected(this, "Staging - GCP");
                break;
            case "Production - GCP Canada":
                SharedPreferencesUtil.setEnvSelected(this, "Production - GCP Canada");
                break;
            case "Production - AWS EU":
                SharedPreferencesUtil.setEnvSelected(this, "Production - AWS EU");
                break;
            case "Production - AWS EAST":
                SharedPreferencesUtil.setEnvSelected(this, "Production - AWS EAST");
                break;
            case "Production - AWS Gov":
                SharedPreferencesUtil.setEnvSelected(this, "Production - AWS Gov");
                break;
            default:
                SharedPreferencesUtil.setEnvSelected(this, "Production - AWS");
                break;
        }
    }

    /**
     * Non-cancelable token dialog. Cancel hides progress and reports that no token was given.
     * Verify sends the entered token to login2f with this activity as the listener.
     */
    protected void prompt2FactorStep() {
        @SuppressLint("InflateParams") View promptsView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_token, null);

        final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(promptsView).setTitle("Login").setCancelable(false).create();
        showProgress(true);
        alertDialog.show();
        Button okButton = promptsView.findViewById(R.id.btn_verify);
        Button cancelButton = promptsView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(v -> {
            alertDialog.dismiss();
            showProgress(false);
            Toast.makeText(this, getString(R.string.login_failed) + " : " + getString(R.string.error_no_token_provided), Toast.LENGTH_LONG).show();
        });
        okButton.setOnClickListener(v -> {
            alertDialog.dismiss();
            showProgress(true);
            String token = ((EditText) promptsView.findViewById(R.id.edt_token)).getText().toString();
            loginAPI.login2f(token, this);
        });
    }

    /**
     * Counts logo taps, and each tap schedules a reset three seconds later. For example, six taps
     * within three seconds of the first bring the count to 6, which is above 5, so the beta dialog
     * opens and the count restarts.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mist_logo) {
            mistLogoCount++;
            if (mistLogoCount > 5) {
                promptSecretPopUp();
                mistLogoCount = 0;
            }
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    mistLogoCount = 0;
                }
            }, 3000);
        }
    }

    /**
     * Disable, or enable with a wrong passcode, turns beta off and strips the staging
     * environments. The right passcode turns beta on and reruns the government and staging lookups
     * for the current email, adding to the existing list.
     */
    private void promptSecretPopUp() {
        @SuppressLint("InflateParams") View promptsView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_beta, null);

        final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(promptsView).setCancelable(false).create();
        alertDialog.show();
        Button buttonEnable = promptsView.findViewById(R.id.btn_enable);
        Button buttonDisable = promptsView.findViewById(R.id.btn_disable);
        EditText passcode = promptsView.findViewById(R.id.edt_passcode);

        buttonDisable.setOnClickListener(v -> {
            alertDialog.dismiss();
            SharedPreferencesUtil.setBetaEnabled(this, false);
            removeStagingEnvironments();
        });

        buttonEnable.setOnClickListener(v -> {
            if (passcode != null && passcode.getText().toString().trim().equals("happybeta")) {
                alertDialog.dismiss();
                SharedPreferencesUtil.setBetaEnabled(this, true);
                String email = emailView.getText().toString().toLowerCase();
                pbEnv.setVisibility(View.VISIBLE);
                lookUpGovEnvUserAccounts(email);
                lookUpStagingEnvUserAccounts(email);
            } else {
                alertDialog.dismiss();
                SharedPreferencesUtil.setBetaEnabled(this, false);
                removeStagingEnvironments();
                Toast.makeText(this, "Please enter correct passcode", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only the result code is checked. SSOActivity must return SSO_ACTIVITY_RESULT as its result
     * for the login to go on, and then the self fetch runs as for a password login.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == SSO_ACTIVITY_RESULT) {
            showProgress(true);
            loginSuccess();
        }
    }

    /**
     * Registering here and unregistering in onStop means a sticky logout event posted while this
     * screen is stopped is delivered on the next start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. It sets the flag so the next onResume repeats the restore,
     * then puts mEmail back in the field and forgets the password.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(OrgsFragment.LogOutEvent event) {
        isResumedOnSignOut = true;
        onSignOutOrResumed();
        // Restore the previous email after logout.
        emailView.setText(mEmail);
        mPassword = "";
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Back is blocked with a snackbar only while passwordLayout exists and is visible. With it
     * null or hidden, back works as normal.
     */
    @Override
    public void onBackPressed() {
        if (passwordLayout != null && passwordLayout.getVisibility() == View.VISIBLE) {
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.back_button_disabled), Snackbar.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }



}
