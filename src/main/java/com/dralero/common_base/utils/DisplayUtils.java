/*
 * Converts dp and sp units to pixels using the current display metrics, and reads the screen
 * width.
 */
package com.dralero.common_base.utils;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        // Same as dp2px; both names return the same result.
        return dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: at density 1.5, 3 dp is 4.5 px, which becomes 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int sp2px(Context context, float sp) {
        // Unlike dp, sp also scales with the user's font size setting.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    /** Screen width in pixels. */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
