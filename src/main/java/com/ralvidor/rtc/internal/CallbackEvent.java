/*
 * Decodes one JSON callback string into typed fields. The top-level message, evtType, statusCode
 * and data are read first. evtType then selects which keys are pulled from data, which is itself
 * parsed as a second JSON object. Fields that the event type does not use keep their defaults, so
 * callers should read only the getters that match the evtType they switch on.
 */
package com.ralvidor.rtc.internal;

import org.json.JSONObject;

public class CallbackEvent {
    private int evtType;
    private int statusCode;
    private String message;
    private String data;
    private String userId;
    private String roomId;
    private int weight;
    private int loss;
    private int delay;
    private String musicFilePath;
    private String playFilePath;
    private String recordFilePath;
    private int recordDuration;
    private int indicationDuration;
    private int newRoomAudioType;
    private int volume;

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public String getData() {
        return data;
    }

    public String getMusicFilePath() {
        return musicFilePath;
    }

    public int getEvtType() {
        return evtType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getNewRoomAudioType() {
        return newRoomAudioType;
    }

    public int getLoss() {
        return loss;
    }

    public int getWeight() {
        return weight;
    }

    public int getDelay() {
        return delay;
    }

    public int getVolume() {
        return volume;
    }

    public int getRecordDuration() {
        return recordDuration;
    }

    public int getIndicationDuration() {
        return indicationDuration;
    }

    public String getPlayFilePath() {
        return playFilePath;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    /**
     * Fields from an earlier call are not cleared, so reusing one instance can mix values from
     * different event types. The method throws if jsonStr is not JSON, or if a listed evtType
     * carries a data string that is not a JSON object; by then the top-level fields are already
     * set.
     */
    public void parse(String jsonStr) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonStr);
        message = jsonObject.optString("message");
        // optInt yields 0 when evtType is missing or not numeric, and 0 falls to the default case,
        // which reads nothing from data.
        evtType = jsonObject.optInt("evtType");
        statusCode = jsonObject.optInt("statusCode");
        // data carries nested JSON as a string, for example an object with filePath and duration
        // for 2001, and each case below parses it again into subObject.
        data = jsonObject.optString("data");
        JSONObject subObject = null;
        // Each case reads only its own keys; missing keys give 0 for ints and the optString
        // default for strings rather than an exception.
        switch (evtType) {
            //录音音量
            case 2003:
                subObject = new JSONObject(data);
                volume = subObject.optInt("volume");
                indicationDuration = subObject.optInt("duration");
                break;
            //录音结束
            case 2001:
                subObject = new JSONObject(data);
                recordFilePath = subObject.optString("filePath");
                recordDuration = subObject.optInt("duration");
                break;
            //播放结束
            case 2002:
                subObject = new JSONObject(data);
                playFilePath = subObject.optString("filePath");
                break;
            //音乐结束
            case 1010:
                subObject = new JSONObject(data);
                musicFilePath = subObject.optString("filePath");
                break;
            //加入房间成功
            case 1006:
                subObject = new JSONObject(data);
                roomId = subObject.optString("roomId");
                userId = subObject.optString("userId");
                break;
            //切换房间成功或失败
            case 1011:
            // 1011 and 1012 share one body that reads only roomId, so success and failure are told
            // apart by evtType alone.
            case 1012:
                subObject = new JSONObject(data);
                roomId = subObject.optString("roomId");
                break;
            //房间音频类型变化
            case 1015:
                subObject = new JSONObject(data);
                newRoomAudioType = subObject.optInt("newRoomAudioType");
                break;
            //房间网络质量
            case 1016:
                subObject = new JSONObject(data);
                weight = subObject.optInt("weight");
                loss = subObject.optInt("loss");
                delay = subObject.optInt("delay");
                break;
            default:
                break;
        }

    }
}
