// Stand-in for the Getui push SDK's PushManager and its push server. It keeps the state the SDK
// keeps (client id, online, aliases, push on/off) and answers through the app's GTIntentService,
// which it finds in the manifest as the SDK does: each answer starts that service with the message.
// pushTransmission is the server's side: a pass-through message sent to this client.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager";
    private static PushManager instance;

    private Context appContext;
    private String clientId;
    private boolean pushOn = true;
    private int sn = 0;
    private final Set<String> aliases = new HashSet<>();

    public static synchronized PushManager getInstance() {
        if (instance == null) instance = new PushManager();
        return instance;
    }

    public void preInit(Context context) {
        appContext = context.getApplicationContext();
    }

    public void initialize(Context context) {
        appContext = context.getApplicationContext();
        // Unlike Getui, whose client id is assigned by its server when the client registers, this
        // one is made locally from a random UUID and lasts only as long as the process.
        if (clientId == null) clientId = UUID.randomUUID().toString().replace("-", "");
        Intent service = serviceIntent();
        if (service == null) {
            Log.e(TAG, "no GTIntentService in the manifest");
            return;
        }
        appContext.startService(new Intent(service).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        // Online is reported once, here, and never again, while Getui reports each change of its
        // connection state to the service.
        appContext.startService(new Intent(service).putExtra(GTIntentService.EXTRA_ONLINE, true));
    }

    public String getClientid(Context context) {
        return clientId;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (clientId == null || taskId == null) return false;
        deliver(new FeedbackCmdMessage(appContext.getPackageName(), clientId, taskId, String.valueOf(actionId), "ok", System.currentTimeMillis()));
        return true;
    }

    public boolean bindAlias(Context context, String alias) {
        String code = clientId == null ? "30005" : aliases.add(alias) ? "0" : "30003";
        deliver(new BindAliasCmdMessage(appContext.getPackageName(), clientId, String.valueOf(++sn), code));
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        String code = clientId == null ? "30005" : aliases.remove(alias) ? "0" : "30007";
        deliver(new UnBindAliasCmdMessage(appContext.getPackageName(), clientId, String.valueOf(++sn), code));
        return true;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        // Only pushTransmission reads this flag, so bind, unbind and feedback still answer while
        // push is off.
        pushOn = false;
    }

    public boolean isPushTurnedOn(Context context) {
        return pushOn;
    }

    /** The push server's side: sends a pass-through message to this client while push is on. */
    public boolean pushTransmission(String taskId, String messageId, byte[] payload) {
        if (clientId == null || !pushOn) return false;
        deliver(new GTTransmitMessage(appContext.getPackageName(), clientId, taskId, messageId, payload));
        return true;
    }

    private void deliver(Serializable message) {
        Intent intent = serviceIntent();
        if (intent != null) appContext.startService(intent.putExtra(GTIntentService.EXTRA_MESSAGE, message));
    }

    /** An intent for the app's own GTIntentService subclass, as declared in its manifest. */
    private Intent serviceIntent() {
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) return null;
            for (ServiceInfo service : info.services) {
                Class<?> cls = Class.forName(service.name, false, appContext.getClassLoader());
                if (GTIntentService.class.isAssignableFrom(cls)) {
                    return new Intent(appContext, cls);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "serviceIntent " + e);
        }
        return null;
    }
}
