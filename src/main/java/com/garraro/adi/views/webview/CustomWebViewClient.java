package com.garraro.adi.views.webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The user manual's WebViewClient. Links the page
 * opens load in the same WebView instead of an outside browser.
 */
public class CustomWebViewClient extends WebViewClient {

    public CustomWebViewClient() {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }
}
