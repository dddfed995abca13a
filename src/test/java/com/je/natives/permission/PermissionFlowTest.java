/*
 * Checks the permission flows of JeMainActivity and JePermissionsManager with Unity already
 * running. These cover voice permission with its ask dialog, the top tip shown while a system
 * request is open, the custom dialog helpers, and the activity's own requests: a settings alert on
 * a camera denial and the scanner on a grant. Robolectric shows no system permission dialog.
 * Requests are therefore read from ShadowActivity and answered by calling
 * onRequestPermissionsResult directly.
 */
package com.je.natives.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.je.config.JePermissions;
import com.je.game.JeMainActivity;
import com.je.game.Launch;
import com.je.natives.ui.dialog.JeCustomDialog;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;
    private JeMainActivity activity;

    @Before
    public void setUp() {
        // Each test gets a freshly launched activity, so results sent to Unity come after the
        // launch messages in SENT.
        activity = Launch.start().get();
    }

    private ShadowActivity.PermissionsRequest lastRequest() {
        return shadowOf(activity).getLastRequestedPermission();
    }

    /**
     * This answers only the latest request. The results follow the order of its
     * requestedPermissions, and the looper is idled so that posted callbacks run.
     */
    private void answer(int... results) {
        ShadowActivity.PermissionsRequest request = lastRequest();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        Launch.idle();
    }

    /**
     * The looper is idled after the click because dialog handlers may post their work.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Launch.idle();
    }

    @Test
    public void voicePermissionGrantedAtOnceOrThroughTheAskDialog() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The permission is already granted, so no request is made, and the result is sent at once
        // as "1:1".
        activity.checkRalviDorPermission(1);
        assertNull(lastRequest());

        activity.checkRalviDorPermissionDetail(3);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.audio_permission_uploadAudio_content), ((TextView) ask.findViewById(R.id.je_alert_message)).getText().toString());
        // A back press leaves the ask dialog open, so the only way out is through its buttons.
        ask.onBackPressed();
        assertTrue(ask.isShowing());
        click(ask, R.id.je_alert_positive);
        assertFalse(ask.isShowing());
        // The positive button asks for audio and storage in one request, so the answer below needs
        // two results.
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(lastRequest().requestedPermissions));
        answer(GRANTED, GRANTED);

        activity.checkRalviDorPermission(2);
        click(ShadowDialog.getLatestDialog(), R.id.je_alert_positive);
        // Audio is granted but storage is denied: a toast is shown and the scene is reported with
        // result 2.
        answer(GRANTED, DENIED);
        assertEquals(activity.getString(R.string.permission_write_audio_deny_sdk31), ShadowToast.getTextOfLatestToast());

        activity.checkRalviDorPermissionDetail(7);
        click(ShadowDialog.getLatestDialog(), R.id.je_alert_negative);
        // The last four messages appear in call order as "scene:result". Result 1 means granted
        // and 2 means denied or declined, for example scene 7, declined through the negative
        // button, gives "7:2".
        assertEquals(Arrays.asList("NativeMessager|VoicePermissionResult|1:1", "NativeMessager|VoicePermissionResult|3:1",
                "NativeMessager|VoicePermissionResult|2:2", "NativeMessager|VoicePermissionResult|7:2"), UnityPlayer.SENT.subList(UnityPlayer.SENT.size() - 4, UnityPlayer.SENT.size()));
    }

    @Test
    public void topTipShowsWhileTheSystemRequestIsOpenAndRequestsKeepTheirCallbacks() {
        StringBuilder calls = new StringBuilder();
        JePermissionsManager manager = JePermissionsManager.Instance();
        manager.bindPermission(activity, new String[]{Manifest.permission.CAMERA});
        // With TopUI the tip dialog shows this call's message while the system request is still
        // unanswered.
        manager.requestPremissionUI(JePermissionUIType.TopUI, "Camera", "to scan", "no camera", "a", () -> calls.append("a+"), () -> calls.append("a-"));
        ShadowActivity.PermissionsRequest first = lastRequest();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("to scan", ((TextView) tip.findViewById(R.id.je_permission_message)).getText().toString());
        assertTrue(tip.isShowing());

        // A second binding and request start before the first is answered, so two requests with
        // different codes are pending at once.
        manager.bindPermission(activity, new String[]{Manifest.permission.READ_CONTACTS});
        manager.requestPremissionUI(JePermissionUIType.TipUI, "Contacts", "to add", "no contacts", "b", () -> calls.append("b+"), () -> calls.append("b-"));
        // Contacts is denied first, then the camera request is answered by its own code, giving
        // "b-" then "a+". Each request keeps its own callbacks even when answered out of order,
        // and the tip closes once its request is answered.
        answer(DENIED);
        activity.onRequestPermissionsResult(first.requestCode, first.requestedPermissions, new int[]{GRANTED});
        Launch.idle();
        assertFalse(tip.isShowing());
        assertEquals("b-a+", calls.toString());
        // checkPermission follows the most recently bound permission, which is contacts here.
        assertTrue(manager.checkPermission() == (activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) == GRANTED));
    }

    @Test
    public void customDialogButtonsRunTheirListenersAndDismiss() {
        StringBuilder calls = new StringBuilder();
        // Each button runs its listener and then closes the dialog.
        JeCustomDialog.showTipDialog(activity, "T", "M", "OK", "Cancel", v -> calls.append("ok"), v -> calls.append("cancel"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("T", ((TextView) dialog.findViewById(R.id.je_alert_title)).getText().toString());
        assertEquals("Cancel", ((TextView) dialog.findViewById(R.id.je_alert_negative)).getText().toString());
        click(dialog, R.id.je_alert_negative);
        assertFalse(dialog.isShowing());
        // With a null negative text and listener, the dialog still shows, and only the positive
        // listener runs, which gives "cancelok" in total.
        JeCustomDialog.showTipDialog(activity, "T", "M", "OK", null, v -> calls.append("ok"), null);
        click(ShadowDialog.getLatestDialog(), R.id.je_alert_positive);
        assertEquals("cancelok", calls.toString());

        JeCustomDialog.showTopTips(activity, "Top", "tip");
        Dialog top = ShadowDialog.getLatestDialog();
        assertEquals("Top", ((TextView) top.findViewById(R.id.je_permission_title)).getText().toString());
        // closeTopTips needs no reference to the dialog, because it closes the one that
        // showTopTips opened.
        JeCustomDialog.closeTopTips();
        assertFalse(top.isShowing());
    }

    @Test
    public void activityPermissionCallsAndResults() {
        assertFalse(activity.hasGPSPermission());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(activity.hasGPSPermission());

        // An empty string requests nothing. "a;b" is split at semicolons into two permissions
        // under request code 999.
        activity.checkCustomPermissions("");
        assertNull(lastRequest());
        activity.checkCustomPermissions("a;b");
        assertEquals(999, lastRequest().requestCode);
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(lastRequest().requestedPermissions));
        activity.ReadStoragePermissions();
        assertEquals(JePermissions.REQUEST_CODE_PERMISSION_READ_EXTERNAL_STORAGE, lastRequest().requestCode);

        // A camera denial opens an AlertDialog. Its positive button starts the app details
        // settings for the package "com.unity3d.player".
        activity.onRequestPermissionsResult(JePermissions.REQUEST_CODE_PERMISSION_CAMERA, new String[]{Manifest.permission.CAMERA}, new int[]{DENIED});
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("相机权限", shadowOf(alert).getTitle().toString());
        shadowOf(activity).clearNextStartedActivities();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launch.idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.unity3d.player", settings.getDataString());
        assertEquals("开启", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A grant for the camera code starts zxing's CaptureActivity for a result.
        activity.onRequestPermissionsResult(JePermissions.REQUEST_CODE_PERMISSION_CAMERA, new String[]{Manifest.permission.CAMERA}, new int[]{GRANTED});
        Launch.idle();
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
