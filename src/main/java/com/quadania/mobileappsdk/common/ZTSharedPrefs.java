/*
 * Stores and reads the SDK's boolean flags in its own private preferences file, kept apart from
 * the app's other preferences.
 */
package com.quadania.mobileappsdk.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences.
 */
public class ZTSharedPrefs {
    private static final String NAME = "zt_sdk_prefs";

    public static void putPair(Context context, String key, boolean value) {
        // apply() writes to disk in the background, but the new value is readable at once in this
        // process.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A key that was never stored reads as false.
        return prefs(context).getBoolean(key, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
