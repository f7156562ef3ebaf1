package com.dralero.cpa.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * FrameLayout that watches the window's visible area and tells its listener when the soft
 * keyboard opens or closes, with the keyboard's height in pixels.
 */
public class KeyboardLayout extends FrameLayout {

    private KeyboardLayoutListener listener;
    private boolean keyboardActive;
    private int keyboardHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            getWindowVisibleDisplayFrame(visible);
            // The root view spans the window and visible.bottom stops at the keyboard. Example:
            // 1920 tall, visible bottom 1100, so 820 is hidden; 820 > 480 counts as the keyboard.
            int screenHeight = getRootView().getHeight();
            // Before the first layout the height is 0. That pass is skipped rather than dividing
            // by it.
            if (screenHeight <= 0) {
                return;
            }
            int hidden = screenHeight - visible.bottom;
            // more than a quarter of the screen covered: that is the keyboard
            boolean active = hidden > screenHeight / 4;
            if (active) {
                // The height is kept when the keyboard closes, so getKeyboardHeight reports the
                // last open height.
                keyboardHeight = hidden;
            }
            // The listener hears only changes, not every layout pass.
            if (active != keyboardActive) {
                keyboardActive = active;
                if (listener != null) {
                    listener.onKeyboardStateChanged(active, keyboardHeight);
                }
            }
        }
    };

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        this.listener = listener;
    }

    /** The height of the keyboard when last seen open, 0 before it ever opened. */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so a detached layout gets no more callbacks.
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    public interface KeyboardLayoutListener {
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }
}
