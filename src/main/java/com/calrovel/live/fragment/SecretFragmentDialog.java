/*
 * Builds a start dialog on top of BaseDialogFragment. init shows the star level and wires two
 * buttons, and each choice dismisses the dialog before it calls the listener set by setListener.
 * The dialog is shown on the support manager held by setFragmentManager, so that setter must be
 * called before show.
 */
package com.calrovel.live.fragment;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.calrovel.live.R;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;

/**
 * The verified anchor's start dialog (argument "anchorNewStar": the anchor's star level): start
 * broadcasting, or enter a random hot room with a coin number. Both go to the listener.
 */
public class SecretFragmentDialog extends BaseDialogFragment {
    public interface SecretDialogListener {
        /** The user chose to start broadcasting. */
        void showLoadingAndFetch();

        /** The user asked for a random hot room with this coin number. */
        void updateHomeNumber(String num);
    }

    private SecretDialogListener listener;
    private FragmentManager manager;

    public void setListener(SecretDialogListener listener) {
        this.listener = listener;
    }

    /** The manager the dialog is shown on. */
    public void setFragmentManager(FragmentManager manager) {
        this.manager = manager;
    }

    /** Shows the dialog on the manager given to setFragmentManager (the framework manager is not used). */
    public void show(android.app.FragmentManager unused, String tag) {
        show(manager, tag);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.dialog_secret;
    }

    @Override
    protected void init() {
        // With no arguments, or no anchorNewStar key, the dialog shows star level 0.
        int star = getArguments() == null ? 0 : getArguments().getInt("anchorNewStar");
        ((TextView) requireView().findViewById(R.id.tv_secret_star)).setText("主播星级 " + star);
        requireView().findViewById(R.id.tv_secret_live).setOnClickListener(v -> {
            // The dialog closes before the listener runs, whatever the listener then does.
            dismiss();
            if (listener != null) listener.showLoadingAndFetch();
        });
        EditText num = requireView().findViewById(R.id.et_secret_num);
        requireView().findViewById(R.id.tv_secret_enter).setOnClickListener(v -> {
            String text = num.getText().toString().trim();
            // Empty or spaces-only input keeps the dialog open and shows a toast, and nothing
            // reaches the listener.
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showToast(getContext(), "请输入金币数");
                return;
            }
            dismiss();
            // The trimmed text goes on unparsed, so " 500 " arrives as "500" and a non-number is
            // passed as typed.
            if (listener != null) listener.updateHomeNumber(text);
        });
    }
}
