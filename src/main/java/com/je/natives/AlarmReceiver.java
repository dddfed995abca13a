/*
 * Schedules local notifications through AlarmManager and posts them when the alarm broadcast
 * arrives. Each one is also kept in the "Notification" shared preferences so it can be armed again
 * after a reboot. Unity calls the public Register and Unregister, which rely on
 * UnityPlayer.currentActivity being set. Each alarm carries its data as intent extras. onReceive
 * reads them back, arms a repeating alarm for the next day or marks a one-shot entry disabled, and
 * then shows the notification under the same id. On boot, enabled entries with ids below
 * NotificationCount are loaded and armed again without being saved again.
 */
package com.je.natives;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 广播管理
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * LoadAllNotification scans only ids 0 to 9, so an entry with any other id is saved but not
     * restored after a reboot.
     */
    static final int NotificationCount = 10;//最大通知数量
    /**
     * One day in milliseconds, 86,400,000, which fits an int and is widened when added to a long
     * time.
     */
    static final int RepeatInterval = 24 * 60 * 60 * 1000;//重复间隔时间
    /**
     * Holds one scheduled notification in the same form that is stored in preferences and carried
     * in alarm extras.
     */
    static class BleachNotification {

        public BleachNotification(int id, String name, String title, String content, long triggerMillis, boolean repeat) {
            Id = id;
            Name = name;
            Title = title;
            Content = content;
            // A repeating entry whose time has passed is moved to its next future occurrence at
            // the same time of day; a one-shot entry keeps its time even if it is in the past.
            if (repeat)
                TriggerMillis = GetNextRepeatTime(triggerMillis);
            else
                TriggerMillis = triggerMillis;
            Repeat = repeat;
        }

        public int Id;
        public String Name;
        public String Title;
        public String Content;
        public long TriggerMillis;
        public boolean Repeat;

        /**
         * Adds whole days until the time is no longer before now. For example, a time 30 hours ago
         * becomes 6 hours ago after one step, then 18 hours from now after a second step. A time
         * already in the future is returned unchanged.
         */
        private long GetNextRepeatTime(long scheduleTime) {
            long currentTime = System.currentTimeMillis();
            long next = scheduleTime;
            while (next < currentTime) {
                next += RepeatInterval;
            }
            return next;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception ends handling without showing a notification; it is logged.
        try {

            String action = intent.getAction();
            LogHelper.logD("[AlarmReceiver] onReceive ......................" + action);
            // A reboot clears all alarms, so every enabled stored entry is armed again; save is
            // false because the stored data is left as it is.
            if (action != null && action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                ArrayList<BleachNotification> allNotification = LoadAllNotification(context);
                for (BleachNotification bn : allNotification) {
                    Register(context, bn, false);
                }
            } else {

                // A one-shot alarm marks its entry disabled so that a reboot won't re-arm it. A
                // missing extra defaults to true, so it counts as repeating. A repeating alarm
                // arms the next day's one at the same time of day.
                if (!intent.getBooleanExtra("repeat", true)) {
                    int ID = intent.getIntExtra("id", -1);
                    if (ID != -1) {
                        DisableNotification(context, ID);
                    }
                } else {
                    // The next time is the delivered trigger time plus one day, and the
                    // constructor moves it further if later days were missed. save is false, so
                    // the stored trigger time is not updated.
                    Register(context, new BleachNotification(intent.getIntExtra("id", 0), intent.getStringExtra("name"), intent.getStringExtra("title"),
                            intent.getStringExtra("content"), intent.getLongExtra("triggerTime", 0) + RepeatInterval, true), false);
                }
                NotificationManager nm = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

                ApplicationInfo applicationInfo = null;
                try {
                    applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    LogHelper.logD("[AlarmReceiver] Bleach: onReceive failed, reason: get applicationInfo failed.");
                }
                // With these flags, an existing instance of the launch activity is brought
                // forward, clearing activities above it, instead of a new copy being started.
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                launch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launch, 0);
                Notification.Builder builder = new Notification.Builder(context);

                builder.setContentTitle(intent.getStringExtra("title"))
                        .setContentText(intent.getStringExtra("content"))
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(applicationInfo.icon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), applicationInfo.icon))
                        .setContentIntent(contentIntent);
                Notification notification = builder.build();
                // The alarm id is also the notification id, so a new notification for the same id
                // replaces the one already shown.
                nm.notify(intent.getIntExtra("id", 0), notification);
                LogHelper.logD("[AlarmReceiver] Bleach: notify succeed!");
            }
        } catch (Exception e) {
            LogHelper.logE("[AlarmReceiver] onReceive failed: " + e);
        }
    }

    /**
     * timeInSecond is an offset from now. For example, 3600 sets the first trigger one hour ahead,
     * and with repeat set the alarm fires daily at that time of day. The entry is saved so it
     * survives reboots.
     */
    public static void Register(int id, String name, String title, String content, int timeInSecond, boolean repeat) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, timeInSecond);

        BleachNotification bn = new BleachNotification(id, name, title, content, calendar.getTimeInMillis(), repeat);
        Register(UnityPlayer.currentActivity, bn, true);
    }

    /**
     * save is true only for new registrations from Unity; the boot and re-arm paths pass false.
     */
    private static void Register(Context activity, BleachNotification bn, boolean save) {
        Intent intent = new Intent(activity, AlarmReceiver.class);
        intent.putExtra("name", bn.Name);
        intent.putExtra("title", bn.Title);
        intent.putExtra("content", bn.Content);
        intent.putExtra("id", bn.Id);
        intent.putExtra("repeat", bn.Repeat);
        intent.putExtra("triggerTime", bn.TriggerMillis);

        // The id is the request code, and FLAG_CANCEL_CURRENT replaces any earlier pending intent
        // for that id, so registering an id again overrides its previous alarm.
        PendingIntent sender = PendingIntent.getBroadcast(activity, bn.Id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) activity.getSystemService(activity.ALARM_SERVICE);

        // TriggerMillis is wall-clock time, so the RTC clock is used
        if (bn.Repeat) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, bn.TriggerMillis, sender);
            } else {
                am.setExact(AlarmManager.RTC_WAKEUP, bn.TriggerMillis, sender);
            }
        } else {
            am.set(AlarmManager.RTC_WAKEUP, bn.TriggerMillis, sender);
        }

        if (save) SaveNotification(bn);
        LogHelper.logD("[AlarmReceiver] Register  Bleach: Start Alarm...  id: " + bn.Id + "  name: " + bn.Name + "  title: " + bn.Title + "  content: " + bn.Content + "  triggerMillis: " + bn.TriggerMillis + "  currentTime:" + System.currentTimeMillis() + "  repeat: " + bn.Repeat);
    }

    /**
     * The bare intent matches the one built in Register because pending intents are matched by
     * request code and intent identity, not by extras. The method cancels the alarm, removes any
     * shown notification and disables the stored entry.
     */
    public static void Unregister(int id) {
        Activity activity = UnityPlayer.currentActivity;
        PendingIntent sender = PendingIntent.getBroadcast(activity, id, new Intent(activity, AlarmReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) activity.getSystemService(activity.ALARM_SERVICE);
        am.cancel(sender);
        NotificationManager nm = (NotificationManager) activity.getSystemService(activity.NOTIFICATION_SERVICE);
        nm.cancel(id);
        DisableNotification(activity, id);
        LogHelper.logD("[AlarmReceiver] Unregister Bleach: Cancel, id: " + id);
    }

    /**
     * Overwrites only the marker with -1; the other keys for this id stay, but LoadAllNotification
     * skips the entry. A later Register with the same id sets the marker back to 1.
     */
    private static void DisableNotification(Context context, int id) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("Notification", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(String.valueOf(id), -1);
        editor.commit();
    }

    /**
     * Keys are the id followed by the field name, for example "3title"; the bare id key holds 1 to
     * mark the entry enabled.
     */
    private static void SaveNotification(BleachNotification n) {
        SharedPreferences sharedPreferences = UnityPlayer.currentActivity.getSharedPreferences("Notification", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int id = n.Id;
        String idString = String.valueOf(id);
        editor.putInt(idString, 1);
        editor.putString(idString + "name", n.Name);
        editor.putString(idString + "title", n.Title);
        editor.putString(idString + "content", n.Content);
        editor.putLong(idString + "triggerTime", n.TriggerMillis);
        editor.putBoolean(idString + "repeat", n.Repeat);
        editor.commit();
    }

    /**
     * A missing field falls back to an empty string, 0 or false; on an exception null is returned
     * instead of a list.
     */
    private static ArrayList<BleachNotification> LoadAllNotification(Context context) {
        try {
            ArrayList<BleachNotification> notifications = new ArrayList<BleachNotification>();
            SharedPreferences sharedPreferences = context.getSharedPreferences("Notification", Context.MODE_APPEND);
            for (int id = 0; id < NotificationCount; id++) {
                String idString = String.valueOf(id);
                // -1 means the entry is disabled or was never saved, since -1 is also the default.
                if (sharedPreferences.getInt(idString, -1) != -1) {
                    BleachNotification n = new BleachNotification(id,
                            sharedPreferences.getString(idString + "name", ""),
                            sharedPreferences.getString(idString + "title", ""),
                            sharedPreferences.getString(idString + "content", ""),
                            sharedPreferences.getLong(idString + "triggerTime", 0),
                            sharedPreferences.getBoolean(idString + "repeat", false));
                    notifications.add(n);
                }
            }
            return notifications;
        } catch (Exception e) {
            return null;
        }
    }
}
