/*
 * Logging helpers that forward to android.util.Log at debug, error and info levels. They drop null
 * messages and obey a single static switch that starts on.
 */
package com.zallezo.gamehub.sdk;

import android.util.Log;

public class LogUtils {

    private static boolean logOn = true;

    public static void d(String tag, String msg) {
        if (logOn && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (logOn && msg != null) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (logOn && msg != null) {
            Log.i(tag, msg);
        }
    }
}
