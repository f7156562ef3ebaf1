package com.dralero.cpa.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dralero.cpa.R;

/**
 * Glide shortcuts used by lists and headers. A load for a finishing or destroyed activity is
 * skipped (Glide would throw).
 */
public class ImageLoadUtil {

    /** A network image (url or local path). */
    public static void netRes(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * A network image into an avatar or rounded view: without the cross-fade, which views that
     * redraw their bitmap themselves (CircleImageView, RoundImageView) don't show well.
     */
    public static void netResA(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    /** An image from the app's resources. */
    public static void localRes(Context context, int resId, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(resId).dontAnimate().into(imageView);
    }

    /** A project step picture (into the rounded step tile). */
    public static void createPro(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    /** The add-picture tile: loads url (callers pass "") and shows the step placeholder as the error image. */
    public static void createProError(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        // The placeholder shows while loading, and the same picture on failure. An empty url
        // fails, so the tile shows the step picture.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_create_step)
                .error(R.mipmap.icon_create_step);
        Glide.with(context).load(url).apply(options).dontAnimate().into(imageView);
    }

    /**
     * False for a null context or view, or a finishing or destroyed activity. Other contexts, such
     * as the application, always load.
     */
    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        Context c = context;
        // A view's context may be a wrapper (e.g. a ContextThemeWrapper), so wrappers are
        // unwrapped down to the activity.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            // Stops on a null or self-referencing base context, which would otherwise loop
            // forever.
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
