/*
 * Shows a full-screen, transparent dialog fragment that cannot be cancelled, with a close icon and
 * a recharge button. A tap on either button goes to an optional FirstRechargeListener, and then
 * the fragment dismisses itself. onCreate applies the transparent style, and onCreateView inflates
 * the layout, finds both buttons and wires them to this fragment's onClick. onActivityCreated then
 * stretches the window over the whole screen. The remaining lifecycle overrides call the
 * instrumentation hooks around the superclass calls.
 */
package com.calrovel.live.external.tab;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;

@NBSInstrumented
public class FirstRechargeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Only onRechargeClick must be implemented; onCloseClick does nothing by default.
     */
    public interface FirstRechargeListener {
        void onRechargeClick();
        default void onCloseClick() {}
    }

    ImageView banner;
    ImageView closeButton;
    TextView rechargeButton;
    /**
     * Optional and set through setListener; each click branch skips it when it is null but still
     * dismisses.
     */
    private FirstRechargeListener listener;

    /**
     * Takes no arguments, so the only state the dialog carries is the listener set afterwards.
     */
    public static FirstRechargeDialog newInstance() {
        return new FirstRechargeDialog();
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
    }

    public void setListener(FirstRechargeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getDialog() is non-null here because the fragment is shown as a dialog. The window fills
        // the screen with no dimming behind it, which leaves the Transparent style and the layout
        // to control what is seen.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Ids other than the two buttons fall through and do nothing; for both buttons the
        // listener is called before dismiss().
        switch (v.getId()) {
            case R.id.btnGoRecharge:
                if(listener != null) listener.onRechargeClick();
                dismiss();
                break;
            case R.id.ivFirstClose:
                if(listener != null) listener.onCloseClick();
                dismiss();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(FirstRechargeDialog.class.getName());
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it sits in onCreate rather
        // than in a later callback.
        setStyle(STYLE_NORMAL, R.style.Transparent);
        NBSFragmentSession.fragmentOnCreateEnd(FirstRechargeDialog.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(FirstRechargeDialog.class.getName(), "com.calrovel.live.external.tab.FirstRechargeDialog", container);
        View rootView = inflater.inflate(R.layout.dialog_first_recharge, container, false);
        closeButton = rootView.findViewById(R.id.ivFirstClose);
        rechargeButton = rootView.findViewById(R.id.btnGoRecharge);
        // With cancelling turned off, neither the back key nor an outside touch closes the dialog,
        // so the two buttons are the only way out.
        setCancelable(false);
        // Must follow the findViewById calls, because it reads both button fields.
        bindClickListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(FirstRechargeDialog.class.getName(), "com.calrovel.live.external.tab.FirstRechargeDialog");
        return rootView;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onPause() {
        // The instrumentation hooks here and in onResume and onStart report the fragment's
        // lifecycle around the superclass calls.
        NBSFragmentSession.getInstance().fragmentSessionPause(FirstRechargeDialog.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(FirstRechargeDialog.class.getName(), "com.calrovel.live.external.tab.FirstRechargeDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(FirstRechargeDialog.class.getName(), "com.calrovel.live.external.tab.FirstRechargeDialog");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(FirstRechargeDialog.class.getName(), "com.calrovel.live.external.tab.FirstRechargeDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(FirstRechargeDialog.class.getName(), "com.calrovel.live.external.tab.FirstRechargeDialog");
    }

}
