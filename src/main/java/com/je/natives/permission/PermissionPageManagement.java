/*
 * goToSetting builds the application-details settings intent with a package URI made from the
 * activity's own package name, and starts it from that activity. No result is awaited, so the app
 * learns of changes only by checking the permissions again.
 */
package com.je.natives.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings, where the user can change its permissions.
 */
public class PermissionPageManagement {
    private static PermissionPageManagement instance = null;

    public static PermissionPageManagement Instance() {
        if (instance == null) {
            instance = new PermissionPageManagement();
        }
        return instance;
    }

    public void goToSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
