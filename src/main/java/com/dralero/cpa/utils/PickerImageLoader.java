package com.dralero.cpa.utils;

import android.widget.ImageView;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

/**
 * Album's thumbnail loader (set in BApplication): pictures of the album load through Glide.
 */
public class PickerImageLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        // Album files load by their local path, through the same route as urls.
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        // The view's context is used, since the interface gives none.
        ImageLoadUtil.netRes(imageView.getContext(), url, imageView);
    }
}
