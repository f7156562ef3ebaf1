// Stand-in for PictureSelector's gallery screen (com.luck.picture.lib): the photopicker stand-in's image grid with
// thumbnails through the app's ImageEngine; returns LocalMedia (compressed to JPEG in the cache above the size
// limit, when asked) in PictureConfig.EXTRA_RESULT_SELECTION.
package com.luck.picture.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.ImageView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

public class PictureSelectorActivity extends BGAPhotoPickerActivity {
    private static final String EXTRA_COMPRESS = "EXTRA_COMPRESS";
    private static final String EXTRA_MIN_COMPRESS_KB = "EXTRA_MIN_COMPRESS_KB";
    static ImageEngine imageEngine;

    static Intent intent(Context context, int maxSelectNum, ArrayList<String> selected, boolean compress, int minCompressKb) {
        return new Intent(context, PictureSelectorActivity.class)
                .putExtra(EXTRA_MAX_CHOOSE_COUNT, maxSelectNum)
                .putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selected)
                .putExtra(EXTRA_COMPRESS, compress)
                .putExtra(EXTRA_MIN_COMPRESS_KB, minCompressKb);
    }

    @Override
    protected void loadThumb(ImageView imageView, String path) {
        if (imageEngine != null) {
            imageEngine.loadGridImage(this, path, imageView);
        } else {
            super.loadThumb(imageView, path);
        }
    }

    @Override
    protected void onPicked(ArrayList<String> paths) {
        boolean compress = getIntent().getBooleanExtra(EXTRA_COMPRESS, false);
        int minKb = getIntent().getIntExtra(EXTRA_MIN_COMPRESS_KB, 100);
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (String path : paths) {
            // Only the path fields are set on each item, whereas PictureSelector also fills in
            // mime type, size, width and height.
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setRealPath(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                media.setAndroidQToPath(path);
            }
            if (compress) {
                // Compression here is a sampled JPEG re-encode at quality 60 into the cache, not
                // PictureSelector's Luban compression, and setCompressed is never called on the
                // media.
                media.setCompressPath(compress(path, minKb));
            }
            result.add(media);
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        finish();
    }

    /** A JPEG copy at most 1280 px on the long side in the cache, or the original if it is small enough or unreadable. */
    private String compress(String path, int minKb) {
        File source = new File(path);
        if (source.length() <= minKb * 1024L) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File target = new File(getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            return target.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
    }
}
