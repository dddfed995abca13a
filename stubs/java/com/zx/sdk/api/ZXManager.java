// Stand-in for the ZX SDK bundled with the Getui push SDK: only its version is asked for.
package com.zx.sdk.api;

public class ZXManager {
    public static String getVersion() {
        // A fixed value here, not the bundled SDK's version.
        return "stand-in-1.0";
    }
}
