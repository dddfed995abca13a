/*
 * Reads device state through Android system services and turns it into codes or short strings.
 * getNetType is the base classifier. getNetStatus, getSignalLevel and getSignalResult all call it,
 * and getSignalLevel also calls getNetStatus to pick its 5G thresholds, so one signal query makes
 * several connectivity lookups. Battery values come from the sticky ACTION_BATTERY_CHANGED
 * broadcast: isCharging and getSystemBattery each read it, and getBatteryResult joins their
 * results. Several methods turn failures into fixed fallback values rather than exceptions, but
 * deviceId, getOperatorName and getAvailMemory have no such guard.
 */
package com.je.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.je.natives.LogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SystemUtils {
    // -1: no network, 1: wifi, 2: mobile
    public static int getNetType(Context context) {
        // Any exception, such as one from a null context or a missing ConnectivityManager, gives
        // -1, the same as having no network.
        try {
            ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conMan.getActiveNetworkInfo();
            int netType = -1;
            // getActiveNetworkInfo returns null when no network is active.
            if (info == null) {
                return netType;
            } else {
                // Active types other than mobile or Wi-Fi, such as Ethernet, match neither branch
                // and keep -1.
                int nType = info.getType();
                if (nType == ConnectivityManager.TYPE_MOBILE) {
                    netType = 2;
                } else if (nType == ConnectivityManager.TYPE_WIFI) {
                    netType = 1;
                }
                return netType;
            }
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Only the mobile branch (type 2) looks at the radio technology. A null TelephonyManager, a
     * missing READ_PHONE_STATE grant, an exception or an unlisted network type all fall through to
     * "None".
     */
    public static String getNetStatus(Context context){
        int netType = getNetType(context);
        if(netType== -1){
            return "None";
        }
        else if(netType==1){
            return "Wifi";
        }
        else{
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(mTelephonyManager==null){
                return "None";
            }
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "None";
            }
            try{
                int networkType = mTelephonyManager.getNetworkType();
                // Example: NETWORK_TYPE_LTE returns "4G". NETWORK_TYPE_UNKNOWN matches no case, so
                // it leaves the switch and gives "None" even though a mobile network is active.
                switch (networkType) {

                    case TelephonyManager.NETWORK_TYPE_GPRS://GPRS（2.5，2.75G）
                    case TelephonyManager.NETWORK_TYPE_EDGE://EDGE升级版GPRS（2.75G）
                    case TelephonyManager.NETWORK_TYPE_CDMA://CDMA（2G，实际上是2.5G）
                    case TelephonyManager.NETWORK_TYPE_1xRTT://CDMA 2000 1xRTT（2.5G）
                    case TelephonyManager.NETWORK_TYPE_IDEN://iDEN（2G）
                    case TelephonyManager.NETWORK_TYPE_GSM://GSM（2G）
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA://SCDMA 3G。
                    case TelephonyManager.NETWORK_TYPE_UMTS://UMTS（3G）
                    case TelephonyManager.NETWORK_TYPE_EVDO_0://CDMA 2000 EV-DO Rel.0（3G）
                    case TelephonyManager.NETWORK_TYPE_EVDO_A://CDMA 2000 EV-DO
                    case TelephonyManager.NETWORK_TYPE_HSDPA://HSDPA 3.5G
                    case TelephonyManager.NETWORK_TYPE_HSUPA://HSUPA 3.5G
                    case TelephonyManager.NETWORK_TYPE_HSPA://HSPA（3G）
                    case TelephonyManager.NETWORK_TYPE_EVDO_B://CDMA 2000 EV-DO Rel.B（3G）
                    case TelephonyManager.NETWORK_TYPE_EHRPD://CDMA 2000 EHRPD（3.5G）
                    case TelephonyManager.NETWORK_TYPE_HSPAP://HSPAP 比HSPA提高
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE://LTE（3.9G）
                    case TelephonyManager.NETWORK_TYPE_IWLAN://LTE WiFi
                        return "4G";
                    case TelephonyManager.NETWORK_TYPE_NR://5G NR
                        return "5G";
                }
            }
            catch(Exception ignored){}
            return "None";
        }
    }

    /**
     * Returns the SIM operator name, or "None" when the service is missing or the name is empty. A
     * null name is returned unchanged, because "".equals(null) is false.
     */
    public static String getOperatorName(Context context){
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(mTelephonyManager==null){
            return "None";
        }
        String operator = mTelephonyManager.getSimOperatorName();
        if("".equals(operator)){
            return "None";
        }
        return operator;
    }

    // 1: weak, 2: medium, 3: strong, 0: no network
    public static int getSignalLevel(Context context){
        // For Wi-Fi the level comes from checkWifiState, no network gives 0, and mobile uses the
        // strongest cell dBm. A missing ACCESS_FINE_LOCATION grant, or any exception while reading
        // cells, gives 3 (strong) instead of an error.
        int wifiSignalLevel = 0;
        int netType = getNetType(context);
        // The netType != -1 test is already implied by netType == 1. Only type 2 gets past both
        // branches to the cellular path.
        if ((netType != -1) && (netType == 1)) {
            wifiSignalLevel = checkWifiState(context);
            return wifiSignalLevel;
        } else if (netType == -1) {
            wifiSignalLevel = 0;
            return wifiSignalLevel;
        }
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyManager == null) {
            return 0;
        }

        // getAllCellInfo needs fine location permission, so without the grant the method stops
        // here with level 3 rather than reporting a weak signal.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return 3;
        }
        try
        {
            List<CellInfo> cellInfoList = mTelephonyManager.getAllCellInfo();
            // -1000 starts below any real reading. If the list is null or empty, or holds only
            // unhandled cell types such as NR or unavailable readings, dbm stays -1000 and the
            // level comes out 1.
            int dbm = -1000;
            if (null != cellInfoList) {
                for (final CellInfo cellInfo : cellInfoList) {
                    if (cellInfo instanceof CellInfoGsm) {
                        // Keeps the maximum across all cells, so a neighbouring cell can raise the
                        // level above the serving one. A cell without a reading is skipped.
                        if (((CellInfoGsm) cellInfo).getCellSignalStrength().getDbm() > dbm && ((CellInfoGsm) cellInfo).getCellSignalStrength().getDbm() != CellInfo.UNAVAILABLE) {
                            dbm = ((CellInfoGsm) cellInfo).getCellSignalStrength().getDbm();
                        }
                    } else if (cellInfo instanceof CellInfoCdma) {
                        if (((CellInfoCdma) cellInfo).getCellSignalStrength().getDbm() > dbm && ((CellInfoCdma) cellInfo).getCellSignalStrength().getDbm() != CellInfo.UNAVAILABLE) {
                            dbm = ((CellInfoCdma) cellInfo).getCellSignalStrength().getDbm();
                        }
                    } else if (cellInfo instanceof CellInfoWcdma) {
                        if (((CellInfoWcdma) cellInfo).getCellSignalStrength().getDbm() > dbm && ((CellInfoWcdma) cellInfo).getCellSignalStrength().getDbm() != CellInfo.UNAVAILABLE) {
                            dbm = ((CellInfoWcdma) cellInfo).getCellSignalStrength().getDbm();
                        }
                    } else if (cellInfo instanceof CellInfoLte) {
                        if (((CellInfoLte) cellInfo).getCellSignalStrength().getDbm() > dbm && ((CellInfoLte) cellInfo).getCellSignalStrength().getDbm() != CellInfo.UNAVAILABLE) {
                            dbm = ((CellInfoLte) cellInfo).getCellSignalStrength().getDbm();
                        }
                    }
                }
            }

            int nTemp1, nTemp2;

            // Default bands: -90 dBm or more is strong (3), -110 to -91 is medium (2), below -110
            // is weak (1). Example: a best cell at -95 dBm gives 2.
            nTemp1 = -90;
            nTemp2 = -110;

            // five G

            if( getNetStatus(context) == "5G" ) {
                // When getNetStatus reports "5G", the bands move down to: -105 or more is strong,
                // -130 to -106 is medium. The == test matches because getNetStatus returns the
                // same interned literal.
                nTemp1 = -105;
                nTemp2 = -130;
            }

            if (dbm >= nTemp1) {
                wifiSignalLevel = 3;
            } else if ((dbm < nTemp1) && (dbm >= nTemp2)) {
                wifiSignalLevel = 2;
            } else {
                wifiSignalLevel = 1;
            }

            return wifiSignalLevel;
        }
        catch (Exception ex)
        {
            return 3;
        }
    }

    /**
     * Buckets the current Wi-Fi RSSI: -50 dBm or more is 3, -80 to -51 is 2, anything lower is 1.
     * Example: -65 gives 2. A null WifiManager or null connection info throws inside the try; the
     * error is logged and the result is 1.
     */
    public static int checkWifiState(Context context){
        int wifiSignalLevel;
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int chk = 0;
        try
        {
            chk = mWifiManager.getConnectionInfo().getRssi();

            if (chk >= -50) {
                wifiSignalLevel = 3;
            } else if ((chk >= -80) && (chk < -50)) {
                wifiSignalLevel = 2;
            } else {
                wifiSignalLevel = 1;
            }
        }
        catch (Exception e) {
            LogHelper.d("checkWifiState", e.getMessage());
            wifiSignalLevel = 1;
        }
        return wifiSignalLevel;
    }

    /**
     * Passing a null receiver returns the last sticky battery intent without subscribing to later
     * updates. A FULL status counts as charging, as CHARGING does. A null context, a null intent
     * or any other exception gives false.
     */
    public static boolean isCharging(Context ctx){
        boolean charging = false;
        if (ctx != null) {
            try {
                IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                Intent batteryStatus = ctx.registerReceiver(null, ifilter);
                int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL;
            }
            catch (Exception e)
            {
                charging = false;
            }
            return charging;
        }
        return charging;
    }

    /**
     * Computes level*100/scale with integer division. Example: level 57 on scale 200 gives 28. A
     * missing level reads as 0 and a missing scale as 100. A scale of 0 throws
     * ArithmeticException, which is logged and leaves the result at 0.
     */
    public static int getSystemBattery(Context context) {
        int mSystemBattery = 0;
        if (context != null) {
            try {
                Intent batteryIntent = context.getApplicationContext().registerReceiver(
                        null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                mSystemBattery = batteryIntent.getIntExtra(
                        BatteryManager.EXTRA_LEVEL, 0) * 100
                        / batteryIntent.getIntExtra(
                        BatteryManager.EXTRA_SCALE, 100);
            } catch (Exception e) {
                LogHelper.logE("getSystemBattery Exception : " + e.toString());
            }
        }
        return mSystemBattery;
    }

    /**
     * Joins netType and signal level as "type,level". Example: Wi-Fi at -60 dBm RSSI gives "1,2",
     * and no network gives "-1,0". A null context gives an empty string.
     */
    public static String getSignalResult(Context context){
        if (context == null)
        {
            return "";
        }
        return getNetType(context) + "," + getSignalLevel(context);
    }

    public static String getBatteryResult(Context context) {

        if (context == null)
        {
            return "";
        }

        // Produces "charging,percent", for example "1,85" when plugged in at 85%. Both helpers
        // catch their own exceptions, so these zero defaults matter only if something escapes
        // them.
        int charging = 0;
        int battery = 0;

        try
        {
            charging = isCharging(context) ? 1 : 0;
            battery = getSystemBattery(context);
        }
        catch (Exception e)
        {

        }

        return charging + "," + battery;
    }

    /**
     * @param context Context
     * @return android_id
     */
    public static String deviceId(Context context) {
        // Reads Settings.Secure.ANDROID_ID. A null context throws here because nothing guards it.
        return Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
    }

    //返回版本号
    public static String getAppVersionName(Context context) {
        // Returns this package's versionName. It returns "" when the name is null or empty, or
        // when the lookup throws; the exception is logged.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            int versioncode = pi.versionCode;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            LogHelper.logE("VersionInfo Exception : " + e.toString());
        }
        return versionName;
    }

    // Returns "1"/"0" per requested package, joined with "|"
    public static String checkAppInstalled(String[] appKeys, Activity activity) {
        // A null or empty key array returns "" and skips the package query entirely.
        if (appKeys == null || appKeys.length == 0) {
            LogHelper.logD("============ checkAppInstalled appKeys is null or length is 0.");
            return "";
        }

        // Only packages that have a launcher activity are listed, so an installed app without one
        // is reported as 0.
        List<String> installedAppsPath = getInstalledAppsPackage(activity);
        List<String> appKeysList = Arrays.asList(appKeys);

        List<String> installedArr = new ArrayList<>();
        for(int i=0; i<installedAppsPath.size(); i++) {
            String pn = installedAppsPath.get(i);
            if (appKeysList.contains(pn)) {
                installedArr.add(pn);
            }
        }

        // The output follows appKeys in order and length, duplicates included. Example: keys {a,
        // b, a} with only a installed give "1|0|1".
        List<String> installedAppsWithFlag = new ArrayList<>();
        for(int i=0; i<appKeys.length; i++) {
            LogHelper.logD(String.format("index: %d package: %s ", i, appKeys[i]));
            if (installedArr.contains(appKeys[i])) {
                installedAppsWithFlag.add("1");
            } else {
                installedAppsWithFlag.add("0");
            }
        }

        String result = "";
        // String.join needs API 26 (O). The loop below builds the same "|"-separated text on older
        // releases by appending the separator after every element except the last.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result = String.join("|", installedAppsWithFlag);
        } else {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < installedAppsWithFlag.size(); i++){
                if (i < installedAppsWithFlag.size()-1){
                    sb.append(installedAppsWithFlag.get(i));
                    sb.append("|");
                }else {
                    sb.append(installedAppsWithFlag.get(i));
                }
            }
            result = sb.toString();
        }

        LogHelper.logD("==== result: " + result);

        return result;
    }

    //获取app包名
    private static  List<String> getInstalledAppsPackage(Activity activity){
        // Collects the package name of each activity that answers MAIN with the LAUNCHER category.
        // An app with several launcher activities appears once per activity, so the list can hold
        // duplicates.
        List<String> packages = new ArrayList<>();
        PackageManager pm = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN,null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent,0);
        for (ResolveInfo resolveInfo: resolveInfos) {
            packages.add(resolveInfo.activityInfo.applicationInfo.packageName);
        }

        return  packages;
    }

    /**
     * Returns MemoryInfo.availMem, the memory the system reports as available, in bytes. Neither
     * the context nor the ActivityManager is null-checked.
     */
    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }
}
