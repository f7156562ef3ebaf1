/*
 * Saves bitmaps as JPEG files. The method reports any failure as false, and logs I/O errors
 * through LogUtils rather than throwing them.
 */
package com.dralero.common_base.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /** Writes bitmap as a JPEG to path, creating its folder; true when written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // The result of mkdirs is ignored; if the folder cannot be made, opening the stream
            // throws an IOException and the method returns false.
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality is 90 of 100. Try-with-resources closes the file even when compress
            // returns false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtils.e("BitmapUtils", "cannot save " + path + ": " + e.getMessage());
            return false;
        }
    }
}
