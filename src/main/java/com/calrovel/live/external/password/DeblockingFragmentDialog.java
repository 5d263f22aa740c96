/*
 * Collects a room password and reports the outcome to one listener. setRoomInfo and the listener
 * must be set before a button is clicked, because the callbacks pass position and roomId as they
 * are at that moment. Every path dismisses the dialog first and then calls the listener, and each
 * path calls it at most once.
 */
package com.calrovel.live.external.password;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.calrovel.live.R;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

/**
 * Asks for the password of a locked room. Confirming with a password hands it to the listener
 * together with the position and room id given to setRoomInfo; cancelling, back or a touch
 * outside tells the listener onCancel. The server checks the password when the room is entered.
 */
public class DeblockingFragmentDialog extends BaseDialogFragment {
    /**
     * position is 0 and roomId is null until setRoomInfo is called; both are passed back
     * unchanged.
     */
    private int position;
    private String roomId;
    private DeblockingDialogListener listener;

    public interface DeblockingDialogListener {
        void onPasswordConfirm(int position, String roomId, String password);

        void onCancel();
    }

    public DeblockingFragmentDialog() {
        applyGravityStyle(GravityEnum.Center);
        // Cancelable, so back and a touch outside reach onCancel below.
        applyCancelable(true);
    }

    /** The room asked about and its position in the caller's list. */
    public void setRoomInfo(int position, String roomId) {
        this.position = position;
        this.roomId = roomId;
    }

    public void setDeblockingDialogListener(DeblockingDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.dialog_deblocking;
    }

    @Override
    protected void init() {
        EditText passwordInput = requireView().findViewById(R.id.et_deblocking_password);
        requireView().findViewById(R.id.tv_deblocking_cancel).setOnClickListener(v -> {
            // dismiss does not count as a cancel, so onCancel below does not also fire, and the
            // listener hears only once.
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        requireView().findViewById(R.id.tv_deblocking_confirm).setOnClickListener(v -> {
            // Trimmed, so " 1234 " is passed as "1234" and spaces alone count as empty.
            String password = passwordInput.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showToast(getContext(), getString(R.string.deblocking_password_empty));
                // The dialog stays open for another try.
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onPasswordConfirm(position, roomId, password);
            }
        });
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Runs only for back or a touch outside, not for either button.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }
}
