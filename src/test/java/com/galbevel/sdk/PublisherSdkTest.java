/*
 * Robolectric tests of the publisher SDK bridge: calls made through AthenaSDK.Show, GiantListener
 * answers, GiantSDKActivity's lifecycle and the privacy dialog. Every message to Unity lands in
 * UnityPlayer.SENT as "object|method|payload". setUp fixes the receiver names and resets
 * AthenaSDK's static flags, so the asserted prefixes hold whichever test runs first. sent() is the
 * shared reader that drains SENT between steps.
 */
package com.galbevel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.widget.TextView;

import com.galbevel.sdk.unity.GiantSDKActivity;
import com.je.game.JeMainActivity;
import com.je.game.Launch;
import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ZTConsts;
import com.quadania.mobileappsdk.common.ZTSharedPrefs;
import com.quadania.mobileappsdk.sdk.permission.GAPrivacyDialog;
import com.quadania.mobileappsdk.sdk.permission.GaPrivacyH5Activity;
import com.quadania.mobileappsdk.webview.ZTBaseWebActivity;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublisherSdkTest {
    /**
     * A payment request with a non-empty orderType, which the assertions show is answered on the
     * Athena receiver.
     */
    private static final String PAY = "{\"zoneId\":\"1\",\"productId\":\"p1\",\"productName\":\"Gems\",\"productPrice\":\"600\",\"exchangeRate\":\"10\",\"extra\":\"e\",\"orderType\":\"2\"}";

    /**
     * These are static or singleton fields, so they keep values set by earlier tests unless they
     * are reset here.
     */
    @Before
    public void setUp() {
        GiantSDK sdk = GiantSDK.getInstance();
        sdk.mUnityGameObjectName = "Game";
        sdk.mUnityMethodName = "OnSdk";
        sdk.mAthenaUnityGameObjectName = "Athena";
        sdk.mAthenaUnityMethodName = "OnAthena";
        AthenaSDK.mIsBindPhone = false;
        AthenaSDK.mIsShare = false;
    }

    /**
     * Copies and then clears SENT after Launch.idle(), so each call returns only the messages
     * added since the previous call.
     */
    private static List<String> sent() {
        Launch.idle();
        List<String> sent = new ArrayList<>(UnityPlayer.SENT);
        UnityPlayer.SENT.clear();
        return sent;
    }

    @Test
    public void showRoutesEachCallAndTheSdkAnswersReachTheirReceivers() throws Exception {
        Launch.start();
        // Drops the messages sent during startup, so only those from the calls below are counted.
        UnityPlayer.SENT.clear();
        // Show returns a method's result wrapped as {"name":value}, as hashCode and toString show.
        // getInstance yields null instead.
        assertNull(AthenaSDK.Show("getInstance", ""));
        assertTrue(AthenaSDK.Show("hashCode", "").matches("\\{\"hashCode\":-?\\d+\\}"));
        // The hex suffix comes from Object.toString, which shows that the call reached the
        // GiantSDK object.
        assertTrue(AthenaSDK.Show("toString", "").matches("\\{\"toString\":\"com\\.galbevel\\.sdk\\.GiantSDK@[0-9a-f]+\"\\}"));

        AthenaSDK.Show("pay", PAY);
        List<String> paid = sent();
        assertEquals(1, paid.size());
        // pay answers exactly once, with what 3, code -1 and a JSON msg.
        assertTrue(paid.get(0), paid.get(0).startsWith("Athena|OnAthena|what=3&code=-1&msg={"));
        // The request's orderType comes back under the key order_type.
        assertTrue(paid.get(0).contains("\"order_type\":\"2\""));
        // The same request with an empty orderType is answered on the Game receiver, so orderType
        // decides which receiver gets the answer.
        AthenaSDK.Show("pay", "{\"zoneId\":\"1\",\"productId\":\"p1\",\"productName\":\"Gems\",\"productPrice\":\"600\",\"exchangeRate\":\"10\",\"extra\":\"e\",\"orderType\":\"\"}");
        assertTrue(sent().get(0).startsWith("Game|OnSdk|what=3&code=-1&msg="));

        AthenaSDK.Show("bindPhone", "{\"phone\":\"1\"}");
        // The viewName inside the message is Base64 without line breaks, so the expected prefix
        // encodes it in the same way.
        String viewName = Base64.encodeToString("bindPhone".getBytes(), Base64.NO_WRAP);
        assertTrue(sent().get(0).startsWith("Athena|OnAthena|what=38&code=-1&msg={\"viewName\":\"" + viewName + "\""));
        // The same function called directly rather than through Show is answered on Game, with
        // what 38.
        IZTLibBase.getInstance().callFunction("bindPhone", "{}");
        assertTrue(sent().get(0).startsWith("Game|OnSdk|what=38"));

        // An obj_2 of 9 gets an immediate answer with type 1 and "share not available".
        AthenaSDK.Show("share", "{\"obj_1\":\"hello\",\"obj_2\":\"9\",\"obj_3\":\"1\"}");
        assertEquals("Athena|OnAthena|what=82&code=-1&msg={\"type\":1,\"msg\":\"share not available\"}", sent().get(0));
        // An obj_2 of x sends nothing but still sets mIsShare.
        AthenaSDK.Show("share", "{\"obj_1\":\"hello\",\"obj_2\":\"x\",\"obj_3\":\"1\"}");
        assertTrue(sent().isEmpty());
        assertTrue(AthenaSDK.mIsShare);

        AthenaSDK.Show("athenaCallback", "{\"obj_1\":\"level\",\"obj_2\":\"5\"}");
        // athenaCallback records obj_1 and obj_2 joined by '|' as the newest athenaEvents entry.
        assertEquals("level|5", IZTLibBase.getInstance().athenaEvents.get(IZTLibBase.getInstance().athenaEvents.size() - 1));
    }

    @Test
    public void onAFirstStartTheSdkAnswersOnlyOnceThePrivacyIsAgreed() throws Exception {
        // A first launch: the splash is ended, then the two launch dialogs are clicked in order,
        // idling after each so that the next dialog becomes the latest.
        Robolectric.buildActivity(JeMainActivity.class).setup();
        Launch.endSplash();
        for (int button : new int[]{R.id.je_policy_agree, R.id.je_permissions_confirm}) {
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            Launch.idle();
        }
        UnityPlayer.SENT.clear();
        AthenaSDK.Show("pay", PAY);
        // Before the SDK's own privacy dialog is agreed, pay produces no answer at all.
        assertTrue(sent().isEmpty());

        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.evvenia_base_id_privacy_check_box).performClick();
        // An agree click too soon after the tick leaves the dialog open (see the privacy test), so
        // the test waits before agreeing.
        Thread.sleep(810);
        privacy.findViewById(R.id.evvenia_base_privacy_agree).performClick();
        AthenaSDK.Show("pay", PAY);
        assertTrue(sent().get(0).startsWith("Athena|OnAthena|what=3&code=-1&msg={"));
    }

    /**
     * Walks GiantListener.onFinished through its branches; only six messages are expected. The
     * what 1 JSON is Base64-encoded, while what 97, 7 and 48 send an empty msg even when JSON is
     * given. what 100 sends its JSON, or nothing, as the whole payload without the what/code
     * prefix. what 3 and 999 add nothing.
     */
    @Test
    public void listenerBranches() throws Exception {
        UnityPlayer.SENT.clear();
        GiantListener listener = new GiantListener();
        listener.onFinished(1, 0, new JSONObject("{\"viewName\":\"login\"}"));
        listener.onFinished(97, 2, null);
        listener.onFinished(7, 5, new JSONObject("{\"a\":1}"));
        listener.onFinished(48, 0, null);
        listener.onFinished(100, 0, new JSONObject("{\"b\":2}"));
        listener.onFinished(100, 0, null);
        listener.onFinished(3, 0, null);
        listener.onFinished(999, 0, new JSONObject("{\"c\":3}"));
        IZTLibBase.getInstance().callFunction("bindPhone", "{}");
        // what 50 leaves no active view, even right after bindPhone was called.
        listener.onFinished(50, 0, null);
        assertFalse(IZTLibBase.getInstance().hasActiveView());
        List<String> expected = new ArrayList<>();
        expected.add("Game|OnSdk|what=1&code=0&msg={\"viewName\":\"" + Base64.encodeToString("login".getBytes(), Base64.NO_WRAP) + "\"}");
        expected.add("Game|OnSdk|what=97&code=2&msg=");
        expected.add("Game|OnSdk|what=7&code=5&msg=");
        expected.add("Game|OnSdk|what=48&code=0&msg=");
        expected.add("Game|OnSdk|{\"b\":2}");
        expected.add("Game|OnSdk|");
        assertEquals(expected, new ArrayList<>(UnityPlayer.SENT));
    }

    @Test
    public void giantActivityHandsItsLifecycleToTheSdkAndReplaysFocus() {
        // The lifecycle log is shared, so it is emptied first and the assertion sees only this
        // activity's callbacks.
        IZTLibBase.getInstance().lifecycle.clear();
        ActivityController<GiantSDKActivity> controller = Robolectric.buildActivity(GiantSDKActivity.class).create().start();
        // The player is the first child of the content frame.
        UnityPlayer player = (UnityPlayer) ((android.view.ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        // Right after start the player already has focus and is not paused.
        assertTrue(player.hasGameFocus());
        assertFalse(player.isPaused());
        controller.resume().pause().stop().destroy();
        // Focus entries are removed from the string, so the order check covers only the lifecycle
        // callbacks, from onStart to onDestroy.
        assertEquals("[onStart, onResume, onPause, onStop, onDestroy]",
                IZTLibBase.getInstance().lifecycle.toString().replace("onWindowFocusChanged true, ", ""));
        assertTrue(player.isQuit());
    }

    @Test
    public void privacyDialogNeedsTheTickThenAgreesAndOpensPolicies() throws Exception {
        ActivityController<GiantSDKActivity> controller = Robolectric.buildActivity(GiantSDKActivity.class).setup();
        Launch.idle();
        // Idling lets the SDK's privacy dialog appear, so it is the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.evvenia_base_id_tv_privacy_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // The content text carries three links, and link i opens GaPrivacyH5Activity with type
        // i+1: first the user agreement, then the privacy policy, then the children's policy.
        assertEquals(3, links.length);
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(content);
            android.content.Intent page = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(GaPrivacyH5Activity.class.getName(), page.getComponent().getClassName());
            assertEquals(i + 1, page.getIntExtra(ZTBaseWebActivity.WEB_FUNCTIONTYPE, 0));
        }

        dialog.findViewById(R.id.evvenia_base_privacy_agree).performClick();
        // Agreeing without the tick only shows the need-to-read toast.
        assertEquals(controller.get().getString(R.string.evvenia_base_string_need_private_read), ShadowToast.getTextOfLatestToast());
        // Clicking the board area ticks the box, so the next agree is not refused with the toast.
        dialog.findViewById(R.id.evvenia_base_id_privacy_view_board).performClick();
        dialog.findViewById(R.id.evvenia_base_privacy_agree).performClick();
        // An agree click straight after the tick is ignored, and the dialog stays open.
        assertTrue(dialog.isShowing());
        Thread.sleep(810);
        dialog.findViewById(R.id.evvenia_base_privacy_agree).performClick();
        Launch.idle();
        assertFalse(dialog.isShowing());
        // A valid agree closes the dialog and stores the agreement flag in ZTSharedPrefs.
        assertTrue(ZTSharedPrefs.getBoolean(controller.get(), GAPrivacyDialog.GIANT_USER_AGREE_PRIVACY));

        StringBuilder result = new StringBuilder();
        GAPrivacyDialog second = new GAPrivacyDialog();
        second.registerLoginCallback(new GAPrivacyDialog.GAPrivacyResultCallBack() {
            public void disagree() {
                result.append("disagree");
            }

            public void agree() {
                result.append("agree");
            }
        });
        // Both switches are off while the second dialog is built; the privacy switch goes back to
        // 1 after idling, and the open dialog keeps its layout without the check box.
        IZTLibBase.getUserInfo().put("config.showfirstprivacy", "0");
        IZTLibBase.getUserInfo().put(ZTConsts.Config.CONFIG_USER_PRIVACY_SWITCH, "0");
        second.show(controller.get().getFragmentManager(), "p");
        Launch.idle();
        IZTLibBase.getUserInfo().put(ZTConsts.Config.CONFIG_USER_PRIVACY_SWITCH, "1");
        Dialog p = ShadowDialog.getLatestDialog();
        assertNull(p.findViewById(R.id.evvenia_base_id_privacy_check_box));
        // without the switch the top text links the privacy and the children's policies
        TextView top = p.findViewById(R.id.evvenia_base_id_tv_privacy_content);
        ClickableSpan[] twoLinks = ((Spanned) top.getText()).getSpans(0, top.length(), ClickableSpan.class);
        // Link 1 in this two-link text opens type 3, the children's policy.
        twoLinks[1].onClick(top);
        assertEquals(3, shadowOf(controller.get()).getNextStartedActivity().getIntExtra(ZTBaseWebActivity.WEB_FUNCTIONTYPE, 0));
        p.findViewById(R.id.evvenia_base_privacy_dis_agree).performClick();
        Launch.idle();
        assertFalse(p.isShowing());
        // Disagree closes the dialog and calls the callback's disagree() once, never agree().
        assertEquals("disagree", result.toString());
    }
}
