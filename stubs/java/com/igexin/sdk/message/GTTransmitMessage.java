// Stand-in for the Getui SDK's pass-through message: task, message id and the payload bytes.
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTMessage {
    private final String taskId;
    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(String appid, String clientId, String taskId, String messageId, byte[] payload) {
        super(appid, clientId);
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
