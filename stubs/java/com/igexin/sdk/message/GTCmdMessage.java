// Stand-in for the Getui SDK's command result; getAction tells which command it answers.
package com.igexin.sdk.message;

public class GTCmdMessage extends GTMessage {
    private final int action;

    public GTCmdMessage(String appid, String clientId, int action) {
        super(appid, clientId);
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
