package com.ralvidor.record;

import android.app.Activity;
import android.content.Context;

import com.ralvidor.record.internal.RalviDorImpl;

/**
 * Entry point for recording and playback. create and registerActivity share one static RalviDorImpl,
 * and both run under the class lock.
 */
public abstract class VoiceRecordKit {
    /**
     * The singleton object
     */
    private static RalviDorImpl instance;

    /**
     * True once nativeInitialize has succeeded for the instance.
     */
    protected boolean initialized;

    /**
     * Create and get a VoiceRecordKit instance.
     */
    public synchronized static VoiceRecordKit create(Context context, VoiceRecordEventHandler eventHandler) {
        // loadNativeLibrary either returns true or throws, so null is returned for a null context
        // or a failed native initialisation. A failed load surfaces as an error thrown to the caller.
        if ((context == null) || !RalviDorImpl.loadNativeLibrary()) {
            return null;
        }

        // The first call builds the native side, as does a call after registerActivity or after a
        // failed initialisation. Later calls keep the existing instance and only pass the new
        // handler on; the context given on later calls is not stored.
        if (instance == null || !instance.initialized) {
            instance = new RalviDorImpl(context, eventHandler);
        } else {
            instance.registerHandler(context, eventHandler);
        }

        return instance.initialized ? instance : null;
    }

    /**
     * register an activity instance.
     */
    public static synchronized void registerActivity(Activity activity) {
        // A null activity is ignored without any error.
        if ((activity == null) || !RalviDorImpl.loadNativeLibrary()) {
            return;
        }

        // An instance built here has no event handler and does not run nativeInitialize. A later
        // create call builds the native side.
        if (instance == null) {
            instance = new RalviDorImpl(activity);

        } else {
            instance.attachActivity(activity);
        }
    }

    /**
     * convert a recorded file to another format.
     *
     * @param in_path    The source filepath.
     * @param out_path   The destination filepath.
     * @param in_format  The source codec format.
     * @param out_format The destination codec format.
     * @return error code.
     */
    public abstract int convertRecordFile(String in_path, String out_path, int in_format, int out_format);

    /**
     * open the audio play device.
     *
     * @return error code.
     */
    public abstract int openAudioPlayerDevice();

    /**
     * close the audio play device.
     *
     * @return error code.
     */
    public abstract int closeAudioPlayerDevice();

    /**
     * start record one audio file.
     *
     * @param recordFilePath the absolute file path of the audio file which to be recorded.
     * @return error code.
     */
    public abstract int startRecord(String recordFilePath);

    /**
     * stop record one audio file.
     *
     * @return error code.
     */
    public abstract int stopRecord();

    /**
     * pause record one audio file.
     *
     * @param pause true: pause record, false: resume record.
     * @return error code.
     */
    public abstract int pauseRecord(boolean pause);

    /**
     * check if audio is recording.
     *
     * @return it is recording or not.
     */
    public abstract boolean isAudioRecording();

    /**
     * check if audio is playing.
     *
     * @return it is playing or not.
     */
    public abstract boolean isAudioPlaying();

    /**
     * set microphone volume.
     *
     * @param volume the volume.
     * @return error code.
     */
    public abstract int setMicVolume(int volume);

    /**
     * get microphone volume.
     *
     * @return the volume.
     */
    public abstract int getMicVolume();

    /**
     * get audio play volume.
     *
     * @return the volume.
     */
    public abstract int getAudioVolume();

    /**
     * enable loud speaker or not.
     *
     * @param enableLoudSpeaker true: enable loud speaker, false: disable loud speaker.
     * @return error code.
     */
    public abstract int enableLoudspeaker(boolean enableLoudSpeaker);

    /**
     * start audio play.
     *
     * @param recordFilePath the absolute file path of the audio file which to be played.
     * @param repeat         the count of repeats for playback audio.
     * @return error code.
     */
    public abstract int startAudioPlay(String recordFilePath, int repeat);

    /**
     * set audio play volume.
     *
     * @param volume the volume.
     * @return error code.
     */
    public abstract int setAudioVolume(int volume);


    /**
     * stop audio play.
     *
     * @return error code.
     */
    public abstract int stopAudioPlay();

    /**
     * pause audio play.
     *
     * @param pause true: pause audio play, false: resume audio play.
     * @return error code.
     */
    public abstract int pauseAudioPlay(boolean pause);

    /**
     * mute audio play.
     *
     * @param mute true: mute audio play, false: unmute audio play.
     * @return error code.
     */
    public abstract int muteAudioPlay(boolean mute);

    /**
     * seek the audio file to set the current play position.
     *
     * @param seekSeconds the position to move the audio to.
     * @return error code.
     */
    public abstract int setAudioPosition(int seekSeconds);

    /**
     * get the current play position for the audio file.
     *
     * @return the current play position.
     */
    public abstract int getAudioPosition();

    /**
     * get the total play duration for the audio file.
     *
     * @return the total play duration.
     */
    public abstract int getAudioDuration();

    /**
     * set voice parameters for ralvidor sdk.
     *
     * @param parameters the key/value for the parameters.
     */
    public abstract void setParameters(String parameters);

    /**
     * set one voice parameter for ralvidor sdk.
     *
     * @param key   param key.
     * @param value param value.
     */

    public abstract void setParameter(String key, String value);
}
