/*
 * startDownloadingApk names the target file, enqueues the download and registers a one-off
 * completion receiver. That receiver filters broadcasts by the saved download id and then calls
 * installApk. installApk wraps the file in a FileProvider content URI so the installer can read
 * it. mApkFile and mDownloadId are the state the receiver reads when the broadcast arrives.
 */
package com.je.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.je.natives.LogHelper;

import java.io.File;

/**
 * Downloads an update APK with the system DownloadManager into the app's external download folder
 * and, when the download completes, starts the package installer on it.
 */
public class DownloadApk {
    private final Activity mActivity;
    private long mDownloadId = -1;
    private File mApkFile;

    public DownloadApk(Activity activity) {
        mActivity = activity;
    }

    public void startDownloadingApk(String url, String name) {
        mApkFile = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name + ".apk");
        // Any older file of the same name is removed first, so the download lands on a fresh path.
        if (mApkFile.exists()) {
            mApkFile.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(name);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(mApkFile));
        DownloadManager manager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        mDownloadId = manager.enqueue(request);
        LogHelper.logD("DownloadApk " + url + " id: " + mDownloadId + " -> " + mApkFile);
        // Registered on the application context so it stays until the matching broadcast arrives,
        // at which point it unregisters itself.
        mActivity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Completions of other downloads also reach this receiver. mDownloadId already
                // holds the enqueued id here, and the default of -2 keeps a broadcast without an
                // id from matching.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -2) != mDownloadId) {
                    return;
                }
                context.unregisterReceiver(this);
                installApk(context);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void installApk(Context context) {
        if (!mApkFile.exists()) {
            LogHelper.logE("DownloadApk no file: " + mApkFile);
            return;
        }
        // The authority is the package name plus .provider, which must match a FileProvider
        // declared for this app.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", mApkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context may be the application context. The read grant
        // lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
