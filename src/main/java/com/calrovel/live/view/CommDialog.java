/*
 * Builds one two-button dialog at a time per CommDialog instance from the dialog_comm layout.
 * showDialog closes any earlier dialog through dismiss before building the next, and both button
 * listeners call dismiss before the callback, so a callback may open the next dialog on the same
 * instance without the click closing it.
 */
package com.calrovel.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.calrovel.live.R;

/**
 * The app's two-button message dialog. An empty cancel text leaves only the confirm button. Each
 * button closes the dialog and then tells the callback, when there is one.
 */
public class CommDialog {
    /**
     * The dialog this instance shows now; null when none is open.
     */
    private Dialog dialog;

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Shows title (hidden when empty) and content. notCancelable keeps back and a touch outside
     * from closing it, so a button must be chosen; confirmColor colours the confirm text.
     */
    public void showDialog(Context context, String title, String content, boolean notCancelable, @ColorRes int confirmColor,
                           String confirmText, String cancelText, Callback callback) {
        // With no context or a finishing activity nothing is shown, and the callback is never
        // called.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dismiss();
        dialog = new Dialog(context, R.style.NormalDialog);
        dialog.setContentView(R.layout.dialog_comm);
        // Closing by back or by an outside touch calls neither callback method, because no cancel
        // or dismiss listener is set.
        dialog.setCancelable(!notCancelable);
        dialog.setCanceledOnTouchOutside(!notCancelable);

        TextView titleView = dialog.findViewById(R.id.tv_comm_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.tv_comm_content)).setText(content);

        TextView confirm = dialog.findViewById(R.id.tv_comm_confirm);
        confirm.setText(confirmText);
        // A colour of 0 keeps the layout's confirm colour.
        if (confirmColor != 0) {
            confirm.setTextColor(ContextCompat.getColor(context, confirmColor));
        }
        confirm.setOnClickListener(v -> {
            // Dismiss runs first, so a callback that calls showDialog again gets a dialog that
            // this click does not close.
            dismiss();
            if (callback != null) {
                callback.onConfirm();
            }
        });

        TextView cancel = dialog.findViewById(R.id.tv_comm_cancel);
        boolean single = TextUtils.isEmpty(cancelText);
        cancel.setVisibility(single ? View.GONE : View.VISIBLE);
        // The divider goes with the cancel button, so a lone confirm button shows no stray line.
        dialog.findViewById(R.id.v_comm_divider).setVisibility(single ? View.GONE : View.VISIBLE);
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        });
        dialog.show();
    }

    /**
     * The notice that this account was signed in elsewhere: content, or the default text when it
     * is null, with "重新登录" (confirm) and "退出" (cancel); a button must be chosen.
     */
    public void showDefault(Context context, String content, @ColorRes int confirmColor, Callback callback) {
        // Each argument checks context for null so that building the arguments cannot throw;
        // showDialog then returns at once for a null context.
        showDialog(context, context == null ? null : context.getString(R.string.comm_dialog_title),
                content != null ? content : context == null ? null : context.getString(R.string.comm_dialog_kicked_off),
                true, confirmColor,
                context == null ? null : context.getString(R.string.comm_dialog_login_again),
                context == null ? null : context.getString(R.string.comm_dialog_quit), callback);
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was no longer showing, so a closed dialog is
        // never kept.
        dialog = null;
    }
}
