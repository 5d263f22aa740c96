/*
 * Keeps one spinner dialog, and the context it was shown on, in static fields. showLoading keeps,
 * replaces or builds the dialog, and both dismissLoading and the dialog's own dismiss listener
 * clear the fields.
 */
package com.calrovel.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.calrovel.live.R;

/**
 * The one "加载中" spinner of the app. showLoading puts it over the given screen (replacing one
 * shown elsewhere); dismissLoading takes it away wherever it is.
 */
public final class LoadingDialog {
    private static Dialog dialog;
    private static Context owner;

    private LoadingDialog() {
    }

    public static void showLoading(Context context) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // A repeat call for the same screen while the spinner shows keeps the one already up.
        if (dialog != null && dialog.isShowing() && owner == context) {
            return;
        }
        dismissLoading();
        owner = context;
        dialog = new Dialog(context, R.style.NormalDialog);
        dialog.setContentView(R.layout.dialog_loading);
        // Outside touches do not close it, but back still can, and the dismiss listener then
        // clears the fields.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(d -> {
            // Only the current dialog clears the fields, so a replaced dialog that closes late
            // cannot wipe out its successor.
            if (dialog == d) {
                dialog = null;
                owner = null;
            }
        });
        dialog.show();
    }

    public static void dismissLoading() {
        Dialog showing = dialog;
        // The fields are cleared before dismiss, so the listener above finds them already empty
        // and does nothing.
        dialog = null;
        owner = null;
        if (showing != null && showing.isShowing()) {
            try {
                showing.dismiss();
            } catch (IllegalArgumentException windowAlreadyGone) {
                // The screen it was on has already been destroyed; nothing is left to close.
            }
        }
    }
}
