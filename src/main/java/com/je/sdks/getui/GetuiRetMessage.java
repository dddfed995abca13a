/*
 * Holds a pass-through push message: Gson fills the payload fields by their names, and the push's
 * task and message ids are set afterwards through the setters.
 */
package com.je.sdks.getui;

/**
 * A pass-through push message: the JSON payload {"title","message","type","value","attach_info"}
 * read by Gson, with the task and message ids of the push.
 */
public class GetuiRetMessage {
    private String title;
    private String message;
    private String type;
    private String value;
    /**
     * Named with the underscore so that, by Gson's default field-name mapping, it matches the
     * payload key "attach_info".
     */
    private String attach_info;
    /**
     * Not part of the JSON payload, so parsing leaves these null until the setters are called.
     */
    private String taskId;
    private String messageId;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getAttach_info() {
        return attach_info;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
