/*
 * Shows the privacy policy page in a full-screen WebView with JavaScript enabled, reusing the
 * forgot-password layout.
 */
package com.dranotia.mistify.pages;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dranotia.mistify.R;

public class PrivacyPolicyActivity extends AppCompatActivity {
    public static final String PRIVACY_POLICY_URL = "https://www.vendor.example/us/en/privacy-policy.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        WebView mWebView = (WebView) findViewById(R.id.forgot_password_webview);
        mWebView.setWebViewClient(new ResetPasswordBrowser());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(PRIVACY_POLICY_URL);
    }

    /**
     * Keeps every link the page opens inside this WebView by loading the URL itself and returning
     * true, rather than handing it to another app.
     */
    private class ResetPasswordBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);

            return true;
        }
    }
}
