/*
 * Starts crash reporting with debug mode off. Any Throwable from the library, including linkage
 * errors, is caught and logged so start-up carries on.
 */
package com.je.natives.bugreport;

import android.content.Context;

import com.je.natives.LogHelper;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Starts Bugly crash reporting for the given app id.
 */
public class BuglyInitiator {

    public static void initCrashReport(String appId, Context context) {
        try {
            CrashReport.initCrashReport(context, appId, false);
            LogHelper.logD("Bugly initCrashReport " + appId);
        } catch (Throwable e) {
            LogHelper.logE("Bugly initCrashReport failed: " + e);
        }
    }
}
