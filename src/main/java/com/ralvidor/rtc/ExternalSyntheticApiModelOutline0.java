/*
 * Holds static one-line helpers, each making a single platform constructor call, method call or
 * field assignment on its arguments and returning the result unchanged. The helpers share no state
 * and need no call order. Several touch platform members added in API level 23 or later, such as
 * startForegroundService, InMemoryDexClassLoader and layoutInDisplayCutoutMode. No helper checks
 * the device level itself, so a call on an older device fails at that member.
 */
package com.ralvidor.rtc;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.ExifInterface;
import android.media.MediaCodec;
import android.security.keystore.KeyGenParameterSpec;
import android.util.ArraySet;
import android.view.WindowManager;

import com.ralvidor.screen.ScreenCaptureAssistantActivity;
import com.quadania.mobileappsdk.athena.popup.FloatBallFrameLayout;

import dalvik.system.InMemoryDexClassLoader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExternalSyntheticApiModelOutline0 {
    /**
     * Returns the started service's ComponentName, or null when no such service exists.
     */
    public static ComponentName startForegroundService(ScreenCaptureAssistantActivity screenCaptureAssistantActivity, Intent intent) {
        return screenCaptureAssistantActivity.startForegroundService(intent);
    }

    /**
     * Reads EXIF data from the stream and propagates any IOException; the stream is not closed
     * here.
     */
    public static ExifInterface createExifInterface(InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }

    /**
     * Counts are in blocks: for example, 1 and 9 encrypt one block and then leave nine clear,
     * repeating.
     */
    public static MediaCodec.CryptoInfo.Pattern createCryptoPattern(int blocksToEncrypt, int blocksToSkip) {
        return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
    }

    /**
     * The purposes are a bitmask of KeyProperties.PURPOSE_* flags combined with bitwise OR.
     */
    public static KeyGenParameterSpec.Builder createKeyGenParameterSpecBuilder(String keystoreAlias, int purposes) {
        return new KeyGenParameterSpec.Builder(keystoreAlias, purposes);
    }

    /**
     * Returns a raw, untyped ArraySet, so callers get unchecked element types.
     */
    public static ArraySet createArraySet() {
        return new ArraySet();
    }

    /**
     * Loads dex code from the buffer, delegating class lookups to the given parent loader first.
     */
    public static InMemoryDexClassLoader createInMemoryDexClassLoader(ByteBuffer byteBuffer, ClassLoader classLoader) {
        return new InMemoryDexClassLoader(byteBuffer, classLoader);
    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void m() {
    }

    /**
     * outConfig is normally filled by the decoder, so a later decode overwrites this value.
     */
    public static void setOutConfig(BitmapFactory.Options options, Bitmap.Config config) {
        options.outConfig = config;
    }

    public static void setInPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    /**
     * A mode id of 0 means no preferred display mode.
     */
    public static void setPreferredDisplayModeId(WindowManager.LayoutParams layoutParams, int displayModeId) {
        layoutParams.preferredDisplayModeId = displayModeId;
    }

    public static void requestPermissions(PermissionFragment permissionFragment, String[] permissions, int requestCode) {
        permissionFragment.requestPermissions(permissions, requestCode);
    }

    public static void requestPermissions(FloatBallFrameLayout floatBallFrameLayout, String[] permissions, int requestCode) {
        floatBallFrameLayout.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(PermissionFragment permissionFragment, String permission) {
        return permissionFragment.shouldShowRequestPermissionRationale(permission);
    }

    public static void m$1() {
    }

    public static void setOutColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.outColorSpace = colorSpace;
    }

    /**
     * For example, 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES and 0 is the default mode.
     */
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }

    public static void m$2() {
    }

    public static void m$3() {
    }
}
