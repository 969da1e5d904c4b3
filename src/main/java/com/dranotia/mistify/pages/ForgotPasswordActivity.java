package com.dranotia.mistify.pages;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dranotia.mistify.databinding.ForgotPasswordBinding;
import com.dranotia.mistify.events.ForgotPasswordEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the environment's password reset page. Leaving it tells the org screen to reload its sites.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ForgotPasswordBinding binding = ForgotPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WebView webView = binding.forgotPasswordWebview;
        // Links are loaded in place, so the whole reset flow stays in this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("forgot_password_url"));
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().postSticky(new ForgotPasswordEvent(true));
        super.onBackPressed();
    }
}
