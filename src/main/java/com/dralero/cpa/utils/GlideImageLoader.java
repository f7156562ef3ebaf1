package com.dralero.cpa.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lzy.ninegrid.NineGridView;

/**
 * NineGridView's image loader (set in BApplication): the grid's pictures load through Glide.
 */
public class GlideImageLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        // This goes through ImageLoadUtil, so a load for a finishing activity is skipped.
        ImageLoadUtil.netRes(context, url, imageView);
    }

    /** No bitmap cache of our own: the preview loads the picture again. */
    @Override
    public Bitmap getCacheImage(String url) {
        return null;
    }
}
