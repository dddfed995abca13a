/*
 * Shows modal dialogs: a confirmation dialog built fresh on every call, and a tips dialog kept in
 * a static field so that a later call can close it. Each button runs its optional listener and
 * then dismisses the dialog.
 */
package com.je.natives.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public class JeCustomDialog {

    /**
     * Holds only the most recent tips dialog. Each showTopTips call overwrites it, so closeTopTips
     * dismisses only the last one shown.
     */
    private static JePermissionDialog topTipsDialog;

    public static void showTipDialog(Context activity, String title, CharSequence message, String leftString,
                                     String rightString, final View.OnClickListener confirmListener,
                                     final View.OnClickListener cancelListener) {
        final JeAlertDialog dialog = new JeAlertDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        // A null or empty label skips adding that button. If both are empty, no button is added
        // here, and touching outside will not close the dialog.
        if (!TextUtils.isEmpty(leftString)) {
            dialog.setPositiveButton(leftString, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                    // Runs after the listener, so the dialog closes even when the listener is
                    // null.
                    dialog.dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(rightString)) {
            dialog.setNegativeButton(rightString, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    public static void showTopTips(Context context, String title, CharSequence message) {
        topTipsDialog = new JePermissionDialog(context);
        topTipsDialog.setTitle(title);
        topTipsDialog.setMessage(message);
        topTipsDialog.setCanceledOnTouchOutside(false);
        topTipsDialog.show();
    }

    public static void closeTopTips() {
        // Does nothing if showTopTips was never called. The field is not cleared afterwards, so a
        // repeat call dismisses the same dialog again.
        if (topTipsDialog == null) {
            return;
        }
        topTipsDialog.dismiss();
    }
}
