// Stand-in for the Getui SDK's message base: the app id and the client id of the push.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTMessage implements Serializable {
    private final String appid;
    private final String clientId;

    public GTMessage(String appid, String clientId) {
        this.appid = appid;
        this.clientId = clientId;
    }

    public String getAppid() {
        return appid;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Gives the same value as getAppid, unlike Getui, where the app id it issues and the package
     * name differ.
     */
    public String getPkgName() {
        return appid;
    }
}
