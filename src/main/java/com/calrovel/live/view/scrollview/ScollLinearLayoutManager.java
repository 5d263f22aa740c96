/*
 * Replaces the default smooth scroller with one whose speed is fixed by MILLIS_PER_PIXEL; the
 * layout stays vertical and not reversed.
 */
package com.calrovel.live.view.scrollview;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/** A vertical list whose smooth scroll crawls (a few pixels a second), for a drifting background. */
public class ScollLinearLayoutManager extends LinearLayoutManager {
    /** Milliseconds per pixel of a smooth scroll. */
    private static final float MILLIS_PER_PIXEL = 30f;

    public ScollLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 30 ms per pixel is about 33 pixels a second, so scrolling 300 pixels takes 9
                // seconds.
                return MILLIS_PER_PIXEL;
            }
        };
        scroller.setTargetPosition(position);
        // Starting a new scroller stops one that is still running, so each call re-aims the crawl
        // at the new position.
        startSmoothScroll(scroller);
    }
}
