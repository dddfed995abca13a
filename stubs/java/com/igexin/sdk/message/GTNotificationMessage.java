// Stand-in for the Getui SDK's notification message (a notification sent on the Getui channel).
package com.igexin.sdk.message;

/**
 * Holds one notification's task id, message id, title and content, fixed at construction.
 */
public class GTNotificationMessage extends GTMessage {
    private final String taskId;
    private final String messageId;
    private final String title;
    private final String content;

    public GTNotificationMessage(String appid, String clientId, String taskId, String messageId, String title, String content) {
        super(appid, clientId);
        this.taskId = taskId;
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
