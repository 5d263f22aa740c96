/*
 * Offers the one-price gift deal in the shared two-button layout and, on confirm, replaces itself
 * with the next step. If either the static isRecharged or App.isOnePriceCharge is set, the
 * gift-sending dialog opens. Otherwise the user is sent to the recharge page dialog.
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
import com.calrovel.live.application.App;
import com.calrovel.live.gift.GiftDialog;

/**
 * The one-price offer in a room: a user who has recharged for it goes on to send the gift to
 * targetUserId, anyone else to the recharge.
 */
public class OnePriceHeartDialogFragment extends DialogFragment {
    /** The user recharged for the offer while the app runs. */
    public static boolean isRecharged;
    /**
     * targetUserId and giftListener are held only in fields, so the caller sets them before show.
     * Both are passed on to whichever dialog follows.
     */
    private String targetUserId;
    private GiftDialog.OnGiftListener giftListener;

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setGiftListener(GiftDialog.OnGiftListener giftListener) {
        this.giftListener = giftListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, which happens after onCreate, so
        // it is called here.
        setStyle(STYLE_NO_TITLE, R.style.NormalDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comm, container, false);
        ((TextView) view.findViewById(R.id.tv_comm_content)).setText(R.string.one_price_offer);
        ((TextView) view.findViewById(R.id.tv_comm_confirm)).setText(R.string.one_price_join);
        view.findViewById(R.id.tv_comm_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_comm_confirm).setOnClickListener(v -> {
            // The manager is taken before dismiss, while this fragment is still attached, and the
            // next dialog is shown on it.
            FragmentManager manager = getFragmentManager();
            dismiss();
            // For example, isRecharged false with App.isOnePriceCharge true still opens the send
            // dialog. Only both false opens the pay dialog, which gets the target but no gift
            // listener.
            if (isRecharged || App.isOnePriceCharge) {
                OnePriceSendDialogFragment send = new OnePriceSendDialogFragment();
                send.setTargetUserId(targetUserId);
                send.setGiftListener(giftListener);
                send.show(manager, "oneprice_send");
            } else {
                PayWebDialogFragment pay = new PayWebDialogFragment();
                pay.setTargetUserId(targetUserId);
                pay.show(manager, "oneprice_pay");
            }
        });
        return view;
    }
}
