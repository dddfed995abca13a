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
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.je_policy_dialog);
        dialog.setCancelable(false);
        TextView content = dialog.findViewById(R.id.je_policy_content);
        content.setText(activity.getString(R.string.je_policy_content,
                GameConstants.URL_PRIVACY_POLICY, GameConstants.URL_PRIVACY_POLICY_DATA));
        dialog.findViewById(R.id.je_policy_agree).setOnClickListener(new View.OnClickListener() {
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
