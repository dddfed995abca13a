// Stand-in for the Getui SDK's unbind alias result (action 10011): the request's sn and the result code.
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends ResultCmdMessage {
    public UnBindAliasCmdMessage(String appid, String clientId, String sn, String code) {
        super(appid, clientId, 10011, sn, code);
    }
}
