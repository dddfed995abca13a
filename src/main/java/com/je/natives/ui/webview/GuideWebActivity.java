/*
 * Shows a web page inside the app, configured entirely by intent extras that are read once in
 * onCreate. The WebView can be given a fixed pixel size, and a bottom bar with a close button can
 * be shown or hidden. The view is destroyed together with the activity.
 */
package com.je.natives.ui.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unity3d.player.R;

/**
 * A web page over the game: loads KEY_URL in a WebView, sized VIEW_WIDTH x VIEW_HEIGHT when both
 * are above 0, with a bottom bar holding a close button when KEY_SHOW_BOTTOM_LAYOUT is above 0.
 */
public class GuideWebActivity extends Activity {
    public static final String KEY_URL = "key_url";
    public static final String KEY_SHOW_BOTTOM_LAYOUT = "key_show_bottom_layout";
    public static final String VIEW_WIDTH = "view_width";
    public static final String VIEW_HEIGHT = "view_height";

    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.je_guide_web);
        mWebView = findViewById(R.id.je_web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());

        // A missing extra reads as 0, and a size is applied only when both values are above 0;
        // otherwise the layout's own size stays.
        int width = getIntent().getIntExtra(VIEW_WIDTH, 0);
        int height = getIntent().getIntExtra(VIEW_HEIGHT, 0);
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams params = mWebView.getLayoutParams();
            params.width = width;
            params.height = height;
            mWebView.setLayoutParams(params);
        }

        View bottom = findViewById(R.id.je_web_bottom);
        // Any value above 0 shows the bar; a missing extra or a value of 0 hides it, and GONE also
        // frees its space.
        bottom.setVisibility(getIntent().getIntExtra(KEY_SHOW_BOTTOM_LAYOUT, 0) > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.je_web_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released while the
        // activity still exists.
        mWebView.destroy();
        super.onDestroy();
    }
}
