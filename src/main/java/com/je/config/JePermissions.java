/*
 * Constants only: eight distinct codes from 1001 to 1008, one per permission use. They sit below
 * the codes JePermissionsManager hands out from 3000 upward, so the two sets do not meet.
 */
package com.je.config;

/**
 * Request codes of the runtime permission requests; JeMainActivity.onRequestPermissionsResult
 * tells them apart (999 is taken by checkCustomPermissions).
 */
public class JePermissions {
    public static final int REQUEST_CODE_PERMISSION_CAMERA = 1001;
    public static final int REQUEST_CODE_PERMISSION_READ_CONTACTS = 1002;
    public static final int REQUEST_CODE_PERMISSION_ACCESS_FINE_LOCATION_GETGPS = 1003;
    public static final int REQUEST_CODE_PERMISSION_ACCESS_FINE_LOCATION_GETPOI = 1004;
    public static final int REQUEST_CODE_PERMISSION_RECORD_AUDIO_MIC = 1005;
    public static final int REQUEST_CODE_PERMISSION_READ_EXTERNAL_STORAGE = 1006;
    public static final int REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE = 1007;
    public static final int REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE_APPINSTALL = 1008;
}
