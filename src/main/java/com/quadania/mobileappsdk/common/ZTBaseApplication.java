/*
 * Counts the activities of the app that are started and not yet stopped, through lifecycle
 * callbacks registered when the application is created. A count above 0 means an activity is
 * visible. getInstance gives the application object to code that has no Context.
 */
package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The SDK's application: counts the activities that are started and not yet stopped, so the SDK
 * can tell whether the app is in the foreground.
 */
public class ZTBaseApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static ZTBaseApplication instance;
    /**
     * Lifecycle callbacks run on the main thread, so this counter is only changed there.
     */
    private int appCount = 0;

    public static ZTBaseApplication getInstance() {
        return instance;
    }

    public int getAppCount() {
        return appCount;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registered in onCreate, before any activity starts, so every start is counted and each
        // stop has a start to match.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                appCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
