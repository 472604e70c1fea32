/*
 * Builds a launch intent that carries a page title and address. On creation the activity binds the
 * toolbar and web view from its layout, puts the title in the toolbar and loads the address into
 * the web view.
 */
package com.solralor.keen.features.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;
import com.solralor.keen.customviews.CustomToolbar;
import com.solralor.keen.features.BaseActivity;

/**
 * Shows a web page, such as the privacy policy or the terms and conditions, under a toolbar
 * with its title.
 */
public class WebViewActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    /**
     * onCreate reads both extras back by these keys, so starting the activity without this intent
     * leaves the title and URL null.
     */
    public static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.activityWebView_webview)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Binding must follow setContentView because the annotated views are looked up in the
        // inflated layout; until then toolbar and webView are null.
        ButterKnife.bind(this);

        toolbar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
