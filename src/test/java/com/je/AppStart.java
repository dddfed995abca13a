/*
 * Steps JeMainActivity from setup through the splash, the two launch dialogs and the SDK's privacy
 * dialog. click() prints each dialog's texts before pressing a button. It then prints the content
 * view's state and device details, and after destroy it prints every message collected in
 * UnityPlayer.SENT.
 */
package com.je;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.je.game.JeMainActivity;
import com.je.game.Launch;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android does, under Robolectric, and prints what a player would see: run with
 * mvn -q test -Dtest=AppStart (surefire's default includes leave it out of the test run).
 * It does the host's part: the splash video ends and the first-launch dialogs are agreed to.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        ActivityController<JeMainActivity> controller = Robolectric.buildActivity(JeMainActivity.class).setup();
        JeMainActivity activity = controller.get();
        System.out.println("started " + activity.getLocalClassName() + ", splash video playing");
        // Ending the splash must come first, so that the policy dialog is the latest dialog when
        // click() looks for it.
        Launch.endSplash();
        click(R.id.je_policy_agree);
        click(R.id.je_permissions_confirm);
        // the publisher SDK's privacy dialog, shown by its init until the user agrees
        Dialog sdkPrivacy = ShadowDialog.getLatestDialog();
        // The box is ticked before agreeing; agreeing without the tick only shows a toast and
        // leaves the dialog open.
        sdkPrivacy.findViewById(R.id.evvenia_base_id_privacy_check_box).performClick();
        click(R.id.evvenia_base_privacy_agree);
        // The first child of the content frame shows whether the Unity player took over the
        // screen.
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = content.getChildAt(0);
        System.out.println("content: " + view.getClass().getSimpleName()
                + (view instanceof UnityPlayer ? (((UnityPlayer) view).isPaused() ? " (paused)" : " (running)") : ""));
        System.out.println("channel: " + activity.getChannelInfo() + ", CPU: " + activity.getCPUName() + ", network: " + activity.getNetTypeAndName());
        // The list is printed after destroy, so it also includes anything sent during pause, stop
        // and destroy.
        controller.pause().stop().destroy();
        System.out.println("messages sent to Unity:");
        for (String message : UnityPlayer.SENT) {
            System.out.println("  " + message);
        }
    }

    /**
     * Always acts on the latest dialog, so it must be called only once the dialog that owns
     * buttonId is on top. The idle afterwards lets the next dialog or step appear.
     */
    private static void click(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("dialog shown:");
        printTexts(dialog.getWindow().getDecorView());
        dialog.findViewById(buttonId).performClick();
        // The button is looked up again to print its label after the click.
        System.out.println("  -> clicked " + ((TextView) dialog.findViewById(buttonId)).getText());
        Launch.idle();
    }

    /**
     * Walks the view tree depth first and prints each TextView that has text. Empty TextViews are
     * skipped, because a TextView is not a ViewGroup.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
