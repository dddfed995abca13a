package com.ralvidor.record;

/**
 * Callback base for VoiceRecordKit. Every method is an empty default, so a subclass overrides only
 * the events it needs and ignores the rest.
 */
public abstract class VoiceRecordEventHandler {
    /**
     * Triggered when recording stops.
     *
     * @param filePath The file path.
     * @param reason   The reason for stopping recording.
     */
    public void onAudioRecordStop(String filePath, int reason) {
    }

    /**
     * Triggered when audio playback stops.
     *
     * @param filePath The file path.
     */
    public void onAudioPlayStop(String filePath) {
    }

    /**
     * @param errorCode The error code.
     */
    public void onError(int errorCode) {
    }

    /**
     * @param warningCode The warning code.
     */
    public void onWarning(int warningCode) {
    }

    /**
     * Triggered when volume indication is enabled.
     *
     * @param volume The volume.
     */
    public void onRecordVolumeIndication(int volume) {
    }

    /**
     * Triggered when recording duration indication is enabled.
     *
     * @param duration The recording duration.
     */
    public void onRecordTimeIndication(int duration) {
    }
}
