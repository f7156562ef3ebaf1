/*
 * Shrinks images before upload. It first reads only the image bounds to pick a power-of-two sample
 * size, returns early for small files, then decodes downsampled and re-encodes into the cache
 * folder. Every failure path returns the original path, so callers always get a usable file.
 */
package com.dralero.common_base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {
    /**
     * Limit for the longest side after sampling.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * 200 KiB; images this small that need no sampling are left as they are.
     */
    private static final long SMALL_BYTES = 200 * 1024;

    /**
     * Shrinks an image for upload into the cache folder under the given name and returns the new
     * path. A small image, a file that is not an image, or any failure gives back the original path.
     */
    public static String compress(Context context, String name, File file) {
        String original = file.getPath();
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // This reads only the width and height, without allocating pixel memory.
            BitmapFactory.decodeFile(original, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return original;
            }
            int sample = 1;
            // The sample doubles until the longest side fits the limit. For 4000 × 3000: 4000 and
            // 2000 are still over 1280, so sampling stops at 4, giving 1000 × 750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            // An image with no downscale needed and at most SMALL_BYTES on disk is not re-encoded.
            if (sample == 1 && file.length() <= SMALL_BYTES) {
                return original;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(original, options);
            if (bitmap == null) {
                return original;
            }
            // Output always goes to cache/compress, and a file with the same name overwrites the
            // earlier one.
            File dir = new File(context.getCacheDir(), "compress");
            if (!dir.exists() && !dir.mkdirs()) {
                return original;
            }
            File out = new File(dir, name);
            // Names ending in .png stay PNG, where the quality value has no effect. All other
            // names are written as JPEG at quality 80.
            boolean png = name.toLowerCase().endsWith(".png");
            boolean written;
            try (FileOutputStream stream = new FileOutputStream(out)) {
                written = bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, stream);
            }
            // The bitmap is recycled only after the stream has closed.
            bitmap.recycle();
            return written ? out.getPath() : original;
        } catch (Exception e) {
            LogUtils.e("ImageUtils", "compress failed: " + e.getMessage());
            return original;
        }
    }
}
