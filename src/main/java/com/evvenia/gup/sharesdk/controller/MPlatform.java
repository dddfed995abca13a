/*
 * Base class for a social platform that turns login and share outcomes into callbacks. Subclasses
 * report results through sendSuccessMsg, sendErrorMsg or sendCancelMsg, which post a Message to a
 * handler tagged with the shared static actionType. The handler takes the callback from the
 * platform currently held by MShareSDK and picks onSuccess, onCancel or onError by arg1. If no
 * callback is found in this process, it reads a static field of a class loaded by reflection and,
 * only when that field equals 3, forwards the result through that class's setMainAidlData.
 * marsShareSendMessage is a separate static path: it clears the current callback, logs a JSON
 * event and maps ext to a type for sendMessage.
 */
package com.evvenia.gup.sharesdk.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evvenia.gup.sharesdk.MShareSDK;
import com.evvenia.gup.sharesdk.MShareSDKCallback;
import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ZTMessage;
import com.quadania.mobileappsdk.log.GiantSDKLog;
import com.quadania.mobileappsdk.sharesdk.GAShareParams;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public abstract class MPlatform {

    private static final String CLASSTAG = "MPlatform";
    private static final String LOGTAG = "GiantSDKSocialBase";
    /**
     * Used as the tag for the android Log calls in the handler and in processMessage.
     */
    protected static String TAG = "MPlatform";
    public static final int LOGIN_CALLBACK = 0x01;
    public static final int SHARE_CALLBACK = 0x00;
    public static final int USERINFO_CALLBACK = 0x02;
    public static final int FAVORITE_CALLBACK = 0x03;

    public static final String MARS_ID = "MId";             // 平台id
    public static final String MARS_SORTID = "MSortId";     // 平台排序id
    public static final String MARS_APPID = "MAppID";
    public static final String MARS_APPSECRET = "MAppSecret";
    public static final String MARS_VIDEO_SWITCH = "MVideoSharingSwitch"; //视频分享开关
    public static final String MARS_SHOT_SWITCH = "MShotSharingSwitch"; //截图分享开关
    public static final String MARS_APPID_SHARE = "MAppID_Share";          //分享出去的appid
    public static final String MARS_APPSECRET_SHARE = "MAppSecret_Share";  //分享出去的appsecret

    public int mCallbackType;

    /**
     * Set by setMarsCallback and cleared by onDestroy; the handler reads it through MShareSDK's
     * current platform, not through the instance that posted the message.
     */
    MShareSDKCallback mShareSDKCallback;
    /**
     * Filled by configPlatformValue, so getSortId returns a parsed value only after that call.
     */
    private MPlatformValue mPlatformValue = new MPlatformValue();

    /**
     * These are arg1 codes: 0 goes to onSuccess, -1 to onCancel, and any other value, including
     * -4, to onError.
     */
    public static final int SHARE_OK = 0;
    public static final int SHARE_ERROR = -4;
    public static final int SHARE_CANCEL = -1;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * platform, so that thread needs a Looper and callbacks run on it.
     */
    private MHandler mHandler = new MHandler();// 声明一个句柄
    /**
     * Assigned in handleMessage just before processMessage, and sendRemoteMessage depends on that
     * assignment having happened.
     */
    private static Class<?> mCls; // 反射得到的主进程接口类
    /**
     * Static, so every platform instance shares it; each send copies its value at send time into
     * msg.what.
     */
    public static int actionType = -1; //回调消息的what值

    public static class MHandler extends Handler {
        /**
         * Private, so only MPlatform creates handlers.
         */
        private MHandler() {
        }

        @Override
        public void handleMessage(Message msg) {

            int what = msg.what;
            int errorCode = msg.arg1;
            // obj is null for messages from sendErrorMsg(int) and sendCancelMsg.
            String result = (String) msg.obj;

            GiantSDKLog.getInstance().i("GiantSDKSocialBase", "MPlatform:handleMessage()");
            GiantSDKLog.getInstance()
                    .d("GiantSDKSocialBase",
                            "MPlatform:handleMessage -- handler errorCode " + errorCode + ", msg "
                                    + msg.toString());

            MShareSDKCallback mShareSDKCallback = null;
            // Any exception here, such as no current platform, leaves the callback null and sends
            // the result down the reflective path.
            try {
                mShareSDKCallback = MShareSDK.getInstance().getmPlatform().getMarsCallback();
            } catch (Exception e) {
                GiantSDKLog.getInstance()
                        .i("GiantSDKSocialBase",
                                "MPlatform:handleMessage exception " + e.getMessage());
            }
            if (mShareSDKCallback == null) {
                GiantSDKLog.getInstance()
                        .i("GiantSDKSocialBase", "MPlatform:handleMessage mShareSDKCallback null  多进程|" + what);
                // 本进程没有回调时，通过反射把结果转交给主进程
                try {
                    mCls = Class.forName("com.evvenia.gup.aidl.interfaces.MainProAidlInterface");
                    Field mField = mCls.getField("mWebActionType");
                    mField.setAccessible(true);
                    // getInt(null) reads a static field; if the field or class is missing, the
                    // catch below prints the trace and the result is dropped.
                    int mWebActionType = mField.getInt(null);
                    Log.d(TAG, "handleMessage: |action : "+ mWebActionType);
                    // Any other action value only gets logged, and the result reaches no one.
                    if(mWebActionType == 3){
                        processMessage(errorCode,what,result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                // For example, sendCancelMsg sets arg1 to -1, so onCancel receives the fixed text
                // "取消" no matter what obj held.
                if (errorCode == SHARE_CANCEL) {
                    Log.i(TAG, "handleMessage: cancel");
                    mShareSDKCallback.onCancel(what, "取消");
                } else if (errorCode == SHARE_OK) {
                    mShareSDKCallback.onSuccess(what, result);
                } else {
                    // sendErrorMsg(int) posts no obj, so onError gets "" instead of null.
                    if (result == null) {
                        result = "";
                    }
                    mShareSDKCallback.onError(what,
                            result);
                }
            }
        }




    }
    /**
     * Applies the same three-way split as the handler, but sends the callback kind by name; note
     * that the parameter order is errorCode, what, msg.
     */
    private static void processMessage(int result,int what,String msg){

        if (result == SHARE_CANCEL) {
            Log.i(TAG, "handleMessage: cancel");
            sendRemoteMessage(what, "取消", "CallbackCancel");
        } else if (result == SHARE_OK) {
            sendRemoteMessage(what, msg, "CallbackSuccess");
        } else {
            if (msg == null) {
                msg = "";
            }
            sendRemoteMessage(what, msg, "CallbackError");
        }
    }
    /**
     * 通过反射把回调结果发送给主进程
     */
    private static void sendRemoteMessage(int what, String msg,String method) {
        try {
            // The arguments are passed in the order what, callback kind name, message text; invoke
            // ignores the mCls receiver when the method is static.
            Method setMainAidlDataMethod = mCls.getMethod("setMainAidlData",int.class,String.class,String.class);
            setMainAidlDataMethod.setAccessible(true);
            setMainAidlDataMethod.invoke(mCls,what,method, msg);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public abstract String getPlatformName();              //得到platform的名字
    public abstract String getVersion();                   //得到版本号
    public abstract int getPlatformId();                   //得到platform的id
    /**
     * The values are looked up by this platform's own name, so getPlatformName must already return
     * the right value.
     */
    public void configPlatformValue() {
        this.mPlatformValue.parseValue(this.getPlatformName());
    }
    public abstract void doLogin(Activity mRootActivity, MShareSDKCallback callback);       //执行登录类的功能
    public abstract void doShare(Activity mRootActivity,
                                 GAShareParams request, int gameId, MShareSDKCallback callback);//执行分享功能

    public abstract void loginInner(Activity mRootActivity);          //继承类注册自己的登录
    public abstract void shareInner(Activity mRootActivity,
                                       GAShareParams request, int gameId);           //继承类注册分享功能
    public abstract void userInner(Object params);                 //继承类的其他功能注册
    public abstract void logout();                         //执行登出类的功能

    public abstract MPlatform getPlatformType();           //得到自身的platform
    public abstract void handleResult(int requestCode, int responseCode, Intent data); //处理回调结果

    /**
     * The default accepts every request; subclasses can override it to reject unsupported share
     * types.
     */
    public boolean checkArgs(GAShareParams request) {      //检查是否是支持分享的详细类型
        return true;
    }

    public String getMarsPlatform(String attribute) {
        // Delegates with this platform's own name as the platform key.
        return getMarsPlatform(getPlatformName(), attribute);             //根据配置得到平台属性
    }

    public String getMarsPlatform(String platform, String attribute) {
        return MPlatformReflect.getPlatformData(platform, attribute);             //根据配置得到平台属性
    }

    public int getSortId() {

        return this.mPlatformValue.getmSortId();
    }

    public MPlatformValue getmPlatformValue() {
        return mPlatformValue;
    }


    // 失败
    public void sendErrorMsg(int errorCode, String msg) {
        // Each send builds a fresh Message and queues it, so the callback fires later on the
        // handler thread, not inside this call.
        Message mMsg = new Message();
        mMsg.what = actionType;
        mMsg.arg1 = errorCode;
        mMsg.obj = msg;
        mHandler.sendMessage(mMsg);
    }

    // 纯错误
    public void sendErrorMsg(int errorCode) {
        // With errorCode 0 this path reaches onSuccess with a null result, since no obj is set.
        Message mMsg = new Message();
        mMsg.what = actionType;
        mMsg.arg1 = errorCode;
        mHandler.sendMessage(mMsg);
    }

    // 成功
    public void sendSuccessMsg(String msg) {
        Message mMsg = new Message();
        mMsg.what = actionType;
        mMsg.arg1 = SHARE_OK;
        mMsg.obj = msg;
        mHandler.sendMessage(mMsg);
    }

    // 取消
    public void sendCancelMsg() {
        Message mMsg = new Message();
        mMsg.what = actionType;
        mMsg.arg1 = SHARE_CANCEL;
        mHandler.sendMessage(mMsg);
    }

    public void setMarsCallback(MShareSDKCallback mShareSDKCallback) {
        this.mShareSDKCallback = mShareSDKCallback;
    }

    public MShareSDKCallback getMarsCallback() {
        return mShareSDKCallback;
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        // After this, any queued messages find no callback and take the reflective path.
        setMarsCallback(null);
    }

    /**
     * 分享的类型
     */
    public int getActionType() {
        return actionType;
    }

    public static void marsShareSendMessage(int errorCode, int ext, String msg) {
        // 释放回调
        try {
            // Releases the current platform's callback before reporting; a failure is only logged.
            MShareSDK.getInstance().getmPlatform().onDestroy();
        } catch (Exception e) {
            GiantSDKLog.getInstance().i(LOGTAG, "MPlatform:marsShareSendMessage exception " + e.getMessage());
        }
        try {
            // Failures in building or sending the event only print a trace and do not stop the ext
            // mapping below.
            String gameId = IZTLibBase.getUserInfo().get("game_id");
            JSONObject obj = new JSONObject();
            obj.put("code", errorCode);
            obj.put("msg", msg);
            IZTLibBase.getInstance().onGAEvent(gameId, "pt.3002", obj.toString(), 0, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 按渠道转换为回调类型
        if (ext == 2) {
            ZTMessage mMessage = new ZTMessage();
            mMessage.errcode = errorCode;
            mMessage.put("type", 3);
            mMessage.put("msg", msg);
            IZTLibBase.getInstance().sendMessage(82, mMessage);
        } else if (ext == 3) {
            ZTMessage mMessage = new ZTMessage();
            mMessage.errcode = errorCode;
            mMessage.put("type", 4);
            mMessage.put("msg", msg);
            IZTLibBase.getInstance().sendMessage(82, mMessage);
        } else if (ext == 5) {
            ZTMessage mMessage = new ZTMessage();
            mMessage.errcode = errorCode;
            mMessage.put("type", 1);
            mMessage.put("msg", msg);
            IZTLibBase.getInstance().sendMessage(82, mMessage);
        } else if (ext == 6) {
            ZTMessage mMessage = new ZTMessage();
            mMessage.errcode = errorCode;
            mMessage.put("type", 2);
            mMessage.put("msg", msg);
            IZTLibBase.getInstance().sendMessage(82, mMessage);
        } else if (ext == 9) {
            ZTMessage mMessage = new ZTMessage();
            mMessage.errcode = errorCode;
            mMessage.put("type", 5);
            mMessage.put("msg", msg);
            IZTLibBase.getInstance().sendMessage(82, mMessage);
        } else if (ext == 12) {
            ZTMessage mMessage = new ZTMessage();
            mMessage.errcode = errorCode;
            mMessage.put("type", 6);
            mMessage.put("msg", msg);
            IZTLibBase.getInstance().sendMessage(82, mMessage);
        } else if (ext == 18) {
            ZTMessage mMessage = new ZTMessage();
            mMessage.errcode = errorCode;
            mMessage.put("type", 7);
            mMessage.put("msg", msg);
            IZTLibBase.getInstance().sendMessage(82, mMessage);
        } else if (ext == 19) {
            ZTMessage mMessage = new ZTMessage();
            mMessage.errcode = errorCode;
            mMessage.put("type", 8);
            mMessage.put("msg", msg);
            IZTLibBase.getInstance().sendMessage(82, mMessage);
        } else if (ext == 20) {
            ZTMessage mMessage = new ZTMessage();
            mMessage.errcode = errorCode;
            mMessage.put("type", 10);
            mMessage.put("msg", msg);
            IZTLibBase.getInstance().sendMessage(82, mMessage);
        } else if (ext == 24) {
            ZTMessage mMessage = new ZTMessage();
            mMessage.errcode = errorCode;
            mMessage.put("type", 11);
            mMessage.put("msg", msg);
            IZTLibBase.getInstance().sendMessage(82, mMessage);
        }
    }
}
