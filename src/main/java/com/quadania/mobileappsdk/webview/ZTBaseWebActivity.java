/*
 * Fills the whole screen with a WebView in onCreate and loads whatever getUrl() returns.
 * Subclasses choose the page by overriding getUrl().
 */
package com.quadania.mobileappsdk.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The SDK's web page screen: loads the url it is given (WEB_URL) in a WebView.
 */
public class ZTBaseWebActivity extends Activity {
    public static final String WEB_FUNCTIONTYPE = "web_function_type";
    public static final String WEB_URL = "web_url";

    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        mWebView.loadUrl(getUrl());
    }

    protected String getUrl() {
        // Returns null when the intent carries no WEB_URL.
        return getIntent().getStringExtra(WEB_URL);
    }
}
