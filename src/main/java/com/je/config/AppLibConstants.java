/*
 * Holds string identifiers for the third-party libraries the program refers to.
 */
package com.je.config;

public class AppLibConstants {
	///第三方库标识
	public static final String LIB_GNATIVEKIT = "GNativekit";
	public static final String LIB_BUGLY = "Bugly";
	public static final String LIB_RALVIDOR_SDK = "ralvidor-sdk";
	public static final String LIB_JELIB = "jelib";
}
