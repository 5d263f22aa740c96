/*
 * Shows a centered one-button dialog that sends one fixed gift to the user whose id was set with
 * setTargetUserId. A tap asks the activity-scoped GiftDataViewModel for a grab. When its
 * grabInfoLiveData emits, the response and the current user's profile are copied into a
 * GiftAnimationModel and handed to the gift listener, the optional Click callback is told, and the
 * dialog dismisses itself. The target id and the gift listener must be set before the dialog is
 * shown, because the click handler and the observer read them directly. Tracing hooks wrap the
 * lifecycle methods and the click handler.
 */
package com.calrovel.live.room.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.gift.GiftDialog;
import com.calrovel.live.gift.ViewModel.GiftDataViewModel;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.bean.live.GiftAnimationModel;
import com.galmeto.base.helper.UserInfoManager;

@NBSInstrumented
public class OnePriceSendDialogFragment extends DialogFragment {
    TextView sendGiftView;
    /**
     * Optional callback; the observer checks it for null before calling onGiftSent.
     */
    Click clickListener;
    /**
     * Gift recipient, compared with the current user's id on click and copied into the animation
     * model; if never set it stays null, and the self-gift check then never matches.
     */
    String targetUserId;
    private GiftDataViewModel giftDataViewModel;
    /**
     * Must be set before a grab result arrives, because the observer calls it without a null
     * check.
     */
    private GiftDialog.OnGiftListener giftListener;
    @Override

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by now, so its window can be centered and sized to wrap its content;
        // OR-ing CENTER with itself is just CENTER.
        Window window=getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity= Gravity.CENTER|Gravity.CENTER;
        attributes.width=WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height= WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    public NBSTraceUnit _nbs_trace;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(OnePriceSendDialogFragment.class.getName());
        super.onCreate(savedInstanceState);

        // Set before the dialog is created so the no-title transparent style applies to it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Transparent);
        // Scoped to the host activity, so this dialog shares the view model instance, and its
        // grabInfoLiveData, with anything else in that activity asking for the same class.
        giftDataViewModel = ViewModelProviders.of(getActivity()).get(GiftDataViewModel.class);
        NBSFragmentSession.fragmentOnCreateEnd(OnePriceSendDialogFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(OnePriceSendDialogFragment.class.getName(),"com.calrovel.live.room.dialog.OnePriceSendDialogFragment",container);
        View view = inflater.inflate(R.layout.oneprice_send, container, false);
        sendGiftView = view.findViewById(R.id.tv_sendgift);
        sendGiftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Sending to yourself is refused with a toast saying you cannot send a gift to
                // yourself, and no request is made; the exit hook runs before the early return so
                // each enter hook is paired with an exit.
                if (UserInfoManager.INSTANCE.getUserIdtoString().equals(targetUserId)) {
                    ToastUtils.showToast(getContext(), "不能赠送礼物给自己");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Without a logged-in user nothing is requested and the dialog stays open; the
                // string arguments are fixed values passed unchanged to the view model.
                if (UserInfoManager.INSTANCE.getUserInfo() != null) {
                    giftDataViewModel.requestGrabGift(targetUserId, true, "49", "1");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        /*礼物数据返回后通知送礼并关闭弹窗*/
        giftDataViewModel.grabInfoLiveData.observe(this, answer -> {
            // Null emissions are ignored and leave the dialog open.
            if (answer == null) return;


            GiftAnimationModel animationModel = new GiftAnimationModel();
            // id, cid and price arrive as strings and go through Integer.parseInt, which throws
            // NumberFormatException for anything that is not a decimal integer.
            animationModel.setId(Integer.parseInt(answer.getGrab_info().getId()));
            // Only the exact string "0" means false; any other value, such as "1" or "2", turns
            // multi-click on. The luck flag below follows the same rule.
            if (answer.getGrab_info().getMulti_click().equals("0")) {
                animationModel.setMulti_click(false);
            } else {
                animationModel.setMulti_click(true);
            }
            if (answer.getGrab_info().getIs_luck().equals("0")) {
                animationModel.setIs_luck(false);
            } else {
                animationModel.setIs_luck(true);
            }

            animationModel.setCharge_assign(answer.getGrab_info().getCharge_assign());
            // Sender fields (avatar, level, VIP level, nickname, uid) come from the current user
            // profile as it is when the response arrives, not from the grab info.
            animationModel.setUserIconUrl(UserInfoManager.INSTANCE.getUserInfo().getAvatar());
            animationModel.setCid(Integer.parseInt(answer.getGrab_info().getCid()));
            animationModel.setImg(answer.getGrab_info().getImg());
            animationModel.setPrice(Integer.parseInt(answer.getGrab_info().getPrice()));
            animationModel.setLevel(String.valueOf(UserInfoManager.INSTANCE.getUserInfo().getLevel()));
            animationModel.setVipLevel(UserInfoManager.INSTANCE.getUserInfo().getVip_level());
            animationModel.setUserName(UserInfoManager.INSTANCE.getUserInfo().getNickname());
            animationModel.setName(answer.getGrab_info().getGrab_name());
            // One gift, sent once.
            animationModel.setGiftAmount(1);
            animationModel.setGiftCount(1);
            animationModel.setUid(UserInfoManager.INSTANCE.getUserInfo().getUid());
            animationModel.setOtherUserId(targetUserId);
            GiftAnimationModel.DataBean data = new GiftAnimationModel.DataBean();
            data.setMutil("0");
            animationModel.data = data;

            animationModel.setSvga(answer.getGrab_info().getSvga());
            animationModel.setDaily_shell(answer.getDaily_shell());
            // The gift listener is told first, then the optional Click callback, and only then is
            // the dialog dismissed; the observer is bound to this fragment's lifecycle, so
            // LiveData drops it once the fragment is destroyed.
            giftListener.onGiftSend(true, animationModel);
            if(clickListener!=null)
            clickListener.onGiftSent();


            dismiss();
        });



        NBSFragmentSession.fragmentOnCreateViewEnd(OnePriceSendDialogFragment.class.getName(),"com.calrovel.live.room.dialog.OnePriceSendDialogFragment");
        return view;
    }




    /**
     * Read at click time and again when the response is handled, so call before showing the
     * dialog.
     */
    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setClickListener(Click clickListener) {
        this.clickListener=clickListener;
    }

    public void setGiftListener(GiftDialog.OnGiftListener giftListener) {
        this.giftListener=giftListener;
    }

    /**
     * Hook told after a gift from this dialog has been passed to the gift listener and before the
     * dialog closes.
     */
    public interface Click{
        void onGiftSent();
    }

    @Override
    public void onPause()
    {
        // Reports the pause to the tracing session along with whether the dialog is visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(OnePriceSendDialogFragment.class.getName(),this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // The begin and end hooks bracket super.onResume so the tracing session measures it;
        // onStart below does the same.
        NBSFragmentSession.fragmentSessionResumeBegin(OnePriceSendDialogFragment.class.getName(),"com.calrovel.live.room.dialog.OnePriceSendDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(OnePriceSendDialogFragment.class.getName(),"com.calrovel.live.room.dialog.OnePriceSendDialogFragment");
    }

    @Override
    public void onStart()
    {
        NBSFragmentSession.getInstance().fragmentSessionStarted(OnePriceSendDialogFragment.class.getName(),"com.calrovel.live.room.dialog.OnePriceSendDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(OnePriceSendDialogFragment.class.getName(),"com.calrovel.live.room.dialog.OnePriceSendDialogFragment");
    }
}
