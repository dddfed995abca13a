/*
 * Robolectric tests of JeGameUtility's static helpers and JeGlobal's stored values, run on a plain
 * Activity.
 */
package com.je.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class JeGameUtilityTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void shaderCacheIsClearedOncePerAppVersion() throws Exception {
        SharedPreferences prefs = activity.getSharedPreferences("VersionUpdateState", 0);
        File cache = new File(activity.getExternalCacheDir(), "UnityShaderCache");
        cache.mkdirs();
        new File(cache, "s1").createNewFile();
        // The first call finds no stored version, so it empties UnityShaderCache under the
        // external cache dir and stores the app version.
        JeGameUtility.CheckUnityShaderCache(activity, prefs);
        assertEquals(0, cache.list().length);
        assertEquals("1.20.24", prefs.getString("Remove_Shader_AppVersion", ""));
        new File(cache, "s2").createNewFile();
        // With the version already stored, the second call leaves the new file in place.
        JeGameUtility.CheckUnityShaderCache(activity, prefs);
        assertEquals(1, cache.list().length);
    }

    @Test
    public void installedLaunchAssetsNetworkAndGlobalPreferences() {
        // isInstalledLaunch is true on the first call only; the second call with the same package
        // info returns false.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).lastUpdateTime = 1000;
        assertTrue(JeGameUtility.isInstalledLaunch(activity));
        assertFalse(JeGameUtility.isInstalledLaunch(activity));
        assertTrue(JeGameUtility.IsExistAppAsset("ztsdk_config.properties", activity.getAssets()));
        assertFalse(JeGameUtility.IsExistAppAsset("missing.bin", activity.getAssets()));

        // GetNetworkType takes no context and reads through UnityPlayer.currentActivity, so that
        // field is set first.
        UnityPlayer.currentActivity = activity;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED));
        // Mobile subtype 13 maps to 4 and subtype 12 to 3, and no active network gives -1.
        assertEquals(4, JeGameUtility.GetNetworkType());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 12, true, NetworkInfo.State.CONNECTED));
        assertEquals(3, JeGameUtility.GetNetworkType());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, JeGameUtility.GetNetworkType());

        // The context is set before any save, since the values are kept in storage reached through
        // it.
        JeGlobal.setContext(activity);
        JeGlobal.saveTargetUin("12345");
        assertEquals("12345", JeGlobal.getTargetUin());
        JeGlobal.saveVersionCode();
        // saveVersionCode stores the app's own version code, which is read back here.
        assertEquals(12024, JeGlobal.getVersionCode());
    }
}
