/*
 * Drives the Getui push flow of JeMainActivity under Robolectric. setUp launches the game, builds
 * one intent service and makes the activity the top running task. deliver then replays every
 * service start the push SDK queued into that service's onStartCommand, which is how SDK events
 * reach the app here. Each test triggers SDK calls and calls deliver to flush them. It then checks
 * client-id state, command results, posted notifications, tap handling, settings intents or the
 * push switch.
 */
package com.je.sdks.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.igexin.sdk.PushManager;
import com.je.game.JeMainActivity;
import com.je.game.Launch;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPendingIntent;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private ActivityController<JeMainActivity> controller;
    private JeMainActivity activity;
    /**
     * One service instance receives every delivered start, so its state carries over between
     * events within a test.
     */
    private ServiceController<GeTuiSDKIntentService> service;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        controller = Launch.start();
        activity = controller.get();
        service = Robolectric.buildService(GeTuiSDKIntentService.class).create();
        notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The activity is made both top and base of the only running task, so code that inspects
        // running tasks finds the game there.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = new ComponentName(activity, JeMainActivity.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Flushes the starts queued during launch, so each test begins with an empty queue and a
        // client id already received.
        deliver();
    }

    /** Runs the intent service for each start the push SDK asked the system for, as Android does. */
    private int deliver() {
        ShadowApplication app = shadowOf(activity.getApplication());
        int count = 0;
        // Pulls queued starts until the queue is empty. The running count doubles as startId and
        // is returned so tests can assert how many events were produced.
        for (Intent intent; (intent = app.getNextStartedService()) != null; count++) {
            service.get().onStartCommand(intent, 0, count);
        }
        return count;
    }

    private void push(String payload) {
        // A null payload is passed as null bytes, not as an empty array, and the call must be
        // accepted in every case.
        assertTrue(PushManager.getInstance().pushTransmission("task", "msg", payload == null ? null : payload.getBytes(StandardCharsets.UTF_8)));
        assertEquals(2, deliver()); // the message and the feedback receipt's result
    }

    @Test
    public void startUpGivesAClientIdOnlineUntilTheServiceEnds() {
        String cid = activity.getGetuiClientId();
        // The client id handed to the activity must be the 32-character id the SDK reports.
        assertEquals(32, cid.length());
        assertEquals(PushManager.getInstance().getClientid(activity), cid);
        assertTrue(GetuiEventManager.Instance().getCIDIsOnline());
        // Ending the service must flip the online flag back off.
        service.destroy();
        assertFalse(GetuiEventManager.Instance().getCIDIsOnline());
    }

    @Test
    public void aliasCommandsReachTheSdkAndComeBackAsResults() {
        activity.getuiToBindAlias("player-1");
        assertEquals(1, deliver());
        activity.getuiToUnBindAlias("player-1");
        // Two unbinds of the same alias give two results, so repeated commands are not merged.
        activity.getuiToUnBindAlias("player-1");
        assertEquals(2, deliver());
        activity.getuiToBindAlias("");
        // An empty alias produces no service start at all.
        assertEquals(0, deliver());
    }

    @Test
    public void messagesShowNowInTheBackgroundAndWaitInTheForeground() {
        // Five payloads arrive while the game is in front, including a null one, text that is not
        // JSON and the JSON literal null. None of them may post a notification yet.
        push("{\"title\":\"Hi\",\"message\":\"m1\",\"type\":\"2\",\"value\":\"7\",\"attach_info\":\"x\"}");
        push("{\"message\":\"untitled\"}");
        push(null);
        push("not json");
        push("null");
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        controller.pause().stop();
        // Going to the background posts exactly one notification from the messages held so far.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        push("{\"title\":\"Bg\",\"message\":\"m2\",\"type\":\"3\",\"value\":\"8\"}");
        // Once the game is in the background, a new message posts at once.
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void tappingANotificationTellsUnityAndOpensTheGame() throws Exception {
        controller.pause().stop();
        push("{\"title\":\"Hi\",\"message\":\"m1\",\"type\":\"2\",\"value\":\"7\",\"attach_info\":\"x\"}");
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The tap's pending intent carries a broadcast, which is handed straight to the receiver
        // the way a tap would deliver it.
        ShadowPendingIntent tap = shadowOf(notification.contentIntent);
        Intent broadcast = tap.getSavedIntent();
        new GetuiNotificationReceiver().onReceive(activity, broadcast);

        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        // Unity receives the payload's type, value and attach_info fields joined by |.
        assertTrue(UnityPlayer.SENT.contains("NativeMessager|GetuiNotificationClickResult|2|7|x"));
        assertEquals(JeMainActivity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Reading the info twice gives the same value, so reading does not clear it; only
        // onDestory does.
        assertEquals("2|7|x", activity.getGetuiNotificationInfo());
        assertEquals("2|7|x", activity.getGetuiNotificationInfo());
        GetuiEventManager.Instance().onDestory();
        assertEquals("", activity.getGetuiNotificationInfo());

        // Without a value field, the tap leaves no notification info.
        broadcast.getBundleExtra("data").remove("value");
        new GetuiNotificationReceiver().onReceive(activity, broadcast);
        assertEquals("", activity.getGetuiNotificationInfo());
    }

    @Test
    public void notificationSettingsAndPushSwitch() {
        // With notifications enabled nothing is opened. Once they are disabled, the app settings
        // screen is started for package com.unity3d.player.
        assertTrue(activity.checkNotifySetting());
        activity.CheckOpenNotifySetting();
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        shadowOf(notifications).setNotificationsEnabled(false);
        assertFalse(activity.checkNotifySetting());
        activity.CheckOpenNotifySetting();
        Intent settings = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.unity3d.player", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // openNotifyView opens the settings screen without checking the setting.
        activity.openNotifyView();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity.getApplication()).getNextStartedActivity().getAction());

        GetuiEventManager.Instance().turnOffPush();
        // While push is off, pushTransmission reports failure.
        assertFalse(GetuiEventManager.Instance().isPushTurnedOn());
        assertFalse(PushManager.getInstance().pushTransmission("t", "m", "{}".getBytes()));
        GetuiEventManager.Instance().turnOnPush();
        assertTrue(GetuiEventManager.Instance().isPushTurnedOn());
    }
}
