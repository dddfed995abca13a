/*
 * Forwards the main activity's lifecycle, intent, result and permission callbacks to the static
 * GiantSDKWrapper methods one to one. The instance holds no state, so the singleton only gives
 * callers a single object to call through. onInit passes the activity to the wrapper's init; the
 * other methods hand on their arguments unchanged.
 */
package com.je.sdks.giant;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.galbevel.sdk.GiantSDKWrapper;
import com.je.natives.LogHelper;

/**
 * The game's entry to the publisher SDK: starts it through GiantSDKWrapper and hands it every
 * lifecycle, intent, result and permission callback of the main activity.
 */
public class JeGiantSDKManager {
    private static JeGiantSDKManager instance = null;

    /**
     * Created lazily on first call; every caller shares the same instance.
     */
    public static JeGiantSDKManager Instance() {
        if (instance == null) {
            instance = new JeGiantSDKManager();
        }
        return instance;
    }

    public void onInit(Activity activity) {
        LogHelper.logD("JeGiantSDKManager onInit");
        GiantSDKWrapper.init(activity);
    }

    public void onNewIntent(Intent intent) {
        GiantSDKWrapper.onNewIntent(intent);
    }

    public void onStart() {
        GiantSDKWrapper.onStart();
    }

    public void onRestart() {
        GiantSDKWrapper.onRestart();
    }

    public void onPause() {
        GiantSDKWrapper.onPause();
    }

    public void onResume() {
        GiantSDKWrapper.onResume();
    }

    public void onStop() {
        GiantSDKWrapper.onStop();
    }

    public void onDestroy() {
        GiantSDKWrapper.onDestroy();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        GiantSDKWrapper.onWindowFocusChanged(hasFocus);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        GiantSDKWrapper.onConfigurationChanged(newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        GiantSDKWrapper.onSaveInstanceState(outState);
    }

    /**
     * The request and result codes and the data are passed unchanged, so the wrapper sees results
     * for requests it started itself.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GiantSDKWrapper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The arrays are handed on as they came, so the wrapper can match its own request codes.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        GiantSDKWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
