package com.dralero.common_base.umeng.share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a link or a picture to one platform (WeChat friends or moments) through the share SDK; the
 * outcome comes back through the caller's listener.
 */
public class ShareUtil {

    /** A link card with the caller's thumbnail and this title. */
    public static void shareUrl(Activity activity, String title, UMWeb web, UMShareListener listener,
                                SHARE_MEDIA platform) {
        // The title is set on the caller's UMWeb, so the object passed in is changed.
        web.setTitle(title);
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(listener)
                .share();
    }

    /**
     * A link card whose thumbnail is the picture resource named picName (e.g.
     * "com.dralero.cpa:mipmap/iconlogo"); an unknown name keeps the thumb the caller set.
     */
    public static void shareUrlWithPic(Activity activity, String title, UMWeb web, UMShareListener listener,
                                       SHARE_MEDIA platform, String picName) {
        // The caller's UMWeb is changed here too: its title, and possibly its thumb.
        web.setTitle(title);
        // A full "package:type/name" needs no separate type or package arguments. getIdentifier
        // returns 0 when no such resource exists, and a null name is treated the same way.
        int picId = picName == null ? 0 : activity.getResources().getIdentifier(picName, null, null);
        if (picId != 0) {
            web.setThumb(new UMImage(activity, picId));
        }
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(listener)
                .share();
    }

    /** A picture, given by its url. */
    public static void sharePic(Activity activity, String imageUrl, UMShareListener listener,
                                SHARE_MEDIA platform) {
        UMImage image = new UMImage(activity, imageUrl);
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(image)
                .setCallback(listener)
                .share();
    }
}
