/*
 * Bridges the RalviDorKit API to the ralvidor-sdk native library, which loadNativeLibrary loads; a
 * native method called before that library is loaded throws UnsatisfiedLinkError. A constructor
 * first hands the JVM and a context to native code. Only the Context constructor also initialises
 * the engine and registers an event handler. After that, each public override passes its arguments
 * to a matching native method and returns its value, so native code decides validation and result
 * codes. A few overrides fix an argument: the short joinRoom sends userType 0, and screen recorder
 * start and stop share one native method, told apart by a boolean flag.
 */
package com.ralvidor.rtc.internal;

import android.app.Activity;
import android.content.Context;

import com.ralvidor.rtc.RalviDorEventHandler;
import com.ralvidor.rtc.RalviDorKit;
import com.ralvidor.rtc.utils.LogUtils;

/**
 * Thin JNI wrapper over RalviDorKit. Nearly every method forwards its arguments to a native method
 * and returns the native result code unchanged, with no checks in Java. The event handler and
 * Activity are stored in RalviDorInternal.getInstance(), not in this object.
 */
public class RalviDorImpl extends RalviDorKit {

    /**
     * 设置音频事件回调
     */
    public void bindEventHandler(Context context, RalviDorEventHandler ralviDorEventHandler) {
        // Storing the handler on a process-wide singleton means that binding through one
        // RalviDorImpl instance affects what every other instance reports events to.
        RalviDorInternal.getInstance().registerEventHandler(ralviDorEventHandler);
    }

    /**
     * 注册Activity
     */
    public void bindActivity(Activity activity) {
        // The Activity constructor registers its activity the same way, so calling this later
        // changes the activity that the singleton holds for all instances.
        RalviDorInternal.getInstance().registerActivity(activity);
    }

    private Context appContext;

    /**
     * Native declarations have no Java body; each name and parameter list must match what the
     * ralvidor-sdk library binds, or the first call throws UnsatisfiedLinkError.
     */
    private native void nativeEnableStereo(boolean enabled);

    private native void nativeSetDeviceSampleRateType(int sampleRateType);

    private native void nativeSetDeviceSampleRateAndChannels(int sampleRate, int channels);

    private native int nativeSetLocalPosition(int x, int y, int z);

    /**
     * Both joinRoom overloads end here; userType is the only argument that differs between them,
     * and the four-argument overload fixes it to 0.
     */
    private native int nativeJoinRoom(String roomId, String userId, long appId, int userType, int roomType);

    private native int nativeChangeRoom(String roomId, String userId, int roomType);

    private native int nativeEnableNetworkConnect(boolean enable);

    /**
     * Room ids are ints in this and the other per-room calls, while joinRoom and changeRoom take
     * the room id as a String.
     */
    private native boolean nativeIsRoomEntered(int roomId);

    private native boolean nativeIsMicEnabled(int index);

    private native int nativeEnableRemoteUserSpeaker(long uid, boolean enable, int roomId);

    private native int nativeEnableMic(boolean enable, int roomId);

    private native int nativeMuteMic(boolean mute, int roomId);

    private native int nativeEnableLoopMusic(boolean enable, int roomId);

    private native int nativeSetMicVolume(int volume);

    /**
     * The uid is an int here and in nativeGetSpeakerVolume, but a long in
     * nativeEnableRemoteUserSpeaker.
     */
    private native int nativeSetSpeakerVolume(int uid, int volume);

    private native int nativeGetMicVolume();

    private native int nativeGetSpeakerVolume(int uid);

    private native int nativeEnableLoudspeaker(boolean enable);

    private native int nativeEnableAudioVolumeIndication(int interval, int smooth);

    private native int nativeLeaveRoom(int roomId);

    private native int nativeChangeRoomType(int roomId, int roomType);

    private native int nativeGetRoomType();

    private native int nativeSetUserRole(int uid, int role);

    private native int nativeStartMusic(String music, boolean loop, int roomId, int type);

    private native int nativeStopMusic(int roomId);

    private native int nativePauseMusic(boolean pause, int roomId);

    private native int nativeMuteMusic(boolean pause, int roomId);

    private native int nativeSetMusicPosition(int position, int roomId);

    private native int nativeSetMusicVolume(int volume, int roomId);

    private native int nativeGetMusicPosition(int roomId);

    private native int nativeGetMusicDuration(int roomId);

    private native int nativeEnableLoopBack(boolean enable);

    private native int nativeSwitchCommunicationMode(boolean enable);

    /**
     * Takes the whole parameter set as one string, while nativeSetParameter below takes a single
     * key and value pair.
     */
    private native void nativeSetParameters(String engine);

    private native void nativeSetParameter(String key, String value);

    private native int nativeInitialize();

    private native void nativeRegisterAndroidJVM(Context context);

    private native int nativeGetVoiceScore();

    private native int nativeEnableVoiceAnalysis(boolean enable);

    private native void nativeSetAgeDetectionType(int type);

    private native void nativeSetPitchThreshold(int pitchThreshold);

    private native int nativeSetRtAudioEffectType(int type);

    private native int nativeGetRtAudioEffectType();

