/*
 * Decides for each gesture whether the refresh layout may take the touch stream. ACTION_DOWN
 * records the start point and clears the sideways flag. Each MOVE declines once the pager is
 * dragging, or once the finger has moved past the touch slop more across than down. UP and CANCEL
 * clear the flag. pagerDragging is set only by the listener that attachViewPager adds, so without
 * that call only the direction test applies.
 */
package com.dralero.cpa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

/**
 * SwipeRefreshLayout that leaves horizontal drags to an attached ViewPager: while the pager is
 * being dragged, or a gesture moves more sideways than down, no refresh starts.
 */
public class ExtSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean pagerDragging;
    private boolean horizontalGesture;

    public ExtSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public ExtSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void attachViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Settling and idle both clear the flag, so interception is allowed again once the
                // finger has let go of the pager.
                pagerDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalGesture = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalGesture || pagerDragging) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // For example, with a slop of 16, a move of 30 px across and 10 down marks the
                // gesture as sideways. It stays sideways until the next DOWN, even if the finger
                // later moves downward.
                if (dx > touchSlop && dx > dy) {
                    horizontalGesture = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalGesture = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
