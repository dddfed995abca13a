/*
 * Handles every car function read and write for the managers. It holds one ICar, created in the
 * constructor, and an ICarFunction handle that exists only while connected. When a setter finds no
 * handle, it calls connect and makes the write from the connection callback; getters never connect
 * and return -255 instead. The connect watcher sets the handle on connection and clears it on
 * disconnection, so the next write after a drop reconnects. Writes also check that the function
 * reports active support and report failures as toasts.
 */
package com.zallezo.gamehub.sdk;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.jallatec.xui.adaptapi.FunctionStatus;
import com.jallatec.xui.adaptapi.binder.IConnectable;
import com.jallatec.xui.adaptapi.car.Car;
import com.jallatec.xui.adaptapi.car.ICar;
import com.jallatec.xui.adaptapi.car.base.ICarFunction;
import com.jallatec.xui.adaptapi.device.Device;
import com.jallatec.xui.adaptapi.lighting.ILightingShow;
import com.jallatec.xui.adaptapi.lighting.LightingShow;

public class FunctionWrapper {
    private ICar mCar;
    /**
     * Non-null only between onConnected and onDisConnected. The getters, sensor methods and
     * setters check it before using the car function API.
     */
    private ICarFunction mCarFunc;
    private Context context;
    public static final String TAG = "Entry";
    private static FunctionWrapper functionWrapper;

    public FunctionWrapper(Context context) {
        this.context = context;
        mCar = Car.create(context.getApplicationContext());
    }

    /**
     * Creates the shared instance on the first call. All managers share this one wrapper and its
     * connection, and later context arguments are ignored.
     */
    public static FunctionWrapper getInstance(Context context) {
        if (functionWrapper == null) {
            synchronized (FunctionWrapper.class) {
                functionWrapper = new FunctionWrapper(context);
            }
        }
        return functionWrapper;
    }


    /**
     * Calls back immediately when a handle already exists. Otherwise the callback fires after the
     * platform connects and mCarFunc has been set, so callers can use the handle inside
     * onConnected.
     */
    public void connect(final IConnectable.IConnectWatcher callback) {
        if (mCarFunc != null) {
            if (callback != null)
                callback.onConnected();
            return;
        }

        IConnectable connectable = (IConnectable) mCar;
        if (connectable == null) {
            return;
        }
        // Clears any earlier watcher so that the one registered next receives the connection
        // events.
        connectable.unregisterConnectWatcher();
        connectable.registerConnectWatcher(new IConnectable.IConnectWatcher() {
            @Override
            public void onConnected() {
                Log.i(TAG, "onConnected");
                if (mCar != null) {
                    mCarFunc = mCar.getICarFunction();
                }

                if (callback != null)
                    callback.onConnected();
            }

            @Override
            public void onDisConnected() {
                Log.w(TAG, "onDisConnected");
                // Dropping the handle makes getters return -255 and sends the next setter back
                // through connect.
                mCarFunc = null;
                if (callback != null)
                    callback.onDisConnected();
            }
        });

        connectable.connect();
    }

    private void registerCarFuncWatcher(int func) {
        // Requires a non-null mCarFunc; it is only called from the zoned write path after the
        // support check.
        mCarFunc.registerFunctionValueWatcher(func, mFunctionValueWatcher);
    }

    /**
     * A single watcher shared by all zoned writes. It only logs changes and keeps no values, so
     * nothing here updates cached state.
     */
    private ICarFunction.IFunctionValueWatcher mFunctionValueWatcher = new ICarFunction.IFunctionValueWatcher() {
        @Override
        public void onFunctionChanged(int func) {
            Log.d(TAG, "onFunctionChanged:" + func);
        }

        @Override
        public void onFunctionValueChanged(int func, int zone, int value) {
            Log.d(TAG, "onFunctionValueChanged:" + func + "," + value);
        }

        @Override
        public void onSupportedFunctionValueChanged(int func, int[] values) {
            Log.d(TAG, "onSupportedFunctionValueChanged:" + func);
        }

        @Override
        public void onCustomizeFunctionValueChanged(int functionId, int zoneId, float value) {

        }

        @Override
        public void onSupportedFunctionStatusChanged(int functionId, int zoneId, FunctionStatus status) {

        }
    };

