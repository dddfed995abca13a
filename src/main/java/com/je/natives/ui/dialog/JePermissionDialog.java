/*
 * Shows a title and a message from the je_permission_dialog layout in a dialog window that sits at
 * the top edge of the screen. Unlike JeAlertDialog, it stays cancelable.
 */
package com.je.natives.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.unity3d.player.R;

/**
 * A tip at the top of the screen that tells why a permission is asked while the system request is
 * open.
 */
public class JePermissionDialog extends Dialog {
    private final TextView mTitle;
    private final TextView mMessage;

    public JePermissionDialog(Context context) {
        super(context);
        setContentView(R.layout.je_permission_dialog);
        // A Dialog has its window from construction on, so the gravity can be set here, before the
        // dialog is shown.
        getWindow().setGravity(Gravity.TOP);
        mTitle = findViewById(R.id.je_permission_title);
        mMessage = findViewById(R.id.je_permission_message);
    }

    /**
     * The text goes to the layout's title view instead of the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }
}
