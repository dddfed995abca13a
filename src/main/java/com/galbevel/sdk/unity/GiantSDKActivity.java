/*
 * Runs the Unity player activity and forwards each lifecycle, focus, intent, result, state-saving
 * and permission callback to GiantSDKWrapper, in most cases after the Unity superclass has handled
 * it. onCreate reads a boolean from this activity's manifest meta-data (default true) before
 * calling super.onCreate, then initialises the wrapper with this activity. When that flag is on,
 * onPause and onStart check ZTBaseApplication's app count and call the superclass focus and resume
 * handlers directly. The wrapper, the flag and the app count are the only state these callbacks
 * share.
 */
package com.galbevel.sdk.unity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.galbevel.sdk.GiantSDKWrapper;
import com.unity3d.player.UnityPlayerActivity;
import com.quadania.mobileappsdk.common.ZTBaseApplication;

public class GiantSDKActivity extends UnityPlayerActivity {

    private final static String TAG = "GiantSDKActivity_3.2.0";
    /**
     * Manifest meta-data key for the flag; a missing key or missing meta-data leaves the flag
     * true.
     */
    private final static String ONRESUME_KEY = "EVVENIA_RESUME_ENABLE";
    /**
     * Set once in onCreate and read by onPause and onStart to decide whether to replay focus and
     * resume events.
     */
    private boolean mOnResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate; the helper returns an empty Bundle when the lookup fails, so
        // getBoolean then falls back to true.
        Bundle data = getMetaDataInActivity(GiantSDKActivity.this);
        mOnResume = data.getBoolean(ONRESUME_KEY, true);
        Log.i(TAG, "onCreate: enable = " + mOnResume);
        
        super.onCreate(savedInstanceState);

        GiantSDKWrapper.init(GiantSDKActivity.this);
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GiantSDKWrapper.onDestroy();
        Log.i(TAG, "onDestroy ");

    }

    @Override
    protected void onPause() {
        super.onPause();

        GiantSDKWrapper.onPause();
        Log.i(TAG, "onPause ");

        try {
            // With the flag on and an app count of 0, only the Unity superclass is told focus was
            // lost; calling super skips this class's override, so the wrapper gets no focus event.
            // Any Throwable from the application lookup is swallowed so the pause still completes.
            if (mOnResume && ZTBaseApplication.getInstance().getAppCount() == 0) {
                super.onWindowFocusChanged(false);
            }
        } catch (Throwable e) {
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        GiantSDKWrapper.onStop();
        Log.i(TAG, "onStop");

    }

    @Override
    protected void onResume() {
        super.onResume();
        GiantSDKWrapper.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.i(TAG, "onWindowFocusChanged = " + hasFocus);
        GiantSDKWrapper.onWindowFocusChanged(hasFocus);

    }

    @Override
    protected void onStart() {
        super.onStart();
        GiantSDKWrapper.onStart();
        Log.i(TAG, "onStart ");

        try {
            // With the flag on and an app count above 0, the superclass is resumed and given focus
            // at start, skipping this class's overrides so the wrapper is not notified twice; the
            // framework's own onResume still follows later.
            if (mOnResume && ZTBaseApplication.getInstance().getAppCount() > 0) {
                Log.e(TAG, "onStart  --onResume:  " + mOnResume);
                super.onResume();
                super.onWindowFocusChanged(true);
            }
        } catch (Throwable e) {
            // Reached when the application lookup or app count call throws; the start continues
            // without the replayed resume.
            Log.e(TAG, "application no config!");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GiantSDKWrapper.onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GiantSDKWrapper.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GiantSDKWrapper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GiantSDKWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        GiantSDKWrapper.onSaveInstanceState(outState);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GiantSDKWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Casts the context to Activity and asks the PackageManager for this component's meta-data. A
     * cast failure or lookup error is logged, and appending an empty string makes a null message
     * print as "null". Null meta-data or any failure yields a new empty Bundle, so the result is
     * never null.
     */
    private Bundle getMetaDataInActivity(Context context) {
        try {
            Activity activity = (Activity) context;
            PackageManager pm = context.getPackageManager();
            ComponentName cn = activity.getComponentName();
            ActivityInfo info = pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage() + "");
        }
        return new Bundle();
    }
}
