/*
 * Hands an OAuth login or song playback to an external music app through deep-link intents, and
 * reads back the redirect URL when that app returns. toOAuthLogin clears the static
 * oauth_redirectUrl. ParseNeteaseData fills it from the incoming intent, and getOAuthRedirectUrl
 * reads it, so the incoming intent must be parsed before the value is read.
 */
package com.je.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.je.natives.LogHelper;

import java.net.URLDecoder;

public class NeteaseMusicUtils {
	static String oauth_redirectUrl = "";

	public static void ParseNeteaseData(Intent intent)
	{
		oauth_redirectUrl = "";
		try {
			// Only a matching scheme with authority "openurl" sets the value; any other intent, a
			// missing url parameter or a decode error leaves it empty, because the catch is
			// silent.
			if ("paiproductionsourparty".equals(intent.getScheme())) {
				Uri uri = intent.getData();
				String authroity = uri.getAuthority();
				if ("openurl".equals(authroity)) {
					oauth_redirectUrl = URLDecoder.decode(uri.getQueryParameter("url"), "UTF-8");
					LogHelper.logD("======== ParseNeteaseData oauth_redirectUrl:" + oauth_redirectUrl);
				}
			}
		} catch (Exception e) {

		}
	}

	public static String getOAuthRedirectUrl() {
		return oauth_redirectUrl;
	}

	public static void toOAuthLogin(Context context, String OAuthUrl) {
		oauth_redirectUrl = "";
		// The OAuth URL is percent-encoded into the url parameter of the app's openurl link. When
		// startActivity throws, for example when the app is not installed, the plain OAuth URL
		// opens in a browser instead.
		String url = "orpheus://openurl?url=" + Uri.encode(OAuthUrl);
		try {
			String packageName = context.getPackageName();
			if (packageName != null) {
				String neteasePackage = "com.netease.cloudmusic";
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setPackage(neteasePackage);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Uri uri = Uri.parse(OAuthUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static void playSong(Context context, String registerUrl, String musicId) {
		try {
			String packageName = context.getPackageName();
			if (packageName != null) {
				String neteasePackage = "com.netease.cloudmusic";
				// musicId is appended without encoding; on any failure registerUrl opens in a
				// browser instead.
				String url = "orpheus://song/" + musicId;
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setPackage(neteasePackage);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Uri uri = Uri.parse(registerUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

	}
}
