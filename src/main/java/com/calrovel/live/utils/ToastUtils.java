/*
 * Shows a short toast, skipping calls that have nothing to show or nowhere to show it.
 */
package com.calrovel.live.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Short toasts. */
public final class ToastUtils {
    private ToastUtils() {
    }

    /** Shows message briefly; nothing happens without a context or with an empty message. */
    public static void showToast(Context context, CharSequence message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The toast is built on the application context rather than the given one.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
