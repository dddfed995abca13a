/*
 * Stand-in for the game's native kit libGNativekit (loaded by JeMainActivity's static block).
 * It keeps the AssetManager that GNativeHelper.SetAssetManager hands it as a global reference,
 * as the native code does before it reads the game's assets.
 */
#include <jni.h>

static jobject g_asset_manager = NULL;

JNIEXPORT void JNICALL
Java_com_je_paisdk_GNativeHelper_SetAssetManager(JNIEnv *env, jclass cls, jobject asset_manager) {
    (void) cls;
    if (g_asset_manager != NULL) {
        (*env)->DeleteGlobalRef(env, g_asset_manager);
        g_asset_manager = NULL;
    }
    if (asset_manager != NULL) {
        g_asset_manager = (*env)->NewGlobalRef(env, asset_manager);
    }
}