    private void showToast(Context context, String res) {
        Toast.makeText(context.getApplicationContext(), res, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取传感器事件
     */
    public int getSensorEvent(int sensorTpye) {
        // Connection is judged by the function handle even though the reading comes from mCar's
        // sensor manager. -255 means not connected.
        if (mCarFunc == null) {
            return -255;
        }
        return mCar.getSensorManager().getSensorEvent(sensorTpye);
    }

    /**
     * 获取传感器数据
     */
    public float getSensorDataFloat(int sensorTpye) {
        float[] getValues = {-1};
        if (mCarFunc == null) {
            // Returns -255 as a float when disconnected, the same marker the int getters use.
            return -255;
        }
        getValues[0] = mCar.getSensorManager().getSensorLatestValue(sensorTpye);
        Log.d(TAG, "getSensorLatestValue:" + getValues[0]);
        return getValues[0];
    }

    public String getDeviceInfo() {
        String result = "";

        try {
            Device device = Device.create(context.getApplicationContext());
            // result is assigned only after the whole string is built. A NullPointerException from
            // any getter therefore leaves it empty, and the caller gets an empty string plus a
            // toast.
            result = device.getIhuId()
                    + "," + device.getMcuHardwareVersion()
                    + "," + device.getMcuSoftwareVersion()
                    + "," + device.getOperatorName()
                    + "," + device.getSerialNo()
                    + "," + device.getTotalStorageSize()
                    + ",getVehicleType=" + device.getVehicleType()
                    + ",getVehicleTypeConfig=" + device.getVehicleTypeConfig()
                    + ",getDayNightMode=" + device.getDayNightMode().getDayNightMode();

        } catch (NullPointerException e) {
            e.printStackTrace();
            showToast(context.getApplicationContext(), "pelase run on zallezo car device!");
        }

        return result;
    }

    /**
     * Creates a new LightingShow and connects to it. In onConnected, the type and mode are set to
     * 2 and the show starts only when it reports active. Otherwise a toast shows the reported
     * status, and the outcome is never passed back to the caller.
     */
    public int startLightingShow() {
        int ret = -1;
        ILightingShow lightingShow = LightingShow.create(context.getApplicationContext());
        if (lightingShow instanceof IConnectable) {
            IConnectable connectable = (IConnectable) lightingShow;
            connectable.unregisterConnectWatcher();
            connectable.registerConnectWatcher(new IConnectable.IConnectWatcher() {
                @Override
                public void onConnected() {
                    Log.i(TAG, "onConnected");
                    //开启灯带
                    if (lightingShow.isLightingShowEnabled() == FunctionStatus.active) {
                        lightingShow.setLightingShowType(2);
                        lightingShow.setLightingShowMode(2);
                        lightingShow.startLightingShow();
                        Log.i(TAG, "getLightingShowState:" + lightingShow.getLightingShowState());
                    } else {
                        showToast(context.getApplicationContext(), "lighting show not avaible:" + lightingShow.isLightingShowEnabled());
                    }

                }

                @Override
                public void onDisConnected() {
                    Log.w(TAG, "onDisConnected");
                }
            });
            connectable.connect();
        } else {
            showToast(context.getApplicationContext(), "lighting show not IConnectable");
        }

        return ret;
    }


    /**
     * Same connect-then-write flow as the zoned setter, but it skips the support check and sends
     * the int widened to a float. Nothing happens when mCar is not IConnectable.
     */
    public void setCarCustomFunctionWithZoneAndValue(final int func, final int zone, final int value) {

        if (mCar instanceof IConnectable) {
            if (mCarFunc == null) {
                connect(new IConnectable.IConnectWatcher() {
                    @Override
                    public void onConnected() {
                        setCarCustomizeFunctionValueInternal(func, zone, value);
                    }

                    @Override
                    public void onDisConnected() {

                    }
                });
            } else {
                setCarCustomizeFunctionValueInternal(func, zone, value);
            }
        }
    }

    public int getCustomizeFunctionValue(int func, int zone) {
        int funcValue;
        if (mCarFunc == null) {
            LogUtils.e(TAG, "getCustomizeFunctionValue getICarFunction is null");
            return -255;
        }
        // The float reply is cast to int, so a value of 21.5 comes back as 21.
        funcValue = (int) mCarFunc.getCustomizeFunctionValue(func, zone);
        LogUtils.d(TAG, "getCustomizeFunctionValue function = " + func + "; funcValue = " + funcValue + "; zone = " + zone);
        return funcValue;
    }

    private void setCarCustomizeFunctionValueInternal(int func, int zone, float value) {
        if (mCarFunc != null) {
            mCarFunc.setCustomizeFunctionValue(func, zone, value);
        }
    }

    /**
     * Zone-less write. When mCar is not IConnectable, the call is ignored with no feedback.
     */
    public void setCarFunctionWithValue(final int func, final int value) {

        if (mCar instanceof IConnectable) {
            if (mCarFunc == null) {
                connect(new IConnectable.IConnectWatcher() {
                    @Override
                    public void onConnected() {
                        setCarFunctionWithValueInternal(func, value);
                    }

                    @Override
                    public void onDisConnected() {

                    }
                });
            } else {
                setCarFunctionWithValueInternal(func, value);
            }
        }
    }

    private void setCarFunctionWithValueInternal(int func, int value) {
        try {
            // Writes only when the function reports active, and shows a toast otherwise. A
            // NullPointerException raised anywhere in the call also turns into a toast instead of
            // propagating.
            if (mCarFunc.isFunctionSupported(func) == FunctionStatus.active) {
                mCarFunc.setFunctionValue(func, value);
            } else {
                showToast(context.getApplicationContext(), "not avaiable!");
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
            showToast(context.getApplicationContext(), "pelase run on zallezo car device!");
        }
    }

    /**
     * The main write path for the managers. With no handle it connects first and makes the write
     * from onConnected; the disconnect callback does nothing with the pending write. If mCar is
     * not IConnectable, nothing is sent.
     */
    public void setCarFunctionWithZoneAndValue(final int func, final int zone, final int value) {

        if (mCar instanceof IConnectable) {
            if (mCarFunc == null) {
                connect(new IConnectable.IConnectWatcher() {
                    @Override
                    public void onConnected() {
                        setCarFunctionWithZoneAndValueInternal(func, zone, value);
                    }

                    @Override
                    public void onDisConnected() {

                    }
                });
            } else {
                setCarFunctionWithZoneAndValueInternal(func, zone, value);
            }


        }

    }

    /**
     * -255 signals that there is no handle, not a car value. Callers that compare with 1 read it
     * as off.
     */
    public int getCarFunctionValue(int func, int zone) {
        if (mCarFunc != null) {
            return mCarFunc.getFunctionValue(func, zone);
        }
        return -255;
    }

    public int getCarFunctionValue(int func) {
        if (mCarFunc != null) {
            return mCarFunc.getFunctionValue(func);
        }
        return -255;
    }


    /**
     * Before each write it reads and logs the current value and registers the shared logging
     * watcher, so registration is repeated on every write to a function.
     */
    private void setCarFunctionWithZoneAndValueInternal(int func, int zone, int value) {
        try {
            if (mCarFunc.isFunctionSupported(func) == FunctionStatus.active) {
                int ret = mCarFunc.getFunctionValue(func);
                Log.d(TAG, "getFunctionValue:" + ret);
                registerCarFuncWatcher(func);
                mCarFunc.setFunctionValue(func, zone, value);
            } else {
                showToast(context.getApplicationContext(), "Function not avaiable!");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            showToast(context.getApplicationContext(), "pelase run on zallezo car device!");
        }
    }

    private void setCarFunctionInternal(int func) {
        try {
            if (mCarFunc.isFunctionSupported(func) == FunctionStatus.active) {
                int ret = mCarFunc.getFunctionValue(func);
                Log.d(TAG, "getFunctionValue:" + ret);

                mCarFunc.registerFunctionValueWatcher(func, new ICarFunction.IFunctionValueWatcher() {
                    @Override
                    public void onFunctionChanged(int func) {
                        Log.d(TAG, "onFunctionChanged:" + func);
                    }

                    @Override
                    public void onFunctionValueChanged(int func, int zone, int value) {
                        Log.d(TAG, "onFunctionValueChanged:" + func + "," + value);
                    }

                    @Override
                    public void onSupportedFunctionValueChanged(int func, int[] values) {
                        Log.d(TAG, "onSupportedFunctionValueChanged:" + func);
                    }

                    @Override
                    public void onCustomizeFunctionValueChanged(int functionId, int zoneId, float value) {

                    }

                    @Override
                    public void onSupportedFunctionStatusChanged(int functionId, int zoneId, FunctionStatus status) {

                    }
                });

                // 切换开关状态
                if (ret <= 0) {
                    mCarFunc.setFunctionValue(func, 1);
                } else {
                    mCarFunc.setFunctionValue(func, 0);
                }

            } else {
                showToast(context.getApplicationContext(), "not avaiable!");
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
            showToast(context.getApplicationContext(), "pelase run on zallezo car device!");
        }
    }


}
