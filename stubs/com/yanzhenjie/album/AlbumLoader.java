// Stand-in for Album's AlbumLoader (com.yanzhenjie.album): how the album screen shows images; the app supplies it.
package com.yanzhenjie.album;

import android.widget.ImageView;

public interface AlbumLoader {
    void load(ImageView imageView, AlbumFile albumFile);

    void load(ImageView imageView, String url);
}
