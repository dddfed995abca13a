/*
 * Wraps climate-control reads and writes as named methods. Each one sends a fixed function id to
 * the shared FunctionWrapper singleton and turns its integer reply into a boolean or a level. The
 * boolean getters compare the reply with 1, so the -255 that the wrapper returns while
 * disconnected reads as off. A setter can run later, once the wrapper finishes connecting, but a
 * getter never starts a connection. Temperature calls first check the Device's vehicle type, and
 * initOn chains power, auto, compressor and sync commands.
 */
package com.zallezo.gamehub.sdk;

import android.content.Context;
import android.os.Handler;

import com.jallatec.xui.adaptapi.device.Device;

/**
 * Holds no climate state of its own: every getter asks the car again through the wrapper, so
 * results reflect the car only while the wrapper is connected.
 */
public class AirConditionerManager {
    private static final String TAG = "AirConditionerManager";
    private static AirConditionerManager airConditionerManager;
    private FunctionWrapper functionWrapper;
    Device device;
    private Context mContext;
    private boolean isConnected;

    /**
     * Builds the instance on the first call and keeps it in a static field. Later calls return
     * that instance and ignore the context they pass.
     */
    public static AirConditionerManager getInstance(Context context) {
        if (airConditionerManager == null) {
            synchronized (AirConditionerManager.class) {
                airConditionerManager = new AirConditionerManager(context);
            }
        }
        return airConditionerManager;
    }

    /**
     * Both collaborators are built from the context, so it must be non-null. mContext is kept for
     * its main looper in initOn.
     */
    public AirConditionerManager(Context context) {
        functionWrapper = FunctionWrapper.getInstance(context);
        device = Device.create(context.getApplicationContext());
        this.mContext = context;
    }

    /**
     * 控制空调电源
     */
    public void turn(boolean operate) {
        functionWrapper.setCarFunctionWithZoneAndValue(268501248, Integer.MIN_VALUE, operate ? 1 : 0);
    }

    /**
     * 获取空调电源状态
     */
    public boolean isOn() {
        return functionWrapper.getCarFunctionValue(268501248, Integer.MIN_VALUE) == 1 ? true : false;
    }

