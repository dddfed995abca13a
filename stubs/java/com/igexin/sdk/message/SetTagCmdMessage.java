// Stand-in for the Getui SDK's set tag result (action 10009): the request's sn and the result code.
package com.igexin.sdk.message;

public class SetTagCmdMessage extends ResultCmdMessage {
    public SetTagCmdMessage(String appid, String clientId, String sn, String code) {
        super(appid, clientId, 10009, sn, code);
    }
}
