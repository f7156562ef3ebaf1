/*
 * Stand-in for Umeng's ShareAction: no platform app can take a share here, so share() reports
 * onStart, then onError with "<platform> is not installed", to the listener set.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static volatile ShareAction lastShared;
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getWeb() {
        return web;
    }

    public UMImage getImage() {
        return image;
    }

    /** The last ShareAction whose share() was called, for tests to read what the app shared. */
    public static ShareAction lastShared() {
        return lastShared;
    }

    public void share() {
        lastShared = this;
        if (listener == null) {
            return;
        }
        // Both calls run before share() returns, and onResult and onCancel never come.
        listener.onStart(platform);
        listener.onError(platform, new IllegalStateException(notInstalled(platform)));
    }

    static String notInstalled(SHARE_MEDIA platform) {
        return platform + " is not installed";
    }
}
