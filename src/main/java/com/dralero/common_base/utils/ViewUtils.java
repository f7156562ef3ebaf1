/*
 * Puts drawable resources beside the text of a TextView. Each setter loads the resource through
 * the given Context and sizes it to its intrinsic width and height. It then passes it to
 * setCompoundDrawables, which replaces all four positions at once, so a call leaves only the
 * drawables it names.
 */
package com.dralero.common_base.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ViewUtils {
    public static void setLeftRight(Context mContext, TextView textView, int left, int right) {
        Drawable drawableleft = mContext.getResources().getDrawable(left);
        Drawable drawableright = mContext.getResources().getDrawable(right);
        // setCompoundDrawables draws each drawable at its existing bounds, so they are set to the
        // intrinsic size first; a freshly loaded drawable has empty bounds and would not show.
        drawableleft.setBounds(new Rect(0,0,drawableleft.getIntrinsicWidth(),drawableleft.getIntrinsicHeight()));
        drawableright.setBounds(new Rect(0,0,drawableright.getIntrinsicWidth(),drawableright.getIntrinsicHeight()));
        textView.setCompoundDrawables(drawableleft,null,drawableright,null);
    }
    public static void setRight(Context mContext, TextView textView, int right) {
        Drawable drawableright = mContext.getResources().getDrawable(right);
        drawableright.setBounds(new Rect(0, 0, drawableright.getIntrinsicWidth(), drawableright.getIntrinsicHeight()));
        textView.setCompoundDrawables(null, null, drawableright, null);
    }
    /**
     * Clears every position, not only the right one, exactly like setLeftEmpty.
     */
    public static void setRightEmpty(Context mContext, TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
    }
    public static void setLeft( Context mContext,TextView textView, int left) {
        // A resource id of 0 clears all four drawables instead of loading one.
        if (left != 0) {
            Drawable drawable = mContext.getResources().getDrawable(left);
            drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
            textView.setCompoundDrawables(drawable, null, null, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }
    public static void setLeftEmpty(Context mContext, TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
    }
    public static void setTop(Context mContext, TextView textView, int top){
            // Loads through ContextCompat rather than Resources.getDrawable, and the result is
            // used without a null check.
            Drawable drawable = ContextCompat.getDrawable(mContext,top);
            drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
            textView.setCompoundDrawables(null, drawable, null, null);
    }
}
