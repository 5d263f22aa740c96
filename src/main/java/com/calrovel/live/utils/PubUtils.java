/*
 * Applies window flags to an activity: a translucent status bar and, for input screens, a
 * soft-input mode.
 */
package com.calrovel.live.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/** Window set-up shared by the sign-in screens. */
public final class PubUtils {
    private PubUtils() {
    }

    /** Lets the screen draw under a translucent status bar. */
    public static void setTranslucentStatus(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Prepares a screen with input fields: translucent status bar, keyboard hidden at first and the
     * layout resized above it when it opens.
     */
    public static void initActivity(Activity activity) {
        // A null activity is ignored here and in setTranslucentStatus alike.
        if (activity == null) {
            return;
        }
        setTranslucentStatus(activity);
        Window window = activity.getWindow();
        // The two modes are OR-ed into one value because the soft-input mode keeps separate fields
        // for layout adjustment and for initial keyboard visibility.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
