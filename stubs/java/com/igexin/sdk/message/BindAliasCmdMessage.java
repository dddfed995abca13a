// Stand-in for the Getui SDK's bind alias result (action 10010): the request's sn and the result code.
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends ResultCmdMessage {
    public BindAliasCmdMessage(String appid, String clientId, String sn, String code) {
        super(appid, clientId, 10010, sn, code);
    }
}
