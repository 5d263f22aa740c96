/*
 * A Dialog subclass on the dialog_comm layout. The constructor wires the cancel and confirm views
 * once, setMessage and setConfirmText write into them, and the listener set later is read when a
 * button is clicked.
 */
package com.calrovel.live.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calrovel.live.R;

/** The PK question with cancel and confirm; each button closes it and then tells the listener. */
public class PkToastDialog extends Dialog {
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onCancel();

        void onConfirm();
    }

    public PkToastDialog(Context context) {
        super(context, R.style.NormalDialog);
        setContentView(R.layout.dialog_comm);
        // The listener is looked up at click time, so it may be set after construction; with none
        // set, the buttons only close the dialog.
        findViewById(R.id.tv_comm_cancel).setOnClickListener(v -> {
            dismiss();
            if (onClickListener != null) onClickListener.onCancel();
        });
        findViewById(R.id.tv_comm_confirm).setOnClickListener(v -> {
            dismiss();
            if (onClickListener != null) onClickListener.onConfirm();
        });
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.tv_comm_content)).setText(message);
    }

    /**
     * Only the confirm text can be changed; the title and cancel views keep whatever the layout
     * gives them.
     */
    public void setConfirmText(String confirmText) {
        ((TextView) findViewById(R.id.tv_comm_confirm)).setText(confirmText);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void showDialog() {
        show();
    }
}
