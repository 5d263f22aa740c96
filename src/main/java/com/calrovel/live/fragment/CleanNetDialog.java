/*
 * Built through newInstance, which switches off cancelling before the dialog is ever shown. Each
 * button dismisses first and then calls the listener, so the listener runs while the dialog is
 * already closing. Only the agree button writes anything, and it does so before either of those
 * steps.
 */
package com.calrovel.live.fragment;

import com.calrovel.live.R;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;

/**
 * The network agreement shown before sign-in. Agreeing stores it ("cleannet"/"cleannetread") so it
 * is not asked again; either button closes the dialog and tells the listener. Back and a touch
 * outside do not close it.
 */
public class CleanNetDialog extends BaseDialogFragment {

    /** Told which button was chosen. */
    public interface CleanNetListener {
        void confirm();

        void cancel();
    }

    /**
     * May stay null; both buttons check it, so the dialog also closes normally without a listener.
     */
    private CleanNetListener listener;

    public static CleanNetDialog newInstance() {
        CleanNetDialog dialog = new CleanNetDialog();
        // Set at construction, before show, so the setting is in place from the first appearance.
        dialog.applyCancelable(false);
        return dialog;
    }

    public void setCleanNetListener(CleanNetListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.dialog_clean_net;
    }

    @Override
    protected void init() {
        requireView().findViewById(R.id.tv_clean_net_agree).setOnClickListener(v -> {
            // Written before dismiss and the listener call, so the flag is saved whatever the
            // listener does next.
            SharedPreferencesTool.save(requireContext(), "cleannet", "cleannetread", true);
            dismiss();
            if (listener != null) listener.confirm();
        });
        requireView().findViewById(R.id.tv_clean_net_disagree).setOnClickListener(v -> {
            // Disagreeing writes nothing, so any stored flag stays as it was.
            dismiss();
            if (listener != null) listener.cancel();
        });
    }
}
