/*
 * show builds the non-cancelable confirm dialog through showConfirmDialog, then fills its content
 * text with the two GameConstants URLs formatted into the je_policy_content string.
 * PermissionsDialog reuses showConfirmDialog with its own layout.
 */
package com.je.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.je.config.GameConstants;
import com.unity3d.player.R;

/**
 * First-launch dialog with the privacy policy and user data links; agreeing dismisses it.
 */
public class PolicyDiaglog {

    public static Dialog show(Activity activity, DialogInterface.OnDismissListener onDismiss) {
        Dialog dialog = showConfirmDialog(activity, R.layout.je_policy_dialog, R.id.je_policy_agree, onDismiss);
        // The dialog is already shown by this point. findViewById works on the content view that
        // showConfirmDialog set.
        TextView content = dialog.findViewById(R.id.je_policy_content);
        content.setText(activity.getString(R.string.je_policy_content,
                GameConstants.URL_PRIVACY_POLICY, GameConstants.URL_PRIVACY_POLICY_DATA));
        return dialog;
    }

    /**
     * Shows a dialog that only its button closes: the button dismisses it, and onDismiss runs.
     */
    static Dialog showConfirmDialog(Activity activity, int layoutId, int buttonId, DialogInterface.OnDismissListener onDismiss) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(layoutId);
        // The back key and outside touches do nothing, so the user can close it only with the
        // button.
        dialog.setCancelable(false);
        dialog.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
        return dialog;
    }
}
