/*
 * Wraps CommDialog for the verification prompt. Each show builds a fresh CommDialog, so prompts
 * never close one another, and the Callback passes straight through because it extends
 * CommDialog.Callback.
 */
package com.calrovel.live.view;

import android.content.Context;

import androidx.annotation.ColorRes;

/** The real-name verification prompt: CommDialog's two-button dialog with its own callback type. */
public class AuthDialog {
    public interface Callback extends CommDialog.Callback {
    }

    public void show(Context context, String title, String content, boolean notCancelable, @ColorRes int confirmColor,
                     String confirmText, String cancelText, Callback callback) {
        new CommDialog().showDialog(context, title, content, notCancelable, confirmColor, confirmText, cancelText, callback);
    }
}