    private native int nativeSetStreamVolume(int volume);

    private native int nativeStartScreenRecorderWithMic(boolean start, boolean enableMic);

    private native int nativePauseScreenRecorder(boolean pause);

    private native int nativeStartScreenRecorder(boolean start);

    private native void nativeSetScreenEncoderParam(int fps, int bitrate, int width, int height, int rotation);

    private native void nativeReleaseScreenRecorder();

    private native int nativeGetUserAge();

    public RalviDorImpl(Context context, RalviDorEventHandler ralviDorEventHandler) {
        // The JVM and context go to native code before nativeInitialize runs, so the library
        // already holds them when it starts up.
        appContext = context;
        nativeRegisterAndroidJVM(context);
        int ret = nativeInitialize();

        // The handler is registered whatever nativeInitialize returned, so the object is fully
        // built even when initialisation failed.
        RalviDorInternal.getInstance().registerEventHandler(ralviDorEventHandler);
        // Only positive values count as success: a return of 0 or -1 logs "init error!", while a
        // return of 1 logs nothing. The code is kept only for this check, and the caller cannot
        // see it.
        if (ret <= 0) {
            LogUtils.error("RalviDorImpl", "init error!");
        }
    }

    /**
     * Unlike the Context constructor, this one neither calls nativeInitialize nor registers an
     * event handler; a handler can be added later through bindEventHandler.
     */
    public RalviDorImpl(Activity activity) {
        appContext = activity;
        nativeRegisterAndroidJVM(activity);
        RalviDorInternal.getInstance().registerActivity(activity);
    }

    /**
     * 加载native library
     *
     * @return so文件是否加载成功
     */
    public static boolean loadNativeLibrary() {
        // Locking on the class object makes concurrent callers load one after another, and loading
        // a library that the same class loader already loaded does nothing.
        synchronized (RalviDorImpl.class) {
            System.loadLibrary("ralvidor-sdk");
        }
        // This line runs only when loadLibrary did not throw; if the load fails,
        // UnsatisfiedLinkError propagates, so the method never returns false.
        return true;
    }

    @Override
    public void enableStereo(boolean enable) {
        nativeEnableStereo(enable);
    }

    /**
     * 设置设备采样率
     */
    @Override
    public void setDeviceSampleRateType(int sampleRateType) {
         // Returns nothing, so a rejected sample rate type cannot be seen from Java, unlike the
         // int-returning calls.
         nativeSetDeviceSampleRateType(sampleRateType);
    }

    @Override
    public void setDeviceSampleRateAndChannels(int sampleRate, int numChannels) {
        nativeSetDeviceSampleRateAndChannels(sampleRate, numChannels);
    }

    @Override
    public int setLocalPosition(int x, int y, int z) {
        return nativeSetLocalPosition(x, y, z);
    }

    @Override
    public int joinRoom(String roomId, String userId, long appId, int roomType) {
        // Behaves the same as the five-argument overload with userType 0.
        return nativeJoinRoom(roomId, userId, appId, 0, roomType);
    }

    @Override
    public int changeRoom(String roomId, String userId, int roomType) {
        return nativeChangeRoom(roomId, userId, roomType);
    }

    @Override
    public int enableNetworkConnect(boolean enable) {
        return nativeEnableNetworkConnect(enable);
    }

    @Override
    public boolean isRoomEntered(int roomId) {
        return nativeIsRoomEntered(roomId);
    }

    @Override
    public boolean isMicEnabled(int index) {
        return nativeIsMicEnabled(index);
    }

    @Override
    public int joinRoom(String roomId, String userId, long appId, int userType, int roomType) {
        // Passes userType through unchanged; valid values and their meaning are decided by native
        // code.
        return nativeJoinRoom(roomId, userId, appId, userType, roomType);
    }

    @Override
    public int enableRemoteUserSpeaker(long uid, boolean enable, int roomId) {
        return nativeEnableRemoteUserSpeaker(uid, enable, roomId);
    }

    @Override
    public int enableMic(boolean enable, int roomId) {
        return nativeEnableMic(enable, roomId);
    }

    @Override
    public int muteMic(boolean mute, int roomId) {
        return nativeMuteMic(mute, roomId);
    }

    @Override
    public int enableLoopMusic(boolean enable, int roomId) {
        return nativeEnableLoopMusic(enable, roomId);
    }

    @Override
    public int setMicVolume(int volume) {
        // No range check is made in Java; for example, a volume of -5 or 500 reaches native code
        // unchanged.
        return nativeSetMicVolume(volume);
    }

    @Override
    public int setSpeakerVolume(int uid, int volume) {
        return nativeSetSpeakerVolume(uid, volume);
    }

    @Override
    public int getMicVolume() {
        return nativeGetMicVolume();
    }

    @Override
    public int getSpeakerVolume(int uid) {
        return nativeGetSpeakerVolume(uid);
    }

    @Override
    public int enableLoudspeaker(boolean enable) {
        return nativeEnableLoudspeaker(enable);
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth) {
        // interval and smooth reach native code as given, so their meaning, including what 0 does,
        // is decided natively.
        return nativeEnableAudioVolumeIndication(interval, smooth);
    }

