/*
 * Drives JeMainActivity through Robolectric lifecycles to check how it launches. On a first launch
 * it counts the launch in shared preferences, and it waits for the splash video to end. It then
 * shows the policy dialog and the permissions dialog before adding a UnityPlayer as the first
 * child of the content view. A later launch goes through Launch.start, which records both
 * agreements in advance, so Unity starts at once. The tests watch Unity through the static
 * UnityPlayer.SENT list of "object|method|argument" messages and through the player's paused,
 * focus and quit flags. The SDK's lifecycle list is checked to see which activity callbacks were
 * forwarded.
 */
package com.je.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.je.util.SharePreferenceUtils;
import com.quadania.mobileappsdk.common.IZTLibBase;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JeMainActivityLaunchTest {

    @Before
    public void setUp() {
        // SENT is static and outlives a test, so it is cleared here; otherwise contains and size
        // checks would see messages from earlier tests.
        UnityPlayer.SENT.clear();
    }

    /**
     * Returns null unless a UnityPlayer is the content view's first child, which lets a test
     * assert that Unity has not started while dialogs are still pending.
     */
    static UnityPlayer player(JeMainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildCount() > 0 && content.getChildAt(0) instanceof UnityPlayer ? (UnityPlayer) content.getChildAt(0) : null;
    }

    @Test
    public void firstLaunchShowsPolicyAndPermissionsThenStartsUnity() {
        // The deep link given at creation is what later reaches Unity as SetActionUriParmams and
        // what becomes the wake info "2_abc".
        ActivityController<JeMainActivity> controller = Robolectric.buildActivity(JeMainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("jegame://open?jumpType=2&jumpValue=abc"))).create().start().resume().visible();
        JeMainActivity activity = controller.get();
        // One create on a clean install leaves the counter at 1.
        assertEquals(1, SharePreferenceUtils.getPrefInt("user_launch_times", 0));
        assertNull(player(activity));

        // The policy dialog only appears once the splash has ended. Each dialog is found through
        // getLatestDialog, so the looper is idled after every click before the next lookup.
        Launch.endSplash();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertNotNull(policy.findViewById(R.id.je_policy_agree));
        policy.findViewById(R.id.je_policy_agree).performClick();
        Launch.idle();
        Dialog permissions = ShadowDialog.getLatestDialog();
        permissions.findViewById(R.id.je_permissions_confirm).performClick();
        Launch.idle();

        assertTrue(activity.getPreferences(0).getBoolean("permissions_clicked", false));
        UnityPlayer player = player(activity);
        assertNotNull(player);
        assertFalse(player.isPaused());
        assertSame(activity, JeMainActivity.Instance);
        assertTrue(UnityPlayer.SENT.contains("NativeMessager|SetActionUriParmams|jegame://open?jumpType=2&jumpValue=abc"));
        // jumpType=2 and jumpValue=abc are joined with an underscore, giving "2_abc". The second
        // call returns null, so the wake info is handed out once only.
        assertEquals("2_abc", activity.onGetAwakeGameUrlInfo());
        assertNull(activity.onGetAwakeGameUrlInfo());

        controller.pause().stop();
        assertTrue(player.isPaused());
        // After pause and stop, the test expects the launch counter to read 0 again.
        assertEquals(0, SharePreferenceUtils.getPrefInt("user_launch_times", 0));
    }

    @Test
    public void secondLaunchStartsUnityAtOnceAndForwardsItsLifecycle() {
        // The SDK singleton's lifecycle list is shared across tests, so it is emptied before this
        // test adds to it.
        IZTLibBase.getInstance().lifecycle.clear();
        ActivityController<JeMainActivity> controller = Launch.start();
        JeMainActivity activity = controller.get();
        assertNull(ShadowDialog.getLatestDialog());
        UnityPlayer player = player(activity);
        assertFalse(player.isPaused());

        // RUNNING_LOW is not counted, while RUNNING_CRITICAL and onLowMemory each count once,
        // which gives the 2 below.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(0, player.getLowMemoryCount());
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onLowMemory();
        assertEquals(2, player.getLowMemoryCount());

        // The inner URL is encoded so that its own "?" and "=" do not split the outer query, and
        // the activity must hand it back decoded.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("paiproductionsourparty://openurl?url="
                + Uri.encode("https://music.example/cb?code=1") + "&jumpType=5&jumpValue=x"));
        // This confirms the manifest routes this scheme to JeMainActivity, so newIntent reflects a
        // real deep link.
        assertEquals(JeMainActivity.class.getName(), activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        controller.newIntent(link);
        assertEquals("https://music.example/cb?code=1", activity.neteaseMusicRedirectUrl());
        // This link has a jumpType but no jumpValue, and the stored wake info stays "5_x".
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("paiproductionsourparty://open?jumpType=6")));
        assertEquals("5_x", activity.onGetAwakeGameUrlInfo());

        activity.getSignalInfo(1000);
        controller.pause();
        assertTrue(player.isPaused());
        controller.stop().start();
        assertFalse(player.isPaused());
        assertTrue(player.hasGameFocus());
        controller.resume().pause().stop().destroy();
        // The count is taken after destroy. The 5 s of looper time below must add no message, so
        // the reporting started by getSignalInfo stops once the activity is gone.
        int before = UnityPlayer.SENT.size();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(before, UnityPlayer.SENT.size());
        assertTrue(player.isQuit());
        List<String> lifecycle = IZTLibBase.getInstance().lifecycle;
        // The list's text is the failure message, so a failing run shows which callbacks actually
        // arrived.
        assertTrue(lifecycle.toString(), lifecycle.containsAll(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onDestroy")));
        assertTrue(lifecycle.toString(), lifecycle.stream().anyMatch(e -> e.startsWith("onNewIntent")));
    }
}
