package com.ralvidor.rtc;

import android.app.Activity;
import android.content.Context;

import com.ralvidor.rtc.internal.RalviDorImpl;

/**
 * Main voice interface, including SDK activation, initialization and channel creation
 */
public abstract class RalviDorKit {

    /**
     * Shared by create, registerActivity and GetInstance, which are all static synchronized.
     * Whichever of them runs first builds the one instance.
     */
    private static RalviDorImpl instance;

    /**
     * Get RalviDorKit instance, just called while create ralvidor kit.
     *
     * @param context:  The application context.
     * @param eventHandler: The voice event handler.
     * @return RalviDorKit instance.
     */
    public static synchronized RalviDorKit create(Context context, RalviDorEventHandler eventHandler) {
        // A null context returns null and leaves any existing instance untouched.
        if (null == context) {
            return null;
        }

        if (null == instance) {
            // Load native library when first create
            RalviDorImpl.loadNativeLibrary();
            // The library is loaded only before the first construction, and the result of
            // loadNativeLibrary is not checked here.
            instance = new RalviDorImpl(context, eventHandler);
        } else {
            // An instance that already exists, even one built from an activity, only gets the new
            // handler and context bound. It is not rebuilt.
            instance.bindEventHandler(context, eventHandler);
        }

        return instance;
    }

    /**
     * register an activity instance.
     */
    public static synchronized void registerActivity(Activity activity) {
        if (null == activity) {
            return;
        }

        // If this runs before create, the instance starts without an event handler until create
        // binds one.
        if (null == instance) {
            // Load native library when first create
            RalviDorImpl.loadNativeLibrary();
            instance = new RalviDorImpl(activity);
        } else {
            instance.bindActivity(activity);
        }
    }

    /**
     * Get RalviDorKit instance, creating it from the activity if needed.
     *
     * @return RalviDorKit instance, or null if activity is null.
     */
    public static synchronized RalviDorKit GetInstance(Activity activity) {
        // Unlike registerActivity, an existing instance is returned as is. The activity passed
        // here is used only when no instance exists yet.
        if (null == activity) {
            return null;
        }

        if (null == instance) {
            // Load native library when first create
            RalviDorImpl.loadNativeLibrary();
            instance = new RalviDorImpl(activity);
        }

        return instance;
    }

    /**
     * Join the room
     *
     * @param roomId   The room id.
     * @param token    The token from server.
     * @param userId   The user id.
     * @param roomType The room type.
     * @return Invoking status.
     */
    public abstract int joinRoom(String roomId, String token, long userId, int roomType);

    /**
     * Join the room with profile
     *
     * @param roomId      The room id.
     * @param token       The token from server.
     * @param userId      The user id.
     * @param audioConfig The audio config.
     * @param roomType    The room type.
     * @return Invoking status.
     */
    public abstract int joinRoom(String roomId, String token, long userId, int audioConfig, int roomType);

    /**
     * Switch to another room
     *
     * @param roomId   The new room id.
     * @param token    The new token from server.
     * @param roomType The room type.
     * @return Invoking status.
     */
    public abstract int changeRoom(String roomId, String token, int roomType);

    /**
     * leaves the current room
     */
    public abstract int leaveRoom(int roomType);

    /**
     * Whether the room is entered.
     *
     * @return true : The room is entered;
     * false : The room is not entered.
     */
    public abstract boolean isRoomEntered(int userId);

    /**
     * Set local user role.
     *
     * @param role SDK user role.
     * @return Invoking status.
     */
    public abstract int setUserRole(int userId, int role);

    /**
     * Switch communication or live mode.
     *
     * @param liveModel TRUE is live, FALSE is communication.
     * @return Invoking status.
     */
    public abstract int switchCommunicationMode(boolean liveModel);

    /**
     * Set stereo.
     *
     * @param enableStereo TRUE: enable stereo, FALSE: disable stereo.
     */
    public abstract void enableStereo(boolean enableStereo);

    /**
     * Switch room type.
     *
     * @param type room type.
     * @return Invoking status.
     */
    public abstract int changeRoomType(int type, int roomId);

