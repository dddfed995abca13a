/*
 * Stores the given context once in a final field, set at construction and not changed after.
 */
package com.je.natives;

import android.content.Context;

/**
 * Holds the application context for the permission settings pages.
 */
public class PermissionPageUtils {
    private final Context mContext;

    public PermissionPageUtils(Context context) {
        mContext = context;
    }
}
