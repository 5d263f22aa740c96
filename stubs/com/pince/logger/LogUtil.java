// Stand-in for the pince logger (no registry serves it): writes messages to the Android log.
package com.pince.logger;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
