/*
 * One shared instance holds the bound activity and permission set, plus a map of pending requests
 * keyed by request code. requestPremissionUI calls onGranted right away when everything is already
 * granted. Otherwise it copies the current binding into a PermissionRequest, shows the chosen UI
 * and calls requestSystem, which assigns the next code and records the request. The activity must
 * forward onRequestPermissionsResult here. That method takes the request out of the map, closes a
 * top tip if one was shown and calls exactly one of the two callbacks.
 */
package com.je.natives.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.je.natives.LogHelper;
import com.je.natives.ui.dialog.JeCustomDialog;
import com.unity3d.player.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for runtime permissions with the UI of a JePermissionUIType. bindPermission sets the
 * activity and permissions that checkPermission and requestPremissionUI work on; each request gets
 * its own request code, so the answer from onRequestPermissionsResult reaches its own callbacks.
 */
public class JePermissionsManager {
    private static final int REQUEST_CODE_BASE = 3000;
    private static JePermissionsManager instance = null;

    private Activity mActivity;
    /**
     * Empty until bindPermission runs, so checkPermission reports true for an unbound manager.
     */
    private String[] mPermissions = new String[0];
    /**
     * Counts up from 3000 with each system request and is never reset, so codes stay distinct for
     * the life of the instance.
     */
    private int mNextRequestCode = REQUEST_CODE_BASE;
    /**
     * Filled by requestSystem and emptied entry by entry in onRequestPermissionsResult.
     */
    private final Map<Integer, PermissionRequest> mRequests = new HashMap<>();

    private static class PermissionRequest {
        Activity activity;
        JePermissionUIType uiType;
        String refuseText;
        String requestId;
        Runnable onGranted;
        Runnable onRefused;
    }

    public static JePermissionsManager Instance() {
        if (instance == null) {
            instance = new JePermissionsManager();
        }
        return instance;
    }

    public void bindPermission(Activity activity, String[] permissions) {
        mActivity = activity;
        mPermissions = permissions;
    }

    public boolean checkPermission() {
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPremissionUI(JePermissionUIType uiType, String title, String content, String refuseText,
                                    String requestId, Runnable onGranted, Runnable onRefused) {
        if (checkPermission()) {
            onGranted.run();
            return;
        }
        final PermissionRequest request = new PermissionRequest();
        // The activity and the permission list are captured now, so a later bindPermission does
        // not change where this request's dialog or system request goes.
        request.activity = mActivity;
        request.uiType = uiType;
        request.refuseText = refuseText;
        request.requestId = requestId;
        request.onGranted = onGranted;
        request.onRefused = onRefused;
        final String[] permissions = mPermissions;
        LogHelper.logD("requestPremissionUI " + requestId + " ui: " + uiType);

        if (uiType == JePermissionUIType.AskUI) {
            JeCustomDialog.showTipDialog(mActivity, title, content,
                    mActivity.getString(R.string.je_permission_ask_confirm), mActivity.getString(R.string.je_permission_ask_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestSystem(request, permissions);
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel in the ask dialog counts as a refusal, and no system request
                            // is made.
                            refused(request);
                        }
                    });
        } else {
            if (uiType == JePermissionUIType.TopUI) {
                JeCustomDialog.showTopTips(mActivity, title, content);
            }
            requestSystem(request, permissions);
        }
    }

    private void requestSystem(PermissionRequest request, String[] permissions) {
        int requestCode = mNextRequestCode++;
        mRequests.put(requestCode, request);
        ActivityCompat.requestPermissions(request.activity, permissions, requestCode);
    }

    private void refused(PermissionRequest request) {
        LogHelper.logD("permission refused " + request.requestId);
        Toast.makeText(request.activity, request.refuseText, Toast.LENGTH_LONG).show();
        request.onRefused.run();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // remove both looks up the code and retires it, so a repeated result for the same code is
        // ignored.
        PermissionRequest request = mRequests.remove(requestCode);
        if (request == null) {
            return;
        }
        if (request.uiType == JePermissionUIType.TopUI) {
            JeCustomDialog.closeTopTips();
        }
        // A null or empty result array, which an interrupted request can produce, counts as
        // refused. Otherwise every entry must be granted.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            request.onGranted.run();
        } else {
            refused(request);
        }
    }
}
