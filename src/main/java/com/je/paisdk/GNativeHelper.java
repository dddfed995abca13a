/*
 * Declares the single native entry point that receives the app's AssetManager; calling it before
 * the defining library is loaded throws UnsatisfiedLinkError.
 */
package com.je.paisdk;

import android.content.res.AssetManager;

/**
 * Bridge to the native kit (libGNativekit, loaded by JeMainActivity): hands it the asset manager
 * so native code can read the game's assets.
 */
public class GNativeHelper {
    public static native void SetAssetManager(AssetManager assetManager);
}
