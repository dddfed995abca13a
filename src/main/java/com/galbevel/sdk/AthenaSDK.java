/*
 * Lets the game call SDK features by method name with a JSON argument string and get any result
 * back as JSON. The first GetInstance call reads the target class name from the
 * ztsdk_config.properties asset. Show is static and never calls GetInstance, so the configured
 * class applies only after GetInstance has run once. The bindPhone and share paths raise
 * mIsBindPhone and mIsShare, which GiantListener reads and clears to send the next matching
 * callback to the Athena receiver.
 */
package com.galbevel.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.quadania.mobileappsdk.log.GiantSDKLog;
import com.quadania.mobileappsdk.utils.ReflectUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes calls named by string from the game to the class in mEvveNiaClass, mostly by reflection;
 * pay, bindPhone, share and athenaCallback go straight to GiantSDK instead.
 */
public class AthenaSDK {
    private static final String TAG = "AthenaSDK";
    private static String Version = "1.3.0";
    private static String mEvveNiaClass = "com.galbevel.sdk.GiantSDK";
    private static AthenaSDK mInstance;
    /**
     * Set by Show for bindPhone; GiantListener clears it when it routes the next view-type
     * callback to the Athena receiver.
     */
    public static boolean mIsBindPhone;
    /**
     * Set by Show for share; GiantListener clears it on the next share-type callback.
     */
    public static boolean mIsShare;

    public static final class AthenaMapConstants {
        public static final String A_APPNAME = "appName";
        public static final String A_GAME = "gameId";
        public static final String A_ISLANSCAPE = "isLanscape";
    }

    /**
     * Lazily creates the single instance without locking. The first call needs
     * GiantSDKWrapper.gActivity for asset access; if the read fails, the default class name stays.
     */
    public static AthenaSDK GetInstance() {
        if (mInstance == null) {
            mInstance = new AthenaSDK();
        }
        return mInstance;
    }

    private AthenaSDK() {
        LoadSdkProperty();
    }

    /**
     * Any failure opening or parsing the asset is logged and leaves the default in place. The
     * stream is closed on every path, and only an error thrown by the logger itself propagates.
     */
    private void LoadSdkProperty() {
        InputStream inputStream = null;
        try {
            Properties properties = new Properties();
            inputStream = GiantSDKWrapper.gActivity.getAssets().open("ztsdk_config.properties");
            properties.load(inputStream);
            // A missing key keeps the built-in default class name.
            mEvveNiaClass = properties.getProperty("config.sdk.class", mEvveNiaClass);
            Log.d(TAG, "class = " + mEvveNiaClass);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        } catch (Throwable e) {
            try {
                GiantSDKLog.getInstance().v(TAG, "IZTLibBase:loadConfigProperties| Exception" + e.getMessage());
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {
                    }
                }
            } catch (Throwable logError) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                throw logError;
            }
        }
    }

    /**
     * Copies each top-level key into the map and turns values into strings through getString, so
     * {"productPrice":600} gives "600". Text that is not a JSON object, including an empty string,
     * is printed and yields an empty map.
     */
    private static Map<String, String> getStringToMap(String json) {
        Map<String, String> map = new HashMap<>(16);
        Log.d(TAG, "getStringToMap: " + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static String Show(String method, String args) {
        Object result = null;
        Map<String, String> stringToMap = getStringToMap(args);
        // athenaCallback is dispatched with the obj_1 and obj_2 entries, whatever else args holds.
        if (!TextUtils.isEmpty(method) && method.equals("athenaCallback")) {
            GiantSDK.athenaCallback(stringToMap.get("obj_1"), stringToMap.get("obj_2"));
        } else {
            Log.d(TAG, "args = " + args);
            // Reflection is used only when args is empty. With arguments, only pay, bindPhone and
            // share act, and every other method returns null.
            if (TextUtils.isEmpty(args)) {
                result = ReflectUtils.reflect(mEvveNiaClass).newInstance().method(method).get();
            } else {
                // productPrice and exchangeRate must hold integer text; other text is logged and
                // no payment starts.
                if (method.equals("pay")) {
                    Log.d(TAG, "Show: pay");
                    try {
                        // For example {"productPrice":"600","exchangeRate":"10"} passes 600 and
                        // 10; a missing key gives null, which parseInt also rejects.
                        GiantSDK.pay(stringToMap.get("zoneId"),
                                stringToMap.get("productId"),
                                stringToMap.get("productName"),
                                Integer.parseInt(stringToMap.get("productPrice")),
                                Integer.parseInt(stringToMap.get("exchangeRate")),
                                stringToMap.get("extra"),
                                stringToMap.get("orderType"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if (method.equals("bindPhone")) {
                    // The raw argument string, not the parsed map, is forwarded.
                    GiantSDK.callFunction("bindPhone", args);
                    mIsBindPhone = true;
                    Log.d(TAG, "bindPhone :  true");
                }
                if (method.equals("share")) {
                    try {
                        // obj_3 and obj_2 are parsed as integers and passed first and third, with
                        // obj_1 second. A parse failure is printed and the share call is skipped,
                        // but mIsShare is still set below.
                        GiantSDK.share(Integer.parseInt(stringToMap.get("obj_3")),
                                stringToMap.get("obj_1"),
                                Integer.parseInt(stringToMap.get("obj_2")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mIsShare = true;
                    Log.d(TAG, "mIshare :  true");
                }
            }
        }
        // Null covers every non-reflection path and a reflected method that returned null.
        if (result == null) {
            return null;
        }
        String json;
        try {
            // The SDK instance itself comes back when the method has no return value
            if (result.getClass().toString().contains(mEvveNiaClass)) {
                Log.d(TAG, "Show: 无返回值");
                return null;
            } else {
                // The value is written as JSON, e.g. method "getLevel" returning 3 gives
                // {"getLevel":3} and a returned string is quoted.
                json = new JSONObject().put(method, result).toString();
                Log.d(TAG, "result = " + json);
                return json;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
