// Stand-in for Album (com.yanzhenjie.album): global config and the entry to the image picker.
package com.yanzhenjie.album;

import android.content.Context;

import com.yanzhenjie.album.api.ImageChoice;

public class Album {
    private static AlbumConfig albumConfig;

    public static void initialize(AlbumConfig config) {
        albumConfig = config;
    }

    public static AlbumConfig getAlbumConfig() {
        return albumConfig;
    }

    public static ImageChoice image(Context context) {
        return new ImageChoice(context);
    }
}
