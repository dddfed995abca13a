/*
 * Method names on the Unity side that native code passes as funcName to CallUnityHelper, which
 * forwards them with UnitySendMessage; each string must match the receiving method exactly.
 */
package com.je.natives;

//对方cs的函数名
public class CallUnityFunction {
	public static final String Func_StartUnity = "StartUnity";
	public static final String Func_HtmlcallApp = "HtmlcallApp";
	public static final String Func_SelectPhotoOK = "SelectPhotoOK";
	public static final String Func_VoicePermissionResult = "VoicePermissionResult";
	public static final String Func_CheckAppInstalledResult = "CheckAppInstalledResult";
	public static final String Func_GetBatteryInfoResult = "GetBatteryInfoResult";
	public static final String Func_GetGPSResult = "GetGPSResult";
	public static final String Func_GetPoiSearchResult = "GetPoiSearchResult";
	public static final String Func_RecordScreenResult = "RecordScreenResult";
	public static final String Func_BarcodeResult = "BarcodeResult";
	public static final String Func_NativeVideoPlayEnd = "NativeVideoPlayEnd"; 
	public static final String Func_FacebookGetAppFriendsResult = "FacebookGetAppFriendsResult";

	public static final String Func_GetSignalAndBatteryResult = "GetSignalAndBatteryResult";
	public static final String Func_GetSignalInfoResult = "GetSignalInfoResult";
	public static final String Func_Momoyu_ShowAdsResult = "Momoyu_ShowAdsResult";
	/**
	 * The constant name and its string differ; the string, with its own spelling, is what reaches
	 * Unity, as on the next line.
	 */
	public static final String Func_Tradplus_ShowRewardViodeResult = "Tradplus_RewardViode_AdsResult";
	public static final String Func_CSJ_ShowRewardViodeResult = "ChuanShanJia_RewardViode_AdsResult";	
	public static final String Func_GetuiNotificationClickResult = "GetuiNotificationClickResult";
	public static final String Func_ShareDouYinResult = "ShareDouYinResult"; 
	public static final String Func_ShareKuaiShouResult = "ShareKuaiShouResult"; 
	public static final String Func_AppAuthDouYinResult = "AppAuthDouYinResult"; 
	public static final String Func_AppAuthKuaiShouResult = "AppAuthKuaiShouResult"; 
	public static final String Func_TracertResult = "TracertResult"; 
	/**
	 * Here too only the string matters, so the Unity method that receives it is
	 * SetActionUriParmams, not the spelling in the constant name.
	 */
	public static final String Func_SetActionUrlParmams = "SetActionUriParmams"; 
}
