/*
 * Posts push messages as notifications and opens the app's notification settings. Each
 * notification carries its type, value and attach_info in a Bundle on a broadcast to
 * GetuiNotificationReceiver, tagged with ACTION_NOTIFICATION_CLICK and the notification id. The id
 * comes from a counter shared by all calls.
 */
package com.je.sdks.getui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

/**
 * Shows push messages as notifications whose tap reaches GetuiNotificationReceiver, and opens the
 * app's notification settings.
 */
public class GetuiNotificationUtils {
    private static final String TAG = "Unity";
    public static final String ACTION_NOTIFICATION_CLICK = "com.je.sdks.getui.NOTIFICATION_CLICK";
    private static final String CHANNEL_ID = "getui_push";
    /**
     * Starts at 1000 and lives only in memory, so it starts again at 1000 when the process
     * restarts; each value serves as both the notification id and the PendingIntent request code.
     */
    private static int sNotificationId = 1000;

    public static void checkAndOpenNotification(Activity activity) {
        // Opens the settings only when notifications are off, so calling this while they are on
        // does nothing.
        if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            jumpToNotificationSetting(activity);
        }
    }

    public static void jumpToNotificationSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // Needed because context may not be an activity, and starting an activity from a
        // non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showMessageNotify(Context context, String title, String message, String type, String value, String attach_info) {
        int notificationId = sNotificationId++;
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("value", value);
        data.putString("attach_info", attach_info);
        Intent click = new Intent(context, GetuiNotificationReceiver.class);
        click.setAction(ACTION_NOTIFICATION_CLICK);
        click.putExtra("notificationId", notificationId);
        click.putExtra("data", data);
        // The request code is unique per notification, so with FLAG_UPDATE_CURRENT one
        // notification's extras don't overwrite another's; FLAG_IMMUTABLE keeps the intent from
        // being changed by whoever sends it, and Android 12 and later require a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from Android 8 on; creating a channel whose id already exists does
            // not make a second one, so it is harmless to repeat this on every message.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        nm.notify(notificationId, builder.build());
        Log.d(TAG, "showMessageNotify id: " + notificationId + " title: " + title);
    }
}
