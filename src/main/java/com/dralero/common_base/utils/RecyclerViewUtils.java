/*
 * Scrolls a linear list so item n ends up at the top, taking a different path depending on whether
 * n is already on screen.
 */
package com.dralero.common_base.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {

    /** Scrolls so that item n sits at the top of the list. */
    public static void moveToPosition(LinearLayoutManager manager, RecyclerView recyclerView, int n) {
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        // When n is off screen or already first, the manager jumps straight to n; otherwise the
        // list scrolls by that child's top offset.
        if (n <= first || n > last) {
            manager.scrollToPositionWithOffset(n, 0);
        } else {
            View child = recyclerView.getChildAt(n - first);
            if (child != null) {
                recyclerView.scrollBy(0, child.getTop());
            }
        }
    }
}
