/*
 * A horizontal LinearLayoutManager that adds behaviour at four points. When it is attached to a
 * RecyclerView, it adds the spacing decoration and a PagerSnapHelper. After each layout pass and
 * each horizontal scroll step, it rescales every visible child by its distance from the centre.
 * Programmatic smooth scrolls use a scroller that centres the target item, with its speed set by
 * moveSpeed. Detaching removes the decoration and the snap helper again, so one instance can be
 * attached again later.
 */
package com.dralero.common_base.helper.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal pager-like list: one item at a time snaps to the centre, items are itemSpace apart,
 * the centred item is drawn centerScale times larger than its neighbours, and moveSpeed speeds up
 * (above 1) or slows down programmatic smooth scrolls. The list ends at its first and last item.
 */
public class BannerLayoutManager extends LinearLayoutManager {
    /**
     * After a fling, this snaps the item nearest the centre into the centre; it is attached only
     * when the RecyclerView has no fling listener yet.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int itemSpace;
    private float centerScale = 1f;
    private float moveSpeed = 1f;
    private final RecyclerView.ItemDecoration spacing = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Each item gets half the gap on each side, so two neighbours end up itemSpace apart:
            // 20 gives 10 + 10; an odd 21 also gives 10 + 10 because of integer division.
            outRect.left = itemSpace / 2;
            outRect.right = itemSpace / 2;
        }
    };

    public BannerLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        // Item offsets and scales are only applied during layout, so a new value needs a fresh
        // layout pass to show.
        requestLayout();
    }

    public void setCenterScale(float centerScale) {
        this.centerScale = centerScale;
        requestLayout();
    }

    public void setMoveSpeed(float moveSpeed) {
        // The speed divides the per-pixel time in calculateSpeedPerPixel, so zero or a negative
        // value would break scrolling; it falls back to 1 instead.
        this.moveSpeed = moveSpeed > 0 ? moveSpeed : 1f;
    }

    /** Callers only turn looping off, and this list never loops: it stops at both ends. */
    public void setInfinite(boolean infinite) {
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Removing first keeps repeated attaches from stacking the decoration, which would double
        // the spacing.
        view.removeItemDecoration(spacing);
        view.addItemDecoration(spacing);
        // SnapHelper.attachToRecyclerView throws IllegalStateException if another fling listener
        // is already set, so in that case the existing one is kept.
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(spacing);
        // Passing null clears the fling listener this helper set, so the next attach passes the
        // null check above.
        snapHelper.attachToRecyclerView(null);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Scaling here as well as on scroll means the first items are sized correctly before the
        // user ever scrolls.
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    /** The closer a child is to the centre, the nearer its scale is to centerScale. */
    private void scaleChildren() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null || child.getWidth() == 0) {
                continue;
            }
            float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // The distance is measured in child widths and capped at 1. With a 300 px child whose
            // centre is 150 px off, it is 0.5, so a centerScale of 1.2 gives 1.2 - 0.2 × 0.5 =
            // 1.1; children a full width or more away get scale 1.
            float distance = Math.min(1f, Math.abs(childCenter - center) / child.getWidth());
            float scale = centerScale + (1f - centerScale) * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // A higher moveSpeed means less time per pixel: 2 halves the time, so the scroll
                // runs twice as fast.
                return super.calculateSpeedPerPixel(displayMetrics) / moveSpeed;
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns how far the view's centre must move to reach the box centre. For a box
                // of 0..1080 (centre 540) and a view at 100..400 (centre 250), the result is 290.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
