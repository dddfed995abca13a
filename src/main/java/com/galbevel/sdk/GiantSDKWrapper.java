/*
 * Gates SDK start-up on the stored privacy consent flag, then passes the host activity's lifecycle
 * through. init must run first: it records the activity in gActivity and, if ZTSharedPrefs already
 * holds the agreement, starts IZTLibBase at once. Otherwise it shows GAPrivacyDialog and starts
 * the SDK only from the agree callback. Each lifecycle method turns its callback into a text
 * label, sometimes with a few arguments appended, and passes that label to IZTLibBase.onLifecycle.
 * The Intent, Configuration, Bundle and permission arrays themselves are never handed on.
 */
package com.galbevel.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ZTSharedPrefs;
import com.quadania.mobileappsdk.log.GiantSDKLog;
import com.quadania.mobileappsdk.sdk.permission.GAPrivacyDialog;

/**
 * Starts the SDK front with the game's activity and a GiantListener once the user has agreed to
 * the privacy terms (asking until then; a refusal leaves it unstarted), and hands the SDK every
 * activity callback.
 */
public class GiantSDKWrapper {
    private static final String TAG = "GiantSDKWrapper";
    public static Activity gActivity;

    public static void init(final Activity activity) {
        gActivity = activity;
        if (ZTSharedPrefs.getBoolean(activity, GAPrivacyDialog.GIANT_USER_AGREE_PRIVACY)) {
            IZTLibBase.getInstance().init(activity, new GiantListener());
        } else {
            GAPrivacyDialog dialog = new GAPrivacyDialog();
            dialog.registerLoginCallback(new GAPrivacyDialog.GAPrivacyResultCallBack() {
                @Override
                public void disagree() {
                    // Only logs. Nothing shows the dialog again, so the SDK stays unstarted until
                    // init is called again.
                    GiantSDKLog.getInstance().v(TAG, "privacy disagreed");
                }

                @Override
                public void agree() {
                    GiantSDKLog.getInstance().v(TAG, "privacy agreed");
                    // Uses the activity captured by init rather than gActivity, so a later init
                    // with another activity does not change which one this dialog starts the SDK
                    // with.
                    IZTLibBase.getInstance().init(activity, new GiantListener());
                }
            });
            dialog.show(activity.getFragmentManager(), GAPrivacyDialog.TAG);
        }
    }

    public static void onPause() {
        IZTLibBase.getInstance().onLifecycle("onPause");
    }

    public static void onResume() {
        IZTLibBase.getInstance().onLifecycle("onResume");
    }

    public static void onStart() {
        IZTLibBase.getInstance().onLifecycle("onStart");
    }

    public static void onStop() {
        IZTLibBase.getInstance().onLifecycle("onStop");
    }

    public static void onRestart() {
        IZTLibBase.getInstance().onLifecycle("onRestart");
    }

    public static void onDestroy() {
        IZTLibBase.getInstance().onLifecycle("onDestroy");
    }

    public static void onNewIntent(Intent intent) {
        // The Intent goes in as its string form inside the label. Only onNewIntent,
        // onActivityResult, onRequestPermissionsResult and onWindowFocusChanged add argument
        // details.
        IZTLibBase.getInstance().onLifecycle("onNewIntent " + intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        IZTLibBase.getInstance().onLifecycle("onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        IZTLibBase.getInstance().onLifecycle("onConfigurationChanged");
    }

    public static void onSaveInstanceState(Bundle outState) {
        IZTLibBase.getInstance().onLifecycle("onSaveInstanceState");
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        IZTLibBase.getInstance().onLifecycle("onRequestPermissionsResult " + requestCode);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        IZTLibBase.getInstance().onLifecycle("onWindowFocusChanged " + hasFocus);
    }
}
