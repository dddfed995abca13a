package com.je.natives.deviceinfo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.je.natives.CallUnityHelper;
import com.je.util.SystemUtils;

/**
 * Sends the signal and the battery state to Unity now and then every delayTime ms until stopped.
 */
public class SignalAndBatteryManager {
    private static SignalAndBatteryManager instance = null;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mSignalTask;
    private Runnable mBatteryTask;

    public static SignalAndBatteryManager getInstance() {
        if (instance == null) {
            instance = new SignalAndBatteryManager();
        }
        return instance;
    }

    public void getSignalInfo(final Context context, final int delayTime) {
        stopGetSignalInfo();
        mSignalTask = new Runnable() {
            @Override
            public void run() {
                CallUnityHelper.getInstance().CallBack("GetSignalInfoResult", SystemUtils.getSignalResult(context));
                mHandler.postDelayed(this, delayTime);
            }
        };
        mHandler.post(mSignalTask);
    }

    public void stopGetSignalInfo() {
        if (mSignalTask != null) {
            mHandler.removeCallbacks(mSignalTask);
            mSignalTask = null;
        }
    }

    public void getBatteryInfo(final Context context, final int delayTime) {
        stopGetBatteryInfo();
        mBatteryTask = new Runnable() {
            @Override
            public void run() {
                CallUnityHelper.getInstance().CallBack("GetBatteryInfoResult", SystemUtils.getBatteryResult(context));
                mHandler.postDelayed(this, delayTime);
            }
        };
        mHandler.post(mBatteryTask);
    }

    public void stopGetBatteryInfo() {
        if (mBatteryTask != null) {
            mHandler.removeCallbacks(mBatteryTask);
            mBatteryTask = null;
        }
    }
}
