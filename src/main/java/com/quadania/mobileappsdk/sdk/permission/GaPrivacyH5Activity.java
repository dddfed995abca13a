/*
 * Chooses which page the SDK web screen loads. An explicit WEB_URL always wins; otherwise
 * WEB_FUNCTIONTYPE picks one of three policy address keys from the user info.
 */
package com.quadania.mobileappsdk.sdk.permission;

import android.text.TextUtils;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.webview.ZTBaseWebActivity;

/**
 * Shows a policy page: WEB_FUNCTIONTYPE 1 the user agreement, 2 the privacy policy, 3 the
 * children's privacy policy, at the addresses of the SDK's user info, unless a WEB_URL is given.
 */
public class GaPrivacyH5Activity extends ZTBaseWebActivity {
    /**
     * These are read by function type minus one, so type 1 reads the first key and type 3 reads
     * the last.
     */
    private static final String[] URL_KEYS = {"config.url.user.policy", "config.url.privacy.policy", "config.url.kids.policy"};

    @Override
    protected String getUrl() {
        String url = super.getUrl();
        int function = getIntent().getIntExtra(WEB_FUNCTIONTYPE, 1);
        // A type outside 1 to 3 keeps the null or empty url, so type 0 or 4 never indexes the
        // array. A missing extra counts as type 1.
        if (TextUtils.isEmpty(url) && function >= 1 && function <= URL_KEYS.length) {
            url = IZTLibBase.getUserInfo().get(URL_KEYS[function - 1]);
        }
        return url;
    }
}
