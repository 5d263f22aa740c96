/*
 * Pairs a Gravity constant with a layout width for BaseDialogFragment.onStart, which copies both
 * into the window attributes.
 */
package com.galmeto.base.dialog.lifecycledialog.gravity;

import android.view.Gravity;
import android.view.ViewGroup;

/** Where a BaseDialogFragment sits in the window, and how wide it is there. */
public enum GravityEnum {
    /** In the middle, as wide as its layout. */
    Center(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT),
    /** Along the bottom edge, full width. */
    Bottom(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * width holds MATCH_PARENT or WRAP_CONTENT, which are markers rather than pixel sizes.
     */
    public final int gravity;
    public final int width;

    GravityEnum(int gravity, int width) {
        this.gravity = gravity;
        this.width = width;
    }
}
