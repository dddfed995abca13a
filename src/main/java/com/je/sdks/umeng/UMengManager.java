/*
 * Starts UMeng analytics with the app key and channel read from the manifest meta-data, calling
 * preInit and then init in that order.
 */
package com.je.sdks.umeng;

import android.content.Context;

import com.je.natives.LogHelper;
import com.je.util.AppConfigReader;
import com.umeng.commonsdk.UMConfigure;

/**
 * Starts UMeng analytics with the app key and channel of the manifest (UMENG_APPKEY,
 * UMENG_CHANNEL).
 */
public class UMengManager {
    private static UMengManager instance = null;

    public static UMengManager Instance() {
        if (instance == null) {
            instance = new UMengManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Either value is null when the meta-data is missing or is not a string, and is then
        // passed to UMConfigure as null.
        String appKey = AppConfigReader.getMetadata(context, "UMENG_APPKEY", String.class);
        String channel = AppConfigReader.getMetadata(context, "UMENG_CHANNEL", String.class);
        try {
            UMConfigure.preInit(context, appKey, channel);
            UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
            LogHelper.logD("UMeng init appKey: " + appKey + " channel: " + channel);
        } catch (Throwable e) {
            LogHelper.logE("UMeng init failed: " + e);
        }
    }
}
