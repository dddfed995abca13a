/*
 * Wraps a native recording and playback library: each VoiceRecordKit method calls one private
 * native method and returns its code unchanged. The library must be loaded through
 * loadNativeLibrary before any native call, and VoiceRecordKit.create and registerActivity do this
 * first. The context-and-handler constructor hands the JVM to native code, runs nativeInitialize
 * and sets initialized from its result. The activity constructor stops after the JVM and activity
 * registration, so initialized keeps its default of false. Event handlers and activities live in
 * the RalviDorInternal singleton rather than in this object, so replacing this instance does not
 * drop them.
 */
package com.ralvidor.record.internal;

import android.app.Activity;
import android.content.Context;

import com.ralvidor.record.VoiceRecordEventHandler;
import com.ralvidor.record.VoiceRecordKit;
import com.ralvidor.rtc.internal.RalviDorInternal;
import com.ralvidor.rtc.utils.LogUtils;

/**
 * RalviDor internal implementation class
 */
public class RalviDorImpl extends VoiceRecordKit {
    private Context context;

    /**
     * Only the handler is forwarded to the shared RalviDorInternal; the context argument is not
     * used.
     */
    public void registerHandler(Context context, VoiceRecordEventHandler eventHandler) {
        RalviDorInternal.getInstance().registerRecordEventHandler(eventHandler);
    }

    /**
     * Passes the activity to RalviDorInternal only; it neither re-registers the JVM nor runs
     * nativeInitialize, so an uninitialised instance stays uninitialised until create replaces it.
     */
    public void attachActivity(Activity activity) {
        RalviDorInternal.getInstance().registerActivity(activity);
    }

    /**
     * Constructor with context.
     */
    public RalviDorImpl(Context context, VoiceRecordEventHandler eventHandler) {
        this.context = context;
        // The JVM and context reach native code before nativeInitialize, the same first step the
        // activity constructor takes.
        nativeRegisterAndroidJVM(context);
        final int ret = nativeInitialize();
        // The handler is registered even if initialisation failed. A non-positive result is
        // logged, and create then returns null.
        RalviDorInternal.getInstance().registerRecordEventHandler(eventHandler);
        initialized = ret > 0;
        if (ret <= 0) {
            LogUtils.error("VoiceRecordKit", "init error!");
        }
    }

    /**
     * Constructor with activity.
     */
    public RalviDorImpl(Activity activity) {
        // No nativeInitialize here, so initialized stays false and the next VoiceRecordKit.create
        // builds a new instance through the other constructor.
        this.context = activity;
        nativeRegisterAndroidJVM(activity);
        RalviDorInternal.getInstance().registerActivity(activity);
    }

    /**
     * Load the native library required by the SDK.
     *
     * @return always true once the library is loaded.
     */
    public static boolean loadNativeLibrary() {
        // The class lock serialises loading across threads. System.loadLibrary throws
        // UnsatisfiedLinkError if the library cannot be found, so true is returned only after a
        // successful load. A repeat call for a library already loaded by the same class loader
        // does not load it again.
        synchronized (RalviDorImpl.class) {
            System.loadLibrary("ralvidor-sdk");
        }
        return true;
    }

    @Override
    public int openAudioPlayerDevice() {
        return nativeOpenAudioDevice();
    }

    @Override
    public int closeAudioPlayerDevice() {
        return nativeCloseAudioDevice();
    }

    @Override
    public int startRecord(String recordFilePath) {
        // Record type is fixed at 1, so callers cannot choose the recording format here;
        // convertRecordFile takes explicit source and destination formats.
        return nativeStartRecord(recordFilePath, 1);
    }

    @Override
    public int stopRecord() {
        return nativeStopRecord();
    }

    @Override
    public int pauseRecord(boolean pause) {
        return nativePauseRecord(pause);
    }

    @Override
    public boolean isAudioRecording() {
        return nativeIsAudioRecording();
    }

    @Override
    public boolean isAudioPlaying() {
        return nativeIsAudioPlaying();
    }

    @Override
    public int setMicVolume(int volume) {
        return nativeSetMicVolume(volume);
    }

