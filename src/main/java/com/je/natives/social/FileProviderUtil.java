/*
 * Hands each path to ImageSaveHelper.saveToMediaStore with the video collection, the Movies
 * directory and the mp4 MIME type, one call per path in array order.
 */
package com.je.natives.social;

import android.app.Activity;
import android.os.Environment;
import android.provider.MediaStore;

import com.je.natives.photos.ImageSaveHelper;

public class FileProviderUtil {

    /**
     * Saves each video into the device's gallery.
     */
    public static void SaveVideo(Activity activity, String[] videoPaths) {
        for (String path : videoPaths) {
            ImageSaveHelper.saveToMediaStore(activity, path, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES, "video/mp4");
        }
    }
}
