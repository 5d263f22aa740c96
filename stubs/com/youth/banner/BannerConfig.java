// Stand-in for Banner 1.x (com.youth.banner; no registry serves it at this API): banner styles
// and defaults.
package com.youth.banner;

/**
 * The library also defines circle and title indicator styles, including CIRCLE_INDICATOR, but this
 * stub defines only these two.
 */
public final class BannerConfig {
    /** No indicator. */
    public static final int NOT_INDICATOR = 0;
    /** A "2/5" page counter in the bottom-right corner. */
    public static final int NUM_INDICATOR = 2;

    public static final int TIME = 2000;

    private BannerConfig() {
    }
}
