/*
 * A process-wide singleton holding the push state shared by the intent service, the notification
 * receiver and the game side. initSdk or initContext stores the context that the later calls need.
 * Pass-through payloads are parsed from JSON into GetuiRetMessage. When the app is not in the
 * foreground a notification is shown at once; otherwise messages with a title are queued until
 * setFrontBackState(false) shows them. A clicked notification's intent is reduced to a
 * "type|value|attach_info" string, which is stored and also sent to Unity. The class also wraps
 * PushManager calls for alias and on/off, plus notification-permission helpers.
 */
package com.je.sdks.getui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.igexin.sdk.PushManager;
import com.je.game.JeMainActivity;
import com.je.natives.CallUnityHelper;
import com.zx.sdk.api.ZXManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetuiEventManager {
    private static final String TAG = "Unity";
    private static GetuiEventManager instance = null;
    private Context mContext;
    /**
     * Set by setFrontBackState and forced back to false by onReceiveTransmissionMsg when isRun
     * finds no task of this package.
     */
    private boolean mIsForeground = false; // 应用是否是前台
    private boolean mCIDIsOnline = false; // 实例是否在线
    /**
     * Replaced on each parse and set to null when a payload fails to parse.
     */
    private GetuiRetMessage mGetuiRetMsg = new GetuiRetMessage();
    /**
     * An empty string means there is no usable click data; otherwise it holds
     * "type|value|attach_info".
     */
    private String mClickNoticeMsg = "";
    private String mClientid = "";
    /**
     * Messages that arrived while in the foreground and wait to be shown; emptied by the
     * background switch and by onDestory.
     */
    private List<GetuiRetMessage> mGetuiRetMsgList = new ArrayList<>();

    //获得全局唯一的实例
    public static GetuiEventManager Instance() {
        if (instance == null) {
            instance = new GetuiEventManager();
        }
        return instance;
    }

    public GetuiEventManager() {
    }

    public boolean getCIDIsOnline() {
        return mCIDIsOnline;
    }

    /**
     * preInit runs before initialize on the same context. The client id read here is only logged;
     * the stored one comes later through setClientid.
     */
    public void initSdk(Context context) {
        mContext = context;

        String sdkversion = ZXManager.getVersion();
        Log.d(TAG, String.format("initializing getui sdk : %s ", sdkversion));

        PushManager.getInstance().preInit(context);
        PushManager.getInstance().initialize(context);

        final String cid = PushManager.getInstance().getClientid(context);
        Log.d(TAG, " PushManager cid : " + cid);
    }

    public void initContext(Context context) {
        mContext = context;
    }

    /**
     * Queued messages are dropped without being shown, and any stored click string is forgotten.
     */
    public void onDestory() {
        // 重置消息推送
        mGetuiRetMsgList.clear();
        mClickNoticeMsg = "";
    }

    /**
     * 检测推送，如若没有开启，则开启通知栏
     */
    public void checkAndOpenNotification(Activity activity) {
        GetuiNotificationUtils.checkAndOpenNotification(activity);
    }

    public boolean isNotificationEnabled(Activity activity) {
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    //手动开启通知
    public void jumpToNotificationSetting(Context activity) {
        GetuiNotificationUtils.jumpToNotificationSetting(activity);
    }

    /**
     * @return
     * @funcation :获取通知消息
     */
    public String getClickNoticeMsg() {
        Log.d(TAG, String.format("getClickNoticeMsg: %s", mClickNoticeMsg));
        return mClickNoticeMsg;
    }

    /**
     * @param isForeground
     * @funcation: 设置前后台
     */
    public void setFrontBackState(boolean isForeground) {
        mIsForeground = isForeground;

        Log.d(TAG, String.format("是否是前台 isForeground = %b", isForeground));

        //切换成后台，显示消息
        if (isForeground == false) {
            // Going to the background shows every queued message in arrival order and then empties
            // the queue. For example, two messages queued while in the foreground produce two
            // notifications here. Switching to the foreground only sets the flag.
            if (mGetuiRetMsgList.size() != 0) {
                GetuiRetMessage getuiRetMessage;
                for (int i = 0; i < mGetuiRetMsgList.size(); i++) {
                    getuiRetMessage = mGetuiRetMsgList.get(i);
                    Log.d(TAG, String.format("刷新前后台状态 显示通知 index :%d ", i));
                    GetuiNotificationUtils.showMessageNotify(mContext, getuiRetMessage.getTitle(), getuiRetMessage.getMessage(),
                            getuiRetMessage.getType(), getuiRetMessage.getValue(), getuiRetMessage.getAttach_info());
                }
            }
            mGetuiRetMsgList.clear();
        }
    }

    /**
     * @param isOnline
     * @funcation: 更改在线状态
     */
    public void setCIDState(boolean isOnline){
        mCIDIsOnline = isOnline;
        Log.d(TAG, "setCIDState  cid 离线上线通知 -> " + (isOnline ? "online" : "offline"));

    }

    public void setClientid(String mClientid) {
        this.mClientid = mClientid;
    }

    public String getClientid() {
        Log.d(TAG, String.format("getClientid: %s", mClientid));
        return mClientid;
    }

    /**
     * @param alias
     * @funcation: 绑定别名
     */
    public void bindAlias(Activity activity, String alias) {
        // A null or empty alias is skipped silently, so PushManager is never asked to bind it.
        if (!TextUtils.isEmpty(alias)) {
            PushManager.getInstance().bindAlias(activity, alias);
            Log.d(TAG, "bind alias = " + alias);
        }
    }

    /**
     * @param alias
     * @funcation : 解绑别名
     */
    public void unBindAlias(Activity activity, String alias) {
        if (!TextUtils.isEmpty(alias)) {
            PushManager.getInstance().unBindAlias(activity, alias, false);
            Log.d(TAG, "unbind alias = " + alias);
        }
    }

    /**
     * @funcation : 开启推送
     */
    public void turnOnPush() {
        // Uses the stored context, so initSdk or initContext must have run first; the same holds
        // for turnOffPush and isPushTurnedOn.
        PushManager.getInstance().turnOnPush(mContext);
    }

    /**
     * @funcation : 关闭推送
     */
    public void turnOffPush() {
        PushManager.getInstance().turnOffPush(mContext);
    }

    //查看是否开启了push功能
    public boolean isPushTurnedOn() {
        return PushManager.getInstance().isPushTurnedOn(mContext);
    }

    /**
     * @param payload
     * @funcation: 接收个推推送
     */
    public void onReceiveTransmissionMsg(String payload, String taskId, String messageId) {

        // 数据为null，什么也不做
        if (TextUtils.isEmpty(payload)) {
            Log.d(TAG, "ParseReceiveMessage playload = null ");
            return;
        }

        // 解析推送; a payload that is not a JSON object is dropped
        try {
            // The payload is trimmed before Gson parses it. A syntax error is caught and turned
            // into null, and Gson also returns null for input such as "null", so both cases land
            // in the check below.
            mGetuiRetMsg = new Gson().fromJson(payload.trim(), GetuiRetMessage.class);
        } catch (JsonParseException e) {
            mGetuiRetMsg = null;
        }
        if (mGetuiRetMsg == null) {
            Log.e(TAG, "ParseReceiveMessage bad payload: " + payload);
            return;
        }

        // Task and message ids from the push replace any values the JSON carried.
        mGetuiRetMsg.setTaskId(taskId);
        mGetuiRetMsg.setMessageId(messageId);

        boolean isRun = isRun(mContext);
        Log.d(TAG, String.format("ParseReceiveMessage isRun:%b isForeground:%b  mCIDIsOnline:%b taskid:%s messageid:%s playload:%s ", isRun, mIsForeground, mCIDIsOnline, taskId, messageId, payload));
        // If no task of this package is running, a stale foreground flag is cleared so the message
        // becomes a notification instead of waiting in a queue that would never be flushed.
        if (isRun == false && mIsForeground == true) {
            mIsForeground = false;
        }
        // 非前台，弹出通知
        if (mIsForeground == false) {

            Log.d(TAG, "ParseReceiveMessage 当前应用在后台，显示通知. ");
            // The notification gets the parsed title, message, type, value and attach_info; type
            // and value are what a click later reports.
            GetuiNotificationUtils.showMessageNotify(mContext, mGetuiRetMsg.getTitle(), mGetuiRetMsg.getMessage(), mGetuiRetMsg.getType(), mGetuiRetMsg.getValue(), mGetuiRetMsg.getAttach_info());
        }
        // 前台，直接添加到队列
        else if (TextUtils.isEmpty(mGetuiRetMsg.getTitle()) == false) {
            // 添加到队列
            Log.d(TAG, "ParseReceiveMessage 当前应用在前台，添加通知到队列. ");
            // In the foreground only messages with a non-empty title are queued; untitled ones are
            // dropped. Each parse creates a new object, so queued entries stay distinct.
            mGetuiRetMsgList.add(mGetuiRetMsg);
        }
    }

    /**
     * @param intent
     * @funcation: 解析通知
     */
    public void parseClickNotificationIntent(Intent intent) {
        // 判断 Intent 是否为 null
        if (intent == null) {
            Log.d(TAG, "========  解析 Intent activity = null ");
            return;
        }

        // action must be non-null because it is later compared with ACTION_VIEW through
        // action.equals; GetuiNotificationReceiver checks this before calling.
        String action = intent.getAction();
        String type = intent.getType();

        String url = "";
        String extra_text = "";
        String uri_path_info = "";
        String payload_type = "";
        String payload_value = "";
        String attach_info = "";

        // 从推送中解析
        Bundle extras = intent.getBundleExtra("data");
        // The extras come from the "data" bundle; keys that are missing give null, which
        // TextUtils.isEmpty below treats as empty.
        if (extras != null) {
            url = extras.getString("url");
            payload_type = extras.getString("type");
            payload_value = extras.getString("value");
            attach_info = extras.getString("attach_info");
        } else {
            Log.d(TAG, "========  解析 Intent  Bundle = null ");
        }

        // 读取附带的文本
        if (action.equals(Intent.ACTION_VIEW) && type != null) {
            // extra_text is read only for the log line.
            if ("text/plain".equals(type)) {
                extra_text = intent.getStringExtra(Intent.EXTRA_TEXT);
            } else {
                Log.d(TAG, "Unknown MIME type");
            }
        }

        // 读取URI信息
        Uri uri = intent.getData();
        if (uri != null) {

            // 合并 jumpType 和 jumpValue
            if (uri.getQueryParameter("jumpType") != null && uri.getQueryParameter("jumpValue") != null) {
                // For a URI with jumpType=2 and jumpValue=10 this gives "2_10"; the value is only
                // logged.
                uri_path_info = uri.getQueryParameter("jumpType") + "_" + uri.getQueryParameter("jumpValue");
            }

            Log.d(TAG, "========  解析 Intent uri_path_info = " + String.format("getScheme:%s  getHost:%s  getPath:%s", uri.getScheme(), uri.getHost(), uri.getPath()));

        }


        Log.d(TAG, String.format("========  解析 Intent \naction:%s \ntype:%s \nextraText:%s \nuriInfo:%s \npayload_type:%s \npayload_value:%s \nattach_info:%s", action, type, extra_text, uri_path_info, payload_type, payload_value, attach_info));

        // 优先解析从推送中收到的消息
        if (TextUtils.isEmpty(payload_type) || TextUtils.isEmpty(payload_value)) {

            // Both type and value are required; otherwise the stored string is cleared so an
            // earlier click is not reported again. With type "1", value "shop" and attach_info "x"
            // the result is "1|shop|x", and a null attach_info shows up as "null" through
            // String.format.
            mClickNoticeMsg = "";
        } else {

            // 合并数据返回前端
            mClickNoticeMsg = String.format("%s|%s|%s", payload_type, payload_value, attach_info);

        }

        // Unity is called even when the string is empty, so the game always learns that a click
        // was handled.
        CallUnityHelper.getInstance().CallBack("GetuiNotificationClickResult", mClickNoticeMsg);
    }

    public void startApp(Context context) {
        Intent intent = new Intent(context, JeMainActivity.class);
        // NEW_TASK is needed because the caller may be a receiver or service context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Looks at up to 100 entries from getRunningTasks and returns true as soon as any task's top
     * or base activity belongs to this package.
     */
    public boolean isRun(Context context) {
        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        String MY_PKG_NAME = context.getPackageName();
        Iterator<ActivityManager.RunningTaskInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningTaskInfo info = iterator.next();
            if (info.topActivity.getPackageName().equals(MY_PKG_NAME) || info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
                isAppRunning = true;
                break;
            }
        }
        Log.i(TAG, String.format("=========== 程序 %s isAppRunning %b", MY_PKG_NAME, isAppRunning));
        return isAppRunning;
    }

    public void checkDebug() {

    }

    public void bindService() {

    }
}
