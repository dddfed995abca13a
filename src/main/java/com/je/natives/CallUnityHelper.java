/*
 * A lazily created singleton that sends a method name and a string result to one of two Unity
 * objects: "NativeMessager" through CallBack, or "NativeCallback" through NativeCallBack.
 */
package com.je.natives;

import com.unity3d.player.UnityPlayer;

public class CallUnityHelper {

	private static CallUnityHelper helper;
	private String mGameObjectName = "NativeMessager";
	private String mNativeoBJName = "NativeCallback";
	
	public static CallUnityHelper getInstance(){
		if(helper == null){
			helper = new CallUnityHelper();
		}
		return helper;
	}
	
	public void CallBack(String funcName, String result){
		UnityPlayer.UnitySendMessage(mGameObjectName, funcName, result);
	}

	public void NativeCallBack(String funcName, String result){
		UnityPlayer.UnitySendMessage(mNativeoBJName, funcName, result);
	}
}
