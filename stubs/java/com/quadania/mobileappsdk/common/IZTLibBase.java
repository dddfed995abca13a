// Stand-in for the publisher SDK's front (IZTLibBase) and the account, payment and share services
// behind it, which can't be had here. One front per process (per application): it keeps the user
// info (assets/ztsdk_config.properties, read when it is created), the listener given at init and the
// activity callbacks it was handed, and answers each request on the main thread through
// IZTListener.onFinished with the event the game's listener expects; before init it answers nothing.
// Payment always answers unpaid; sharing and phone binding answer that they are not available.
package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class IZTLibBase {
    private static final String TAG = "IZTLibBase";
    public static final int WHAT_PAY = 3;
    public static final int WHAT_BIND_PHONE = 38;
    public static final int WHAT_SHARE = 82;
    public static final int CODE_FAILED = -1;

    private static IZTLibBase instance;
    private final Map<String, String> userInfo = new HashMap<>();
    private final Application application;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IZTListener listener;
    private boolean activeView = false;
    /** Each activity callback handed over, oldest first. */
    public final List<String> lifecycle = Collections.synchronizedList(new ArrayList<>());
    /** Each athenaCallback event as "event|data". */
    public final List<String> athenaEvents = Collections.synchronizedList(new ArrayList<>());

    public static synchronized IZTLibBase getInstance() {
        Application current = ZTBaseApplication.getInstance();
        if (instance == null || instance.application != current) instance = new IZTLibBase(current);
        return instance;
    }

    private IZTLibBase(Application application) {
        this.application = application;
        try (InputStream in = application.getAssets().open("ztsdk_config.properties")) {
            Properties properties = new Properties();
            properties.load(in);
            for (String key : properties.stringPropertyNames()) userInfo.put(key, properties.getProperty(key));
        } catch (Exception e) {
            Log.e(TAG, "no ztsdk_config.properties: " + e);
        }
    }

    public static Map<String, String> getUserInfo() {
        return getInstance().userInfo;
    }

    public void init(Activity activity, IZTListener listener) {
        this.listener = listener;
    }

    public void closeActiveView() {
        activeView = false;
    }

    public boolean hasActiveView() {
        return activeView;
    }

    public void pay(String zoneId, String productId, String productName, int productPrice, int exchangeRate, String extra, String orderType) {
        JSONObject json = new JSONObject();
        put(json, "zoneId", zoneId);
        put(json, "productId", productId);
        put(json, "productPrice", productPrice);
        put(json, "extra", extra);
        put(json, "order_type", orderType);
        put(json, "msg", "unpaid");
        answer(WHAT_PAY, CODE_FAILED, json);
    }

    public void callFunction(String name, String json) {
        activeView = true;
        JSONObject result = new JSONObject();
        put(result, "viewName", name);
        put(result, "msg", "not available");
        answer(WHAT_BIND_PHONE, CODE_FAILED, result);
    }

    public void share(int type, String content, int gameId) {
        JSONObject result = new JSONObject();
        put(result, "type", type);
        put(result, "msg", "share not available");
        answer(WHAT_SHARE, CODE_FAILED, result);
    }

    public void athenaCallback(String event, String data) {
        athenaEvents.add(event + "|" + data);
    }

    public void onLifecycle(String event) {
        Log.d(TAG, event);
        lifecycle.add(event);
    }

    private void answer(final int what, final int code, final JSONObject json) {
        final IZTListener target = listener;
        if (target == null) {
            Log.e(TAG, "not initialised: event " + what + " dropped");
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onFinished(what, code, json);
            }
        });
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
