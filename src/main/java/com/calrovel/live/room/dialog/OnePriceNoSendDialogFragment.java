/*
 * Tells the user the one-price gift went unsent and offers to reopen the recharge page dialog for
 * the same target user. It reuses the shared two-button layout, where cancel only dismisses.
 */
package com.calrovel.live.room.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.calrovel.live.R;

/** The recharge was left unfinished: the gift was not sent; the user may go back to recharge. */
public class OnePriceNoSendDialogFragment extends DialogFragment {
    /**
     * The caller sets this before show, and it is handed on to the pay dialog. It is held only in
     * this field.
     */
    private String targetUserId;

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.NormalDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comm, container, false);
        ((TextView) view.findViewById(R.id.tv_comm_content)).setText(R.string.one_price_not_sent);
        ((TextView) view.findViewById(R.id.tv_comm_confirm)).setText(R.string.one_price_recharge);
        view.findViewById(R.id.tv_comm_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_comm_confirm).setOnClickListener(v -> {
            // The manager is taken before dismiss, while still attached. The pay dialog uses the
            // same "oneprice_pay" tag as the one opened from the offer dialog.
            FragmentManager manager = getFragmentManager();
            dismiss();
            PayWebDialogFragment pay = new PayWebDialogFragment();
            pay.setTargetUserId(targetUserId);
            pay.show(manager, "oneprice_pay");
        });
        return view;
    }
}
