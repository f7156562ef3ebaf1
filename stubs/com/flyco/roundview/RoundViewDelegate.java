// Stand-in for FlycoRoundView's RoundViewDelegate (com.flyco.roundview): paints a view's background as a
// GradientDrawable with rounded corners, a fill colour and a stroke.
package com.flyco.roundview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private final GradientDrawable drawable = new GradientDrawable();
    private int backgroundColor = Color.TRANSPARENT;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor = Color.TRANSPARENT;

    /** Takes over the view's background; a plain colour background (android:background) becomes the fill. */
    public RoundViewDelegate(View view) {
        this.view = view;
        Drawable background = view.getBackground();
        if (background != null && !(background instanceof ColorDrawable)) {
            return;
        }
        if (background != null) {
            backgroundColor = ((ColorDrawable) background).getColor();
        }
        cornerRadius = (int) (4 * view.getResources().getDisplayMetrics().density);
        apply();
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        apply();
    }

    /**
     * This takes pixels, as setStrokeWidth does, while FlycoRoundView's setters take dp and
     * convert them.
     */
    public void setCornerRadius(int radiusPx) {
        cornerRadius = radiusPx;
        apply();
    }

    public void setStrokeWidth(int widthPx) {
        strokeWidth = widthPx;
        apply();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        apply();
    }

    private void apply() {
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }
}
