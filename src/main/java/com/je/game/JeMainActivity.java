/*
 * Hosts the Unity player inside an Android activity and bridges it to device features, permission
 * prompts and third-party SDK managers. Startup is staged: the constructor defers Unity, onCreate
 * counts launches, installs the asset manager, starts a background shader-cache check and opens
 * the splash video. Then videoPlayEndCallBack (or UseUnityDefaultSplashBeginUnity) leads to
 * CheckVersion, which runs initPlugins before StartUnity. The statics contextNow and Instance stay
 * null until initPlugins, so most public helpers need that step first. Results go back to the game
 * through CallUnityHelper callbacks, and lifecycle events are forwarded to JeGiantSDKManager and
 * GetuiEventManager.
 */
package com.je.game;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.je.config.JePermissions;
import com.je.download.DownloadApk;
import com.je.natives.CallUnityHelper;
import com.je.natives.LogHelper;
import com.je.natives.PermissionPageUtils;
import com.je.natives.barcode.ZXingQRCodeManager;
import com.je.natives.bugreport.BuglyInitiator;
import com.je.natives.deviceinfo.CheckVirtual_T1;
import com.je.natives.deviceinfo.SignalAndBatteryManager;
import com.je.natives.net.Tracert;
import com.je.natives.permission.JePermissionUIType;
import com.je.natives.permission.JePermissionsManager;
import com.je.natives.permission.PermissionPageManagement;
import com.je.natives.photos.GlideEngine;
import com.je.natives.photos.ImageSaveHelper;
import com.je.natives.photos.TakePhotoHelper;
import com.je.natives.social.FileProviderUtil;
import com.je.natives.ui.webview.GuideWebActivity;
import com.je.natives.ui.webview.GuideWebActivityTranslucent;
import com.je.paisdk.GNativeHelper;
import com.je.sdks.amp.AmapManager;
import com.je.sdks.csjads.CSJAdManager;
import com.je.sdks.getui.GetuiEventManager;
import com.je.sdks.giant.JeGiantSDKManager;
import com.je.sdks.umeng.UMengManager;
import com.je.util.AppConfigReader;
import com.je.util.AppUtils;
import com.je.util.HardwareUtils;
import com.je.util.MarketUtils;
import com.je.util.NeteaseMusicUtils;
import com.je.util.SharePreferenceUtils;
import com.je.util.SystemUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.unity3d.player.JeBaseUnityPlayerActivity;
import com.unity3d.player.R;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

