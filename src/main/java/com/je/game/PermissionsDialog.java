/*
 * Builds the dialog through PolicyDiaglog.showConfirmDialog with the permissions layout and its
 * confirm button. The dialog can therefore only be closed by that button, which runs onDismiss.
 */
package com.je.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.unity3d.player.R;

/**
 * First-launch dialog that tells which permissions the game asks for and why.
 */
public class PermissionsDialog {

    public static Dialog show(Activity activity, DialogInterface.OnDismissListener onDismiss) {
        return PolicyDiaglog.showConfirmDialog(activity, R.layout.je_permissions_dialog, R.id.je_permissions_confirm, onDismiss);
    }
}
