package com.dralero.common_base.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Sets compound drawables on a TextView with bounds equal to each drawable's intrinsic size, since
 * setCompoundDrawables draws nothing for a drawable without bounds.
 */
public class ViewUtils {
    public static void setLeftRight(Context mContext, TextView orderTypeTv, int left, int right) {
        Drawable drawableleft = mContext.getResources().getDrawable(left);
        Drawable drawableright = mContext.getResources().getDrawable(right);
        drawableleft.setBounds(new Rect(0,0,drawableleft.getIntrinsicWidth(),drawableleft.getIntrinsicHeight()));
        drawableright.setBounds(new Rect(0,0,drawableright.getIntrinsicWidth(),drawableright.getIntrinsicHeight()));
        // Replaces all four sides: top and bottom are cleared, not kept.
        orderTypeTv.setCompoundDrawables(drawableleft,null,drawableright,null);
    }
    public static void setRight(Context mContext, TextView orderTypeTv, int right) {
        Drawable drawableright = mContext.getResources().getDrawable(right);
        drawableright.setBounds(new Rect(0, 0, drawableright.getIntrinsicWidth(), drawableright.getIntrinsicHeight()));
        // Clears the left, top and bottom drawables as well as setting the right one.
        orderTypeTv.setCompoundDrawables(null, null, drawableright, null);
    }
    /**
     * Removes every compound drawable, not just the right one; the context is not used.
     */
    public static void setRightEmpty(Context mContext, TextView orderTypeTv) {
        orderTypeTv.setCompoundDrawables(null, null, null, null);
    }
    public static void setLeft( Context mContext,TextView orderTypeTv, int left) {
        // A resource id of 0 clears all drawables instead of being looked up.
        if (left != 0) {
            Drawable drawableright = mContext.getResources().getDrawable(left);
            drawableright.setBounds(new Rect(0, 0, drawableright.getIntrinsicWidth(), drawableright.getIntrinsicHeight()));
            orderTypeTv.setCompoundDrawables(drawableright, null, null, null);
        } else {
            orderTypeTv.setCompoundDrawables(null, null, null, null);
        }
    }
    public static void setLeftEmpty(Context mContext, TextView orderTypeTv) {
        orderTypeTv.setCompoundDrawables(null, null, null, null);
    }
    /**
     * Unlike the other setters there is no zero check; ContextCompat resolves the drawable with
     * the context's theme.
     */
    public static void setTop(Context mContext, TextView orderTypeTv, int top){
            Drawable drawableright = ContextCompat.getDrawable(mContext,top);
            drawableright.setBounds(new Rect(0, 0, drawableright.getIntrinsicWidth(), drawableright.getIntrinsicHeight()));
            orderTypeTv.setCompoundDrawables(null, drawableright, null, null);
    }
}
