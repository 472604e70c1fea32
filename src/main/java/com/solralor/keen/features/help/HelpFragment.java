/*
 * Shows the help/FAQ page inside a WebView. onCreateView inflates the layout, binds the webView
 * field with ButterKnife, records a screen-view event, and then loads the page fresh each time the
 * view is created.
 */
package com.solralor.keen.features.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.features.BaseFragment;

public class HelpFragment extends BaseFragment {

    public static final String TAG = HelpFragment.class.getSimpleName();

    /**
     * Null until ButterKnife.bind runs in onCreateView, and nulled again when the binding is
     * unbound.
     */
    @BindView(R.id.help_webview)
    WebView webView;

    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_help, container, false);
        // Must run before webView is touched below, because the field stays null until it is
        // bound.
        ButterKnife.bind(this, rootView);
        KeenAnalyticsManager.trackScreenName("FAQ");

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Caching is disabled and the old cache and history are cleared, so every visit fetches
        // the current page from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.clearHistory();
        webView.clearCache(true);
        webView.loadUrl("https://vendor.example/faq");
        return rootView;
    }
}
