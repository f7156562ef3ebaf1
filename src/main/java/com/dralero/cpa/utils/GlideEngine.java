/*
 * Gives PictureSelector one lazily created, shared engine. Its grid cells load each URL or path
 * through Glide, decoded at a fixed 200 by 200 size and center-cropped to fill the cell.
 */
package com.dralero.cpa.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * PictureSelector's image engine: the gallery's thumbnails load through Glide. One shared instance.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * The method is synchronized so that two first calls on different threads cannot each build
     * their own instance.
     */
    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .transform(new CenterCrop())
                .into(imageView);
    }
}
