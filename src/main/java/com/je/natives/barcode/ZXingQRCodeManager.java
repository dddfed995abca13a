/*
 * startBarcodeActivity launches ZXing's scanner from the activity, limited to QR codes, silent and
 * free to rotate. The activity must forward its own onActivityResult to this class's method, which
 * parses the result and sends the text through CallUnityHelper.
 */
package com.je.natives.barcode;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.je.natives.CallUnityHelper;
import com.je.natives.LogHelper;

/**
 * QR code scanning with ZXing's scan screen; the decoded text goes to Unity as BarcodeResult.
 */
public class ZXingQRCodeManager {
    private static ZXingQRCodeManager instance = null;

    public static ZXingQRCodeManager Instance() {
        if (instance == null) {
            instance = new ZXingQRCodeManager();
        }
        return instance;
    }

    public void startBarcodeActivity(Activity activity) {
        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setBeepEnabled(false);
        integrator.setOrientationLocked(false);
        integrator.initiateScan();
    }

    /**
     * Takes the scan screen's result; other requests and a cancelled scan send nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult gives null for a request code that is not ZXing's, so results of
        // other activities pass through untouched.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null) {
            return;
        }
        // A result with no contents is a scan the user left without decoding anything.
        if (result.getContents() == null) {
            LogHelper.logD("barcode scan cancelled");
            return;
        }
        CallUnityHelper.getInstance().CallBack("BarcodeResult", result.getContents());
    }
}