    /**
     * Get current room type.
     *
     * @return room type.
     */
    public abstract int getRoomType();

    /**
     * Enable or disable the network connection.
     *
     * @param enable true: enable, false: disable.
     * @return Invoking status.
     */
    public abstract int enableNetworkConnect(boolean enable);

    /*-----------------------------Audio management methods---------------------------*/

    /**
     * set the device sample rate and channels
     *
     * @param sampleRate
     * @param channels
     */
    public abstract void setDeviceSampleRateAndChannels(int sampleRate, int channels);

    /**
     * set the device sample rate type
     *
     * @param rateType the sample rate type.
     */
    public abstract void setDeviceSampleRateType(int rateType);

    /**
     * Enable or disable the microphone.
     *
     * @param enable   true: enable, false: disable.
     * @param streamId Microphone streamId.
     * @return Invoking status.
     */
    public abstract int enableMic(boolean enable, int streamId);

    /**
     * Mute/Unmute the local user.
     *
     * @param enable true: Mute the local user.
     *               false: unMute the local user.
     * @return Invoking status.
     * <p>
     * streamId Microphone streamId.
     */
    public abstract int muteMic(boolean enable, int streamId);

    /**
     * Set the microphone volume of local user.
     *
     * @param muteVolume The volume.
     */

    public abstract int setMicVolume(int muteVolume);

    /**
     * Get the microphone volume of local user.
     *
     * @return The volume.
     */
    public abstract int getMicVolume();

    /**
     * enable loud speaker or not.
     *
     * @param enableLoudSpeaker true: enable loud speaker, false: disable loud speaker.
     * @return error code.
     */
    public abstract int enableLoudspeaker(boolean enableLoudSpeaker);

    /**
     * Enable or disable the speaker of a remote user.
     *
     * @param userId The user id.
     * @param mute   The speaker flag for the remote user.
     * @param micId  Microphone id.
     * @return Invoking status.
     */
    public abstract int enableRemoteUserSpeaker(long userId, boolean mute, int micId);

    /**
     * pause or revert screen recorder.
     *
     * @param pause para to pause or revert the screen recorder
     * @return int value means the error code
     */
    public abstract int pauseScreenRecorder(boolean pause);

    /**
     * release the screen recorder.
     */
    public abstract void releaseScreenRecorder();

    /*-----------------------------Audio sound game management methods---------------------------*/

    /**
     * The local user's voice pitch threshold.
     *
     * @param threshold The threshold.
     */
    public abstract void setPitchThreshold(int threshold);

    /**
     * Start the audio volume indication.
     *
     * @param interval Time interval from RalviDor feedback.
     * @param vad      VAD function.
     * @return Invoking status.
     */
    public abstract int enableAudioVolumeIndication(int interval, int vad);

    /**
     * Set the stream volume.
     *
     * @param muteVolume The volume.
     */
    public abstract int setStreamVolume(int muteVolume);

    /**
     * Set the configuration of the local user's screen sharing encoder parameters.
     *
     * @param width      The width of transfer.
     * @param height     The height of transfer.
     * @param frameRate  The frame rate of transfer.
     * @param maxBitRate The max bit rate of transfer.
     * @param minBitRate The min bit rate of transfer.
     */
    public abstract void setScreenEncoderParam(int width, int height, int frameRate, int maxBitRate, int minBitRate);

    /**
     * The variant without a microphone flag. startScreenRecorderWithMic chooses whether microphone
     * audio is included.
     */
    public abstract int startScreenRecorder();

    /*----------------------------game management methods------------------------------------------*/

    /**
     * Enable voice analysis.
     *
     * @param informPass the voice analysis flag.
     * @return Invoking status.
     */
    public abstract int enableVoiceAnalysis(boolean informPass);

    /**
     * Set age detection type.
     *
     * @param type: the age detection type.
     * @return void.
     */
    public abstract void setAgeDetectionType(int type);

    /**
     * Stop record screen.
     *
     * @return Invoking status.
     */
    public abstract int stopScreenRecorder();

