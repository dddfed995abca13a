/*
 * SaveImage fixes the images collection, the pictures folder and a MIME type guessed from the file
 * name, then calls saveToMediaStore. That method copies the file into a folder named after the
 * package under the public directory. It then inserts a media store row pointing at the copy and
 * broadcasts a scan request for it.
 */
package com.je.natives.photos;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.je.natives.LogHelper;
import com.je.util.IOUtils;

import java.io.File;
import java.net.URLConnection;

/**
 * Saves files into the device's gallery: a copy under the public folder of their kind, entered in
 * the media store.
 */
public class ImageSaveHelper {

    public static void SaveImage(Activity activity, String path) {
        // guessContentTypeFromName looks only at the extension and can give null for an unknown
        // one, in which case the row gets no MIME type.
        saveToMediaStore(activity, path, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES, URLConnection.guessContentTypeFromName(path));
    }

    /**
     * Returns the media store entry, or null when the file is missing or can't be copied.
     */
    public static Uri saveToMediaStore(Context context, String path, Uri collection, String publicDir, String mimeType) {
        File source = new File(path);
        if (!source.isFile()) {
            LogHelper.logE("saveToMediaStore no file: " + path);
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(publicDir), context.getPackageName());
        dir.mkdirs();
        File target = new File(dir, source.getName());
        if (!IOUtils.copyFile(source.getAbsolutePath(), target.getAbsolutePath())) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, target.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, target.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // The size is read from the copy after copying, so it matches the file the row points to.
        values.put(MediaStore.MediaColumns.SIZE, target.length());
        Uri uri = context.getContentResolver().insert(collection, values);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        LogHelper.logD("saveToMediaStore " + target + " -> " + uri);
        return uri;
    }
}
