/*
 * Delivers a text message through UnityPlayer to the Unity object and method named in GiantSDK's
 * receiver fields.
 */
package com.galbevel.sdk;

import com.unity3d.player.UnityPlayer;

public class MessageUtils {

    /**
     * Sends msg as it is to the game receiver.
     */
    public static void SendMessageToUnity(String msg) {
        UnityPlayer.UnitySendMessage(GiantSDK.getInstance().mUnityGameObjectName, GiantSDK.getInstance().mUnityMethodName, msg);
    }
}
