/*
 * Shows a subclass's recharge layout in a title-less dialog and runs one payment round trip from
 * it. The lifecycle fixes the order: onCreate sets the style, onCreateView inflates getLayoutId,
 * finds closeView and wires the confirm button, and then onViewCreated calls init, so a subclass
 * finds its views ready there. pay sends the stored user id and token. Both callbacks check
 * isAdded before touching the context, because the answer can arrive after the dialog is gone.
 */
package com.calrovel.live.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calrovel.live.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.helper.UserInfoManager;
import com.google.gson.JsonParser;

/**
 * Base of the recharge dialogs: the layout of getLayoutId with its close view (closeView) and a
 * pay button that posts the payment ("pay") to AppConfig.payActionUrl; an answer saying paid
 * calls onRechargeDone. init runs once the dialog's window exists.
 */
public abstract class BaseCeDialogFragmen extends DialogFragment {
    /**
     * Only looked up here; the base sets no listener on it, so closing is left to the subclass. It
     * is null when the layout has no iv_pay_close.
     */
    protected View closeView;

    public abstract int getLayoutId();

    public abstract void init();

    /** The recharge went through. */
    public abstract void onRechargeDone();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is built, which happens after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.Transparent);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        closeView = view.findViewById(R.id.iv_pay_close);
        // Every layout from getLayoutId needs tv_pay_confirm, since findViewById returns null
        // without it and this call then throws.
        view.findViewById(R.id.tv_pay_confirm).setOnClickListener(v -> pay());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void pay() {
        HttpAction.getInstance().postAction(AppConfig.payActionUrl, UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(), "pay", new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String data) {
                        if (!isAdded()) return;
                        // The answer must be a JSON object with a boolean paid: {"paid":true}
                        // calls onRechargeDone and then shows the done toast, while {"paid":false}
                        // only shows the unpaid toast.
                        if (new JsonParser().parse(data).getAsJsonObject().get("paid").getAsBoolean()) {
                            onRechargeDone();
                            ToastUtils.showToast(getContext(), getString(R.string.pay_done));
                        } else {
                            ToastUtils.showToast(getContext(), getString(R.string.pay_unpaid));
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (isAdded()) ToastUtils.showToast(getContext(), message);
                    }
                });
    }
}
