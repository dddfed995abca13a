/*
 * Exposes ambient-light controls over the shared FunctionWrapper. Power, colour and brightness
 * take the function id from the caller, while breathing effect and mode use fixed ids. Writes may
 * be held until the wrapper connects, and reads return -255 until then, which the boolean getters
 * report as off.
 */
package com.zallezo.gamehub.sdk;

import android.content.Context;
import android.util.Log;

public class AmbientLightingManager {
    private static final String TAG = "AmbientLightingManager";
    private static AmbientLightingManager ambientLightingManager;
    private FunctionWrapper functionWrapper;
    private boolean isConnected;

    /**
     * Creates the instance once and then returns it, ignoring the context passed on later calls.
     */
    public static AmbientLightingManager getInstance(Context context) {
        if (ambientLightingManager == null) {
            synchronized (AmbientLightingManager.class) {
                ambientLightingManager = new AmbientLightingManager(context);
            }
        }
        return ambientLightingManager;
    }

    public AmbientLightingManager(Context context) {
        functionWrapper = FunctionWrapper.getInstance(context);
    }

    /**
     * 控制氛围灯电源
     */
    public void turn(boolean operate, int func) {
        Log.e(TAG, "turn...");
        functionWrapper.setCarFunctionWithZoneAndValue(func, Integer.MIN_VALUE, operate ? 1 : 0);
    }

    /**
     * 获取氛围灯电源
     */
    public boolean isOn(int func) {
        // Reads through the zone-less overload, whereas turn writes with a zone, so both must be
        // given the same func id.
        return functionWrapper.getCarFunctionValue(func) == 1 ? true : false;
    }


    /**
     * 控制氛围灯颜色
     */
    public void setColor(int color, int func) {
        functionWrapper.setCarFunctionWithZoneAndValue(func, Integer.MIN_VALUE, color);
    }

    /**
     * 获取氛围灯颜色
     */
    public int getColor(int func) {
        return functionWrapper.getCarFunctionValue(func, Integer.MIN_VALUE);
    }

    /**
     * 控制氛围灯亮度
     */
    public void setBrightness(int brightness, int func, int zone) {
        // Brightness is the only caller-zoned setting here; getBrightness needs the same func and
        // zone to read it back.
        functionWrapper.setCarFunctionWithZoneAndValue(func, zone, brightness);
    }

    /**
     * 获取氛围灯亮度
     */
    public int getBrightness(int func, int zone) {
        return functionWrapper.getCarFunctionValue(func, zone);
    }


    /**
     * 氛围灯呼吸效果控制
     */
    public void turnBreathEffect(boolean operate) {
        // Uses the zone-less write path, which checks that the function is supported but does not
        // register the logging value watcher.
        functionWrapper.setCarFunctionWithValue(721617664,
                operate ? 1 : 0);
    }

    /**
     * 获取氛围灯呼吸效果电源
     */
    public boolean isBreathEffectOn() {
        return functionWrapper.getCarFunctionValue(721617664) == 1 ? true : false;
    }

    /**
     * 氛围灯模式控制
     */
    public void setMode(int value) {
        // Mode uses a fixed id with Integer.MIN_VALUE as the zone, matching getMode.
        functionWrapper.setCarFunctionWithZoneAndValue(537526784,
                Integer.MIN_VALUE, value);
    }

    /**
     * 获取氛围灯模式
     */
    public int getMode() {
        return functionWrapper.getCarFunctionValue(537526784,
                Integer.MIN_VALUE);
    }
}
