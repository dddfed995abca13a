/*
 * Static entry points for the game that pass payment, sharing, named function calls and Athena
 * events unchanged to the IZTLibBase singleton. A lazily made instance holds only the Unity
 * receiver names, which other classes read when sending messages back.
 */
package com.galbevel.sdk;

import com.quadania.mobileappsdk.common.IZTLibBase;

/**
 * The publisher SDK as the game sees it. The Unity side sets the receivers of its callbacks: the
 * game receiver (mUnityGameObjectName.mUnityMethodName) and the Athena receiver.
 */
public class GiantSDK {
    private static GiantSDK mInstance;

    public String mUnityGameObjectName;
    public String mUnityMethodName;
    public String mAthenaUnityGameObjectName;
    public String mAthenaUnityMethodName;

    /**
     * Lazily creates the single holder on first call. MessageUtils reads the receiver fields
     * through it, so they must be set on this instance before any message is sent.
     */
    public static GiantSDK getInstance() {
        if (mInstance == null) {
            mInstance = new GiantSDK();
        }
        return mInstance;
    }

    public static void pay(String zoneId, String productId, String productName, int productPrice, int exchangeRate,
                           String extra, String orderType) {
        IZTLibBase.getInstance().pay(zoneId, productId, productName, productPrice, exchangeRate, extra, orderType);
    }

    public static void callFunction(String name, String json) {
        IZTLibBase.getInstance().callFunction(name, json);
    }

    public static void share(int type, String content, int gameId) {
        IZTLibBase.getInstance().share(type, content, gameId);
    }

    public static void athenaCallback(String event, String data) {
        IZTLibBase.getInstance().athenaCallback(event, data);
    }
}
