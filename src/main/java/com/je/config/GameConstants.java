/*
 * Shared constants: a log tag, keys for values kept in shared preferences, privacy policy
 * addresses, a node-detection timeout and a user agent string that, unlike the rest, is not final
 * and can be reassigned at runtime.
 */
package com.je.config;

public class GameConstants {

    public static final String TAG = "Unity [JeNative]";

    public static final String PREFKEY_VERSIONUPDATESTATE = "VersionUpdateState";
    public static final String PREFKEY_IS_SHOW_INIT_PERMISSION = "Is_Show_Init_Permission";
    public static final String PREFKEY_PERMISSIONS_CLICKED = "permissions_clicked";
    public static final String PREFKEY_USER_LANUCH_TIMES = "user_launch_times";
    /**
     * JeGameUtility.getUserInstalled writes this same string as a literal preferences file name
     * instead of using this constant.
     */
    public static final String PREFKEY_USER_FIRST_INSTALLED = "user_first_installed";
    /**
     * JeGameUtility.isInstalledLaunch stores the last seen package update time under this key in
     * default preferences.
     */
    public static final String PREFKEY_INSTALLED_UPDATETIME_KEY = "installed_updatetime_key";
    /**
     * JeGameUtility.CheckUnityShaderCache stores the app version whose shader cache was last
     * cleared under this key.
     */
    public static final String PREFKEY_REMOVE_SHADER_APPVERSION = "Remove_Shader_AppVersion";
    public static final String PREFKEY_SHOWVIDEO_ERROR = "ShowVideo_Error";
    
    public static final String URL_PRIVACY_POLICY = "https://www.game-studio.example/privacy";
    public static final String URL_PRIVACY_POLICY_DATA = "https://www.game-studio.example/user";

    public static final long DEFAULT_NODE_DETECT_TIMEOUT = 8000;//节点探测时默认判空的超时时间

    /**
     * HttpRequest user agent
     */
    public static String WEB_USER_AGENT_STRING = "taikongsha";

}