public class JeMainActivity extends JeBaseUnityPlayerActivity implements AudioManager.OnAudioFocusChangeListener, ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "Unity [JeMainActivity]";

    static {
        // Runs once when the class is loaded, before any instance exists, which is why
        // getPssTotalImmediately is static. The two PSS readings, in kilobytes, bracket the native
        // library load so its memory cost shows in the log.
        LogHelper.i(TAG, "Memory 1 " + getPssTotalImmediately() + " kb");
        // System.loadLibrary maps the name to libGNativekit.so. If it cannot be loaded, an
        // UnsatisfiedLinkError is thrown during class initialisation and the activity cannot be
        // created at all.
        System.loadLibrary("GNativekit");
        LogHelper.i(TAG, "Memory .. DelayWG " + getPssTotalImmediately() + " kb");
    }

    /**
     * Application context, assigned only in initPlugins. Until then it is null, and the clipboard,
     * install, permission-result and POI code that dereferences it will throw.
     */
    public static Context contextNow;
    /**
     * Set to this activity in initPlugins alongside contextNow, so it is also null before the
     * post-splash startup runs.
     */
    public static JeMainActivity Instance;
    /**
     * Starts as "test" and is overwritten by InitGameConfig from manifest metadata. getChannelInfo
     * maps a null or empty value back to "test".
     */
    public static String gameChannel = "test";


    /**
     * Filled by InitGameConfig. initPlugins calls InitGameConfig before initBugly, so the id is
     * present when the crash reporter is started.
     */
    private static String buglyAppId = "";
    /**
     * Remembered by installAPKNative so that the download can resume with the same address after
     * the storage permission dialog returns through onRequestPermissionsResult.
     */
    private static String apkDownlodURL = "";
    private static JeMainActivity m_CurrentActivity;
    protected AssetManager m_AssetManager;
    /**
     * Backs the "VersionUpdateState" preferences file. It becomes SharePreferenceUtils' default
     * store and is also handed to the shader-cache check.
     */
    private SharedPreferences m_SharedPreferences = null;
    /**
     * Kept so that videoPlayEndCallBack, which runs later than onCreate, can pass the same bundle
     * to InitAppEnv.
     */
    private Bundle m_savedInstanceState;
    private boolean m_bVideoEndCallBack = false;
    /**
     * Cached copy of the "permissions_clicked" flag. That flag is read from the activity's private
     * preferences, not from VersionUpdateState.
     */
    private boolean m_isLicenseDialog = false;
    private boolean bEnableAppEnvInit = false;
    /**
     * String form of the launch intent's VIEW data URI, captured once by initGetAction.
     * getActionUriParmams returns "" until then.
     */
    private String actionUriParamms = "";
    private PermissionPageUtils permissionPage = null;
    /**
     * One-shot switch. openWebView clears it so that the next onPause leaves Unity running, and
     * onPause sets it back to true so the following pause behaves normally.
     */
    private boolean IsUnityPause = true;
    private String payload = null;
    /**
     * Holds "jumpType_jumpValue" from the latest deep link. It is handed out once by
     * onGetAwakeGameUrlInfo, which then clears it.
     */
    private String awakeGameUrlParastr = null;
    /**
     * TopUI until InitGameConfig replaces it with getPermissionUI's channel-based choice. Every
     * requestPremissionUI call in this class passes this value.
     */
    private JePermissionUIType permissionUI = JePermissionUIType.TopUI;
    private boolean isPlatformLogin = false;

    /**
     * Asks the base class to defer starting Unity. The player is started later by CheckVersion,
     * after the splash and the consent dialogs.
     */
    public JeMainActivity() {
        super.DelayStartUnity(); // 延迟启动Unity
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        m_savedInstanceState = savedInstanceState;
        // The default store must be installed before the launch counter below is read, because
        // SharePreferenceUtils' getters and setters use it.
        m_SharedPreferences = getSharedPreferences("VersionUpdateState", MODE_PRIVATE);
        SharePreferenceUtils.setDefaultPreference(this, m_SharedPreferences);
        // The launch counter goes up once per onCreate and down once per onStop through
        // ClearVersionUpdate. A fresh create-then-stop therefore goes 0 → 1 → 0.
        int userLaunchTimes = SharePreferenceUtils.getPrefInt("user_launch_times", 0);
        userLaunchTimes = userLaunchTimes + 1;
        SharePreferenceUtils.setPrefInt("user_launch_times", userLaunchTimes);
        // The counter and preferences are prepared before the base activity is created, so
        // anything the base class triggers already sees the updated values.
        super.onCreate(savedInstanceState);

        // Runs right after base creation so that GNativeHelper has the AssetManager before any
        // later step reads packaged assets.
        SetAssetManager();
        m_CurrentActivity = this;

        // Makes the window background transparent while the splash video and dialogs run ahead of
        // Unity.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT); // 背景设为透明

        // 检查shader缓存
        DeleteShaderCacheTask DeleteShader = new DeleteShaderCacheTask();
        // AsyncTask runs CheckUnityShaderCache on a worker thread, so the preference and file work
        // stays off the UI thread during launch.
        DeleteShader.execute();

        // Only sets the base-class field m_NativeIsPatching to true.
        checkNeedExtratResource();
        // The rest of startup (consent dialogs, plugin setup and starting Unity) waits for
        // videoPlayEndCallBack or UseUnityDefaultSplashBeginUnity.
        JeVideoView.getInstace().openSplashVideo(JeMainActivity.this);

        //Get url awake app params when start app
        SetUrlAwakeAppInfo(getIntent());
    }


    @Override
    public void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this intent. initGetAction has already read
        // the launch intent, so actionUriParamms keeps the first URI while awakeGameUrlParastr is
        // refreshed here.
        super.onNewIntent(intent);
        Log.d(TAG, "=========== onNewIntent  =========== bEnableAppEnvInit :" + bEnableAppEnvInit);
        setIntent(intent);
        //Get url awake app params when app is live
        SetUrlAwakeAppInfo(intent);

        JeGiantSDKManager.Instance().onNewIntent(intent);
        NeteaseMusicUtils.ParseNeteaseData(intent);
    }

    @Override
    public void onStart() {
        // mUnityPlayer is null until Unity has been started. Before CheckVersion, this method
        // therefore only notifies the SDK managers.
        super.onStart();
        JeGiantSDKManager.Instance().onStart();
        GetuiEventManager.Instance().setFrontBackState(true);

        if (mUnityPlayer != null) {
            // On every return to the foreground the player is resumed, and a window-focus gain is
            // also sent, which reaches JeGiantSDKManager through onWindowFocusChanged.
            mUnityPlayer.resume();
            onWindowFocusChanged(true);
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        JeGiantSDKManager.Instance().onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unity is paused unless openWebView just cleared IsUnityPause. In that case this pause is
        // skipped once and the flag is restored for the next one.
        if (IsUnityPause && mUnityPlayer != null)
            mUnityPlayer.pause();
        else
            IsUnityPause = true;

        JeGiantSDKManager.Instance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        JeGiantSDKManager.Instance().onResume();
    }

    @Override
    public void onStop() {
        // Runs before super.onStop. Each stop decrements the launch counter that onCreate
        // incremented, and the counter never goes below zero.
        ClearVersionUpdate();
        LogHelper.i(TAG, "ClearVersionUpdate : onStop END");
        super.onStop();
        JeGiantSDKManager.Instance().onStop();
        GetuiEventManager.Instance().setFrontBackState(false);
    }

    @Override
    public void onDestroy() {
        LogHelper.i(TAG, "JeMainActivity onDestroy");
        super.onDestroy();
        AudioManager mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Releases audio focus held under this listener. Battery and signal polling are then
        // stopped, so those managers no longer hold the context.
        mAudioManager.abandonAudioFocus(this);
        stopGetBatteryInfo();
        stopGetSignalInfo();
        // The map teardown is wrapped so that an exception there cannot prevent the Giant and
        // Getui teardown that follows.
        try {
            AmapManager.Instance().onDestory();
        } catch (Exception e) {
        }
        JeGiantSDKManager.Instance().onDestroy();
        GetuiEventManager.Instance().onDestory();
    }

    public void onLowMemory() {
        super.onLowMemory();

        // Forwards the system low-memory signal to the Unity player once it exists.
        if (mUnityPlayer != null)
            mUnityPlayer.lowMemory();
    }

    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Only TRIM_MEMORY_RUNNING_CRITICAL reaches Unity. Other levels, for example the UI-hidden
        // level, are left to the base class.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            if (mUnityPlayer != null)
                mUnityPlayer.lowMemory();
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus is forwarded both for real focus changes and for the synthetic gain that
        // onStart sends.
        JeGiantSDKManager.Instance().onWindowFocusChanged(hasFocus);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "=========== onConfigurationChanged  =========== bEnableAppEnvInit :" + bEnableAppEnvInit);
        // Configuration changes are passed to the SDK manager after the base activity has handled
        // them.
        JeGiantSDKManager.Instance().onConfigurationChanged(newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "=========== onSaveInstanceState  =========== bEnableAppEnvInit :" + bEnableAppEnvInit);
        // Lets JeGiantSDKManager add its own state to the bundle that the base activity has
        // already filled.
        JeGiantSDKManager.Instance().onSaveInstanceState(outState);
    }

    @Override
    public void StartUnity() {
        // Public entry point that CheckVersion uses to begin the deferred Unity start.
        super.StartUnity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogHelper.d(TAG, "=======  onActivityResult  requestCode: " + requestCode + " resultCode:" + resultCode);

        //ZXing返回扫描结果
        ZXingQRCodeManager.Instance().onActivityResult(requestCode, resultCode, data);
        TakePhotoHelper.onActivityResult(this, requestCode, resultCode, data);
        JeGiantSDKManager.Instance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogHelper.logD("======== [onRequestPermissionsResult] requestCode:" + requestCode);
        // JePermissionsManager sees every result first. The branches below then handle request
        // codes that were issued with raw requestPermissions calls.
        JePermissionsManager.Instance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Everything is inside one try, so an exception, such as contextNow still being null, is
        // swallowed and the Giant SDK still receives the result below.
        try {
            if (requestCode == JePermissions.REQUEST_CODE_PERMISSION_CAMERA) {
                // If camera access is still denied, a dialog offers the settings page. If it is
                // granted, startBarcode runs again and rechecks through JePermissionsManager
                // before opening the scanner.
                if (ContextCompat.checkSelfPermission(contextNow, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    OpenAlertDialog("相机权限", "需要使用相机才能扫描二维码");
                } else {
                    startBarcode();
                }
            } else if (requestCode == JePermissions.REQUEST_CODE_PERMISSION_READ_CONTACTS) {
                if (ContextCompat.checkSelfPermission(contextNow, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    OpenAlertDialog("通讯录权限", "快速添加你的通讯录好友");
                }
            } else if (requestCode == JePermissions.REQUEST_CODE_PERMISSION_ACCESS_FINE_LOCATION_GETGPS) {
                // For this code the GPS lookup is started whether or not the permission was
                // granted.
                AmapManager.Instance().getGPS();
            } else if (requestCode == JePermissions.REQUEST_CODE_PERMISSION_ACCESS_FINE_LOCATION_GETPOI) {
                if (ContextCompat.checkSelfPermission(contextNow, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    OpenAlertDialog("定位权限", "快速定位你的当前所在地，参与游戏玩法");
                } else {
                    // Replays the POI search with the page, count and types that getPoiSearch
                    // stored before it asked for permission.
                    AmapManager.Instance().getPoiSearch(GetPoiSearch_page, GetPoiSearch_num, GetPoiSearch_types);
                }
            } else if (requestCode == JePermissions.REQUEST_CODE_PERMISSION_RECORD_AUDIO_MIC) {
                if (ContextCompat.checkSelfPermission(contextNow, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    OpenAlertDialog("麦克风权限", "需要使用麦克风才能和他人进行音频通话");
                }
            } else if (requestCode == JePermissions.REQUEST_CODE_PERMISSION_READ_EXTERNAL_STORAGE) {
                if (ContextCompat.checkSelfPermission(contextNow, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    OpenAlertDialog("存储权限", "需要使用存储才能使用对应功能");
                }
            } else if (requestCode == JePermissions.REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE) {

            } else if (requestCode == 999) {

            } else if (requestCode == JePermissions.REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE_APPINSTALL) {
                Log.d(TAG, "======= [onRequestPermissionsResult] downloadTask");
                // Resumes the download with the address saved by installAPKNative. The grant
                // result is not inspected.
                downloadAppTask(apkDownlodURL);
            }
        } catch (Exception e) {
        }

        JeGiantSDKManager.Instance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    // /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //  Custom method
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void ReStartUnity() {
        // Calls the base-class resume and focus methods directly, bypassing this class's
        // overrides, so JeGiantSDKManager is not notified.
        super.onResume();
        super.onWindowFocusChanged(true);
    }


    // 读取游戏配置信息
    void InitGameConfig() {
        // Reads manifest metadata through contextNow, so this only works after initPlugins has
        // assigned it.
        buglyAppId = AppConfigReader.getMetadata(contextNow, "BUGLY_APP_ID", String.class);
        gameChannel = AppConfigReader.getMetadata(contextNow, "GAME_CHANNEL", String.class);
        isPlatformLogin = AppConfigReader.getMetadata(contextNow, "PLATFORM_LOGIN", Boolean.class);

        LogHelper.logD(String.format("InitGameConfig gameChannel: %s  isPlatformLogin: %b ", gameChannel, isPlatformLogin));

        // Has to follow the channel read above, because getPermissionUI derives the UI type from
        // gameChannel.
        permissionUI = getPermissionUI();
    }

    private static int getPssTotalImmediately() {
        // getTotalPss reports proportional set size in kilobytes, which matches the "kb" suffix in
        // the static-initialiser logs.
        Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memInfo);
        return memInfo.getTotalPss();
    }

    private void InitAppEnv(Bundle param0) {
        Log.d(TAG, "=========== InitAppEnv  ===========");
        // Marks that startup has reached the post-splash stage. The flag is only read for logging
        // in this class, and the bundle argument is not used.
        bEnableAppEnvInit = true;
    }

    public void checkNeedExtratResource() {
        // Sets a base-class field; nothing else happens here.
        m_NativeIsPatching = true;
    }

    public void videoPlayEndCallBack() {
        // Entry point after the splash. If consent was already recorded, CheckVersion runs on the
        // calling thread. Otherwise the policy dialog is posted to the UI thread.
        m_bVideoEndCallBack = true;

        InitAppEnv(m_savedInstanceState);

        // getPreferences uses a file private to this activity class. The flag is written only in
        // showPolicyDiaglog, after the permissions dialog is dismissed.
        m_isLicenseDialog = getPreferences(MODE_PRIVATE).getBoolean("permissions_clicked", false);
        LogHelper.d(TAG, "VideoPlayEndCallBack m_isLicenseDialog : " + m_isLicenseDialog);
        if (m_isLicenseDialog) {
            CheckVersion();//直接进入游戏
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPolicyDiaglog();
                }
            });
        }
    }

    private void showPolicyDiaglog() {
        // Chains two dialogs: the permissions dialog opens only when the policy dialog is
        // dismissed, and CheckVersion runs only when the permissions dialog is dismissed. An
        // OnDismissListener fires on any dismissal, so any way of closing it counts as consent.
        PolicyDiaglog.show(JeMainActivity.this, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PermissionsDialog.show(JeMainActivity.this, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        //首次拉起需要保存同意状态
                        getPreferences(MODE_PRIVATE).edit().putBoolean("permissions_clicked", true).apply();
                        // CheckVersion is posted to the UI thread so that plugin setup and
                        // StartUnity run there no matter which thread delivered the dismissal.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogHelper.i(TAG, String.format("PolicyDiaglog Ondismiss Thread id: %s  m_isLicenseDialog :%s", Thread.currentThread().getId(), m_isLicenseDialog));
                                CheckVersion();//直接进入游戏
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 检查是否需要弹出游戏权限设置指引（间隔至少两天）
     */
    private boolean isShowInitGamePermission() {
        // Whole days are computed by integer division. With a stored time 47 hours ago, 169200000
        // / 86400000 = 1, which gives false. At 48 hours the result is 2, so it returns true and
        // stores the current time. The default 0 makes the first call true, and a negative stored
        // value always gives false.
        long timeCheck = SharePreferenceUtils.getPrefLong("Is_Show_Init_Permission", 0);

        if (timeCheck >= 0) {
            long currentTime = System.currentTimeMillis();
            long cutTime = currentTime - timeCheck;
            long times = (cutTime) / (24 * 60 * 60 * 1000);
            LogHelper.d(TAG, "IsShowInitGamePermission  currentTimeMillis : " + currentTime + " diff: " + times);
            if (times >= 2) {
                SharePreferenceUtils.setPerfLong("Is_Show_Init_Permission", currentTime);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private void CheckVersion() {
        // Final startup step. The install-launch flag is recorded, and all plugins are initialised
        // before Unity starts, so the statics, channel config and SDKs are ready when the game
        // first calls in.
        LogHelper.i(TAG, "CheckVersion  StartUnity");

        isInstalledLaunch = JeGameUtility.isInstalledLaunch(this);

        initPlugins();
        StartUnity();
    }


    // 启动次数减一
    public void ClearVersionUpdate() {
        // Reverses one onCreate increment, with a floor at zero. With a stored value of 0 nothing
        // is written.
        int user_launch_times = SharePreferenceUtils.getPrefInt("user_launch_times", 0);
        LogHelper.i(TAG, "ClearVersionUpdate : GetPreferencesInt:" + user_launch_times);
        if (user_launch_times > 0) {
            user_launch_times = user_launch_times - 1;
            SharePreferenceUtils.setPrefInt("user_launch_times", user_launch_times);
        }
    }

    private void CheckUnityShaderCache() {
        LogHelper.d(TAG, "====================== CheckUnityShaderCache ======================");

        // Reads and updates the VersionUpdateState preferences. It is only invoked from
        // DeleteShaderCacheTask, on a background thread.
        JeGameUtility.CheckUnityShaderCache(this, m_SharedPreferences);
    }

    /**
     * Background wrapper used once per onCreate. The Integer result is not consumed.
     */
    private class DeleteShaderCacheTask extends AsyncTask<String, Integer, Integer> {
        @Override
        public Integer doInBackground(String... uri) {
            CheckUnityShaderCache();
            return 0;
        }
    }

    public void UseUnityDefaultSplashBeginUnity() {
        LogHelper.d(TAG, "UseUnityDefaultSplashBeginUnity");
        // Alternative to videoPlayEndCallBack that skips the policy and permission dialogs. On the
        // UI thread it continues only if the Unity player exists, then starts plugins and Unity
        // and tells the game that the native video has ended.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogHelper.d(TAG, "in UseUnityDefaultSplash run");
                if (mUnityPlayer != null) {
                    m_bVideoEndCallBack = true;
                    CheckVersion();
                    CallUnityHelper.getInstance().NativeCallBack("NativeVideoPlayEnd", "");
                }
            }
        });
    }


    private JePermissionUIType getPermissionUI() {
        // The TipUI start value is always replaced. A channel containing any of the four
        // case-sensitive substrings gets TopUI, and any other channel gets AskUI. For example,
        // "toufang_a1" gives TopUI and the default "test" gives AskUI.
        JePermissionUIType permissionUI = JePermissionUIType.TipUI;
        String currentChannel = getChannelInfo();
        if (currentChannel.contains("kuaishou")/*快手*/
                || currentChannel.contains("toutiao")/*头条*/
                || currentChannel.contains("douyin") /*抖音*/
                || currentChannel.contains("toufang_"))/*投放*/ {
            permissionUI = JePermissionUIType.TopUI;
        } else {
            permissionUI = JePermissionUIType.AskUI;
        }
        LogHelper.logD(String.format("====== getPermissionUI permissionUI: %s", permissionUI));
        return permissionUI;
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //  APK
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void SetAssetManager() {
        m_AssetManager = getAssets();
        // Hands the same AssetManager to GNativeHelper so that the native side and CheckAssetExist
        // read from the same asset set.
        GNativeHelper.SetAssetManager(m_AssetManager);
    }

    public boolean CheckAssetExist(String fileName) {
        // Returns false both when the asset is missing and when the lookup throws.
        Boolean bExist = false;
        try {
            bExist = JeGameUtility.IsExistAppAsset(fileName, m_AssetManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bExist;
    }

    public void applicationQuit() {
        LogHelper.i(TAG, "applicationQuit");
        try {
            // Same call as flashToRestartApp. Failures are logged and the activity keeps running.
            AppUtils.flashToRestartApp(JeMainActivity.this);
        } catch (Exception e) {
            LogHelper.logE(" flashToRestartApp e: " + e.toString());
        }
    }

    public boolean isInstalledLaunch() {
        // Value recorded by CheckVersion. Before that, it is whatever the base class initialised.
        return isInstalledLaunch;
    }

    /**
     * 获取唤醒app 搭带参数
     *
     * @return String 格式：jumpType_jumpValue
     */
    public String onGetAwakeGameUrlInfo() {
        // Read-and-clear: the first call after a deep link returns it, and later calls return null
        // until another intent brings both query parameters.
        if (awakeGameUrlParastr != null) {
            String _awakeGameUrlParastr = awakeGameUrlParastr;
            awakeGameUrlParastr = null;
            return _awakeGameUrlParastr;
        }
        return null;
    }

    /**
     * 获取唤醒app参数(搭带参数在web里 格式：jumpType_jumpValue)
     *
     * @param intent intent
     */
    public void SetUrlAwakeAppInfo(Intent intent) {
        // The payload extra is overwritten on every intent, even with null. The jump string is
        // only set when both query parameters exist, so an intent without them leaves an
        // unconsumed earlier value in place. For example, jumpType=3 and jumpValue=42 give "3_42".
        if (intent == null) return;
        payload = intent.getStringExtra("payload");
        Log.d(TAG, "========= SetUrlAwakeAppInfo payload = " + payload);
        Uri data = intent.getData();
        if (data != null && data.getQueryParameter("jumpType") != null && data.getQueryParameter("jumpValue") != null) {
            awakeGameUrlParastr = data.getQueryParameter("jumpType") + "_" + data.getQueryParameter("jumpValue");
            Log.d(TAG, "=========== jumpType_jumpValue :" + awakeGameUrlParastr);
        }
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //  OS Info
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////
    public String getCPUName() {
        // An exception from HardwareUtils leaves the empty string as the result.
        String cpuname = "";
        try {
            cpuname = HardwareUtils.getHardWare();
        } catch (Exception e) {
            LogHelper.logD(e.toString());
        }
        LogHelper.logD("os cpu:" + cpuname);
        return cpuname;
    }

    public int getCPUNumber() {
        // Reports 0 when the core count cannot be read.
        int cpuNumber = 0;
        try {
            cpuNumber = HardwareUtils.getNumberOfCPUCores();
        } catch (Exception e) {
            LogHelper.logD(e.toString());
        }
        LogHelper.logD("os cpu num:" + cpuNumber);
        return cpuNumber;
    }

    public String getCPUABI() {
        // Not wrapped in try, so an exception from HardwareUtils reaches the caller.
        String abi = HardwareUtils.getCPUABI();
        LogHelper.logD("cpuabi:" + abi);
        return abi;
    }

    // 获取手机系统版本
    public int getOSBuildVersion() {
        // API level of the running device, for example 26 on Android 8.0.
        int os = android.os.Build.VERSION.SDK_INT;
        LogHelper.logD("os ver:" + os);
        return os;
    }

    /**
     * 初始化插件
     */
    private void initPlugins() {
        try {
            // contextNow and Instance are set first because InitGameConfig and the later helpers
            // read them.
            contextNow = getApplicationContext();
            Instance = this;

            // Config must load before initBugly, which needs buglyAppId. One try covers every
            // step, so the first exception skips all remaining SDK initialisations.
            InitGameConfig();
            AmapManager.Instance().onInit(this);
            permissionPage = new PermissionPageUtils(getApplicationContext());
            initBugly();
            GetuiEventManager.Instance().initSdk(this);
            initGetAction();
            JeGiantSDKManager.Instance().onInit(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化bugly
     */
    private void initBugly() {
        // Crash reporting starts only when the app's versionName is at least 1.20.24, as judged by
        // isCanCallAction.
        String version = "1.20.24";
        if (!isCanCallAction(version)) return;
        try {
            LogHelper.logD("============= initReport Id:" + buglyAppId);
            BuglyInitiator.initCrashReport(buglyAppId, getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initGetAction() {
        // Gated on version 1.0.1. Only an ACTION_VIEW launch with a data URI is captured, and it
        // is stored and also sent to the game under "SetActionUriParmams".
        String version = "1.0.1";
        if (!isCanCallAction(version)) return;
        try {
            //获取Uri参数
            Intent intent = getIntent();
            if (intent != null) {
                //获取app打开的Action
                String scheme = intent.getAction();
                if (scheme != null) {
                    if (Intent.ACTION_VIEW.equals(scheme)) {
                        Uri uri = intent.getData();
                        if (uri != null) {
                            actionUriParamms = uri.toString();
                            LogHelper.logD("SetActionUriParmamsuri: " + uri.toString());
                            CallUnityHelper.getInstance().CallBack("SetActionUriParmams", actionUriParamms);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断当前应用版本号是否不低于给定的最低版本号（按前三段数字比较）
     *
     * @param word 最低版本字符串
     * @return 是否可以执行的代码
     */
    private boolean isCanCallAction(String word) {
        String nowVersion = "";
        boolean Flag = false;
        try {
            PackageManager manager = this.getPackageManager();
            //获取package的信息
            PackageInfo info = manager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            nowVersion = info.versionName;
            // The split limit is the string's length, which is never smaller than the number of
            // pieces, so every segment is kept, including trailing empty ones.
            int length = nowVersion.length();
            String[] types = nowVersion.split("\\.", length);
            int word_length = word.length(); // 1.0.1
            String[] word_types = word.split("\\.", word_length);
            //段数少于最低版本时不可操作
            if (types.length >= word_types.length) {
                // Compares major, then minor, then patch, stopping at the first difference.
                // Against "1.20.24", versionName "1.20.30" gives true (30 ≥ 24), "1.19.99" gives
                // false (19 < 20) and "2.0.0" gives true. A non-numeric segment makes parseInt
                // throw, and the catch leaves Flag false.
                int word_Bigest_int = Integer.parseInt(word_types[0]);
                int bigest_int = Integer.parseInt(types[0]);

                if (bigest_int <= word_Bigest_int) {
                    if (bigest_int == word_Bigest_int) {
                        word_Bigest_int = Integer.parseInt(word_types[1]);
                        bigest_int = Integer.parseInt(types[1]);
                        if (bigest_int <= word_Bigest_int) {
                            if (bigest_int == word_Bigest_int) {
                                word_Bigest_int = Integer.parseInt(word_types[2]);
                                bigest_int = Integer.parseInt(types[2]);
                                Flag = bigest_int >= word_Bigest_int;
                            }
                        } else {
                            Flag = true;
                        }
                    }
                } else {
                    Flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogHelper.logD("isCanCallAction: " + Flag + " version: " + nowVersion + " legalVer: " + word);
        return Flag;
    }

    /**
     * 获取当前渠道的信息
     */
    public String getChannelInfo() {
        String channel = JeMainActivity.gameChannel;
        // A null or empty channel becomes "test". Any other value is returned unchanged and
        // logged.
        if (channel == null) {
            LogHelper.log("============  channel info is null,force test .");
            channel = "test"; // 本地调用getChannelInfo接口时 强制赋值test
        } else if (channel.equals("")) {
            LogHelper.log("============  channel info is empty,force test. ");
            channel = "test";
        } else {
            LogHelper.log("============  channel :" + channel);
        }
        return channel;
    }

    /**
     * 获取intent传递参数
     *
     * @return 参数值
     */
    public String getActionUriParmams() {

        try {
            // Returns "" until initGetAction has captured a VIEW URI from the launch intent.
            return actionUriParamms;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////
    // / JEMainActivity 独有接口
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 粘贴内容到剪贴板
     *
     * @param paste 粘贴内容
     */
    public void pasteToBoard(String paste) {
        final String shareContent = paste;
        // The clipboard write is posted to the UI thread and stored as plain text with an empty
        // label. It goes through contextNow, so initPlugins must have run.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboardManager = (ClipboardManager) contextNow
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", shareContent));
            }
        });
    }

    /**
     * 检查剪切板内容
     *
     * @return 剪切板内容
     */
    public String getClipBoard() {
        ClipboardManager cbm = (ClipboardManager) contextNow.getSystemService(Context.CLIPBOARD_SERVICE);
        String pasteText = "";

        if (cbm != null) {
            try {
                // Only the first clip item is used. An absent clip, an empty text or an exception
                // all give "".
                if (cbm.hasPrimaryClip() && cbm.getPrimaryClip().getItemCount() > 0) {
                    CharSequence addedText = cbm.getPrimaryClip().getItemAt(0).getText();
                    pasteText = String.valueOf(addedText);
                    if (!pasteText.isEmpty()) {
                        return pasteText;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 检查权限列表
     *
     * @param permissionStr 权限名称，多个以";"分隔
     */
    public void checkCustomPermissions(String permissionStr) {

        // Permissions are split on ";", and split drops trailing empty pieces, so "a;b;" requests
        // a and b. The fixed code 999 reaches onRequestPermissionsResult, where only
        // JePermissionsManager and the Giant SDK act on it.
        if ("".equals(permissionStr)) {
            return;
        }
        String permissionList[];
        if (permissionStr.contains(";")) {
            permissionList = permissionStr.split(";");
        } else {
            permissionList = new String[]{permissionStr};
        }
        try {
            ActivityCompat.requestPermissions(this, permissionList, 999);
        } catch (Exception e) {
        }
    }

    /**
     * 从相册选择图片并裁剪
     */
    public void takePhoto(final String title, final int width, final int height, final String requestId, final int outputX, final int outputY) {
        String[] permissionlist = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Binds storage access to the shared permission manager and then checks it. When it is
        // missing, both answer callbacks are empty, so the picker opens only on a later call once
        // access is granted.
        JePermissionsManager.Instance().bindPermission(JeMainActivity.this, permissionlist);
        if (!JePermissionsManager.Instance().checkPermission()) {
            String permissionAlertTitle = getString(R.string.permission_take_photo_title);
            String permissionRequestContent = getString(R.string.storage_permission_uploadPic_content);
            String permissionUIRefuse = getString(R.string.storage_permission_uploadPic_deny);
            JePermissionsManager.Instance().requestPremissionUI(permissionUI, permissionAlertTitle, permissionRequestContent, permissionUIRefuse, "i_takePhoto", () -> {
            }, () -> {
            });
        } else {
            // The picker is opened on the UI thread with TakePhotoHelper.Quality as the crop
            // quality.
            runOnUiThread(() -> startTakePhoto(title, width, height, requestId, TakePhotoHelper.Quality, outputY));
        }

    }

    /**
     * 启动 takePhoto
     *
     * @param title     标题
     * @param width     宽度
     * @param height    高度
     * @param requestId id
     * @param quality   裁剪输出质量
     * @param outputY   输出Y
     */
    private void startTakePhoto(String title, int width, int height, String requestId, int quality, int outputY) {
        // Lets the user pick one image from the gallery with no camera button and crops it to
        // width×height at a 1:1 ratio. The cropped path is resized with the same quality and then
        // sent to the game as "SelectPhotoOK".
        PictureSelector.create(JeMainActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isCamera(false)//是否显示拍照按钮
                .maxSelectNum(1)//最大图片选择数
                .isEnableCrop(true)// 是否裁剪
                .cropImageWideHigh(width, height)// 设置裁剪头像尺寸
                .withAspectRatio(1, 1)// 设置裁剪比例
                .cutOutQuality(quality)// 裁剪输出质量
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {

                        LocalMedia media = result.get(0);

                        // A null entry in the result list shows a toast and sends no callback to
                        // the game.
                        if (media != null) {
                            //裁剪后的照片路径
                            String picPath = media.getCutPath();
                            TakePhotoHelper.resizeImg(picPath, width, height, quality);
                            CallUnityHelper.getInstance().CallBack("SelectPhotoOK", picPath);
                            LogHelper.logD("onResult picPath: " + picPath);
                        } else {
                            String tip = getString(R.string.tip_select_picture_empty);
                            Toast.makeText(JeMainActivity.this, tip, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogHelper.logD("onCancel: ");
                    }
                });
    }

    /**
     * 扫描二维码
     */
    public void startBarcode() {
        String[] permissionlist = new String[]{
                Manifest.permission.CAMERA
        };
        // If camera access is missing, the scanner opens from the confirm callback once the user
        // agrees. If access is already granted, it opens directly; both paths post to the UI
        // thread.
        JePermissionsManager.Instance().bindPermission(JeMainActivity.this, permissionlist);
        if (!JePermissionsManager.Instance().checkPermission()) {

            String alertTitle = getString(R.string.permission_camera_title);
            String requestContent = getString(R.string.carmera_permission_qrcode_content);
            String permissionUIRefuse = getString(R.string.carmera_permission_qrcode_deny);
            JePermissionsManager.Instance().requestPremissionUI(permissionUI, alertTitle, requestContent, permissionUIRefuse, "i_startBarcode", () -> {
                runOnUiThread(() -> ZXingQRCodeManager.Instance().startBarcodeActivity(JeMainActivity.this));
            }, () -> {
                //customer refuse
            });
        } else {
            runOnUiThread(() -> ZXingQRCodeManager.Instance().startBarcodeActivity(JeMainActivity.this));
        }
    }

    /**
     * 启动外部应用
     *
     * @param source       启动资源
     * @param failedAction 失败提示
     */
    public void startAppAction(String source, String failedAction) {
        String failReason = failedAction;
        Uri uri = Uri.parse(source);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager packageManager = getPackageManager();
        // Resolves the VIEW intent first so that startActivity is never called for a URI that no
        // installed app can handle.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        boolean isIntentSafe = activities.size() > 0;
        if (isIntentSafe) {
            LogHelper.log("startAppAction :" + source);
            startActivity(intent);
        } else {
            // A null or empty failure text is replaced by a built-in message before the toast is
            // shown.
            if (failReason == null || failReason.equals("")) {
                failReason = "手机未安装相关应用";
            }
            Toast.makeText(JeMainActivity.this, failReason, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 安装APK
     */
    public void installAPK(String apkName) {
        LogHelper.logD("installAPK :" + apkName);
        // From API 26 the app must hold the unknown-sources install permission. Without it, the
        // user is sent to that settings screen and no install starts, so the call has to be
        // repeated afterwards.
        if (Build.VERSION.SDK_INT >= 26) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                startInstallAPK(apkName);
            } else {
                Toast.makeText(contextNow, "安装应用需要打开未知来源权限，请去设置中开启权限", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                // NEW_TASK is needed because contextNow is the application context, and activities
                // started from a non-activity context require it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                contextNow.startActivity(intent);
            }
        } else {
            startInstallAPK(apkName);
        }

    }

    public void installAPKNative(String apkName) {
        LogHelper.logD("installAPKNative :" + apkName);
        // The argument is stored for a possible resume after the permission result and is passed
        // to DownloadApk as the download location.
        apkDownlodURL = apkName;
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            // We have permission, proceed
            LogHelper.logD("======= [checkWriteExternalStoragePermission] downloadTask");
            downloadAppTask(apkName);
        } else {
            Log.d(TAG, "======= [checkWriteExternalStoragePermission] requestWriteExternalStoragePermission");
            requestWriteExternalStoragePermission();
        }
    }

    private void requestWriteExternalStoragePermission() {
        // The result comes back under the APPINSTALL code, where onRequestPermissionsResult starts
        // the stored download.
        ActivityCompat.requestPermissions(JeMainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, JePermissions.REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE_APPINSTALL);
    }

    private void downloadAppTask(String apkURL) {
        // DownloadApk is created and started on the UI thread, whatever thread the caller is on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new DownloadApk(JeMainActivity.this).startDownloadingApk(apkURL, "SK64UpdateAPK");
            }
        });
    }

    private void startInstallAPK(String apk) {
        File file = new File(apk);
        // A missing file is ignored silently.
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = null;
            // 判断版本是否在7.0以上 处理
            if (Build.VERSION.SDK_INT >= 24) {
                data = FileProvider.getUriForFile(contextNow, contextNow.getPackageName() + ".provider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                data = Uri.fromFile(file);
            }
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(data, "application/vnd.android.package-archive");
                // Failures to start the installer are only logged.
                contextNow.startActivity(intent);
            } catch (Exception e) {
                LogHelper.logD("======== [startInstallAPK] Exception:" + e.toString());
            }
        }
    }

    /**
     * 读取文件权限，游戏初始化时调用接口
     */
    public void ReadStoragePermissions() {
        try {
            // Asks only when access is missing. The result is handled under the
            // READ_EXTERNAL_STORAGE code, which shows a settings dialog on denial. An exception,
            // such as contextNow being null, is swallowed.
            if (ContextCompat.checkSelfPermission(contextNow, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, JePermissions.REQUEST_CODE_PERMISSION_READ_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * 检查权限弹窗
     *
     * @param title   标题
     * @param message 消息
     */
    private void OpenAlertDialog(String title, String message) {
        // The negative button just closes the dialog. The positive button goes to the app's
        // permission settings page through JumpPermissionPage.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JumpPermissionPage();
            }
        });
        builder.show();
    }


    public void JumpPermissionPage() {
        // Same destination as the public openPermissionPage.
        openPermissionPage();
    }

    /**
     * 是否设备模拟器
     */
    public boolean isEmulator() {
        return CheckVirtual_T1.isEmulator(JeMainActivity.this);
    }

    /**
     * 打开WebView
     *
     * @param url                对应URL地址
     * @param bShowBottomLayout  是否显示底部标题栏
     * @param isUserTranslucence 是否透明
     */
    public void openWebView(String url, int bShowBottomLayout, int isUserTranslucence) {
        // Both sizes are always 0 here and are passed to the web activity as they are.
        int width = 0;
        int height = 0;

        // For the translucent page, IsUnityPause is cleared so the coming onPause leaves Unity
        // running behind it. The opaque page lets Unity pause as usual. Both use the bottom-in,
        // up-out animation.
        if (isUserTranslucence > 0) {
            IsUnityPause = false;
            Intent intent = new Intent(JeMainActivity.this, GuideWebActivityTranslucent.class);
            intent.putExtra(GuideWebActivityTranslucent.KEY_URL, url);
            intent.putExtra(GuideWebActivityTranslucent.KEY_SHOW_BOTTOM_LAYOUT, bShowBottomLayout);
            intent.putExtra(GuideWebActivityTranslucent.VIEW_WIDTH, width);
            intent.putExtra(GuideWebActivityTranslucent.VIEW_HEIGHT, height);
            startActivity(intent);
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_up_out); // 底部进入顶部推出
        } else {
            Intent intent = new Intent(JeMainActivity.this, GuideWebActivity.class);
            intent.putExtra(GuideWebActivity.KEY_URL, url);
            intent.putExtra(GuideWebActivity.KEY_SHOW_BOTTOM_LAYOUT, bShowBottomLayout);
            intent.putExtra(GuideWebActivity.VIEW_WIDTH, width);
            intent.putExtra(GuideWebActivity.VIEW_HEIGHT, height);
            startActivity(intent);
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_up_out); // 底部进入顶部推出
        }
    }


    public void getGPS() {
        LogHelper.logD("=================== getGPS ");
        String[] permissionlist = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        // If location access is missing, the confirm callback calls agreePermission and then
        // getGPS directly on the callback's thread. If access is already granted, the same two
        // calls are posted to the UI thread.
        JePermissionsManager.Instance().bindPermission(JeMainActivity.this, permissionlist);
        if (!JePermissionsManager.Instance().checkPermission()) {

            String permissionAlertTitle = getString(R.string.permission_location_title);
            String permissionRequestContent = getString(R.string.permission_location_content);
            String permissionUIRefuse = getString(R.string.permission_location_deny);
            JePermissionsManager.Instance().requestPremissionUI(permissionUI, permissionAlertTitle, permissionRequestContent, permissionUIRefuse, "i_getGPS", () -> {
                LogHelper.logD("=================== getGPS confirm ");
                AmapManager.Instance().agreePermission();
                AmapManager.Instance().getGPS();
            }, () -> {
                //customer refuse
            });
        } else {
            runOnUiThread(() -> {
                AmapManager.Instance().agreePermission();
                AmapManager.Instance().getGPS();
            });
        }
    }


    /**
     * @param type 1-定位设置； 2-摇一摇； 3-面对面组队； 4-面对面交友； 5-创建公会
     */
    public void getGPSNew(int type) {

        LogHelper.logD("=================== getGPSNew " + type);
        String[] permissionlist = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        JePermissionsManager.Instance().bindPermission(JeMainActivity.this, permissionlist);
        if (!JePermissionsManager.Instance().checkPermission()) {

            String permissionAlertTitle = getString(R.string.permission_location_title);
            String permissionRequestContent = getString(R.string.permission_location_content);
            String permissionUIRefuse = getString(R.string.permission_location_deny);

            // getGPSReqPermissionDes always returns three strings, so the defaults just above are
            // always replaced by the type-specific texts.
            String[] permissionInfo = getGPSReqPermissionDes(type);
            if (permissionInfo != null && permissionInfo.length >= 3) {
                permissionAlertTitle = permissionInfo[0];
                permissionRequestContent = permissionInfo[1];
                permissionUIRefuse = permissionInfo[2];
            }

            // Uses the same request id, "i_getGPS", as getGPS, so both entry points share one
            // permission-prompt identity in JePermissionsManager.
            JePermissionsManager.Instance().requestPremissionUI(permissionUI, permissionAlertTitle, permissionRequestContent, permissionUIRefuse, "i_getGPS", () -> {
                LogHelper.logD("=================== getGPSNew confirm " + type);
                AmapManager.Instance().agreePermission();
                AmapManager.Instance().getGPS();
            }, () -> {
                //customer refuse
            });

        } else {
            runOnUiThread(() -> {
                AmapManager.Instance().agreePermission();
                AmapManager.Instance().getGPS();
            });
        }
    }

    private String[] getGPSReqPermissionDes(int type) {
        // The title is the same for every type. Types 1 to 5 choose their own body and refusal
        // text, and any other value, for example 0 or 6, falls back to the generic location
        // strings.
        String[] permissionInfo = new String[3];
        permissionInfo[0] = getString(R.string.permission_location_title);

        if (type == 5) {
            //平台创建工会
            permissionInfo[1] = getString(R.string.gps_permission_createClub_content);
            permissionInfo[2] = getString(R.string.gps_permission_createClub_deny);
        } else if (type == 4) {
            //平台面对面交友
            permissionInfo[1] = getString(R.string.gps_permission_radarFriend_content);
            permissionInfo[2] = getString(R.string.gps_permission_radarFriend_deny);
        } else if (type == 3) {
            //平台面组队
            permissionInfo[1] = getString(R.string.gps_permission_faceTeam_content);
            permissionInfo[2] = getString(R.string.gps_permission_faceTeam_deny);
        } else if (type == 2) {
            //摇一摇
            permissionInfo[1] = getString(R.string.gps_permission_shake_content);
            permissionInfo[2] = getString(R.string.gps_permission_shake_deny);
        } else if (type == 1) {
            //定位设置
            permissionInfo[1] = getString(R.string.gps_permission_setLocation_content);
            permissionInfo[2] = getString(R.string.gps_permission_setLocation_deny);
        } else {
            //默认
            permissionInfo[1] = getString(R.string.permission_location_content);
            permissionInfo[2] = getString(R.string.permission_location_deny);
        }
        return permissionInfo;
    }

    /**
     * Last POI arguments, kept so that the location-permission result can replay the search with
     * them.
     */
    int GetPoiSearch_page = 0;
    int GetPoiSearch_num = 0;
    String GetPoiSearch_types = "";

    /**
     * The arguments are stored before any check. Without fine location, a raw request is made and
     * the search is replayed from onRequestPermissionsResult once granted. An exception in the
     * check is swallowed, and the search runs directly.
     */
    public void getPoiSearch(int page, int num, String types) {
        GetPoiSearch_page = page;
        GetPoiSearch_num = num;
        GetPoiSearch_types = types;
        LogHelper.logD("调用GetPoiSearch  page:" + page + " num: " + num + " types:" + types);
        try {
            if (ContextCompat.checkSelfPermission(contextNow, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(JeMainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, JePermissions.REQUEST_CODE_PERMISSION_ACCESS_FINE_LOCATION_GETPOI);
                return;
            }
        } catch (Exception e) {
        }
        AmapManager.Instance().getPoiSearch(page, num, types);
    }

    /**
     * 获取签名信息
     */
    public String getSHA1() {
        try {
            // Hashes only the first signing certificate.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            byte[] cert = signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            // Each byte becomes two uppercase hex digits, with a zero added to single-digit
            // values, followed by a colon. For example, 0x0A and 0xFF give "0A:FF:". The trailing
            // colon is then cut, so a 20-byte SHA-1 gives 59 characters.
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void appAuthDouYin() {
        LogHelper.logD("============ appAuthDouYin");

    }

    public void appAuthKuaiShou() {
        LogHelper.logD("============ appAuthKuaiShou");
    }

    public void shareVideoDouYin(String[] videoPaths, String[] DynamicVideoTag, String dynamicText) {

    }

    public void shareVideoKuaiShou(String[] videoPaths, String[] DynamicVideoTag, String dynamicText) {

    }

    public void saveVideoToCamera(String[] videoPaths) {
        // A null array becomes an empty one, so FileProviderUtil always receives an array.
        if (videoPaths == null)
            videoPaths = new String[0];

        LogHelper.logD("============ saveVideoToCamera  videoPaths.length:" + videoPaths.length);

        FileProviderUtil.SaveVideo(JeMainActivity.this, videoPaths);
    }

    public void saveImgeToCamera(final String fileUrl) {
        LogHelper.logD("============ saveImgeToCamera fileUrl:");
        // The path is left out of the log line and passed straight to ImageSaveHelper.
        ImageSaveHelper.SaveImage(JeMainActivity.this, fileUrl);
    }

    /**
     * 请求语音应用权限
     *
     * @param sendToI 1: 仅录音权限  其他: 录音和存储权限
     */
    public void checkRalviDorPermission(int sendToI) {
        // The request id includes the mode, for example "i_checkRalviDorPermission_1". The game
        // receives "VoicePermissionResult" as "<mode>:1" when access is granted or confirmed and
        // "<mode>:2" when refused, so mode 2 refused gives "2:2".
        String permissionRequestId = String.format("i_checkRalviDorPermission_%d", sendToI);

        String[] permissionlist = null;
        String permissionAlertTitle = "";
        String permissionRequestContent = "";
        String permissionUIRefuse = "";
        if (sendToI == 1) {
            permissionlist = new String[]{
                    Manifest.permission.RECORD_AUDIO
            };
            permissionAlertTitle = getString(R.string.permission_audio_title);
            permissionRequestContent = getString(R.string.permission_audio_content);
            permissionUIRefuse = getString(R.string.permission_audio_deny_sdk31);
        } else {
            permissionlist = new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            permissionAlertTitle = getString(R.string.permission_write_audio_title);
            permissionRequestContent = getString(R.string.permission_write_audio_content);
            permissionUIRefuse = getString(R.string.permission_write_audio_deny_sdk31);
        }
        JePermissionsManager.Instance().bindPermission(JeMainActivity.this, permissionlist);
        if (!JePermissionsManager.Instance().checkPermission()) {
            String _permissionRequestContent = permissionRequestContent;
            String _permissionUIRefuse = permissionUIRefuse;
            JePermissionsManager.Instance().requestPremissionUI(permissionUI, permissionAlertTitle, _permissionRequestContent, _permissionUIRefuse, permissionRequestId, () -> {
                //customer confirm
                CallUnityHelper.getInstance().CallBack("VoicePermissionResult", sendToI + ":" + 1);
            }, () -> {
                //customer refuse
                CallUnityHelper.getInstance().CallBack("VoicePermissionResult", sendToI + ":" + 2);
            });
        } else {
            // When everything is already granted, the success reply goes back at once without any
            // UI.
            CallUnityHelper.getInstance().CallBack("VoicePermissionResult", sendToI + ":" + 1);
        }
    }

    /**
     * 请求语音应用权限
     *
     * @param sendToI 1: 语音聊天(仅录音)  3: 上传语音  其他: 语音聊天(录音和存储)
     */
    public void checkRalviDorPermissionDetail(int sendToI) {
        // Same id format as checkRalviDorPermission, so both methods use one prompt id for the
        // same mode. Mode 3 differs from the default branch only in the explanatory texts, since
        // both request microphone and storage.
        String permissionRequestId = String.format("i_checkRalviDorPermission_%d", sendToI);

        String[] permissionlist = null;
        String permissionAlertTitle = "";
        String permissionRequestContent = "";
        String permissionUIRefuse = "";
        if (sendToI == 1) {
            permissionlist = new String[]{
                    Manifest.permission.RECORD_AUDIO
            };
            permissionAlertTitle = getString(R.string.permission_audio_title);
            permissionRequestContent = getString(R.string.audio_permission_chat1_content);
            permissionUIRefuse = getString(R.string.audio_permission_chat1_deny);
        } else if (sendToI == 3) {
            permissionlist = new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            permissionAlertTitle = getString(R.string.permission_write_audio_title);
            permissionRequestContent = getString(R.string.audio_permission_uploadAudio_content);
            permissionUIRefuse = getString(R.string.audio_permission_uploadAudio_deny);
        } else {
            permissionlist = new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            permissionAlertTitle = getString(R.string.permission_write_audio_title);
            permissionRequestContent = getString(R.string.audio_permission_chat2_content);
            permissionUIRefuse = getString(R.string.audio_permission_chat2_deny);
        }
        JePermissionsManager.Instance().bindPermission(JeMainActivity.this, permissionlist);
        if (!JePermissionsManager.Instance().checkPermission()) {
            String _permissionRequestContent = permissionRequestContent;
            String _permissionUIRefuse = permissionUIRefuse;
            JePermissionsManager.Instance().requestPremissionUI(permissionUI, permissionAlertTitle, _permissionRequestContent, _permissionUIRefuse, permissionRequestId, () -> {
                //customer confirm
                CallUnityHelper.getInstance().CallBack("VoicePermissionResult", sendToI + ":" + 1);
            }, () -> {
                //customer refuse
                CallUnityHelper.getInstance().CallBack("VoicePermissionResult", sendToI + ":" + 2);
            });
        } else {
            // Already granted: replies "<mode>:1" immediately, the same success format the confirm
            // callback uses.
            CallUnityHelper.getInstance().CallBack("VoicePermissionResult", sendToI + ":" + 1);
        }
    }

    /**
     * 显示广告（空实现，仅打印日志）
     */
    public void momoyu_ShowAds(int count, String soundid, int adtype, int funtype, String extra_paras) {
        LogHelper.logD("============ momoyu show ads");
    }

    public void mobAds_RewardVideo_Show() {

    }

    public boolean mobAds_RewardVideo_LoadOK() {
        boolean loadOK = false;
        return loadOK;
    }

    /**
     * 233 用户登陆
     *
     * @param withRealName 是否实名
     */
    public void to_233_Login(boolean withRealName) {
        LogHelper.logD("to_233_Login  mustRealName:" + withRealName);
    }

    /**
     * 233 广告
     *
     * @param adStyle 0：领取页带福利  1 ：领取页 不带福利
     */
    public void mpg_233_ShowAds(final int adStyle) {
        LogHelper.logD("========== mpg_233_ShowAds  adStyle :" + adStyle);

    }

    public void csj_ShowRewardViodeAds() {
        LogHelper.logD("AdsActivity btn_csj_ads_video");
        // Hands this activity to CSJAdManager, which shows the rewarded video.
        CSJAdManager.Instance().show_video_ads(JeMainActivity.this);
    }

    /**
     * 设置手机震动
     *
     * @param milliseconds 时间(毫秒)
     */
    public void setVibrator(long milliseconds) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A single vibration of the given length. Zero or a negative length is passed on to the
        // system as it is.
        vibrator.vibrate(milliseconds);
    }

    public void setGiantHpStubUser(String UserName) {
        LogHelper.logD("===========  HpStub setGiantHpStubUser userId: " + UserName);
        getChannelInfo();
    }

    public void flashToRestartApp() {
        try {
            // Same call as applicationQuit. Exceptions are logged instead of propagated.
            AppUtils.flashToRestartApp(JeMainActivity.this);
        } catch (Exception e) {
            LogHelper.logE(" flashToRestartApp e: " + e.toString());
        }
    }

    /**
     * 友盟初始化
     */
    public void umengInit() {
        // Not part of initPlugins, so the UMeng SDK starts only when this method is called.
        UMengManager.Instance().init(JeMainActivity.this);
    }

    /**
     * 检测应用安装
     *
     * @param apkName   应用标识列表
     * @param nCallback 回调编号
     */
    public void checkAppInstalled(String[] apkName, int nCallback) {

        // The reply is always "<callback>:<result>". An empty input or an exception gives an empty
        // result, so callback 7 gets "7:".
        if (apkName == null || apkName.length == 0) {
            LogHelper.logD("============ UnityPlayerActivity checkAppInstalled appKeys is null or length is 0.");
            CallUnityHelper.getInstance().CallBack("CheckAppInstalledResult", String.format("%s:", nCallback));
            return;
        }

        try {
            String checkResult = SystemUtils.checkAppInstalled(apkName, JeMainActivity.this);
            CallUnityHelper.getInstance().CallBack("CheckAppInstalledResult", String.format("%d:%s", nCallback, checkResult));
        } catch (Exception e) {
            CallUnityHelper.getInstance().CallBack("CheckAppInstalledResult", String.format("%d:", nCallback));
        }
    }

    /**
     * 获取信号信息
     *
     * @param delayTime 延时时间
     */
    public void getSignalInfo(int delayTime) {
        // Polling runs in SignalAndBatteryManager using the application context. onDestroy stops
        // it together with battery polling.
        SignalAndBatteryManager.getInstance().getSignalInfo(contextNow, delayTime);
    }

    /**
     * 停止获取信号
     */
    public void stopGetSignalInfo() {
        // Also called from onDestroy, so the polling ends with the activity.
        SignalAndBatteryManager.getInstance().stopGetSignalInfo();
    }

    /**
     * 获取电量
     *
     * @param delayTime 延时间（毫秒）
     */
    public void getBatteryInfo(int delayTime) {
        // Same pattern as getSignalInfo, with the delay in milliseconds.
        SignalAndBatteryManager.getInstance().getBatteryInfo(contextNow, delayTime);
    }

    /**
     * 停止获取电量
     */
    public void stopGetBatteryInfo() {
        SignalAndBatteryManager.getInstance().stopGetBatteryInfo();
    }

    /**
     * Traceroute 网络诊断
     *
     * @param url    诊断网址
     * @param maxTtl 最大跳数
     */

    public void RunTracert(String url, int maxTtl) {
        // A null or empty address is ignored. Any exception from the traceroute is only logged.
        if (url != null && !url.equals("")) {
            try {
                LogHelper.logD("RunTracert  url:" + url + "  maxTtl: " + maxTtl);
                Tracert traceroute = new Tracert();
                traceroute.executeTraceroute(url, maxTtl);
            } catch (Exception e) {
                LogHelper.logD("RunTracert  e:" + e.toString());
            }
        }
    }

    /**
     * 获取网络类型
     */
    public String getNetTypeAndName() {

        // Joins the network type and the operator name with a comma, for example "wifi,carrier".
        String type = SystemUtils.getNetStatus(contextNow);
        String typeName = SystemUtils.getOperatorName(contextNow);
        String result = type + "," + typeName;
        LogHelper.logD(" getNetTypeAndName result = " + result);
        return result;
    }

    public String getMobileAndroidID() {

        try {
            // Any exception or error gives "".
            return Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogHelper.logD("====== getMobileAndroidID =======");
        } catch (Throwable e) {

        }
        return "";
    }

    //软件跳转
    public void jumpAppStore(String url) {
        // The "google" and "tapio" channels go to their fixed store pages and ignore the URL.
        // Other channels need a non-empty URL and otherwise only log an error.
        String sdkInfo = getChannelInfo();
        if ("google".equals(sdkInfo)) {
            MarketUtils.jumpGooglePlay(getApplicationContext());
        } else if ("tapio".equals(sdkInfo)) {
            MarketUtils.jumpTapTapGlobal(getApplicationContext());
        } else if (url == null || url.equals("")) {
            LogHelper.logE("jumpAppStore url is null");
        } else {
            MarketUtils.jumpURL(url, this);
        }
    }

    public void jumpToAppScore() {
        LogHelper.logD("============== jumpToAppScore");
    }

    public boolean isPlatformLogin() {
        return isPlatformLogin;
    }


    /**
     * 获取 Prefs 中存储的唯一用户信息
     */
    public String getFantangUserInfo() {
        String packageName = this.getPackageName();
        // Reads "app_login_info" from a preferences file named after the package. The log shows
        // only "***" in place of the value, and an absent value is returned as "".
        String appLoginInfo = getApplication().getSharedPreferences(packageName, Context.MODE_PRIVATE).getString("app_login_info", null);
        String message = String.format("[HeyHey] packageName : %s appLoginInfo: %s", packageName, appLoginInfo == null ? "null" : "***");
        Log.d(TAG, message);
        return appLoginInfo == null ? "" : appLoginInfo;
    }

    public void neteaseMusicOAuthLogin(String params) {
        // The application context is used, so this does not depend on the activity's state.
        NeteaseMusicUtils.toOAuthLogin(getApplicationContext(), params);
    }


    public void neteaseMusicAppPlaySong(String songId, String songType) {
        NeteaseMusicUtils.playSong(getApplicationContext(), songId, songType);
    }

    public String neteaseMusicRedirectUrl() {
        return NeteaseMusicUtils.getOAuthRedirectUrl();
    }

    public void openPermissionPage() {
        // Opens the app's permission settings. OpenAlertDialog reaches the same screen through
        // JumpPermissionPage.
        PermissionPageManagement.Instance().goToSetting(this);
    }

    public boolean checkNotifySetting() {
        // Delegates the notification-permission check to GetuiEventManager, using this activity.
        boolean isEnabled = GetuiEventManager.Instance().isNotificationEnabled(JeMainActivity.this);
        LogHelper.logD("checkNotifySetting  isEnabled: " + isEnabled);
        return isEnabled;
    }

    public void openNotifyView() {
        GetuiEventManager.Instance().jumpToNotificationSetting(JeMainActivity.this);
    }

    public void CheckOpenNotifySetting() {
        LogHelper.logD("CheckOpenNotification ");
        // Lets GetuiEventManager decide whether to send the user to the notification settings.
        GetuiEventManager.Instance().checkAndOpenNotification(JeMainActivity.this);
    }

    public String getGetuiNotificationInfo() {
        return GetuiEventManager.Instance().getClickNoticeMsg();
    }

    public String getGetuiClientId() {
        return GetuiEventManager.Instance().getClientid();
    }

    public void getuiToBindAlias(String alias) {
        LogHelper.logD(" getuiToBindAlias alias = " + alias);
        // Binding and unbinding aliases both go through GetuiEventManager with this activity as
        // context.
        GetuiEventManager.Instance().bindAlias(JeMainActivity.this, alias);
    }

    public void getuiToUnBindAlias(String alias) {
        LogHelper.logD(" getuiToUnBindAlias alias = " + alias);
        GetuiEventManager.Instance().unBindAlias(JeMainActivity.this, alias);
    }

    public boolean hasGPSPermission() {
        String[] permissionlist = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        // Binds the same two location permissions as getGPS and only reports the check; no prompt
        // is ever shown.
        JePermissionsManager.Instance().bindPermission(JeMainActivity.this, permissionlist);
        if (JePermissionsManager.Instance().checkPermission()) {
            Log.d(TAG, "hasGPSPermission is ok");
            return true;
        } else {
            Log.d(TAG, "hasGPSPermission is failure");
            return false;
        }
    }

    public void to_google_SignIn() {
        LogHelper.logD("======= to_google_SignIn =======");

    }


    public void to_google_signInSilently() {

    }

    public void to_google_SignOut() {
        LogHelper.logD("======= to_google_SignOut =======");

    }

    public void to_facebook_SignIn() {
        LogHelper.logD("=======  vvvv  to_facebook_SignIn =======");

    }

    public void to_facebook_SignOut() {
        LogHelper.logD("======= to_facebook_SignOut =======");

    }

    public void to_facebook_OpenPage(String uid) {
        LogHelper.logD("======= to_facebook_OpenPage =======");

    }

    public void to_twitter_SignIn() {
        LogHelper.logD("======= to_twitter_SignIn =======");

    }

    public void to_twitter_SignOut() {
        LogHelper.logD("======= to_twitter_SignOut =======");

    }

    public void to_taptap_SignIn() {
        LogHelper.logD("======= to_taptap_SignIn =======");

    }

    public void to_taptap_SignOut() {
        LogHelper.logD("======= to_taptap_SignOut =======");

    }


    public void appsFlyerSetEvent(String eventName, String eventValue) {
        String message = String.format(" appsFlyerSetEvent eventName = %s,eventValue = %s", eventName, eventValue);
        LogHelper.logD(message);
    }

    public void appsFlyerSetCustomerUserId(String userId, String customerSign) {

    }

    public void setCustomerUserId(String customerUserID, String customerSign) {

    }


    public void facebookAppEventsReport(String eventName) {

    }

    public void facebookGetAppFriends() {
        LogHelper.logD("====== facebookGetAppFriends =======");
    }

    public void google_ScoreLeaderboards(String leaderboardId, long score) {

        LogHelper.logD("====== google_UnlockAchievement  id: " + leaderboardId + " score: " + score);
    }


    public void google_UnlockAchievement(String gpg_id, int prog) {

    }

    public void tradplus_RewardViode_Ads(String adsId, String extAction) {

    }

    public void requestSMS() {

    }

    public void sendSMS(String number, String message) {

    }

    public String getPhoneConacts() {
        return "";

    }

    public void checkGamePermissions() {

    }

    private void checkInitGamefPermission() {

    }

    private void initFacebook() {

    }

    private void initTwitter() {

    }

    private void initTapTap() {

    }

    private void initGoogle() {

    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    public String GetResDomain() {
        return "out|200";

    }

    public String onGetGetuiInfoResult() {
        return "";
    }

    public void openMomoyuSocial(String params) {
    }

    public String getHeyHeyUserInfo() {
        return "";
    }

}
