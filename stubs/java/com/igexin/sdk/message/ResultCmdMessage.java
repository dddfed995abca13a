// Stand-in for the part the Getui SDK's tag and alias results share: the request's sn and the
// result code.
package com.igexin.sdk.message;

public class ResultCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public ResultCmdMessage(String appid, String clientId, int action, String sn, String code) {
        super(appid, clientId, action);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
