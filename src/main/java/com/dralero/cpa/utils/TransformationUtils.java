package com.dralero.cpa.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Glide target for the banner pictures (callers pass the ImageView with its scale type already set):
 * the loaded drawable is shown as it is, so FIT_XY fills the item.
 */
public class TransformationUtils extends ImageViewTarget<Drawable> {

    public TransformationUtils(ImageView view) {
        super(view);
    }

    /**
     * Sets the drawable with no transform, so the ImageView's own scale type decides how it fits.
     * A null resource clears the picture.
     */
    @Override
    protected void setResource(@Nullable Drawable resource) {
        view.setImageDrawable(resource);
    }
}
