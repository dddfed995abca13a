/*
 * Static wrapper around one SharedPreferences instance that the app supplies through
 * setDefaultPreference. Until that call, setters return without writing and getters return the
 * caller's default. An empty key is handled the same way. Every access is logged with its key and
 * value.
 */
package com.je.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.je.natives.LogHelper;

public class SharePreferenceUtils {
    /**
     * Shared by every getter and setter; a later setDefaultPreference call replaces it for all of
     * them.
     */
    private static SharedPreferences m_SharedPreferences = null;
    private static Context m_Context = null;
    //LogTag
    private static final String TAG = "Unity [JeNative]";

    public static void setDefaultPreference(Context context, SharedPreferences preferences) {
        m_SharedPreferences = preferences;
        m_Context = context;
    }

    public static void setPrefInt(String key, int value) {
        if (m_SharedPreferences == null || key.equals(""))
            return;
        LogHelper.d(TAG, "SetPerfInt:" + key + " | " + value);
        // commit writes to storage synchronously on the calling thread, and its success result is
        // discarded.
        m_SharedPreferences.edit().putInt(key, value).commit();
    }

    public static int getPrefInt(String key, int defValue) {
        int value = defValue;
        // The logged value is the one actually returned, whether it was stored or is the default.
        if (m_SharedPreferences != null && !key.equals("")) {
            value = m_SharedPreferences.getInt(key, defValue);
        }
        LogHelper.d(TAG, "GetPrefInt:" + key + " | " + value);
        return value;
    }

    public static void setPerfLong(String key, long value) {
        if (m_SharedPreferences == null || key.equals(""))
            return;
        LogHelper.d(TAG, "SetPerfLong:" + key + " | " + value);
        m_SharedPreferences.edit().putLong(key, value).commit();
    }

    public static long getPrefLong(String key, long defValue) {
        long value = defValue;
        if (m_SharedPreferences != null && !key.equals("")) {
            value = m_SharedPreferences.getLong(key, defValue);
        }

        LogHelper.d(TAG, "GetPrefLong:" + key + " | " + value);
        return value;
    }

    public static void setPerfString(String key, String value) {
        if (m_SharedPreferences == null || key.equals(""))
            return;
        LogHelper.d(TAG, "SetPerfString:" + key + " | " + value);
        m_SharedPreferences.edit().putString(key, value).commit();
    }

    public static String getPrefString(String key, String defValue) {
        String value = defValue;
        if (m_SharedPreferences != null && !key.equals("")) {
            value = m_SharedPreferences.getString(key, defValue);
        }
        LogHelper.d(TAG, "GetPrefString:" + key + " | " + value);
        return value;
    }
}
