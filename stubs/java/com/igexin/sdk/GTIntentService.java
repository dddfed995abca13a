// Stand-in for the Getui SDK's GTIntentService: the app subclasses it, and each start by the SDK
// (PushManager) carries one event that is handed to the matching override.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Turns each start intent into one override call: a client id extra reports this process's pid and
 * then the id, an online extra reports the state, and otherwise a serialized message is routed by
 * its type; this stub never calls onNotificationMessageClicked.
 */
public abstract class GTIntentService extends Service {
    static final String EXTRA_CLIENT_ID = "gt_client_id";
    static final String EXTRA_ONLINE = "gt_online";
    static final String EXTRA_MESSAGE = "gt_message";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Context context = getApplicationContext();
            if (intent.hasExtra(EXTRA_CLIENT_ID)) {
                onReceiveServicePid(context, Process.myPid());
                onReceiveClientId(context, intent.getStringExtra(EXTRA_CLIENT_ID));
            } else if (intent.hasExtra(EXTRA_ONLINE)) {
                onReceiveOnlineState(context, intent.getBooleanExtra(EXTRA_ONLINE, false));
            } else {
                Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
                if (message instanceof GTTransmitMessage) {
                    onReceiveMessageData(context, (GTTransmitMessage) message);
                } else if (message instanceof GTCmdMessage) {
                    onReceiveCommandResult(context, (GTCmdMessage) message);
                } else if (message instanceof GTNotificationMessage) {
                    onNotificationMessageArrived(context, (GTNotificationMessage) message);
                }
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
