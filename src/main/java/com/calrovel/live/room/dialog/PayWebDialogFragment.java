/*
 * Full-screen, undimmed bottom dialog on BaseCeDialogFragmen with the bottom_pay layout; it posts
 * a payment request when initialized and tracks whether a recharge completed. rechargeDone, set by
 * onRechargeDone, picks the dismissal path. Without a recharge, closing opens
 * OnePriceNoSendDialogFragment for the same target user. With one, nothing follows, and the shared
 * static flag OnePriceHeartDialogFragment.isRecharged is also set.
 */
package com.calrovel.live.room.dialog;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.calrovel.live.R;
import com.calrovel.live.activity.BaseCeDialogFragmen;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.galmeto.base.helper.UserInfoManager;

public class PayWebDialogFragment extends BaseCeDialogFragmen {
    /**
     * Starts false for each instance, becomes true only through onRechargeDone, and is never
     * reset.
     */
    boolean rechargeDone = false;
    String targetUserId;

    private void requestPayInfo() {
        if (UserInfoManager.INSTANCE.getUserInfo() != null) {
            // Skipped when no user is logged in; the success callback only defers to the base
            // callback, so the response is not used here.
            HttpAction.getInstance().postAction(AppConfig.payActionUrl, UserInfoManager.INSTANCE.getUserIdtoString(),
                    UserInfoManager.INSTANCE.getToken(), "gbcz", new HttpBusinessCallback() {
                        @Override
                        public void onSuccess(String data) {
                            super.onSuccess(data);
                        }
                    });
        }
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    @Override
    public void onRechargeDone() {
        rechargeDone = true;
        // Static, so the flag outlives this dialog and is readable by OnePriceHeartDialogFragment.
        OnePriceHeartDialogFragment.isRecharged = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_pay;
    }

    @Override
    public void init() {
        // The request goes out before the window is laid out; the window then fills the screen
        // anchored at the bottom with dimAmount 0, so the content behind is not darkened.
        requestPayInfo();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.dimAmount = 0.0f;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        // closeView comes from the base class; a tap dismisses, which runs onDismiss below.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only a dismissal without a completed recharge shows the follow-up dialog; the teardown of
        // a rotated or closing screen (its state already saved) shows none.
        if (!rechargeDone && !isStateSaved()) {
            OnePriceNoSendDialogFragment noSendDialogFragment = new OnePriceNoSendDialogFragment();
            // The follow-up dialog gets the same target id so it refers to the same recipient.
            noSendDialogFragment.setTargetUserId(targetUserId);
            noSendDialogFragment.show(getFragmentManager(), "one");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A recharge finished while this screen was paused closes the dialog on return; since
        // rechargeDone is already true, onDismiss then shows no follow-up.
        if (rechargeDone) {
            dismiss();
        }
    }
}
