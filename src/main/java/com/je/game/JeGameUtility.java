/*
 * Static helpers that reach the app through UnityPlayer.currentActivity or a passed Context: disk,
 * memory and network probes, asset existence checks, install and version bookkeeping in shared
 * preferences, shader-cache cleanup and process exit. queryProcessPss fills static fields that the
 * processPss getters only read back, so it must run before those getters return fresh figures. One
 * Debug.MemoryInfo object is reused by queryProcessPss and getPssTotalImmediately. Most methods
 * catch failures and return a fallback such as 0, -1, false, an empty string or Long.MAX_VALUE
 * instead of throwing.
 */
package com.je.game;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.util.Log;

import com.je.config.GameConstants;
import com.je.natives.LogHelper;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class JeGameUtility {
	
	static final int MAX_LEN = 10*1024;
	
	public static double cpuUsage = 0;
	public static StringBuffer g_logBuffer = new StringBuffer();
	
	/**
	 * Returns available bytes on the data partition; on any error it returns Long.MAX_VALUE, so a
	 * caller checking for a required size sees plenty of space rather than a failure.
	 */
	public static long GetFreeDiskSpace() {
		try
		{
			File _path = Environment.getDataDirectory();
			StatFs _stat = new StatFs(_path.getPath());
			return _stat.getAvailableBytes();
			
		}catch(Throwable ex){
			Log.i("GetFreeDiskSpace", "java GetFreeDiskSpace "+ex.toString());
		}
		
		return Long.MAX_VALUE;
	}
	
	/**
	 * Returns the installed APK path from ApplicationInfo.sourceDir, or an empty string if the
	 * lookup throws.
	 */
	public static String GetApkAbsPath()
	{
		String sourceDir = "";
		
		try{
			PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(UnityPlayer.currentActivity.getPackageName(), 0);
			sourceDir = appInfo.sourceDir;
		}
		catch (Exception e)
		{
			
		}
		
		return sourceDir;
	}
	
	public static boolean IsFileExistInStreamingAssets(String filePath)
	{
		boolean isExist = false;
		AssetManager assetManager = UnityPlayer.currentActivity.getApplicationContext().getAssets();
		try
		{
			String path = "";
			// Splits at the last slash into an asset directory and a file name. Example:
			// "data/a.bin" lists "data" and looks for "a.bin", while "a.bin" lists the asset root
			// "" and looks for "a.bin".
			int lastSlash = filePath.lastIndexOf('/');
			String finalfile = filePath;
			if (lastSlash >= 0){
				path = filePath.substring(0, lastSlash);
			}
			if (lastSlash >= 0){
				finalfile = filePath.substring(lastSlash + 1);
			}
			// AssetManager.list returns only the direct children of a directory, which is why the
			// path is split before listing.
			List<String> items = Arrays.asList(assetManager.list(path));
			if (items.contains(finalfile))
			{
				isExist = true;	
			}else{
				LogHelper.logD("IsFileExistInStreamingAssets srcfile = " + filePath + " || path=" + path + " ||finalfile=" + finalfile);
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			LogHelper.logD("IsFileExistInStreamingAssets failed1 " + filePath);
		}

		return isExist;
	
	}
	/**
	 * Returns available system memory in whole megabytes by integer division by 1,048,576, or -1
	 * without an ActivityManager. Example: 3,221,225,472 bytes gives 3072.
	 */
	public static long getAvailMemory() {
		ActivityManager activityManager = (ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager == null) {
			return -1;
		}
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mi);
		return mi.availMem/(1024*1024);
	}
	
	public static int pssTotal = 0;
	/**
	 * PSS breakdown cached by queryProcessPss and read by the processPss getters, in kilobytes as
	 * Debug.MemoryInfo reports them.
	 */
	public static long pssSystem = 0;
	public static long pssPrivateOther = 0;
	public static long pssGraphics = 0;
	public static long pssStack = 0;
	public static long pssCode = 0;
	public static long pssNativeHeap = 0;
	public static long pssJavaHeap = 0;
	public static long pss = 0;
	/**
	 * Reused buffer, filled again by each call to Debug.getMemoryInfo.
	 */
	private static Debug.MemoryInfo dmi = new Debug.MemoryInfo();
	
	
	public static int getPssTotal() {
		return pssTotal;
	}
	
	public static double getCpuUsage() {
		return cpuUsage;
	}
	
	/**
	 * Reads total PSS immediately and leaves every cached field unchanged.
	 */
	public static int getPssTotalImmediately(){
		Debug.getMemoryInfo(dmi);  
		return dmi.getTotalPss();
	}
	
	@TargetApi(23)
	public static void queryProcessPss()
	{
		// getMemoryStat exists only from API 23, so on older devices the cached fields keep their
		// previous values, which start at 0.
		if (Build.VERSION.SDK_INT >= 23)
		{
			try {
				// Everything is zeroed first, so if parsing fails part way, the stats not yet read
				// stay 0 rather than keeping figures from an earlier call.
				pssSystem = 0;
				pssPrivateOther = 0;
				pssGraphics = 0;
				pssStack = 0;
				pssCode = 0;
				pssNativeHeap = 0;
				pssJavaHeap = 0;
				pss = 0;
				Debug.getMemoryInfo(dmi);  
				pss = dmi.getTotalPss();
				// Each stat arrives as a string; a value parseLong cannot read throws, lands in
				// the catch below, and leaves the later fields at 0.
				pssJavaHeap = Long.parseLong(dmi.getMemoryStat("summary.java-heap"));
				pssNativeHeap = Long.parseLong(dmi.getMemoryStat("summary.native-heap"));
				pssCode = Long.parseLong(dmi.getMemoryStat("summary.code"));
				pssStack = Long.parseLong(dmi.getMemoryStat("summary.stack"));
				pssGraphics = Long.parseLong(dmi.getMemoryStat("summary.graphics"));
				pssPrivateOther = Long.parseLong(dmi.getMemoryStat("summary.private-other"));
				pssSystem = Long.parseLong(dmi.getMemoryStat("summary.system"));
			}
			catch(Exception ex)
			{
				Log.i("queryProcessPss", "queryProcessPss error "+ex.toString());
			}
		}
	}
	
	public static long processPss() {
		return pss;
	}
	
	public static long processPssJavaHeap() {
		return pssJavaHeap;
	}
	
	public static long processPssNativeHeap() {
		return pssNativeHeap;
	}
	
	public static long processPssCode() {
		return pssCode;
	}
	
	public static long processPssStack() {
		return pssStack;
	}
	
	public static long processPssGraphics() {
		return pssGraphics;
	}
	
	public static long processPssPrivateOther() {
		return pssPrivateOther;
	}
	
	public static long processPssSystem() {
		return pssSystem;
	}
	
	/**
	 * Result codes: -1 when the service lookup throws or there is no available, connected network;
	 * 0 without a ConnectivityManager or for an unrecognized type or subtype; 1 for Wi-Fi; 2, 3 or
	 * 4 for mobile subtypes grouped as 2G, 3G and 4G.
	 */
	public static int GetNetworkType() {
		int netType = -1;
		NetworkInfo networkInfo;
		try {
			ConnectivityManager connMgr = (ConnectivityManager) UnityPlayer.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connMgr == null) {
				return 0;
			}
			networkInfo = connMgr.getActiveNetworkInfo();
		} catch (Exception e) {
			return netType;
		}
		if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
			if (networkInfo.getType() ==  ConnectivityManager.TYPE_WIFI) {
				netType =  1; // wifi 
			} else if (networkInfo.getType() ==  ConnectivityManager.TYPE_MOBILE) {
				int nSubType = networkInfo.getSubtype();
				// Subtypes are the TelephonyManager network type numbers. Example: 13 gives 4, 15
				// gives 3, 7 gives 2, and an unlisted value such as 20 falls to default and gives
				// 0.
				switch (nSubType) {
				case 13:
					netType =  4; // 4G
					break;
				case 3:
				case 5:
				case 6:
				case 8:
				case 9:
				case 10:
				case 12:
				case 14:
				case 15:
					// 3G
					netType =  3;
					break;
				case 1:
				case 2:
				case 4:
				case 7:
				case 11:
					// 2G
					netType =  2; 
					break;
				default:
					// 其他
					netType =  0; 
				}
			} else {
				// 其他
				netType = 0;
			}
		}
		return netType;
	}
	
	/**
	 * Finishes the Unity activity, then ends the process outright; a caller should expect nothing
	 * after this call to run.
	 */
	public static void ExitApp()
	{
		UnityPlayer.currentActivity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * Clears the external cache's UnityShaderCache directory once per app version: the version
	 * last cleared is kept under PREFKEY_REMOVE_SHADER_APPVERSION, and files are deleted only when
	 * the current versionName differs. If the directory does not exist, nothing is stored, so the
	 * check repeats on later runs.
	 */
	public static void CheckUnityShaderCache(Context context, SharedPreferences sharePreferences)
	{
		///外部缓存目录
		File kFile = context.getExternalCacheDir();
		if (kFile != null)
		{
			///数据目录: cache/UnityShaderCache
			String unityShaderCachePath = kFile.getPath() + "/UnityShaderCache";
			File unityedataFile = new File(unityShaderCachePath);
			////这个目录是存在的
			if (unityedataFile.exists())
			{
				String appVersion = GetAppVersion(context);
				// On the first run the stored value is "", which differs from any real version, so
				// an existing cache is cleared once.
				String rmsAppVersion = sharePreferences.getString(GameConstants.PREFKEY_REMOVE_SHADER_APPVERSION, "");
				
				//判断是否需要删除目录下的缓存文件
				if ( !appVersion.equals(rmsAppVersion) )
				{
					LogHelper.logD( "====================== CheckUnityShaderCache :" + unityShaderCachePath);
					LogHelper.logD( "======================Need Delete Unity Shader Cache, AppVersion = " + appVersion + ", RmsAppVersion = " + rmsAppVersion + "======================");

					///删除目录下的shader缓存文件
					File[] files = unityedataFile.listFiles();
					if (files != null) {
						// Only direct children are removed; File.delete fails on a non-empty
						// subdirectory and its result is ignored here.
						for (File item : files) {
							// 删除文件
							item.delete();
						}
						LogHelper.logD("======================Delete Unity Shader Cache End, " + files.length + " files has beed deleted======================");
					}

					// The version is recorded even if some deletions failed, so no retry happens
					// until the version changes again.
					SharedPreferences.Editor ed = sharePreferences.edit();
					ed.putString(GameConstants.PREFKEY_REMOVE_SHADER_APPVERSION, appVersion);
					ed.commit();
				}
			}
		}
	}
	
	private static String GetAppVersion(Context context)
	{
		String appVersion = "0.0.0.0";
		try
		{
			appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e ) 
		{
			e.printStackTrace();
		}
		
		return appVersion;
	}

	private static void printPath(String target, String path)
	{
		Log.i("Unity FilePath:", String.format("%s: %s", target, path));
	}
	
	public static void getFilePath(Context context)
	{
	}
	
	public static boolean JeCheckIL2CPPIntact(JeMainActivity context,boolean needheavycheck)
	{
		return false;
	}
	/**
	 * True when the first install time equals the last update time, meaning no update since
	 * install. If both lookups fail, both are 0, and this also returns true.
	 */
	public static boolean isFirstInstall(Context context)
	{
		long first = getPackageFirstInstallTime(context);
		long last = getPackageLastUpdateTime(context);
		return first == last;
	}
	
	public static long getPackageFirstInstallTime(Context context)
	{
		String packageName  = context.getPackageName(); 
	
		long firstInstallTime = 0;
		
		try {  
			firstInstallTime = context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
		}
		catch(Exception e){  
			e.printStackTrace(); 
		}

		return firstInstallTime;
	}
	
	public static long getPackageLastUpdateTime(Context context){
	
		String packageName = context.getPackageName(); 
		
		long lastUpdateTime = 0;
		
		try {  
			lastUpdateTime = context.getPackageManager().getPackageInfo(packageName, 0).lastUpdateTime;
		}
		catch(Exception e){  
			e.printStackTrace(); 
		}  
	 
		return lastUpdateTime;
	}
	
	public static void getUserInstalled(Context context)
	{
		// JeGlobal.setContext must have run first, because JeGlobal returns null preferences
		// without a context. The context argument here is not used.
		SharedPreferences settings = JeGlobal.getSharedPreferences("user_first_installed", Context.MODE_PRIVATE);
	
		// FIRST defaults to true and is set to false on the first call, so only that call logs the
		// first-run branch.
		Boolean user_first = settings.getBoolean("FIRST", true);
		if (user_first)
		{
			//第一次
			settings.edit()
			.putBoolean("FIRST", false)
			.commit();
			LogHelper.logD("第一次");
		}
		else
		{
			LogHelper.logD("不是第一次");
		}
	}
	
	/**
	 * Returns true once per install or update: it compares PackageInfo.lastUpdateTime with the
	 * time stored in default preferences and stores the new time when it is larger. Example:
	 * stored 0 on a fresh install gives true, and a later call with the same update time gives
	 * false.
	 */
	public static boolean isInstalledLaunch(Context context) {
		boolean isLaunch = false;
		try {
			//获取程序包名
			String packageName = context.getPackageName();
			//获取PackageInfo对象
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			//获取此程序的上次更新时间（毫秒）
			long currentUpdateTime = info.lastUpdateTime;
			//获取当前默认的SharedPreferences对象
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			//获取此程序保存的版本更新时间
			long lastUpdateTime = prefs.getLong(GameConstants.PREFKEY_INSTALLED_UPDATETIME_KEY, 0);

			

			// Strictly greater, so a reinstall that reports an equal or older update time does not
			// count as a new launch.
			if (currentUpdateTime > lastUpdateTime) {
				isLaunch = true;
				
				String log = String.format("getInstalledSTime 当前版本大于上次版本  currentUpdateTime: %s  lastUpdateTime: %s", currentUpdateTime, lastUpdateTime);
				LogHelper.logD(log);

				prefs.edit().putLong(GameConstants.PREFKEY_INSTALLED_UPDATETIME_KEY, currentUpdateTime).commit();
			}

			String log = String.format("getInstalledSTime  currentUpdateTime: %s  lastUpdateTime: %s", currentUpdateTime, lastUpdateTime);
			LogHelper.logD(log);
			
		} catch (Exception e) {
			String error = String.format("getInstalledSTime error : %s", e.toString());
			LogHelper.logD(error);
		}
		return isLaunch;
	}


	/**
	 * 获取当前安装版本，比较上次版本，是否被更新
	 * @param context
	 */
	public static void getInstalledVersion(Context context) {
		try {
			//获取程序包名
			String packageName = context.getPackageName();
			//获取PackageInfo对象
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			//获取此程序版本
			int currentVersion = info.versionCode;
			//获取当前默认的SharedPreferences对象
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			//获取此程序保存的版本号
			int lastVersion = prefs.getInt("FORCE_VERSION_KEY", 0);
			// Stores the higher versionCode under FORCE_VERSION_KEY; an equal or lower version,
			// such as after a downgrade, leaves the stored value unchanged and is only logged.
			if (currentVersion > lastVersion) {
				String log = String.format("getInstalledVersion 当前版本大于上次版本  currentVersion: %s  lastVersion: %s", currentVersion, lastVersion);
				LogHelper.logD(log);
				prefs.edit().putInt("FORCE_VERSION_KEY", currentVersion).commit();
			}

			String log = String.format("getInstalledVersion currentVersion: %s  lastVersion: %s", currentVersion, lastVersion);
			LogHelper.logD(log);

		} catch (Exception e) {
			String error = String.format("getInstalledVersion %s", e.toString());
			LogHelper.logD(error);
		}
	}

	/**
	 * Tests existence by opening the asset: a successful open leaves is non-null, and an
	 * IOException from open leaves it null. If open succeeds but close throws, is is still set and
	 * the result is true.
	 */
	public static boolean IsExistAppAsset(String path,AssetManager am){
        boolean isExist = false;
        InputStream is = null;
        try
        {
            //针对Android AssetManager本地文件打开采用 AssetManager.open()
            is = am.open(path);
            is.close();
        }
        catch (IOException e) {
            LogHelper.logE("IsExistAssetbundle  e:"+  e.getMessage());
        }
        if (is != null) {
            isExist = true;
        }
        LogHelper.logD("IsExistAssetbundle  path:"+path+"  isExist: "+ isExist);
        return isExist;
    }

}
