/*
 * Checks AlarmReceiver's local notifications against Robolectric's AlarmManager and
 * NotificationManager. Register schedules an RTC_WAKEUP alarm and saves the entry in the
 * "Notification" preferences under the id's text: the flag under the id, plus title, triggerTime
 * and repeat keys with the id as prefix. onReceive with the alarm's intent posts the notification
 * under the same id. A one-off entry is then marked -1, and a repeating one is armed again a day
 * later. A boot broadcast arms the enabled entries again.
 */
package com.je.natives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private Activity activity;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The receiver's static calls run with this activity as UnityPlayer.currentActivity. The
        // boot test sets it to null to cover the path with no activity.
        UnityPlayer.currentActivity = activity;
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private SharedPreferences saved() {
        return activity.getSharedPreferences("Notification", Context.MODE_PRIVATE);
    }

    @Test
    public void registerSchedulesAndSavesThenAlarmNotifiesAndUnregisterCancels() {
        long before = System.currentTimeMillis();
        AlarmReceiver.Register(3, "daily", "Title", "Content", 60, false);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The delay of 60 is in seconds, so the trigger must fall between the time before the call
        // plus 60,000 ms and the time after it plus 60,000 ms.
        assertTrue(alarm.getTriggerAtMs() >= before + 60_000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 60_000);
        // 1 marks an enabled entry.
        assertEquals(1, saved().getInt("3", -1));
        assertEquals("Title", saved().getString("3title", null));

        // The PendingIntent's saved intent is exactly what the system would deliver when the alarm
        // fires.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new AlarmReceiver().onReceive(activity, fired);
        Notification shown = shadowOf(notifications).getNotification(3);
        assertEquals("Title", shadowOf(shown).getContentTitle().toString());
        assertEquals("Content", shadowOf(shown).getContentText().toString());
        // A fired one-off entry flips from 1 to -1. The default of 1 means that a missing key
        // would fail this check.
        assertEquals(-1, saved().getInt("3", 1));

        AlarmReceiver.Unregister(3);
        // Unregister cancels both the pending alarm and a notification that is already shown.
        assertNull(alarms.getNextScheduledAlarm());
        assertNull(shadowOf(notifications).getNotification(3));
    }

    @Test
    public void aRepeatingAlarmArmsTheNextDayWhenItFires() {
        AlarmReceiver.Register(5, "daily", "T", "C", 60, true);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The receiver is called with the application context rather than the activity, as the
        // system would call it.
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), shadowOf(alarm.operation).getSavedIntent());
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Still exactly one alarm, moved on by 86,400,000 ms, and the entry stays enabled with
        // flag 1.
        assertEquals(alarm.getTriggerAtMs() + 24L * 60 * 60 * 1000, alarms.getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(1, saved().getInt("5", -1));
    }

    @Test
    public void bootWithNoActivityRearmsEnabledEntriesRolledForwardByWholeDays() {
        // The time is three days back plus five minutes, so rolling it forward by whole days lands
        // five minutes ahead: +3 days gives now + 5 min.
        long threeDaysAgo = System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000 + 5 * 60 * 1000;
        // Entry 2 is enabled and repeating. Entry 4 is disabled with -1. Entry 12 is enabled but
        // has no trigger time. Only entry 2 is expected to be armed again.
        saved().edit().putInt("2", 1).putString("2title", "T").putLong("2triggerTime", threeDaysAgo).putBoolean("2repeat", true)
                .putInt("4", -1).putLong("4triggerTime", threeDaysAgo).putInt("12", 1).commit();

        UnityPlayer.currentActivity = null;
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("android.intent.action.BOOT_COMPLETED"));

        assertEquals(1, alarms.getScheduledAlarms().size());
        long trigger = alarms.getNextScheduledAlarm().getTriggerAtMs();
        // The trigger moves forward by exactly three days, not by the time that has passed, so it
        // keeps its time of day.
        assertEquals(threeDaysAgo + 3L * 24 * 60 * 60 * 1000, trigger);
    }
}
