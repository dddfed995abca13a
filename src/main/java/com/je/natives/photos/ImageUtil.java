/*
 * Makes a thumbnail from an image file in three steps: it reads only the image size, decodes at a
 * power-of-two sample size kept at or above the target, and then scales exactly, cutting the
 * centre out when crop is set.
 */
package com.je.natives.photos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {

    /**
     * The image at path scaled to width x height: with crop, scaled to cover the box and cut to it
     * from the centre; without, scaled to fit inside it keeping its ratio. Null when it can't be
     * decoded.
     */
    public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the dimensions are read into options here and no pixels are decoded, so a file that
        // can't be decoded leaves outWidth and outHeight not above 0, and the check below returns
        // null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0 || width <= 0 || height <= 0) {
            return null;
        }
        double scaleX = (double) width / options.outWidth;
        double scaleY = (double) height / options.outHeight;
        // Cover takes the larger factor and fit the smaller: a 400x200 image into a 100x100 box
        // gives 0.25 and 0.5, so crop scales to 200x100 and fit scales to 100x50.
        double scale = crop ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        int scaledWidth = Math.max(1, (int) Math.round(options.outWidth * scale));
        int scaledHeight = Math.max(1, (int) Math.round(options.outHeight * scale));
        int sample = 1;
        // Doubles the sample while a decode halved once more would still cover the scaled size on
        // both axes: 4000x3000 scaled to 200x150 stops at 16 (250x187), because 32 would give 125
        // < 200.
        while (options.outWidth / (sample * 2) >= scaledWidth && options.outHeight / (sample * 2) >= scaledHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, scaledWidth, scaledHeight, true);
        if (!crop) {
            return scaled;
        }
        // With the cover scale one axis already matches the box, so its offset is 0; the max(0)
        // here and the min() below keep the cut inside the scaled bitmap when rounding left it a
        // pixel short.
        int x = Math.max(0, (scaledWidth - width) / 2);
        int y = Math.max(0, (scaledHeight - height) / 2);
        return Bitmap.createBitmap(scaled, x, y, Math.min(width, scaledWidth), Math.min(height, scaledHeight));
    }
}
