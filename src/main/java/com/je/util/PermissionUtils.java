/*
 * Permission checks for the running process. checkPermission goes through the application context
 * and maps a null context or any thrown error to false. checkSelfPermission queries the given
 * context with this process's pid and uid and returns the raw PackageManager constant, which
 * hasPermission turns into a boolean.
 */
package com.je.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class PermissionUtils {

    private static final String TAG = "PermissionUtil";

    private static final int REQUEST_MARK = 1;
    private static final String[] sEmpty = new String[] {};

    public static boolean checkPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }

        try {
            if (context.getApplicationContext() != null) {
                // checkCallingOrSelfPermission also grants when a calling IPC process holds the
                // permission, not only this process.
                return context.getApplicationContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }

        return  context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static boolean hasPermission(Context context, String permission) {
        return checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

}
