package com.solralor.keen.features.devices.keenhome.troubleshooting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenButton;

import io.intercom.android.sdk.Intercom;

public abstract class TroubleshootingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayout must return a layout that contains troubleshooting_web and got_it_button,
        // because both are looked up and used without null checks.
        setContentView(getLayout());

        WebView webview = (WebView) findViewById(R.id.troubleshooting_web);
        webview.loadUrl(getTroubleshootingInstructionUrl());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.equals("keen://contact_support")) {
                    Intercom.client().displayMessageComposer();
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                }
                // Returning true means this web view never navigates to an intercepted link
                // itself.
                return true;
            }
        });
        KeenButton gotItButton = (KeenButton) findViewById(R.id.got_it_button);
        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    protected abstract int getLayout();

    protected abstract String getTroubleshootingInstructionUrl();
}
