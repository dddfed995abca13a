/*
 * Checks the app's device helpers against a plain Robolectric activity. Each test shapes what a
 * helper reads: installed packages, the active network, cell info, a sticky battery broadcast,
 * Build.MANUFACTURER or shared preferences. It then pins the exact flag, string or intent the
 * helper produces.
 */
package com.je.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SystemStateTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets a freshly set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Registers an activity with a MAIN/LAUNCHER filter so the package resolves as installed.
     */
    private void install(String packageName) {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void checkAppInstalledFlagsEachRequestedPackage() {
        install("com.example.a");
        // The result holds one flag per requested name, joined by | in request order. A repeated
        // name is reported again, and an empty request gives an empty string.
        assertEquals("1|0|1", SystemUtils.checkAppInstalled(new String[]{"com.example.a", "com.example.b", "com.example.a"}, activity));
        assertEquals("", SystemUtils.checkAppInstalled(new String[0], activity));
    }

    @Test
    public void networkSignalBatteryAndVersion() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("Wifi", SystemUtils.getNetStatus(activity));
        // For Wi-Fi only the leading flag of the signal result is pinned.
        assertTrue(SystemUtils.getSignalResult(activity).startsWith("1,"));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // Reading cell info on Android requires the fine location permission, so it is granted
        // before the cells are set.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // a serving cell at -115 dBm and a neighbour without a reading
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setAllCellInfo(Arrays.asList(
                CellInfoLteBuilder.newBuilder().setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-115).build()).build(),
                CellInfoLteBuilder.newBuilder().build()));
        // Level 1 is expected for that serving-cell strength, and the neighbour without a reading
        // must not change it.
        assertEquals(1, SystemUtils.getSignalLevel(activity));
        shadowOf(cm).setActiveNetworkInfo(null);
        // No active network at all reads as None.
        assertEquals("None", SystemUtils.getNetStatus(activity));

        // A sticky battery broadcast reports charging at 80 of 100; only the leading charging flag
        // of the result is pinned.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        assertEquals("1,", SystemUtils.getBatteryResult(activity).substring(0, 2));
        // The version name comes from the package info of the app under test.
        assertEquals("1.20.24", SystemUtils.getAppVersionName(activity));
    }

    @Test
    public void timeAndPreferences() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting drops milliseconds, so the first time is at least three hours back and passes
        // the three-hour check. Two hours back fails it, and an unparseable time fails even with 0
        // hours.
        assertTrue(TimeUtils.diffFormatTimeHours(format.format(new Date(System.currentTimeMillis() - 3 * 3600_000L)), 3));
        assertFalse(TimeUtils.diffFormatTimeHours(format.format(new Date(System.currentTimeMillis() - 2 * 3600_000L)), 3));
        assertFalse(TimeUtils.diffFormatTimeHours("not a time", 0));

        // The setters and getters take no preferences argument, so this default must be set before
        // any of them is called.
        SharePreferenceUtils.setDefaultPreference(activity, activity.getSharedPreferences("VersionUpdateState", 0));
        SharePreferenceUtils.setPrefInt("i", 7);
        SharePreferenceUtils.setPerfLong("l", 8L);
        SharePreferenceUtils.setPerfString("s", "v");
        assertEquals(7, SharePreferenceUtils.getPrefInt("i", 0));
        assertEquals(8L, SharePreferenceUtils.getPrefLong("l", 0));
        assertEquals("v", SharePreferenceUtils.getPrefString("s", ""));
        // An empty key that was never written returns the given default.
        assertEquals(5, SharePreferenceUtils.getPrefInt("", 5));
        assertEquals("d", SharePreferenceUtils.getPrefString("", "d"));
    }

    @Test
    public void neteaseMusicLinks() {
        // The url parameter of the paiproductionsourparty link is decoded and kept. A link with
        // another scheme resets the stored url to empty.
        NeteaseMusicUtils.ParseNeteaseData(new Intent(Intent.ACTION_VIEW,
                Uri.parse("paiproductionsourparty://openurl?url=https%3A%2F%2Fmusic.example%2Fcb%3Fa%3D1")));
        assertEquals("https://music.example/cb?a=1", NeteaseMusicUtils.getOAuthRedirectUrl());
        NeteaseMusicUtils.ParseNeteaseData(new Intent(Intent.ACTION_VIEW, Uri.parse("other://openurl?url=x")));
        assertEquals("", NeteaseMusicUtils.getOAuthRedirectUrl());

        // The login intent targets com.netease.cloudmusic and carries the whole auth url, &
        // included, in its url parameter.
        NeteaseMusicUtils.toOAuthLogin(activity, "https://music.example/auth?a=1&b=2");
        Intent login = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("https://music.example/auth?a=1&b=2", login.getData().getQueryParameter("url"));
        assertEquals("com.netease.cloudmusic", login.getPackage());
        // For playSong only the view action is checked.
        NeteaseMusicUtils.playSong(activity, "https://music.example/reg", "42");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void marketCommentOpensEachMakersStore() {
        // Each maker name, written to Build.MANUFACTURER, must open the matching web address. The
        // maker name doubles as the assertion's failure message.
        String[][] cases = {{"Xiaomi", "https://app.mi.com/details?id=com.je.skgame.mi"},
                {"HUAWEI", "https://appgallery.huawei.com/app/YOUR_HUAWEI_APP_ID"},
                {"vivo", "https://h5coml.vivo.com.cn/h5coml/appdetail_h5/browser_v2/index.html?appId=YOUR_VIVO_APP_ID"}};
        for (String[] c : cases) {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", c[0]);
            MarketCommentUtils.getInstance().goToComment(activity);
            assertEquals(c[0], c[1], shadowOf(activity).getNextStartedActivity().getDataString());
        }
        // the Xiaomi market without its game center opens the web page
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        // The market package is installed, but only a browser can handle https. With
        // checkActivities on, starting an intent that nothing resolves throws, so the store intent
        // fails and the web page is opened instead.
        android.content.pm.PackageInfo miMarket = new android.content.pm.PackageInfo();
        miMarket.packageName = "com.xiaomi.market";
        shadowOf(activity.getPackageManager()).installPackage(miMarket);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(activity.getApplication()).checkActivities(true);
        MarketCommentUtils.getInstance().goToComment(activity);
        assertEquals("https://app.mi.com/details?id=com.je.skgame.mi", shadowOf(activity).getNextStartedActivity().getDataString());
        // Turned off again so the OPPO case below starts its intent without resolution checks.
        shadowOf(activity.getApplication()).checkActivities(false);

        // With the heytap market installed at versionCode 90000, the OPPO path uses
        // startActivityForResult with the market package and an oaps comment link for
        // com.unity3d.player.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "OPPO");
        android.content.pm.PackageInfo market = new android.content.pm.PackageInfo();
        market.packageName = "com.heytap.market";
        market.versionCode = 90000;
        shadowOf(activity.getPackageManager()).installPackage(market);
        MarketCommentUtils.getInstance().goToComment(activity);
        Intent oppo = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.heytap.market", oppo.getPackage());
        assertEquals("oaps://mk/developer/comment?pkg=com.unity3d.player", oppo.getDataString());
    }
}
