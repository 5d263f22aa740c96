/*
 * Converts dp to pixels and reads the screen width from the context's display metrics.
 */
package com.calrovel.live.utils;

import android.content.Context;

/** Screen sizes and dp conversion. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** dp in pixels of this screen, rounded: 10dp at density 3 is 30. */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive dp. For example,
        // 1.5dp at density 1.5 gives 2.25 + 0.5 = 2.75, which truncates to 2.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
