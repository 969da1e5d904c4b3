package com.dranotia.mistify.pages;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dranotia.mistify.api.API;
import com.dranotia.mistify.api.LoginAPI;
import com.dranotia.mistify.databinding.ActivitySsoBinding;
import com.dranotia.mistify.util.SharedPreferencesUtil;

/**
 * Runs the single sign-on pages in a WebView. Once the environment's manage host holds a session
 * cookie and a CSRF cookie, they are stored like a password login stores them and the result code
 * LoginActivity waits for is returned.
 */
public class SSOActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySsoBinding binding = ActivitySsoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.closeSso.setOnClickListener(v -> finish());

        binding.ssoViewer.getSettings().setJavaScriptEnabled(true);
        binding.ssoViewer.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                binding.progressBar.setVisibility(View.GONE);
                if (saveSession()) {
                    setResult(LoginActivity.SSO_ACTIVITY_RESULT);
                    finish();
                }
            }
        });
        binding.ssoViewer.loadUrl(getIntent().getStringExtra(LoginAPI.SSO_URL));
    }

    /**
     * Stores "name=value" for both cookies under the selected environment's keys, as
     * LoginAPI.savedCredential does. Returns false while either cookie is missing.
     */
    private boolean saveSession() {
        String env = SharedPreferencesUtil.getEnvSelected(this);
        String cookies = CookieManager.getInstance().getCookie(API.getAdminUrl(env));
        if (TextUtils.isEmpty(cookies)) {
            return false;
        }
        String[] keyNames = API.getCookiesKeyNamesBySelectedEnv(env);
        String session = null;
        String csrf = null;
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length < 2 || pair[1].isEmpty()) {
                continue;
            }
            if (pair[0].equals(keyNames[1]) || pair[0].equals("csrftoken")) {
                csrf = pair[0] + "=" + pair[1];
            } else if (pair[0].equals(keyNames[0]) || pair[0].equals("sessionid")) {
                session = pair[0] + "=" + pair[1];
            }
        }
        if (session == null || csrf == null) {
            return false;
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString(API.SESSIONID + "." + env, session)
                .putString(API.CSRFTOKEN + "." + env, csrf)
                .apply();
        return true;
    }
}
