/*
 * Forwards a permission request to the given activity wrapper, passing the permissions and request
 * code through unchanged.
 */
package com.quadania.mobileappsdk.utils.helper;

import com.quadania.mobileappsdk.utils.PermissionUtils;

public final class PermissionRequestHelper {
    public static void requestActivityPermissions(PermissionUtils.PermissionActivity activity, String[] permissions,
        int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
