/*
 * Reads one typed value from the application's manifest meta-data Bundle, returning null and
 * logging when the value can't be had.
 */
package com.je.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.je.natives.LogHelper;

/**
 * Reads the application's meta-data from the manifest.
 */
public class AppConfigReader {

    /**
     * The value under key, or null when it is absent or of another type.
     */
    public static <T> T getMetadata(Context context, String key, Class<T> type) {
        try {
            // GET_META_DATA is needed for the metaData Bundle to be filled in; without it the
            // Bundle is null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object value = metaData.get(key);
                // isInstance is false for null, so an absent key ends up at the null return; a
                // value of another type does too, e.g. a numeric meta-data value read as an
                // Integer when String.class is asked for.
                if (type.isInstance(value)) {
                    return type.cast(value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogHelper.logE("AppConfigReader " + e);
        }
        // Reached for a missing key, a type mismatch, a null Bundle and a package that can't be
        // found alike.
        LogHelper.logE("AppConfigReader no " + type.getSimpleName() + " meta-data " + key);
        return null;
    }
}
