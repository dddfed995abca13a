/*
 * Robolectric tests of JeMainActivity's device helpers on an activity started through
 * Launch.start(). setUp clears UnityPlayer.SENT, so every test sees only its own messages. Helpers
 * that answer asynchronously send "NativeMessager|<method>|<payload>", and sent(method) picks out
 * the payloads for one method without clearing SENT.
 */
package com.je.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {
    private JeMainActivity activity;

    @Before
    public void setUp() {
        activity = Launch.start().get();
        UnityPlayer.SENT.clear();
    }

    private List<String> sent(String method) {
        List<String> found = new ArrayList<>();
        for (String message : new ArrayList<>(UnityPlayer.SENT)) {
            // Cuts after the method name and its '|', so
            // "NativeMessager|CheckAppInstalledResult|5:1|0" yields "5:1|0".
            if (message.startsWith("NativeMessager|" + method + "|")) found.add(message.substring(message.lastIndexOf(method) + method.length() + 1));
        }
        return found;
    }

    @Test
    public void clipboardRoundTrip() {
        // An empty clipboard reads as "" rather than null.
        assertEquals("", activity.getClipBoard());
        activity.pasteToBoard("invite code 42");
        Launch.idle();
        // The clipboard is read only after Launch.idle() has run.
        assertEquals("invite code 42", activity.getClipBoard());
    }

    @Test
    public void deviceInfo() throws Exception {
        assertNotNull(activity.getCPUName());
        assertEquals(Runtime.getRuntime().availableProcessors(), activity.getCPUNumber());
        assertEquals(Build.SUPPORTED_ABIS[0], activity.getCPUABI());
        assertEquals(35, activity.getOSBuildVersion());
        // A fingerprint that starts with "generic" marks an emulator.
        ReflectionHelpers.setStaticField(Build.class, "FINGERPRINT", "generic/sdk_gphone/x86:13");
        assertTrue(activity.isEmulator());
        // Fingerprint, product and hardware are all set to device-like values before false is
        // expected.
        ReflectionHelpers.setStaticField(Build.class, "FINGERPRINT", "brand/device/phone:13/release-keys");
        ReflectionHelpers.setStaticField(Build.class, "PRODUCT", "phone");
        ReflectionHelpers.setStaticField(Build.class, "HARDWARE", "qcom");
        assertFalse(activity.isEmulator());

        byte[] cert = {1, 2, 3, 10};
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.signatures = new Signature[]{new Signature(cert)};
        byte[] sha1 = MessageDigest.getInstance("SHA1").digest(cert);
        StringBuilder expected = new StringBuilder();
        // The expected value is the SHA-1 of the installed signature as upper-case hex pairs
        // joined by ':', so bytes 0x0A and 0xFF give "0A:FF".
        for (byte b : sha1) expected.append(expected.length() > 0 ? ":" : "").append(String.format("%02X", b));
        assertEquals(expected.toString(), activity.getSHA1());

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", activity.getMobileAndroidID());
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperatorName("");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network and an empty operator name, both parts fall back to "None".
        assertEquals("None,None", activity.getNetTypeAndName());
        shadowOf(tm).setSimOperatorName("CMCC");
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The result is "<network type>,<operator name>".
        assertEquals("Wifi,CMCC", activity.getNetTypeAndName());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // LTE is reported as "4G" once the phone-state permission is granted.
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // declared, so that Android can grant it
        String[] declared = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(declared).contains(Manifest.permission.READ_PHONE_STATE));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("4G,CMCC", activity.getNetTypeAndName());

        // The configured channel is "test", and an empty gameChannel still falls back to it.
        assertEquals("test", activity.getChannelInfo());
        JeMainActivity.gameChannel = "";
        assertEquals("test", activity.getChannelInfo());
        // gameChannel is static, so it is set back for the tests that follow.
        JeMainActivity.gameChannel = "test";
        assertFalse(activity.isPlatformLogin());
        // The user info is "" until "app_login_info" exists in the preferences named after the
        // package.
        assertEquals("", activity.getFantangUserInfo());
        activity.getSharedPreferences(activity.getPackageName(), 0).edit().putString("app_login_info", "u=1").commit();
        assertEquals("u=1", activity.getFantangUserInfo());
        assertTrue(activity.CheckAssetExist("ztsdk_config.properties"));
        assertFalse(activity.CheckAssetExist("none.bin"));
    }

    /**
     * Signal info is sent once right away and then every 1000 ms, and battery info every 500 ms.
     * After idling for 1000 ms that gives signal at 0 and 1000 (2 messages) and battery at 0, 500
     * and 1000 (3). The battery payload is 0 or 1, a comma, then an integer. After both stop
     * calls, another 3000 ms adds nothing, and the counts stay because sent() does not clear.
     */
    @Test
    public void signalAndBatteryArePolledUntilStopped() {
        activity.getSignalInfo(1000);
        activity.getBatteryInfo(500);
        Launch.idle();
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(2, sent("GetSignalInfoResult").size());
        assertEquals(3, sent("GetBatteryInfoResult").size());
        assertTrue(sent("GetBatteryInfoResult").get(0).matches("[01],-?\\d+"));
        activity.stopGetSignalInfo();
        activity.stopGetBatteryInfo();
        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(2, sent("GetSignalInfoResult").size());
        assertEquals(3, sent("GetBatteryInfoResult").size());
    }

    @Test
    public void tracerouteToLoopbackEndsAtTheFirstHop() throws Exception {
        // The empty host never produces a TracertResult, so exactly one result arrives, from the
        // loopback run.
        activity.RunTracert("", 3);
        activity.RunTracert("127.0.0.1", 3);
        Launch.idleUntil(() -> !sent("TracertResult").isEmpty());
        List<String> result = sent("TracertResult");
        assertEquals(1, result.size());
        // Each hop is "hop:address:time ms". Loopback answers at hop 1, so the trace ends there
        // even though up to 3 hops were allowed.
        assertTrue(result.get(0), result.get(0).matches("1:127\\.0\\.0\\.1:[0-9.]+ms"));
    }

    @Test
    public void otherApps() {
        ComponentName component = new ComponentName("com.example.a", "com.example.a.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, launcher);
        // Installed packages report 1 and missing ones 0, joined by '|' after "<request id>:". An
        // empty array gives "6:".
        activity.checkAppInstalled(new String[]{"com.example.a", "com.example.b"}, 5);
        activity.checkAppInstalled(new String[0], 6);
        assertEquals("[5:1|0, 6:]", sent("CheckAppInstalledResult").toString());

        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addDataScheme("exampleapp");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, view);
        // A URI that some activity handles is started with that URI as its data.
        activity.startAppAction("exampleapp://open", "");
        assertEquals("exampleapp://open", shadowOf(activity).getNextStartedActivity().getDataString());
        // With no handler, an empty second argument shows the built-in toast text; a non-empty one
        // is shown instead.
        activity.startAppAction("noapp://open", "");
        assertEquals("手机未安装相关应用", ShadowToast.getTextOfLatestToast());
        activity.startAppAction("noapp://open", "no app");
        assertEquals("no app", ShadowToast.getTextOfLatestToast());

        activity.jumpAppStore("https://store.example/game");
        assertEquals("https://store.example/game", shadowOf(activity).getNextStartedActivity().getDataString());
        // An empty address on the "test" channel starts nothing.
        activity.jumpAppStore("");
        assertNull(shadowOf(activity).getNextStartedActivity());
        JeMainActivity.gameChannel = "google";
        // On the two store channels an empty address opens that store's page, started from the
        // application rather than the activity.
        activity.jumpAppStore("");
        assertEquals("https://play.google.com/store/apps/details?id=com.unity3d.player", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        JeMainActivity.gameChannel = "tapio";
        activity.jumpAppStore("");
        assertTrue(shadowOf(activity.getApplication()).getNextStartedActivity().getDataString().startsWith("https://www.taptap.io/"));
        JeMainActivity.gameChannel = "test";

        activity.neteaseMusicOAuthLogin("https://music.example/auth");
        // The OAuth login intent is aimed at a fixed package, and the redirect url reads "" before
        // any redirect arrives.
        assertEquals("com.netease.cloudmusic", shadowOf(activity.getApplication()).getNextStartedActivity().getPackage());
        assertEquals("", activity.neteaseMusicRedirectUrl());
    }

    @Test
    public void restartVibrateAndAnalytics() {
        activity.setVibrator(50);
        assertEquals(50, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // The analytics init passes the configured app key and the current channel.
        activity.umengInit();
        assertEquals("je-umeng-app-key", UMConfigure.sAppkey);
        assertEquals("test", UMConfigure.sChannel);
        activity.flashToRestartApp();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(JeMainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart clears the task and finishes the current activity.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }
}
