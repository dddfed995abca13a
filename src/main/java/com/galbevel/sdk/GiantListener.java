/*
 * Receives SDK result callbacks and forwards them to Unity as strings of the form
 * what=<what>&code=<code>&msg=<payload>, choosing the receiver by callback code. Most groups go to
 * the game receiver named in GiantSDK. The bind-phone and share groups go once to the Athena
 * receiver when AthenaSDK has raised the matching flag, and code 3 goes there when its payload has
 * a non-empty order_type. Code 100 skips the wrapper and goes through MessageUtils, code 50 only
 * closes the active view, and unlisted codes are ignored.
 */
package com.galbevel.sdk;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.IZTListener;

import org.json.JSONObject;

public class GiantListener implements IZTListener {
    public static final String TAG = GiantListener.class.getSimpleName();
    private static final String CODE = "code";
    /**
     * Filled with three name/value pairs; for example what=1, code=0 and payload {} give
     * what=1&code=0&msg={}.
     */
    private static final String MESSAGE_FORMAT = "%s=%s&%s=%s&%s=%s";
    private static final String MSG = "msg";
    private static final String ORDERTYPE = "order_type";
    private static final String VIEWNAME = "viewName";
    private static final String WHAT = "what";

    @Override
    public void onFinished(int what, int code, JSONObject jsonObject) {
        Log.d(TAG, what + "####" + code + "####" + jsonObject);
        String msg = "";

        try {
            switch (what) {
                case 1:
                case 25:
                case 38:
                case 32:
                case 33:
                case 34:
                    // The view name is passed on Base64-encoded
                    if (jsonObject != null) {
                        if (jsonObject.has(VIEWNAME)) {
                            String viewName = jsonObject.getString(VIEWNAME);
                            if (!TextUtils.isEmpty(viewName)) {
                                viewName = Base64.encodeToString(viewName.getBytes(), Base64.NO_WRAP);
                                jsonObject.put(VIEWNAME, viewName);
                                Log.i(TAG, "viewName = " + viewName);
                            }
                        }
                        msg = jsonObject.toString();
                    }
                    Log.i(TAG, "convert : " + msg);
                    msg = String.format(MESSAGE_FORMAT, WHAT, String.valueOf(what), CODE, String.valueOf(code), MSG, msg);
                    // The flag is cleared on first use, so only one callback after a bindPhone
                    // call reaches the Athena receiver.
                    if (AthenaSDK.mIsBindPhone) {
                        AthenaSDK.mIsBindPhone = false;
                        SendAthenaMsg(msg);
                        break;
                    } else {
                        if (TextUtils.isEmpty(msg)) {
                            Log.d(TAG, " listener param empty ");
                            break;
                        }
                        UnityPlayer.UnitySendMessage(GiantSDK.getInstance().mUnityGameObjectName,
                                GiantSDK.getInstance().mUnityMethodName, msg);
                        break;
                    }
                case 49:
                case 53:
                case 81:
                case 82:
                case 83:
                case 84:
                case 85:
                case 97:
                    if (jsonObject != null) {
                        msg = jsonObject.toString();
                    }
                    msg = String.format(MESSAGE_FORMAT, WHAT, String.valueOf(what), CODE, String.valueOf(code), MSG, msg);
                    // Same one-shot routing as above, driven by the share flag instead; the
                    // payload gets no Base64 step here.
                    if (AthenaSDK.mIsShare) {
                        AthenaSDK.mIsShare = false;
                        SendAthenaMsg(msg);
                        break;
                    } else {
                        if (TextUtils.isEmpty(msg)) {
                            Log.d(TAG, " listener param empty ");
                            break;
                        }
                        UnityPlayer.UnitySendMessage(GiantSDK.getInstance().mUnityGameObjectName,
                                GiantSDK.getInstance().mUnityMethodName, msg);
                        break;
                    }
                case 4:
                case 7:
                case 8:
                    // These codes carry no payload, giving for example what=4&code=0&msg=.
                    msg = String.format(MESSAGE_FORMAT, WHAT, String.valueOf(what), CODE, String.valueOf(code), MSG, "");
                    if (TextUtils.isEmpty(msg)) {
                        Log.d(TAG, " listener param empty ");
                        break;
                    }
                    UnityPlayer.UnitySendMessage(GiantSDK.getInstance().mUnityGameObjectName,
                            GiantSDK.getInstance().mUnityMethodName, msg);
                    break;
                case 50:
                    // Nothing reaches Unity for this code.
                    IZTLibBase.getInstance().closeActiveView();
                    Log.d(TAG, " listener param empty ");
                    break;
                case 48:
                    // Sent like the no-payload group, but also logged under its own tag.
                    Log.i("giant_active", "code = " + code + ",what=" + what);
                    msg = String.format(MESSAGE_FORMAT, WHAT, String.valueOf(what), CODE, String.valueOf(code), MSG, "");
                    if (TextUtils.isEmpty(msg)) {
                        Log.d(TAG, " listener param empty ");
                        break;
                    } else {
                        UnityPlayer.UnitySendMessage(GiantSDK.getInstance().mUnityGameObjectName,
                                GiantSDK.getInstance().mUnityMethodName, msg);
                        break;
                    }
                case 100:
                    if (jsonObject != null) {
                        msg = jsonObject.toString();
                    }
                    Log.d(TAG, "QUADANIA_IMMEDIATE = " + msg);
                    // The raw JSON, or an empty string when no object arrives, is sent without the
                    // what/code wrapper.
                    SendMessageImmediate(msg);
                    break;
                case 3:
                    if (jsonObject != null) {
                        msg = jsonObject.toString();
                        msg = String.format(MESSAGE_FORMAT, WHAT, String.valueOf(what), CODE, String.valueOf(code), MSG, msg);
                        // Orders with a non-empty order_type go only to the Athena receiver; all
                        // others fall through to the game receiver.
                        if (jsonObject.has(ORDERTYPE) && !TextUtils.isEmpty(jsonObject.getString(ORDERTYPE))) {
                            Log.d(TAG, "orderType = " + jsonObject.getString(ORDERTYPE));
                            SendAthenaMsg(msg);
                            break;
                        }
                    }
                    // With a null object msg is still empty here, so nothing is sent.
                    if (TextUtils.isEmpty(msg)) {
                        Log.d(TAG, " listener param empty ");
                        break;
                    }
                    UnityPlayer.UnitySendMessage(GiantSDK.getInstance().mUnityGameObjectName,
                            GiantSDK.getInstance().mUnityMethodName, msg);
                    break;
                default:
                    Log.d(TAG, " listener param empty ");
                    break;
            }
        } catch (Throwable e) {
            // Catches JSON errors from getString and failures from UnitySendMessage alike, so a
            // callback never throws back into the SDK.
            e.printStackTrace();
        }
    }

    /**
     * Sends to the Athena receiver names held by GiantSDK; send errors are printed, not rethrown.
     */
    private void SendAthenaMsg(String msg) {
        try {
            UnityPlayer.UnitySendMessage(GiantSDK.getInstance().mAthenaUnityGameObjectName,
                    GiantSDK.getInstance().mAthenaUnityMethodName, msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to MessageUtils.SendMessageToUnity and swallows any error it throws.
     */
    public void SendMessageImmediate(String msg) {
        try {
            MessageUtils.SendMessageToUnity(msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
