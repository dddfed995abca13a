/*
 * Restarts the app by starting its launch intent in a new task and then finishing the calling
 * activity.
 */
package com.je.util;

import android.app.Activity;
import android.content.Intent;

public class AppUtils {

    /**
     * Restarts the app: its launch intent in a fresh task, then this activity ends.
     */
    public static void flashToRestartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // CLEAR_TASK together with NEW_TASK removes the activities of the existing task, so the
        // app starts from its launch activity alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
