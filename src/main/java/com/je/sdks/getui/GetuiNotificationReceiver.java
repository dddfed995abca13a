/*
 * Handles the broadcast sent when a push notification is clicked. It cancels that notification,
 * has GetuiEventManager parse the intent and report to Unity, and then starts the main activity.
 * Because parsing happens before startApp, the click string is already stored by the time the game
 * asks for it.
 */
package com.je.sdks.getui;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 接收通知点击事件，处理消息
 */
public class GetuiNotificationReceiver extends BroadcastReceiver {
    private static final String TAG = "Unity";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The null-action guard matters because parseClickNotificationIntent calls equals on the
        // action.
        if (intent == null || intent.getAction() == null) {
            Log.i(TAG, "GetuiNotificationReceiver intent == null || intent.getAction() == null");
            return;
        }

        //清除notify
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Falls back to -1 when the extra is missing, in which case the cancel targets id -1.
        int notificationId = intent.getIntExtra("notificationId", -1);
        notificationManager.cancel(notificationId);

        Log.d(TAG, "我被点击啦！！！ ");

        // 解析 url
        GetuiEventManager.Instance().parseClickNotificationIntent(intent);

        //拉起app
        GetuiEventManager.Instance().startApp(context);
    }
}
