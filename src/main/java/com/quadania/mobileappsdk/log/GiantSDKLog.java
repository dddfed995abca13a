/*
 * Writes debug and verbose log lines through android.util.Log from one lazily created shared
 * instance.
 */
package com.quadania.mobileappsdk.log;

import android.util.Log;

public class GiantSDKLog {
    private static final String TAG = "GiantSDK";
    private static GiantSDKLog instance;

    public static GiantSDKLog getInstance() {
        if (instance == null) {
            instance = new GiantSDKLog();
        }
        return instance;
    }

    /**
     * v logs under the caller's tag, while d always uses the fixed "GiantSDK" tag.
     */
    public void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }
}
