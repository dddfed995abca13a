/*
 * Helpers shared by the activity tests. start stores both first-launch agreements, builds
 * JeMainActivity through a full setup and ends the splash, so Unity is running when it returns.
 * The idle helpers run the work posted to the main looper. idleUntil also waits for work done on
 * other threads.
 */
package com.je.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * Starts JeMainActivity as a second launch does (the first-launch dialogs already agreed to) and
 * ends its splash video, so Unity is running and the activity is ready for Unity's calls.
 */
public class Launch {

    public static ActivityController<JeMainActivity> start() {
        UnityPlayer.SENT.clear();
        // This pre-agrees to the SDK privacy policy, so the policy dialog is skipped.
        RuntimeEnvironment.getApplication().getSharedPreferences("zt_sdk_prefs", 0).edit().putBoolean("giant_user_agree_privacy", true).commit();
        ActivityController<JeMainActivity> controller = Robolectric.buildActivity(JeMainActivity.class);
        // The flag is written before setup, because setup runs onCreate, and the activity decides
        // there whether to show the permissions dialog.
        controller.get().getPreferences(0).edit().putBoolean("permissions_clicked", true).commit();
        controller.setup();
        endSplash();
        return controller;
    }

    /** Ends the splash video as the player does when it completes. */
    public static void endSplash() {
        // The completion listener is called directly with a null player, standing in for the video
        // reaching its end.
        shadowOf(JeVideoView.getInstace().getVideoView()).getOnCompletionListener().onCompletion(null);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (work on other threads), for up to 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit. If the condition never holds, the loop just
        // returns, so callers assert the condition again afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }
}
