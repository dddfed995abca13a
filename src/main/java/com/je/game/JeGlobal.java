package com.je.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * 全局持有的对象，封装对外访问接口
 */
public class JeGlobal {
    /**
     * 持有的context
     */
    private static Context context;

    /**
     * 取得持有的context
     *
     * @return
     */
    public static final Context getContext() {
        if (context == null) {
            return null;
        }

        return context;
    }

    /**
     * 设置context
     *
     * @param context
     */
    public static final void setContext(Context context) {
        // Every other accessor returns null, an empty string or 0 until this has been called.
        JeGlobal.context = context;
    }

    /**
     * 取得包名
     *
     * @return
     */
    public static final String getPackageName() {
        if (context == null) {
            return "";
        }

        return context.getPackageName();
    }

    /**
     * 获取shared preferences对象
     *
     * @param name preferences文件名
     * @param mode Operating mode.
     * @return
     * @see Context#MODE_PRIVATE
     * @see Context#MODE_WORLD_READABLE
     * @see Context#MODE_WORLD_WRITEABLE
     * @see Context#MODE_APPEND
     */
    public static final SharedPreferences getSharedPreferences(String name, int mode) {
        if (context == null) {
            return null;
        }

        return context.getSharedPreferences(name, mode);
    }

    /**
     * 获取当前用户的私有文件目录
     *
     * @return
     */
    public static final File getFilesDir() {
        if (context == null) {
            return null;
        }

        return context.getFilesDir();
    }

    /**
     * 获取缓存目录
     *
     * @return
     */
    public static final File getCacheDir() {
        if (context == null) {
            return null;
        }
        return context.getCacheDir();
    }

    /**
     * Return the primary external storage directory where the process of files private to the application were written.
     *
     * Files written here will be deleted when the application is uninstalled.
     *
     * @return a file object, or null if access to the external storage directory is not currently available.
     */
    public static final File getExternalFilesDir() {
        if (getContext() == null) return null;

        // The app's top-level external files directory, with no type subdirectory.
        return getExternalFilesDir(null);
    }

    /**
     * Return the buffer directory where the process of files will be written.
     *
     * Files written here will be deleted when the application is uninstalled.
     *
     * @return a file object, or null if access to the external storage directory is not currently available.
     */
    public static final File getExternalFilesDir(String type) {
        if (context == null) return null;

        // Index 0 is the primary external storage. Later entries are secondary volumes, and an
        // entry may be null while its volume is unavailable.
        File[] paths = context.getExternalFilesDirs(type);
        if (paths != null && paths.length > 0) {
            return paths[0];
        } else {
            return null;
        }
    }

    /**
     * 保存当前程序的versioncode
     */
    public static void saveVersionCode() {
        if (context != null) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (pi != null) {
                    // openSdk.pref and its keys are shared with getVersionCode and the target.uin
                    // accessors, so the names must match on both sides.
                    SharedPreferences.Editor editor = context.getSharedPreferences("openSdk.pref", Context.MODE_PRIVATE).edit();
                    editor.putInt("app.vercode", pi.versionCode);
                    editor.commit();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static int getVersionCode() {
        if (context == null) return 0;
        SharedPreferences pref = context.getSharedPreferences("openSdk.pref", Context.MODE_PRIVATE);
        // 0 when nothing has been saved yet or no context is set.
        return pref.getInt("app.vercode", 0);
    }

    public static void saveTargetUin(String targetUin) {
        // A null uin is ignored and does not clear the stored value.
        if (context != null && targetUin != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("openSdk.pref", Context.MODE_PRIVATE).edit();
            editor.putString("target.uin", targetUin);
            editor.commit();
        }
    }

    public static String getTargetUin() {
        // No context gives an empty string, but a missing key gives null, so callers see either.
        if (context == null) return "";
        SharedPreferences pref = context.getSharedPreferences("openSdk.pref", Context.MODE_PRIVATE);
        return pref.getString("target.uin", null);
    }
}
