/*
 * Builds an alert from the je_alert_dialog layout, which callers fill through the setters before
 * they show it. Each button setter also makes its button visible, so a button that is never set
 * keeps the visibility the layout gives it.
 */
package com.je.natives.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unity3d.player.R;

/**
 * The game's alert: a title, a message and up to two buttons, each shown once it is set. It
 * closes only through its buttons.
 */
public class JeAlertDialog extends Dialog {
    private final TextView mTitle;
    private final TextView mMessage;
    private final Button mPositive;
    private final Button mNegative;

    public JeAlertDialog(Context context) {
        super(context);
        // With this off, the back key and touches outside the window don't close the dialog; only
        // the button listeners can dismiss it.
        setCancelable(false);
        // The layout must be set before the findViewById calls below, or they would find no views.
        setContentView(R.layout.je_alert_dialog);
        mTitle = findViewById(R.id.je_alert_title);
        mMessage = findViewById(R.id.je_alert_message);
        mPositive = findViewById(R.id.je_alert_positive);
        mNegative = findViewById(R.id.je_alert_negative);
    }

    /**
     * The text goes to the layout's title view instead of the window's own title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(mPositive, text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(mNegative, text, listener);
    }

    /**
     * The listener replaces any earlier one; because the dialog can't be cancelled, a listener
     * that doesn't dismiss it leaves it open.
     */
    private static void setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}
