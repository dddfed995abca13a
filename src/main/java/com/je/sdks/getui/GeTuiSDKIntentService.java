/*
 * Receives Getui push callbacks and passes what matters to the GetuiEventManager singleton. On
 * creation the service hands itself to the manager as its context. Client id and online state are
 * forwarded as they arrive. Pass-through payloads are turned into strings, acknowledged with a
 * feedback call and handed on to be shown or queued. Command results are routed by action code to
 * handlers that turn the result code into a string resource and log it. Notification arrival and
 * click callbacks only log, and onDestroy marks the client offline.
 */
package com.je.sdks.getui;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.unity3d.player.R;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */

public class GeTuiSDKIntentService extends GTIntentService {

    private static final String TAG = "Unity";
    private static int cnt;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "GeTuiSDKIntentService  onCreate ");

        // This must happen before messages arrive when initSdk has not run, because
        // onReceiveTransmissionMsg calls isRun(mContext) and showMessageNotify with this stored
        // context.
        GetuiEventManager.Instance().initContext(this);

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "DemoIntentService  onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        Log.d(TAG, "----------------------------------------------------------------------------------------------");

        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // A null payload becomes the empty string, which onReceiveTransmissionMsg treats as
        // nothing to do; otherwise the bytes are decoded with the platform default charset.
        String playload_str = "";
        if (payload == null) {
            playload_str = "";
            Log.e(TAG, "处理透传消息 DemoIntentService  onReceiveMessageData receiver payload = null");
        } else {
            playload_str = new String(payload);
            Log.d(TAG, "处理透传消息 DemoIntentService  onReceiveMessageData receiver payload = " + playload_str);
        }

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        // result is the SDK's return value for the feedback with action id 90001 sent for this
        // task and message id. It only reaches the log and does not stop the payload from being
        // passed on.
        Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));
        Log.d(TAG, "处理透传消息 DemoIntentService  onReceiveMessageData   -> " + "\nappid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid + "\nplayload = " + playload_str + "\nsendFeedbackMessage = " + (result ? "success" : "failed"));

        // The manager parses the payload as JSON and either shows a notification or queues the
        // message, depending on its foreground flag.
        GetuiEventManager.Instance().onReceiveTransmissionMsg(playload_str, taskid, messageid);

        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            Log.d(TAG, "receiver payload = " + new String(payload));
        }

        Log.d(TAG, "----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        Log.e(TAG, "onReceiveClientId -> clientid = " + s);

        // Stored so that GetuiEventManager.getClientid can hand it to callers later.
        GetuiEventManager.Instance().setClientid(s);

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "cid 离线上线通知 DemoIntentService  onReceiveOnlineState  -> " + (online ? "online" : "offline"));

        // Updates the flag that getCIDIsOnline reports; onDestroy resets it to false.
        GetuiEventManager.Instance().setCIDState(online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Log.d(TAG, "各种事件处理回执 DemoIntentService  onReceiveCommandResult -> " + gtCmdMessage);

        // Each branch casts to the message subclass that matches its action code: 10009 goes to
        // the tag handler, 10010 to bind alias, 10011 to unbind alias and 10006 to feedback. Any
        // other action is ignored.
        int action = gtCmdMessage.getAction();

        if (action == 10009) {
            setTagResult((SetTagCmdMessage) gtCmdMessage);
        } else if ((action == 10010)) {
            bindAliasResult((BindAliasCmdMessage) gtCmdMessage);
        } else if ((action == 10011)) {
            unbindAliasResult((UnBindAliasCmdMessage) gtCmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) gtCmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

        // Asked only so the result can go into the log line below.
        boolean isRun = GetuiEventManager.Instance().isRun(context);

        Log.d(TAG, "通知到达，只有个推通道下发的通知会回调此方法 DemoIntentService  onNotificationMessageArrived -> " + "appid = " + gtNotificationMessage.getAppid() + "\ntaskid = " + gtNotificationMessage.getTaskId() + "\nmessageid = " + gtNotificationMessage.getMessageId() + "\npkg = " + gtNotificationMessage.getPkgName() + "\ncid = " + gtNotificationMessage.getClientId() +

                "\ntitle = " + gtNotificationMessage.getTitle() + "\ncontent = " + gtNotificationMessage.getContent() + "\nisRun = " + isRun);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.d(TAG, "通知点击，只有个推通道下发的通知会回调此方法 DemoIntentService  onNotificationMessageClicked -> " + "appid = " + gtNotificationMessage.getAppid() + "\ntaskid = " + gtNotificationMessage.getTaskId() + "\nmessageid = " + gtNotificationMessage.getMessageId() + "\npkg = " + gtNotificationMessage.getPkgName() + "\ncid = " + gtNotificationMessage.getClientId() + "\ntitle = " + gtNotificationMessage.getTitle() + "\ncontent = " + gtNotificationMessage.getContent());
    }

    /**
     * Integer.parseInt throws NumberFormatException when the code is null or not numeric, so such
     * a result ends this callback with an exception.
     */
    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        // Starts at the unknown-exception text so that unlisted codes still log a message. For
        // example, 20007 has no case and keeps this default, while "20002" selects
        // add_tag_error_frequency.
        int text = R.string.add_tag_unknown_exception;
        switch (Integer.parseInt(code)) {
            case 0:
                text = R.string.add_tag_success;
                break;

            case 20001:
                text = R.string.add_tag_error_count;
                break;

            case 20002:
                text = R.string.add_tag_error_frequency;
                break;

            case 20003:
                text = R.string.add_tag_error_repeat;
                break;

            case 20004:
                text = R.string.add_tag_error_unbind;
                break;

            case 20005:
                text = R.string.add_tag_unknown_exception;
                break;

            case 20006:
                text = R.string.add_tag_error_null;
                break;

            case 20008:
                text = R.string.add_tag_error_not_online;
                break;

            case 20009:
                text = R.string.add_tag_error_black_list;
                break;
            case 20010:
                text = R.string.add_tag_error_exceed;
                break;

            case 20011:
                text = R.string.add_tag_error_tagIllegal;
                break;
            default:
                break;
        }

        // getResources().getString turns the chosen resource id into the text that is logged.
        Log.d(TAG, "DemoIntentService  settag result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    private void bindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        String sn = bindAliasCmdMessage.getSn();
        String code = bindAliasCmdMessage.getCode();

        // Same scheme as the tag handler: 0 means success, 30001 to 30008 map to specific errors,
        // and anything else keeps the unknown-exception text.
        int text = R.string.bind_alias_unknown_exception;
        switch (Integer.parseInt(code)) {
            case 0:
                text = R.string.bind_alias_success;
                break;
            case 30001:
                text = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.bind_alias_error_request_filter;
                break;
            case 30004:
                text = R.string.bind_alias_unknown_exception;
                break;
            case 30005:
                text = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.bind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.bind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.bind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        Log.d(TAG, "DemoIntentService  bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    private void unbindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        String sn = unBindAliasCmdMessage.getSn();
        String code = unBindAliasCmdMessage.getCode();

        // Uses the same code numbering as bindAlias but with unbind-specific strings; unlisted
        // codes fall back to the unknown-exception text.
        int text = R.string.unbind_alias_unknown_exception;
        switch (Integer.parseInt(code)) {
            case 0:
                text = R.string.unbind_alias_success;
                break;
            case 30001:
                text = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.unbind_alias_error_request_filter;
                break;
            case 30004:
                text = R.string.unbind_alias_unknown_exception;
                break;
            case 30005:
                text = R.string.unbind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.unbind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.unbind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        Log.d(TAG, "DemoIntentService  unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));

    }

    /**
     * Feedback receipts are only logged; nothing is forwarded to the manager.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();


        Log.d(TAG, "DemoIntentService  onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);

    }


    private void sendMessage(String data, int what) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = data;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the online flag so that getCIDIsOnline reports offline after the service stops.
        GetuiEventManager.Instance().setCIDState(false);
    }
}
