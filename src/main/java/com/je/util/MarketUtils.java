/*
 * Opens this app's store page in Google Play or TapTap when that store app is installed, or else
 * the store's web page, and opens any URL through an ACTION_VIEW intent.
 */
package com.je.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in an app store, or any url.
 */
public class MarketUtils {
    private static final String GOOGLE_PLAY = "com.android.vending";
    private static final String TAPTAP_GLOBAL = "com.taptap.global";

    public static void jumpGooglePlay(Context context) {
        jumpMarket(context, GOOGLE_PLAY, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    public static void jumpTapTapGlobal(Context context) {
        jumpMarket(context, TAPTAP_GLOBAL, "https://www.taptap.io/app?id=" + context.getPackageName());
    }

    public static void jumpURL(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The store app's page when that app is installed, else the store's web page.
     */
    private static void jumpMarket(Context context, String marketPackage, String webUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.setPackage(marketPackage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Null means the store app is not installed or can't open the link; the web page is then
        // opened through jumpURL.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            jumpURL(webUrl, context);
        }
    }
}
