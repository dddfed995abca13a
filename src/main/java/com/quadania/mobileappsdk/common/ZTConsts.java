/*
 * Holds the SDK's string constants; Config groups the keys of its configuration entries.
 */
package com.quadania.mobileappsdk.common;

public class ZTConsts {

    /**
     * Keys of the SDK's user info (assets/ztsdk_config.properties).
     */
    public static class Config {
        public static final String CONFIG_USER_PRIVACY_SWITCH = "config.user.privacy.switch";
    }
}
