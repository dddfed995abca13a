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
    public static boolean mIsBindPhone;
    public static boolean mIsShare;

    public static final class AthenaMapConstants {
        public static final String A_APPNAME = "appName";
        public static final String A_GAME = "gameId";
        public static final String A_ISLANSCAPE = "isLanscape";
    }

    /**
     * The first call builds the instance and reads the config asset, so GiantSDKWrapper.gActivity
     * must be set before then.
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
        } catch (Throwable e2) {
            // Any failure, such as no asset or no activity, is only logged and keeps the class
            // name already held.
            try {
                GiantSDKLog.getInstance().v(TAG, "IZTLibBase:loadConfigProperties| Exception" + e2.getMessage());
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e3) {
                    }
                }
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e4) {
                    }
                }
                throw th;
            }
        }
    }

    /**
     * Values are read with getString, so numbers come back as text. Malformed JSON yields an empty
     * map, or only the entries read before the error.
     */
    private static Map<String, String> getStringToMap(String str) {
        Map<String, String> map = new HashMap(16);
        Log.d(TAG, "getStringToMap: " + str);
        try {
            JSONObject jsonObject = new JSONObject(str);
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

    /**
     * Only the no-argument reflective path can return a value; every other branch returns null.
     */
    public static String Show(String str, String str2) {
        Object obj = null;
        Map stringToMap = getStringToMap(str2);
        if (!TextUtils.isEmpty(str) && str.equals("athenaCallback")) {
            GiantSDK.athenaCallback((String) stringToMap.get("obj_1"), (String) stringToMap.get("obj_2"));
        } else {
            Log.d(TAG, "args = " + str2);
            if (TextUtils.isEmpty(str2)) {
                // A fresh instance of the configured class is created for every call.
                obj = ReflectUtils.reflect(mEvveNiaClass).newInstance().method(str).get();
            } else {
                // productPrice and exchangeRate must hold integer text; other text is logged and
                // no payment starts.
                if (str.equals("pay")) {
                    Log.d(TAG, "Show: pay");
                    try {
                        GiantSDK.pay((String) stringToMap.get("zoneId"),
                                (String) stringToMap.get("productId"),
                                (String) stringToMap.get("productName"),
                                Integer.parseInt((String) stringToMap.get("productPrice")),
                                Integer.parseInt((String) stringToMap.get("exchangeRate")),
                                (String) stringToMap.get("extra"),
                                (String) stringToMap.get("orderType"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if (str.equals("bindPhone")) {
                    GiantSDK.callFunction("bindPhone", str2);
                    // Set after the call; GiantListener clears it when it routes the next event of
                    // its group to the Athena receiver.
                    mIsBindPhone = true;
                    Log.d(TAG, "bindPhone :  true");
                }
                if (str.equals("share")) {
                    try {
                        GiantSDK.share(Integer.parseInt((String) stringToMap.get("obj_3")),
                                (String) stringToMap.get("obj_1"),
                                Integer.parseInt((String) stringToMap.get("obj_2")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Set even when parsing above failed, so the next share-group event still goes
                    // to the Athena receiver.
                    mIsShare = true;
                    Log.d(TAG, "mIshare :  true");
                }
            }
        }
        if (obj == null) {
            return null;
        }
        String obj2;
        try {
            // The SDK instance itself comes back when the method has no return value
            if (obj.getClass().toString().contains(mEvveNiaClass)) {
                Log.d(TAG, "Show: 无返回值");
                return null;
            } else {
                // The value is written as JSON, e.g. method "getLevel" returning 3 gives
                // {"getLevel":3} and a returned string is quoted.
                obj2 = new JSONObject().put(str, obj).toString();
                Log.d(TAG, "result = " + obj2);
                return obj2;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }
}