    @Override
    public int getMicVolume() {
        return nativeGetMicVolume();
    }

    @Override
    public int enableLoudspeaker(boolean enableLoudSpeaker) {
        return nativeEnableLoudspeaker(enableLoudSpeaker);
    }

    @Override
    public int startAudioPlay(String recordFilePath, int repeat) {
        return nativeStartAudioPlay(recordFilePath, repeat);
    }

    @Override
    public int setAudioVolume(int volume) {
        return nativeSetAudioVolume(volume);
    }

    @Override
    public int getAudioVolume() {
        return nativeGetAudioVolume();
    }

    @Override
    public int stopAudioPlay() {
        return nativeStopAudioPlay();
    }

    @Override
    public int pauseAudioPlay(boolean pause) {
        return nativePauseAudioPlay(pause);
    }

    @Override
    public int muteAudioPlay(boolean mute) {
        return nativeMuteAudioPlay(mute);
    }

    @Override
    public int setAudioPosition(int seekSeconds) {
        // The seconds value passes through as the native position argument with no unit
        // conversion.
        return nativeSetAudioPosition(seekSeconds);
    }

    @Override
    public int getAudioPosition() {
        return nativeGetAudioPosition();
    }

    @Override
    public int getAudioDuration() {
        return nativeGetAudioDuration();
    }

    @Override
    public int convertRecordFile(String in_path, String out_path, int in_format, int out_format) {
        // The public convert call maps to the native save routine, with the paths and formats in
        // the same order.
        return nativeSaveRecordFile(in_path, out_path, in_format, out_format);
    }

    @Override
    public void setParameters(String parameters) {
        // The native call returns nothing, so a rejected parameter string is not reported to the
        // caller.
        nativeSetParameters(parameters);
    }

    @Override
    public void setParameter(String key, String value) {
        // Like setParameters, this gives no result back, so failures stay on the native side.
        nativeSetParameter(key, value);
    }

    /**
     * Explicitly register android JVM to ralvidor
     */
    private native void nativeRegisterAndroidJVM(Context context);

    /**
     * Initialize the native RalviDor instance.
     *
     * @return a non-positive value on failure.
     */
    private native int nativeInitialize();

    private native int nativeOpenAudioDevice();

    private native int nativeCloseAudioDevice();

    /**
     * 开始录音
     *
     * @param file_path   录音的本地保存文件路径
     * @param record_type 语音格式
     */
    private native int nativeStartRecord(String file_path, int record_type);

    /**
     * 停止录音
     */
    private native int nativeStopRecord();

    /**
     * 暂停/重启录音
     *
     * @param pause 暂停或重启
     */
    private native int nativePauseRecord(boolean pause);

    /**
     * 是否正在录音
     */
    private native boolean nativeIsAudioRecording();

    private native boolean nativeIsAudioPlaying();

    private native int nativeSetMicVolume(int volume);

    private native int nativeGetMicVolume();

    private native int nativeEnableLoudspeaker(boolean enable);

    /**
     * 播放录音
     *
     * @param file_path 语音的本地保存文件路径
     */
    private native int nativeStartAudioPlay(String file_path, int repeat);

    /**
     * 设置播放录音音量
     */
    private native int nativeSetAudioVolume(int volume);

    private native int nativeGetAudioVolume();

    /**
     * 停止播放录音
     */
    private native int nativeStopAudioPlay();

    /**
     * 暂停播放录音
     */
    private native int nativePauseAudioPlay(boolean pause);

    private native int nativeMuteAudioPlay(boolean mute);

    private native int nativeSetAudioPosition(int position);

    private native int nativeGetAudioPosition();

    private native int nativeGetAudioDuration();

    /**
     * @param in_path    The source filepath.
     * @param out_path   The destination filepath.
     * @param in_format  The source codec format.
     * @param out_format The destination codec format.
     * @return error code.
     */
    private native int nativeSaveRecordFile(String in_path, String out_path, int in_format, int out_format);

    private native void nativeSetParameters(String parameters);

    private native void nativeSetParameter(String key, String value);
}
