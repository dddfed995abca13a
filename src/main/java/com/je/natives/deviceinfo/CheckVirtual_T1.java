/*
 * A single static check. The build-field test runs first, and the telephony service is asked only
 * when none of its markers match, so a match in the first step skips the second.
 */
package com.je.natives.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Tells an emulator from a device by the usual marks in the build fields and the telephony
 * operator.
 */
public class CheckVirtual_T1 {

    public static boolean isEmulator(Context context) {
        boolean build = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("vbox")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.PRODUCT.startsWith("sdk_");
        if (build) return true;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null telephony service counts as a real device. To count as an emulator, the network
        // operator name must equal android, case ignored.
        return tm != null && "android".equalsIgnoreCase(tm.getNetworkOperatorName());
    }
}
