// Stand-in for PictureSelector's ImageEngine (com.luck.picture.lib.engine): how the gallery shows its thumbnails;
// the app supplies it (GlideEngine).
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadGridImage(Context context, String url, ImageView imageView);
}
