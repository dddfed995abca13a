/*
 * Holds one process-wide flag that records whether an SDK dialog is on screen.
 */
package com.quadania.mobileappsdk.sdk.antiaddiction;

public class GAAntiAddictionApi {
    /**
     * True while an SDK dialog (such as the privacy dialog) is on screen.
     */
    public static boolean isShowing = false;
}
