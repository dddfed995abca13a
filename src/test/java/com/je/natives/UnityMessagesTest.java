/*
 * Checks the text that reaches Unity from CallUnityHelper's two callback routes and from the ad
 * manager, which reports that it cannot show an ad instead of showing one.
 */
package com.je.natives;

import static org.junit.Assert.assertEquals;

import com.je.sdks.csjads.CSJAdManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityMessagesTest {

    @Before
    public void setUp() {
        UnityPlayer.SENT.clear();
    }

    @Test
    public void callBacksReachTheirGameObjectsAndAdsReportUnsupported() {
        // CallBack targets the NativeMessager object and NativeCallBack targets NativeCallback. An
        // empty argument still leaves the trailing separator, as in
        // "NativeCallback|NativeVideoPlayEnd|".
        CallUnityHelper.getInstance().CallBack("SelectPhotoOK", "a.jpg");
        CallUnityHelper.getInstance().NativeCallBack("NativeVideoPlayEnd", "");
        // The activity is built but never created. The call still answers at once with error 1001
        // through NativeMessager.
        CSJAdManager.Instance().show_video_ads(Robolectric.buildActivity(android.app.Activity.class).get());
        assertEquals(Arrays.asList("NativeMessager|SelectPhotoOK|a.jpg", "NativeCallback|NativeVideoPlayEnd|",
                "NativeMessager|ChuanShanJia_RewardViode_AdsResult|1001&init sdk error.not support this app version."), UnityPlayer.SENT);
    }
}
