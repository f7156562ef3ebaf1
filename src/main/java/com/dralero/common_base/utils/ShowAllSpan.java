/*
 * A clickable text span that forwards taps to a listener. It draws its text light blue with no
 * underline, on a gray background while marked pressed and a transparent one otherwise. Callers
 * toggle the pressed flag through setPressed, and the new background takes effect the next time
 * the text is drawn, when updateDrawState runs.
 */
package com.dralero.common_base.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ShowAllSpan extends ClickableSpan {
    private Context context;
    private OnAllSpanClickListener clickListener;
    /**
     * Read only in updateDrawState; it starts false, so the span first draws unpressed.
     */
    private boolean isPressed  = false;

    public ShowAllSpan(Context context, OnAllSpanClickListener listener){
        this.context = context;
        this.clickListener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener a tap does nothing.
        if (clickListener != null)
            clickListener.onClick(widget);
    }

    public void setPressed(boolean isPressed) {
        this.isPressed = isPressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (isPressed) {
            ds.bgColor = context.getResources().getColor(android.R.color.darker_gray);//设置按下后背景颜色
        } else {
            ds.bgColor = context.getResources().getColor(android.R.color.transparent);//默认背景透明
        }
        ds.setColor(context.getResources().getColor(android.R.color.holo_blue_light));
        ds.setUnderlineText(false);//不显示下划线
    }

    public interface OnAllSpanClickListener {
        void onClick(View widget);
    }
}
