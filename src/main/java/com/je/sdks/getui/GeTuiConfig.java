/*
 * Static push settings shared across the package: app id, app key and a sign-error flag.
 */
package com.je.sdks.getui;

public class GeTuiConfig {
    private static final String TAG = "Unity";

    public static String appid = "";
    public static String appkey = "";
    public static boolean isSignError = false;
}