    /**
     * Start record screen, with or without microphone.
     *
     * @return Invoking status.
     */
    public abstract int startScreenRecorderWithMic(boolean bEnable);

    /**
     * Set local position (x,y,z).
     *
     * @param x, y, z Local postion.
     * @return Invoking status.
     */
    public abstract int setLocalPosition(int x, int y, int z);


    /**
     * Set the voice adjust type.
     *
     * @return Invoking status.
     */
    public abstract int setVoiceChangerType(int eType);

    /**
     * Get the voice adjust type.
     *
     * @return The voice adjust type.
     */
    public abstract int getVoiceChangerType();

    /**
     * Get the specified speaker's volume.
     *
     * @param uid The user's id.
     * @return The volume.
     */
    public abstract int getSpeakerVolume(int uid);

    /**
     * Get local user score
     *
     * @return voice score
     */
    public abstract int getVoiceScore();

    /**
     * Get local user age
     *
     * @return voice age
     */
    public abstract int getUserAge();

    /**
     * Set the specified speaker's volume.
     *
     * @param uid The user's id.
     * @return Invoking status.
     */
    public abstract int setSpeakerVolume(int uid, int volume);

    /**
     * Get the mic is enable or is disable
     *
     * @param streamId mic's streamId
     * @return true: mic is enable ； false: mic is disable
     */
    public abstract boolean isMicEnabled(int streamId);


    /*-----------------------------music play methods---------------------------*/

    /**
     * Enable loop music.
     *
     * @param loop    true: enable loop, false: disable loop.
     * @param musicId music id.
     * @return Invoking status.
     */
    public abstract int enableLoopMusic(boolean loop, int musicId);

    /**
     * Set the music volume by music ID.
     *
     * @param volume  The volume.
     * @param musicId The music ID returned by the startMusic interface.
     * @return Invoking status.
     */
    public abstract int setMusicVolume(int volume, int musicId);

    /**
     * Get the music duration
     *
     * @param musicId The music ID returned by the startMusic interface.
     * @return The music duration.
     */
    public abstract int getMusicDuration(int musicId);

    /**
     * Enable loop back.
     *
     * @param loopback true: The user can listen to their own voice.
     *                 false:  The user cannot listen to their own voice.
     * @return Invoking status.
     */
    public abstract int enableLoopBack(boolean loopback);

    /**
     * Set the music position by music ID.
     *
     * @param musicId  The music ID returned by the startMusic interface.
     * @param pausePos The music position.
     * @return Invoking status.
     */
    public abstract int setMusicPosition(int musicId, int pausePos);

    /**
     * Get the music position.
     *
     * @param musicId The music ID returned by the startMusic interface.
     * @return The music position.
     */
    public abstract int getMusicPosition(int musicId);

    /**
     * Mute/Unmute the music by music ID.
     *
     * @param mute    true: mute, false: unmute.
     * @param musicId The music ID returned by the startMusic interface.
     * @return Invoking status.
     */
    public abstract int muteMusic(boolean mute, int musicId);

    /**
     * Play a music file.
     *
     * @param filePath       The path of the music.
     * @param enableMicphone The microphone flag while playing music.
     * @param musicId        The music ID.
     * @param volume         The volume of the music.
     * @return Invoking status.
     */
    public abstract int startMusic(String filePath, boolean enableMicphone, int musicId, int volume);

    /**
     * close music play.
     *
     * @param musicId The music ID returned by the startMusic interface.
     * @return Invoking status.
     */
    public abstract int stopMusic(int musicId);

    /**
     * Pause a music file.
     *
     * @param stopPlay true: pause, false: resume.
     * @param musicId  The music ID.
     * @return Invoking status.
     */
    public abstract int pauseMusic(boolean stopPlay, int musicId);

    /**
     * set the voice parameters for game.
     *
     * @param parameters the key value.
     */
    public abstract void setParameters(String parameters);

    /**
     * set the voice parameters for game.
     *
     * @param key   param key.
     * @param value param value.
     */
    public abstract void setParameter(String key, String value);

}
