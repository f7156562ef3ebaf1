package com.dralero.cpa.utils;

import android.content.Context;

import com.dralero.cpa.config.AppConfig;

import java.io.File;
import java.util.ArrayList;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

/**
 * Full-screen preview of a list of pictures, opened at one of them. Saving from the preview writes
 * into the "cpa" folder under AppConfig.PHOTO_PATH, as the single-picture previews do.
 */
public class PicUtils {

    public static void startPrew(Context context, ArrayList<String> urls, int index) {
        // A null context, or a null or empty list, opens nothing.
        if (context == null || urls == null || urls.isEmpty()) {
            return;
        }
        // The index is clamped to the list: 5 on three pictures opens the last, -1 the first.
        int position = Math.max(0, Math.min(index, urls.size() - 1));
        File saveImgDir = new File(AppConfig.PHOTO_PATH, "cpa");
        BGAPhotoPreviewActivity.IntentBuilder builder = new BGAPhotoPreviewActivity.IntentBuilder(context)
                .saveImgDir(saveImgDir);
        builder.previewPhotos(urls).currentPosition(position);
        context.startActivity(builder.build());
    }
}
