/*
 * Runs two independent polling loops on a main-looper Handler, one per result kind, each kept in
 * its own Runnable field. Starting a loop first stops the running one of its kind, so there is at
 * most one loop of each. The stop methods remove pending posts and clear the field.
 */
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

    public void getSignalInfo(Context context, int delayTime) {
        stopGetSignalInfo();
        // poll posts the first run at once, so Unity gets a result without waiting delayTime.
        mSignalTask = poll("GetSignalInfoResult", true, context, delayTime);
    }

    public void stopGetSignalInfo() {
        mSignalTask = stop(mSignalTask);
    }

    public void getBatteryInfo(Context context, int delayTime) {
        stopGetBatteryInfo();
        mBatteryTask = poll("GetBatteryInfoResult", false, context, delayTime);
    }

    public void stopGetBatteryInfo() {
        mBatteryTask = stop(mBatteryTask);
    }

    /**
     * Sends the signal (or the battery) result to Unity as method now and then every delayTime ms.
     */
    private Runnable poll(final String method, final boolean signal, final Context context, final int delayTime) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                String result = signal ? SystemUtils.getSignalResult(context) : SystemUtils.getBatteryResult(context);
                CallUnityHelper.getInstance().CallBack(method, result);
                // The task reposts itself after each send. The loop runs until removeCallbacks is
                // called with this same Runnable, so the reference kept in the field is the only
                // way to stop it.
                mHandler.postDelayed(this, delayTime);
            }
        };
        mHandler.post(task);
        return task;
    }

    /**
     * Stops a polling task; returns null, the state of no task.
     */
    private Runnable stop(Runnable task) {
        if (task != null) {
            mHandler.removeCallbacks(task);
        }
        return null;
    }
}
