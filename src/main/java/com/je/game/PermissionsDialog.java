package com.je.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.unity3d.player.R;

/**
 * First-launch dialog that tells which permissions the game asks for and why.
 */
public class PermissionsDialog {

    public static Dialog show(Activity activity, DialogInterface.OnDismissListener onDismiss) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.je_permissions_dialog);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.je_permissions_confirm).setOnClickListener(new View.OnClickListener() {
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
