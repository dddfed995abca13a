/*
 * Wraps android.util.Log under one tag; log, i, d and e write only while isDebug is true, while
 * logD and logE always write.
 */
package com.je.natives;

import android.util.Log;

public class LogHelper {
    /**
     * The i, d and e methods take their own tag instead of this one.
     */
    static String TAG ="Unity [Sdk]";
    static boolean isDebug = true;
    
    public static void log(String message) {
    	if (isDebug)
    		Log.v(TAG, message);
    }
    public static void logD(String message) {
	    Log.d(TAG, message);
    }
    public static void logE(String message) {
	    	Log.e(TAG, message);
    }
    public static void i(String tag, String message) {
    	if (isDebug)
    		Log.i(tag, message);
    }
    public static void d(String tag, String message) {
    	if (isDebug)
    		Log.d(tag, message);
    }
    public static void e(String tag, String message) {
    	if (isDebug)
    		Log.e(tag, message);
    }
}
