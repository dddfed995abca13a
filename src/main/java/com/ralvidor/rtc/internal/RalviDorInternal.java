/*
 * Bridges Android audio, permission, network and screen-recording services to native code through
 * one process-wide instance. startAudioManager picks a device mode, checks for a connected
 * Bluetooth headset to choose between the media stream and SCO, and posts creation of
 * GVAudioManager to the main thread. stopAudioManager posts its teardown and stops network
 * monitoring. JSON events, both from native and from the screen-record listener, enter
 * onCallBackEvent, are decoded by CallbackEvent on the main thread and sent to the registered
 * handlers, or are handed back to native through deliverMsgFromMainThread when no handler is set.
 */
package com.ralvidor.rtc.internal;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.ralvidor.record.VoiceRecordEventHandler;
import com.ralvidor.rtc.RalviDorEventHandler;
import com.ralvidor.rtc.PermissionFragment;
import com.ralvidor.rtc.NetworkChangeRegistry;
import com.ralvidor.rtc.NetworkMonitor;
import com.ralvidor.rtc.NetworkTypeListener;
import com.ralvidor.rtc.utils.ContextUtils;
import com.ralvidor.rtc.utils.LogUtils;
import com.ralvidor.rtc.voiceengine.BuildInfo;
import com.ralvidor.rtc.voiceengine.GVAudioManager;
import com.ralvidor.screen.ScreenCaptureAssistantActivity;
import com.ralvidor.screen.ScreenRecordListener;
import com.ralvidor.screen.ScreenRecordWrapper;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RalviDorInternal {
    /**
     * Lazily created handler bound to the main looper; double-checked locking on the volatile
     * field yields one instance even when several threads ask for it first. Runnables posted
     * through it run in order on the UI thread, which is where GVAudioManager is created, queried
     * and stopped.
     */
    public static class MainHandler extends Handler {
        private static volatile MainHandler instance;
        public static MainHandler getInstance() {
            if(instance == null) {
                synchronized(MainHandler.class) {
                    if(instance == null) {
                        instance = new MainHandler();
                    }
                }
            }
            return instance;
        }
        private MainHandler() {
            super(Looper.getMainLooper());
        }

    }

    private static final RalviDorInternal INSTANCE = new RalviDorInternal();
    private RalviDorEventHandler eventHandler = null;
    private VoiceRecordEventHandler recordEventHandler = null;
    /**
     * Created and set back to null only inside runnables posted to MainHandler.
     */
    private static GVAudioManager gvAudioManager = null;
    private static Activity currentActivity = null;
    private static boolean speakerphoneOn = false;
    /**
     * Overwritten by startAudioManager before the posted GVAudioManager.start reads it.
     */
    private int audioDeviceMode = 3;
    private static PermissionFragment permissionFragment = null;
    private AudioManager systemAudioManager = null;
    /**
     * Set once the permission fragment has been added; onPermissionsResult forwards a result only
     * while this is true.
     */
    private static boolean permissionPending;
    /**
     * Placeholder until startAudioManager queries the real STREAM_MUSIC maximum; getStreamVolume
     * divides by it.
     */
    private int maxStreamVolume = 15;
    private static boolean screenRecording = false;
    private static final String[] audioPermissions = {
            Manifest.permission.RECORD_AUDIO
    };
    private static final String[] recordPermissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };
    /**
     * When true, setAudioMode replaces any requested mode with originalAudioMode; it is written by
     * startAudioManager and enableEchoCancellation.
     */
    private boolean scoOpen = false;
    private int originalAudioMode = AudioManager.MODE_NORMAL;
    /**
     * Models on which setAudioMode returns without touching the system mode; matching is exact
     * against deviceModel.
     */
    private List<String> blockedAudioModels = Arrays.asList("vivo NEX A", "V1981A", "WGR-W09", "BAH3-W59", "PCKM00", "V2190A");
    private String deviceModel = BuildInfo.getDeviceModel();
    //返回GVoiceInternal单例
    public static RalviDorInternal getInstance() {
        return INSTANCE;
    }

    /**
     * Both register methods also install the network and screen-record listeners, so either one
     * can be called first.
     */
    public void registerEventHandler(RalviDorEventHandler mEventHandler) {
        //注册网络变化及录屏状态的监听器
        NetworkChangeRegistry.register(networkChangeListener);
        ScreenRecordWrapper.getInstance().setRecordListener(screenRecordListener);
        eventHandler = mEventHandler;
    }

    public void registerRecordEventHandler(VoiceRecordEventHandler mRecordEventHandler) {
        recordEventHandler = mRecordEventHandler;
    }
    public void registerActivity(Activity activity) {
        NetworkChangeRegistry.register(networkChangeListener);
        ScreenRecordWrapper.getInstance().setRecordListener(screenRecordListener);
        currentActivity = activity;
    }

    //检查给定权限是否均已授予，未授予时可通过Fragment请求
    public static boolean checkPermissionsImpl(Context context,final String[] permissions,boolean requestFlag) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                // 请求权限
                if (requestFlag) {
                    if (currentActivity != null) {
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Bundle args = new Bundle();
                                args.putInt("RequestCode", 1101);
                                args.putStringArray("Permissions", permissions);
                                permissionFragment = new PermissionFragment();
                                permissionFragment.setArguments(args);
                                // commitAllowingStateLoss lets the add go through even after the
                                // activity has saved its state.
                                currentActivity.getFragmentManager().beginTransaction().add(permissionFragment, PermissionFragment.class.getCanonicalName())
                                        .commitAllowingStateLoss();
                                permissionPending = true;
                            }
                        });
                    }
                }
                return false;
            }
        }
        return true;
    }

    private static boolean checkPermissions(int type, boolean requestFlag) {
        // Checks only the RECORD_AUDIO set, against the application context, whatever type is
        // passed.
        if (checkPermissionsImpl(ContextUtils.getApplicationContext(), audioPermissions, requestFlag)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same request code 1101 as the fragment path, and does nothing when no activity is
     * registered.
     */
    private static void requestPermissions() {
        if (currentActivity != null) {
            // 请求权限
            ActivityCompat.requestPermissions(currentActivity,
                    audioPermissions,
                    1101);
        }
    }

    //初始化APP及native的输入输出设置
    public void startAudioManager(int mode) {
        // Example: mode 3 on SM-G998B stays 3, mode 3 on any other or unknown model becomes -1,
        // and any mode other than 3 passes through unchanged.
        if(mode == 3) {
            //模式3只在特定机型上保留，其余机型改用模式-1
            if(deviceModel == null || (!deviceModel.equals("SHV42") && !deviceModel.equals("SM-G998B"))) {
                audioDeviceMode = -1;
            }else {
                audioDeviceMode = mode;
            }
        }else {
            audioDeviceMode = mode;
        }

        // Other methods fetch the system manager lazily if this call has not run yet.
        systemAudioManager = (AudioManager)ContextUtils.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        if(systemAudioManager != null) {
            maxStreamVolume = systemAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        // Without Bluetooth permission this whole block is skipped, so neither the native
        // media-stream flag nor scoOpen is updated.
        if (ContextUtils.checkBluetoothPermission()) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null ){
                //当headset为CONNECTED状态时表示使用蓝牙设备
                if (adapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED) {
                    //使用蓝牙设备时不使用媒体音频流，并记录当前音频模式
                    getInstance().setAndroidMediaStream(false);
                    scoOpen = true;
                    if (systemAudioManager != null) {
                        // Captures the mode active at this moment; setAudioMode falls back to it
                        // while SCO is open.
                        originalAudioMode = systemAudioManager.getMode();
                        LogUtils.debug("RalviDorInternal", "sco_mode:" + originalAudioMode);
                    }
                } else {
                    getInstance().setAndroidMediaStream(true);
                    scoOpen = false;
                }
            } else {
                getInstance().setAndroidMediaStream(true);
                scoOpen = false;
            }
        }

        // The null check inside the posted runnable means repeated starts create one manager;
        // audioDeviceMode is read when the runnable runs, not when it is posted.
        MainHandler.getInstance().post(() -> {
            if (gvAudioManager == null) {
                //创建SDK的AudioManager
                gvAudioManager = GVAudioManager.create(ContextUtils.getApplicationContext());
                //启动音频设备管理
                gvAudioManager.start(new GVAudioManager.AudioManagerEvents() {
                    @Override
                    public void onAudioDeviceChanged(
                            GVAudioManager.AudioDevice audioDevice, Set<GVAudioManager.AudioDevice> availableAudioDevices) {

                    }
                }, audioDeviceMode);
            }
        });
        //监听网络变化; the listener is registered again after a stop dropped it
        NetworkChangeRegistry.register(networkChangeListener);
        NetworkChangeRegistry.startMonitoring(ContextUtils.getApplicationContext());
    }

    //停止AudioManager及网络监听
    public void stopAudioManager() {
        // Release is posted, but network monitoring stops right away on the caller's thread.
        // unregisterAll also drops the listener that registerEventHandler, registerActivity and
        // startAudioManager add.
        MainHandler.getInstance().post(() -> {
            // Closing and releasing everything
            if (gvAudioManager != null) {
                // Stop the device manager.
                gvAudioManager.stop();
                gvAudioManager = null;
            }
        });
        NetworkChangeRegistry.stopMonitoring(ContextUtils.getApplicationContext());
        NetworkChangeRegistry.unregisterAll();
    }

    //网络类型变化时通知native
    private final NetworkTypeListener networkChangeListener =
            new NetworkTypeListener() {
                @Override
                public void onNetworkTypeChanged(NetworkMonitor.NetworkType newNetworkType) {
                    try {
                        // Sends the enum's ordinal, so reordering NetworkMonitor.NetworkType
                        // changes the codes native receives; a disconnect sends 0, the same value
                        // as the first constant.
                        nativeSetNetworkType(newNetworkType.ordinal());
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                @Override
                public void onNetworkDisconnected() {
                    try {
                        nativeSetNetworkType(0);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };

    //获取当前系统媒体音量的百分比
    public int getStreamVolume() {
        // Returns 100 when no manager or a zero maximum is available. Integer division truncates:
        // volume 7 with max 15 gives 700 / 15 = 46.
        int percentVolume = 100;

        if(systemAudioManager != null) {
            if (maxStreamVolume > 0) {
                int volume = systemAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                LogUtils.debug("RalviDorInternal", "getStreamVolume, max:" + maxStreamVolume + ", volume:" + volume);
                percentVolume = volume * 100 / maxStreamVolume;
            }
        }

        return percentVolume;
    }

    //设置系统音频模式，部分机型不做修改
    public void setAudioMode(int newMode) {
        String curModel = deviceModel;

        if(curModel != null && blockedAudioModels.contains(curModel)) {
            return;
        }

        // When no manager exists yet, this call only fetches one and returns without changing the
        // mode.
        if(systemAudioManager == null) {
            systemAudioManager = (AudioManager)ContextUtils.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            LogUtils.warn("RalviDorInternal", "Set audio Manager failed, Don't change audio routing");
            return ;
        }
        // While SCO is open the caller's mode is ignored: a request for MODE_NORMAL becomes
        // whatever mode was active when the headset was detected, and if that equals the current
        // mode nothing changes.
        if(scoOpen)
            newMode = originalAudioMode;
        int oldMode = systemAudioManager.getMode();
        LogUtils.debug("RalviDorInternal", "setAudioMode, oldMode:" + oldMode + ", newMode:" + newMode);
        if(newMode == oldMode) {
            return ;
        }
        // MODE_INVALID is mapped to MODE_IN_COMMUNICATION instead of being passed to setMode.
        if(newMode != AudioManager.MODE_INVALID) {
            systemAudioManager.setMode(newMode);
        }else {
            systemAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    //获取当前系统的音频模式
    public int getAudioMode() {
        // Returns MODE_INVALID on a call that finds no manager, even though it stores one for
        // later calls.
        if(systemAudioManager == null) {
            systemAudioManager = (AudioManager)ContextUtils.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            LogUtils.warn("RalviDorInternal", "Get audio Manager failed, Don't change audio routing");
            return AudioManager.MODE_INVALID;
        }
        return systemAudioManager.getMode();
    }

    //设置音频模式并开关扬声器
    public boolean enableLoudspeaker(boolean status, int audioMode) {
        // Unlike setAudioMode, this applies the mode right away, without the blocked-model or SCO
        // substitutions.
        if(systemAudioManager == null) {
            systemAudioManager = (AudioManager)ContextUtils.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            LogUtils.warn("RalviDorInternal", "Get audio Manager failed, Don't change audio routing");
            return false;
        }
        if(audioMode != AudioManager.MODE_INVALID) {
            systemAudioManager.setMode(audioMode);
        }else {
            systemAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }

        LogUtils.debug("RalviDorInternal", "enableLoudspeaker:" + audioMode);
        speakerphoneOn = status;

        if(gvAudioManager != null) {
            // The device check runs later on the main thread; when the caller is already on the
            // main thread, the setSpeakerphoneOn below uses the requested status, and the headset
            // override only affects speakerphoneOn and the GVAudioManager device choice.
            MainHandler.getInstance().post(() -> {
                final Set<GVAudioManager.AudioDevice> devices = gvAudioManager.getAudioDevices();
                //检测到耳机或蓝牙设备时关闭扬声器
                if (devices.contains(GVAudioManager.AudioDevice.WIRED_HEADSET) || devices.contains(GVAudioManager.AudioDevice.BLUETOOTH)) {
                    speakerphoneOn = false;
                    //存在蓝牙设备时选择蓝牙
                    if(devices.contains(GVAudioManager.AudioDevice.BLUETOOTH))
                        gvAudioManager.selectAudioDevice(GVAudioManager.AudioDevice.BLUETOOTH);
                }
                // Only when exactly earpiece and speaker are available does the flag choose
                // between them; for example, devices {EARPIECE, SPEAKER_PHONE} with speakerphoneOn
                // true selects SPEAKER_PHONE.
                if (devices.size() == 2 && devices.contains(GVAudioManager.AudioDevice.EARPIECE)
                        && devices.contains(GVAudioManager.AudioDevice.SPEAKER_PHONE)) {
                    if (speakerphoneOn) {
                        gvAudioManager.selectAudioDevice(GVAudioManager.AudioDevice.SPEAKER_PHONE);
                    } else {
                        gvAudioManager.selectAudioDevice(GVAudioManager.AudioDevice.EARPIECE);
                    }
                }
            });
        }

        systemAudioManager.setSpeakerphoneOn(speakerphoneOn);

        return true;
    }

    /******************************Listen and handle return value from c++*************************************************/
    public void onCallBackEvent(String jsonStr) {
        // Parsing and dispatch both happen on the main thread in post order. If parse throws,
        // dispatch still uses whatever fields were set before the failure, such as a valid evtType
        // with default sub-fields.
        MainHandler.getInstance().post(() -> {
            final CallbackEvent callbackEvent = new CallbackEvent();
            try {
                callbackEvent.parse(jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each case checks its own handler, because either handler may be registered without
            // the other.
            if(eventHandler != null || recordEventHandler != null) {
                switch (callbackEvent.getEvtType()) {
                    case 1001:
                        if(eventHandler != null)
                            eventHandler.onError(callbackEvent.getStatusCode());
                        if(recordEventHandler != null)
                            recordEventHandler.onWarning(callbackEvent.getStatusCode());
                        break;
                    case 1002:
                        if(eventHandler != null)
                            eventHandler.onWarning(callbackEvent.getStatusCode());
                        if(recordEventHandler != null)
                            recordEventHandler.onWarning(callbackEvent.getStatusCode());
                        break;
                    case 1006:
                        if(eventHandler != null)
                            eventHandler.onJoinRoomSuccess(callbackEvent.getRoomId(), callbackEvent.getUserId());
                        break;
                    case 1007:
                        if(eventHandler != null)
                            eventHandler.onJoinRoomFailed(callbackEvent.getStatusCode());
                        break;
                    case 1008:
                        if(eventHandler != null)
                            eventHandler.onLeaveRoom(callbackEvent.getStatusCode());
                        break;
                    case 1009:
                        // The volume indication is passed on as the raw data string; CallbackEvent
                        // does not parse it.
                        String speakVolume = callbackEvent.getData();
                        if(eventHandler != null)
                            eventHandler.onAudioVolumeIndication(speakVolume);
                        break;
                    case 1010:
                        if(eventHandler != null)
                            eventHandler.onMusicStop(true, callbackEvent.getMusicFilePath());
                        break;
                    case 1011:
                        if(eventHandler != null)
                            eventHandler.onChangeRoom(callbackEvent.getRoomId(),true);
                        break;
                    case 1012:
                        if(eventHandler != null)
                            eventHandler.onChangeRoom(callbackEvent.getRoomId(), false);
                        break;
                    case 1013:
                        if(eventHandler != null)
                            eventHandler.onEnableMic(callbackEvent.getStatusCode());
                        break;
                    case 1014:
                        if(eventHandler != null)
                            eventHandler.onDisableMic(true);
                        break;
                    case 1015:
                        if(eventHandler != null)
                            eventHandler.onChangeRoomAudioType(callbackEvent.getStatusCode(), callbackEvent.getNewRoomAudioType());
                        break;
                    case 1016:
                        if(eventHandler != null)
                            eventHandler.onChangeRoomQuality(callbackEvent.getWeight(), callbackEvent.getLoss(), callbackEvent.getDelay());
                        break;
                    case 2001:
                        if(recordEventHandler != null)
                            recordEventHandler.onAudioRecordStop(callbackEvent.getRecordFilePath(), callbackEvent.getRecordDuration());
                        break;
                    case 2002:
                        if(recordEventHandler != null)
                            recordEventHandler.onAudioPlayStop(callbackEvent.getPlayFilePath());
                        break;
                    case 2003:
                        int volumeInfo = callbackEvent.getVolume();
                        if(recordEventHandler != null) {
                            recordEventHandler.onRecordVolumeIndication(volumeInfo);
                            recordEventHandler.onRecordTimeIndication(callbackEvent.getIndicationDuration());
                        }
                        break;
                    default:
                        break;
                }
            } else {
                //未注册处理器时交回native处理
                int event = callbackEvent.getEvtType();
                // Hands the unchanged JSON and its evtType back to native from the main thread.
                getInstance().deliverMsgFromMainThread(event, jsonStr);
            }
        });

    }

    public void onRecordDataCb(int type, byte[] jsonStr) {

    }

    //设置回声消除并记录SCO状态
    public void enableEchoCancellation(boolean enable, boolean is_sco_open) {
        // Overwrites the SCO state captured by startAudioManager, which changes what setAudioMode
        // will apply.
        scoOpen = is_sco_open;
        LogUtils.debug("RalviDorInternal","enableEchoCancellation, is_open_sco:" + scoOpen);
        nativeSetEchoCancellation(enable);
    }

    //设置native是否使用媒体音频流
    public void setAndroidMediaStream(boolean enable) {
        nativeSetAndroidMediaStream(enable);
    }

    //Pass the current media volume to native
    public void setStreamVolume() {
        // Uses getStreamVolume's percentage, so native receives 100 when no system manager is
        // available.
        int volume = getStreamVolume();
        nativeSetStreamVolume(volume);
    }

    /**
     * Only a result that follows a pending request is forwarded. Fragment removal is posted to the
     * UI thread, while native is told immediately on the calling thread.
     */
    public void onPermissionsResult(boolean result) {
        if (permissionPending) {
            permissionPending = false;
            if (currentActivity != null && permissionFragment != null) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentActivity.getFragmentManager().beginTransaction().remove(permissionFragment).commit();
                        permissionFragment = null;
                    }
                });
            }
            nativePermissionsResult(result);
        }
    }

    /**
     * The capture activity launch is posted and skipped while screenRecording is already true, so
     * repeated start calls open it only once. FLAG_ACTIVITY_NEW_TASK is needed to start an
     * activity from the application context. The flag becomes true immediately, before capture
     * begins, and is cleared by start false or by a listener status of type 0.
     */
    public boolean startScreenRecord(boolean start) {
        if(start && !screenRecording) {
            MainHandler.getInstance().post(() -> {
                Intent intent = new Intent(ContextUtils.getApplicationContext(), ScreenCaptureAssistantActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtils.getApplicationContext().startActivity(intent);
            });
        }
        if(!start) {
            ScreenRecordWrapper.getInstance().stopRecord();
        }
        screenRecording = start;
        return true;
    }

    public boolean pauseScreenRecord(boolean pause) {
        if(pause) {
            ScreenRecordWrapper.getInstance().pauseRecord();
        }else {
            ScreenRecordWrapper.getInstance().resumeRecord();
        }
         return true;
    }

    public boolean resetScreenAudioRecord(boolean open) {
       ScreenRecordWrapper.getInstance().resetAudioRecord(open);
        return true;
    }

    public void setScreenEncoderParam(int width, int height, int fps, int bitRate, int frameIndex) {
        ScreenRecordWrapper.getInstance().setEncoderParam(width, height, fps, bitRate, frameIndex);
    }

    public void releaseScreenRecorder() {
        ScreenRecordWrapper.getInstance().release();
    }

    /**
     * Called from onCallBackEvent's main-thread runnable when no handler is registered.
     */
    public native void deliverMsgFromMainThread(int event, String jsonStr);
    private native void nativePermissionsResult(boolean result);
    private native void nativeSetEchoCancellation(boolean enable);
    private native void nativeSetAndroidMediaStream(boolean enable);
    private native int nativeSetStreamVolume(int volume);
    private native int nativeSetNetworkType(int networkType);

    /**
     * Wraps each recorder status as evtType 2004 with statusCode 200 and the details in the data
     * string, then sends it through onCallBackEvent like a native event. CallbackEvent reads no
     * sub-fields for 2004 and the dispatcher has no case for it, so the event reaches native only
     * when no handler is registered.
     */
    private final ScreenRecordListener screenRecordListener = new ScreenRecordListener() {
        @Override
        public void onRecordStatus(int type, int code, int duration, String path) {
            LogUtils.info("RalviDorInternal", "onRecordStatus, type:" + type + ",code:" + code + ", duration:" + duration + ",path:" + path);
            JSONObject jsonObject = new JSONObject();

            try {
                JSONObject dataObject = new JSONObject();
                dataObject.put("code", code);
                dataObject.put("path", path);
                dataObject.put("duration", duration);
                dataObject.put("type", type);

                jsonObject.put("evtType", 2004);
                jsonObject.put("statusCode", 200);
                jsonObject.put("message", "");
                jsonObject.put("index", 0);
                jsonObject.put("data", dataObject.toString());

                // Type 0 clears the flag so that a later startScreenRecord(true) launches capture
                // again.
                if(type == 0) {
                    screenRecording = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs even if building the JSON threw partway through, in which case it sends
            // whatever keys were already put.
            onCallBackEvent(jsonObject.toString());
        }
    };

}