    /**
     * Brings the unit to a set state: power on, auto mode off, compressor on and temperature sync
     * on. Only switches whose reads differ are changed. When power reads off, including the -255
     * disconnected case, turn(true) runs first. The other three checks then run 1000 ms later on
     * the main thread, after the power command was issued, even when that command waits for a
     * connection.
     */
    public void initOn() {
        if (!isOn()) {
            turn(true);
            new Handler(mContext.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAutoOn()) {
                        turnAuto(false);
                    }
                    if (!isACOn()) {
                        turnAC(true);
                    }
                    if (!isTemperatureSyncOn()) {
                        turnTemperatureSync(true);
                    }
                }
            }, 1000);
        } else {
            if (isAutoOn()) {
                turnAuto(false);
            }
            if (!isACOn()) {
                turnAC(true);
            }
            if (!isTemperatureSyncOn()) {
                turnTemperatureSync(true);
            }
        }
    }

    /**
     * 控制香氛持续工作
     */
    public void turnAirFragrance(boolean operate) {
        functionWrapper.setCarFunctionWithZoneAndValue(269160704,
                Integer.MIN_VALUE, operate ? 1 : 0);
    }

    /**
     * 获取香氛工作状态
     */
    public boolean isAirFragranceOn() {
        return functionWrapper.getCarFunctionValue(269160704,
                Integer.MIN_VALUE) == 1 ? true : false;
    }


    /**
     * 香氛挡位控制
     */
    public void setFragranceLevel(int value) {
        functionWrapper.setCarFunctionWithZoneAndValue(269157120,
                Integer.MIN_VALUE, value);
    }

    /**
     * 获取香氛挡位
     */
    public int getFragranceLevel() {
        return functionWrapper.getCarFunctionValue(269157120, Integer.MIN_VALUE);
    }

    /**
     * 控制空调压缩机开启
     */
    public void turnAC(boolean operate) {
        functionWrapper.setCarFunctionWithZoneAndValue(268501760, Integer.MIN_VALUE, operate ? 1 : 0);
    }

    /**
     * 获取空调压缩机当前状态
     */
    public boolean isACOn() {
        return functionWrapper.getCarFunctionValue(268501760, Integer.MIN_VALUE) == 1 ? true : false;
    }

    /**
     * 控制空调温度同步开关
     */
    public void turnTemperatureSync(boolean operate) {
        functionWrapper.setCarFunctionWithZoneAndValue(268829952, Integer.MIN_VALUE, operate ? 1 : 0);
    }

    /**
     * 获取空调温度同步开关状态
     */
    public boolean isTemperatureSyncOn() {
        return functionWrapper.getCarFunctionValue(268829952, Integer.MIN_VALUE) == 1 ? true : false;
    }

    /**
     * 控制空调自动模式开关
     */
    public void turnAuto(boolean operate) {
        // Auto mode is written and read in zone 8, unlike the power and compressor switches.
        // turnAuto and isAutoOn must use the same zone for the read to reflect the write.
        functionWrapper.setCarFunctionWithZoneAndValue(268501504, 8, operate ? 1 : 0);
    }


    /**
     * 获取空调自动模式当前状态
     */
    public boolean isAutoOn() {
        return functionWrapper.getCarFunctionValue(268501504, 8) == 1 ? true : false;
    }

    /**
     * 风量大小控制
     */
    public void setFanSpeedLevel(int zone, int value) {
        // Zone and value pass straight to the wrapper with no range check, so the caller must
        // supply values the car accepts.
        functionWrapper.setCarFunctionWithZoneAndValue(268566784, zone, value);
    }

    /**
     * 获取当前风量大小
     */
    public int getFanSpeedLevel(int zone) {
        return functionWrapper.getCarFunctionValue(268566784, zone);
    }


    /**
     * 温度大小控制
     */
    public void setTemperature(int zone, int value) {
        // The vehicle type decides the route. A null or empty type means the temperature command
        // is dropped without any feedback.
        String vehicleType = device.getVehicleType();
        if (vehicleType == null || vehicleType.length() <= 0) {
            return;
        }
        if (vehicleType.contains("")) {
            functionWrapper.setCarCustomFunctionWithZoneAndValue(268828928, zone, value);
        } else {
            functionWrapper.setCarFunctionWithZoneAndValue(268828928, zone, value);
        }
    }

    /**
     * 获取当前温度
     */
    public int getTemperature(int zone) {
        // Returns -1 when no vehicle type is known. This is distinct from the -255 the wrapper
        // yields when disconnected, so callers can tell the two cases apart.
        String vehicleType = device.getVehicleType();
        if (vehicleType == null || vehicleType.length() <= 0) {
            return -1;
        }
        if (vehicleType.contains("")) {
            return functionWrapper.getCustomizeFunctionValue(268828928, zone);
        } else {
            return functionWrapper.getCarFunctionValue(268828928, zone);
        }
    }

    /**
     * 吹风模式控制(吹脸/吹脚/除霜)
     */
    public void setBlowingMode(boolean down, boolean up, boolean windowDefrost, int zone) {
        // 各吹风方向的模式值按位组合
        int value = 0;
        if (down) {
            value = 268894466;
        }
        if (up) {
            value |= 0x10070101;
        }
        if (windowDefrost) {
            value |= 0x10070104;
        }
        // With all three flags false, value stays 0, so nothing is sent and the current mode is
        // left unchanged. With only down set, 268894466 is sent as it is.
        if (value != 0) {
            functionWrapper.setCarFunctionWithZoneAndValue(268894464, zone, value);
        }
    }

    /**
     * 获取当前吹风模式
     */
    public int getBlowingMode() {
        // Always reads zone 1, whatever zone setBlowingMode wrote to.
        return functionWrapper.getCarFunctionValue(268894464, 1);
    }

    /**
     * 设置扫风模式
     */
    public void setSweepingMode(int zone, int value) {
        functionWrapper.setCarFunctionWithZoneAndValue(268894720, zone, value);
    }

    /**
     * 获取当前扫风模式
     */
    public int getSweepingMode(int zone) {
        return functionWrapper.getCarFunctionValue(268894720, zone);
    }

    /**
     * 设置方向角度模式
     */
    public void setDirectionMode(int zone, int value) {
        functionWrapper.setCarFunctionWithZoneAndValue(268894976, zone, value);
    }

    /**
     * 获取方向角度模式
     */
    public int getDirectionMode(int zone) {
        return functionWrapper.getCarFunctionValue(268894976, zone);
    }
}
