/*
 * Opens the device maker's app store on this app's review or detail page. goToComment picks a
 * handler by matching Build.MANUFACTURER against the constants. Each handler uses PackageManager
 * to check that the store app is installed, and for some handlers that it has a minimum
 * versionCode. It then chooses between a store deep link and a browser page. One lazily created
 * instance is shared through getInstance; it has no fields, so calls can come in any order.
 */
package com.je.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.je.natives.LogHelper;

public class MarketCommentUtils {

    private static final String MANUFACTURER_HUAWEI = "HUAWEI";
    private static final String MANUFACTURER_XIAOMI = "Xiaomi";
    private static final String MANUFACTURER_SAMSUNG = "samsung";
    private static final String MANUFACTURER_LG = "LG";
    private static final String MANUFACTURER_SONY = "Sony";
    private static final String MANUFACTURER_ZTE = "ZTE";
    private static final String MANUFACTURER_YULONG = "YuLong";
    private static final String MANUFACTURER_LENOVO = "LENOVO";
    private static final String MANUFACTURER_OPPO = "OPPO";
    private static final String MANUFACTURER_MEIZU = "Meizu";
    private static final String MANUFACTURER_VIVO = "vivo";

    private static MarketCommentUtils s_Instance = null;

    /**
     * The object holds no fields, so every instance this returns behaves the same.
     */
    public static MarketCommentUtils getInstance() {
        if(s_Instance == null) {
            s_Instance = new MarketCommentUtils();
        }
        return s_Instance;
    }

    public void goToComment(Activity onActivity) {
        LogHelper.logD("========= goToComment Build.MANUFACTURER :" + Build.MANUFACTURER);

        // A switch on a String compares with equals, so case must match exactly: a device
        // reporting "XIAOMI" rather than "Xiaomi" falls to default and nothing opens. Only four of
        // the declared manufacturers have handlers; the rest, like any unknown maker, only log.
        switch (Build.MANUFACTURER) {
            case MANUFACTURER_XIAOMI:
                jumpToCommentXiaomi(onActivity);
                break;
            case MANUFACTURER_HUAWEI:
                jumpToCommentHuawei(onActivity);
                break;
            case MANUFACTURER_OPPO:
                jumpToCommentOppo(onActivity);
                break;
            case MANUFACTURER_VIVO:
                jumpToCommentVivo(onActivity);
                break;
            default:
                LogHelper.logD("========= goToComment 目前暂不支持此系统");
                break;
        }
    }

    //OPPO商店评论
    private void jumpToCommentOppo(Activity onActivity) {
        // The review link carries the running app's own package name rather than a fixed one.
        String url = "oaps://mk/developer/comment?pkg=" + onActivity.getPackageName();

        // The first store package is tried before the second, and each must report versionCode
        // 84000 or higher; otherwise only a log line is written and nothing opens.
        if (isAppVersionValid(onActivity,"com.heytap.market", 84000)) {
            jumpAppOppo(onActivity,Uri.parse(url), "com.heytap.market");
        } else if (isAppVersionValid(onActivity,"com.oppo.market", 84000)) {
            jumpAppOppo(onActivity,Uri.parse(url), "com.oppo.market");
        } else {
            LogHelper.logD("=============== 应用商店版本不符合");
        }
    }

    private boolean jumpAppOppo(Activity onActivity, Uri data, String packageName) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage(packageName);
            intent.setData(data);
            // Started for a result with request code 100, but jumpToCommentOppo ignores the
            // returned boolean; when no activity accepts the intent the exception is caught and
            // false is returned.
            onActivity.startActivityForResult(intent,100);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void jumpToCommentVivo(Activity onActivity) {
        // With the store at versionCode 5020 or above, the details link opens inside that package;
        // otherwise, including when the store is missing, the browser page opens. An
        // ActivityNotFoundException from either startActivity reaches the caller.
        boolean isParse = isAppVersionValid(onActivity,"com.bbk.appstore", 5020);
        if (!isParse) {
            Uri uri = Uri.parse("https://h5coml.vivo.com.cn/h5coml/appdetail_h5/browser_v2/index.html?appId=YOUR_VIVO_APP_ID");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            onActivity.startActivity(intent);
        } else {
            Uri uri = Uri.parse("vivomarket://details?id=com.je.skgame.vivo&th_name=need_comment");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.bbk.appstore");
            onActivity.startActivity(intent);
        }
    }

    private void jumpToCommentHuawei(Activity onActivity) {
        // The store intent is built first and replaced by a web intent only when the store package
        // is missing; the store intent names no package, so any app registered for that scheme can
        // answer it.
        Uri uri = Uri.parse("appmarket://details?id=com.je.skgame.huawei");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!isAppInstalled(onActivity,"com.huawei.appmarket")) {
            Uri webUri = Uri.parse("https://appgallery.huawei.com/app/YOUR_HUAWEI_APP_ID");
            intent = new Intent(Intent.ACTION_VIEW, webUri);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        onActivity.startActivity(intent);
    }

    private void jumpToCommentXiaomi(Activity onActivity) {
        String migameUri = "migamecenter://openurl/https://game.xiaomi.com/game/YOUR_XIAOMI_GAME_ID";
        String url = "https://app.mi.com/details?id=com.je.skgame.mi";
        // The market package check gates the game-center link; when no activity handles that link,
        // jumpXiaomiGameCenter falls back to url in a browser.
        if(isAppInstalled(onActivity, "com.xiaomi.market")) {
            jumpXiaomiGameCenter(onActivity, migameUri, url);
        }
        else {
            LogHelper.logD("=============== 手机未安装APP应用商店");
            jumpXiaomiMarket(onActivity,url);
        }
    }

    /**
     * Opens url with whatever app handles it; any failure, including no handler at all, is printed
     * and swallowed.
     */
    private void jumpXiaomiMarket(Activity onActivity, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            onActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Without the game center app the web page opens instead.
    private void jumpXiaomiGameCenter(Activity onActivity, String url, String webUrl) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // Only ActivityNotFoundException triggers the web fallback; other exceptions propagate.
        try {
            onActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            jumpXiaomiMarket(onActivity, webUrl);
        }
    }

    private boolean isAppInstalled( Context context,String packageName) {
        try {
            // The flag only shapes the lookup; the installed test is whether getPackageInfo throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean isAppVersionValid( Context context, String packageName, int validVersion) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            // The int versionCode is compared inclusively, so exactly validVersion passes, and a
            // missing package counts as invalid.
            final int versionCode = packageInfo.versionCode;
            LogHelper.logD("=============== isAppVersionValid: " + versionCode);
            if(versionCode >= validVersion) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

    }
}
