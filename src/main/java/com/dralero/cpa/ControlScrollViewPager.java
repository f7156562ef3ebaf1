/*
 * Adds a switch to ViewPager: after setCanScroll(false), both touch hooks return false, so swipes
 * stop moving pages, while page changes made from code still work.
 */
package com.dralero.cpa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ControlScrollViewPager extends ViewPager {
   boolean canScroll = true;

    public ControlScrollViewPager(Context context) {
        super(context);
    }

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setCanScroll(boolean canScroll){
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.canScroll){
            return super.onInterceptTouchEvent(ev);
        }else {
            // Not intercepting leaves touch events to the child views, so they keep receiving
            // taps.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.canScroll){
            return super.onTouchEvent(ev);
        }else {
            return false;
        }
    }
}
