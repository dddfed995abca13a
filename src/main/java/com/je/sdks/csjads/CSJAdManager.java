/*
 * A lazily created singleton for rewarded-video ads whose only active path reports failure.
 * show_video_ads ignores its activity and at once sends Unity an "ads result" callback with code
 * 1001. init_application and the constructor do nothing, so no call order is needed.
 */
package com.je.sdks.csjads;

import android.app.Activity;
import android.app.Application;

import com.je.natives.CallUnityHelper;

public class CSJAdManager {

    private static CSJAdManager instance = null;

    private boolean mIsInit = false;

    private boolean mIsExpress = false;

    private String mHorizontalCodeId;

    private boolean mIsRewardVideoOk = false; // 激励广告加载状态

    private Application mApplication;

    private Activity mActivity;

    private boolean mHasShowDownloadActive = false; // 是否有下载弹窗显示了

    /**
     * Created on the first call and then returned on every later call.
     */
    public static CSJAdManager Instance() {
        if (instance == null) {
            instance = new CSJAdManager();
        }
        return instance;
    }

    public CSJAdManager() {
    }

    public void init_application(Application app) {
    }

    // 当前版本不支持播放广告，直接回调失败
    public void show_video_ads(Activity activity) {
        PlayAdsResult(1001, "init sdk error.not support this app version.");
    }

    private void PlayAdsResult(int state, String message) {
        StringBuffer buff = new StringBuffer();
        // The callback payload is "state&message"; for show_video_ads it reads "1001&init sdk
        // error.not support this app version.".
        buff.append(state).append("&").append(message);
        CallUnityHelper.getInstance().CallBack("ChuanShanJia_RewardViode_AdsResult", buff.toString());
    }

}
