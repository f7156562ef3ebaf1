/*
 * Stand-in for Umeng's UMImage: an image to share, from a drawable resource or a URL/path.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /**
     * Both constructors ignore their arguments.
     */
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