    @Override
    public int changeRoomType(int userId, int roomType) {
        return nativeChangeRoomType(userId, roomType);
    }

    @Override
    public int getRoomType() {
        return nativeGetRoomType();
    }

    @Override
    public int setUserRole(int userId, int role) {
        return nativeSetUserRole(userId, role);
    }

    @Override
    public int startMusic(String file, boolean loop, int roomId, int startPos) {
        return nativeStartMusic(file, loop, roomId, startPos);
    }

    @Override
    public int stopMusic(int roomId) {
        return nativeStopMusic(roomId);
    }

    @Override
    public int pauseMusic(boolean pause, int roomId) {
        return nativePauseMusic(pause, roomId);
    }

    @Override
    public int muteMusic(boolean mute, int roomId) {
        return nativeMuteMusic(mute, roomId);
    }

    @Override
    public int setMusicPosition(int pos, int roomId) {
        return nativeSetMusicPosition(pos, roomId);
    }

    @Override
    public int setMusicVolume(int volume, int roomId) {
        return nativeSetMusicVolume(volume, roomId);
    }

    @Override
    public int getMusicPosition(int roomId) {
        return nativeGetMusicPosition(roomId);
    }

    @Override
    public int getMusicDuration(int roomId) {
        return nativeGetMusicDuration(roomId);
    }

    @Override
    public int enableLoopBack(boolean loop) {
        return nativeEnableLoopBack(loop);
    }

    @Override
    public int switchCommunicationMode(boolean loop) {
        return nativeSwitchCommunicationMode(loop);
    }

    @Override
    public int leaveRoom(int roomId) {
        // The room id must match one that native code knows from a join; the result code from
        // native code is the only sign of failure.
        return nativeLeaveRoom(roomId);
    }

    @Override
    public void setParameters(String parames) {
        nativeSetParameters(parames);
    }

    @Override
    public void setParameter(String key, String value) {
        // Sets one key and value at a time, while setParameters hands over the whole set as a
        // single string.
        nativeSetParameter(key, value);
    }

    @Override
    public int getUserAge() {
        return nativeGetUserAge();
    }

    @Override
    public int getVoiceScore() {
        return nativeGetVoiceScore();
    }

    @Override
    public int enableVoiceAnalysis(boolean enabled) {
        // The analysis state switched here is what getVoiceScore and getUserAge read from on the
        // native side, through their own native calls.
        return nativeEnableVoiceAnalysis(enabled);
    }

    @Override
    public void setAgeDetectionType(int type) {
        nativeSetAgeDetectionType(type);
    }

    @Override
    public void setPitchThreshold(int pitchThreshold) {
        nativeSetPitchThreshold(pitchThreshold);
    }

    @Override
    public int setVoiceChangerType(int changerType) {
        // The voice changer type is stored in native code as the real-time audio effect type, and
        // getVoiceChangerType reads the same value back.
        return nativeSetRtAudioEffectType(changerType);
    }

    @Override
    public int getVoiceChangerType() {
        return nativeGetRtAudioEffectType();
    }

    @Override
    public int setStreamVolume(int volume) {
        return nativeSetStreamVolume(volume);
    }

    /**
     * 开始录制
     *
     * @param enableMic 是否录制本地麦克风声音
     */
    @Override
    public int startScreenRecorderWithMic(boolean enableMic) {
        // The start flag is always true here; stopping goes through stopScreenRecorder, which uses
        // a different native method.
        return nativeStartScreenRecorderWithMic(true, enableMic);
    }

    @Override
    public int startScreenRecorder() {
        // Start and stop share nativeStartScreenRecorder; true here starts recording, and
        // stopScreenRecorder passes false.
        return nativeStartScreenRecorder(true);
    }

    /**
     * 停止录制
     */
    @Override
    public int stopScreenRecorder() {
        // Passing false to the same native method used by startScreenRecorder is what stops
        // recording.
        return nativeStartScreenRecorder(false);
    }

    /**
     * 暂停/继续录屏
     *
     * @param pause 是否暂停
     */
    @Override
    public int pauseScreenRecorder(boolean pause) {
        // The flag goes through unchanged: true pauses and false resumes, both handled by one
        // native call.
        return nativePauseScreenRecorder(pause);
    }

    /**
     * 调节录屏视频参数
     *
     * @param fps      视频帧率
     * @param bitrate  视频比特率
     * @param width    视频宽
     * @param height   视频高
     * @param rotation 视频旋转角度
     */
    @Override
    public void setScreenEncoderParam(int fps, int bitrate, int width, int height, int rotation) {
        // All five values reach native code with no range checks; for example, a rotation of 45 or
        // a width of 0 is sent as given.
        nativeSetScreenEncoderParam(fps, bitrate, width, height, rotation);
    }

    /**
     * 释放屏幕录制相关的资源
     */
    @Override
    public void releaseScreenRecorder() {
        // Returns nothing, so a failure while releasing the recorder cannot be seen from Java.
        nativeReleaseScreenRecorder();
    }
}
