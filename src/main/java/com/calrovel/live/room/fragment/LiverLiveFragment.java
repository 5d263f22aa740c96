/*
 * Room screen for the streaming user, built on BaseRoomLiveFragment with LiveRoomViewModel. It
 * binds the room views, opens the PK, red-packet and live-settings dialogs, and forwards PK and
 * mirror actions to the inherited receive plugin, doing nothing when that plugin is null. The
 * refuse-PK choice is stored per user id under refusepk in shared preferences. savedRefusePk reads
 * it, syncRefusePk pushes it to the view model, and the view model's refuse-PK result writes it
 * back. A medal entry effect sets the app-wide App.medalImg.
 */
package com.calrovel.live.room.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.external.redpacket.SendRedPacketDialog;
import com.calrovel.live.fragment.pklive.PkPatternSelectFragment;
import com.calrovel.live.room.dialog.LiveSetDialog;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.PkToastDialog;
import com.galmeto.base.bean.live.MedalEntryEffectModel;
import com.galmeto.base.bean.live.PushUrlModel;
import com.galmeto.base.helper.UserInfoManager;

public class LiverLiveFragment extends BaseRoomLiveFragment<LiveRoomViewModel> implements LiveSetDialog.OnLiveSetListener, PkPatternSelectFragment.PkPatternListener {


    /**
     * Last refuse-PK value held here, loaded from preferences when the settings dialog is first
     * built and updated by onRefusePkChanged.
     */
    private boolean refusePk = false;
    /**
     * Created lazily and reused by showLiveSetDialog.
     */
    private LiveSetDialog liveSetDialog;
    /**
     * Supplied from outside and passed to the PK pattern dialog as an argument, so it is null
     * there if never set.
     */
    private PushUrlModel pushUrlModel;

    public void setPushUrlModel(PushUrlModel pushUrlModel) {
        this.pushUrlModel = pushUrlModel;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_viewer_live;
    }

    @Override
    protected void initView(View view) {
        // Views are looked up into inherited fields before super.initView runs, so they are
        // already assigned when the base method executes.
        isViewer = true;
        mTopView = view.findViewById(R.id.mTopView);
        mChatLineView = view.findViewById(R.id.mChatLineView);
        mgiftInfoChatLineView=view.findViewById(R.id.mgiftInfoChatLineView);
        danmuAnimView=view.findViewById(R.id.danmuAnimView);
        mGiftAnimView=view.findViewById(R.id.giftAnimView);
        mRoomRedpacketView=view.findViewById(R.id.mRedpacketView);
        mBottomView = view.findViewById(R.id.mBottomView);
        pkFrame = view.findViewById(R.id.pkFrame);
        super.initView(view);
    }


    @Override
    public void showPkDialog() {
        super.showPkDialog();
        // App.isCurrentStatePK is app-wide. With no PK running, the pattern picker opens with the
        // live and push-url models as serializable arguments and this fragment as its listener.
        // Otherwise a confirm dialog asks whether to end the current PK.
        if (!App.isCurrentStatePK) {
            PkPatternSelectFragment patternDialog = PkPatternSelectFragment.Companion.newInstance();
            Bundle args = new Bundle();
            args.putSerializable("mLiveModel", mLiveModel);
            args.putSerializable("pushUrlModel", pushUrlModel);
            patternDialog.setPkPatternListener(this);
            patternDialog.setArguments(args);
            patternDialog.show(getFragmentManager(), "dialog");
        } else {
            PkToastDialog pkToastDialog = new PkToastDialog(getActivity());
            pkToastDialog.setMessage("当前正在PK中,是否结束?");
            pkToastDialog.setConfirmText("结束PK");
            pkToastDialog.setOnClickListener(new PkToastDialog.OnClickListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    // Confirming ends the PK through the plugin with false; nothing happens when
                    // the plugin is null, and cancel does nothing.
                    if (rongCloudReceivePlugin != null) {
                        rongCloudReceivePlugin.endPk(false);

                    }
                }
            });
            pkToastDialog.showDialog();
        }
    }

    @Override
    public void showSendRedPacketDialog() {
        // The red packet is addressed with the host's uid; on success the returned text is shown
        // in mRoomRedpacketView, which must be a TextView for the cast.
        SendRedPacketDialog dialog = SendRedPacketDialog.Companion.newInstance(mLiveModel.getHost().getUid());
        dialog.setOnSent(text -> {
            ((TextView) mRoomRedpacketView).setText(text);
            mRoomRedpacketView.setVisibility(View.VISIBLE);
        });
        dialog.show(getFragmentManager(), "dialog");
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
    }


    @Override
    protected void observeLiveData() {
        super.observeLiveData();


        viewModel.getRefusePkResult().observe(this, refusePkResult -> {
            // Only type "1" counts as refusing; any other value, such as "0", stores false. The
            // value is saved under the current user's id, and a toast confirms the setting or the
            // cancellation.
            if (refusePkResult.getType().equals("1")) {
                SharedPreferencesTool.save(getContext(), "refusepk", UserInfoManager.INSTANCE.getUserIdtoString(), true);
                ToastUtils.showToast(getActivity(), "设置成功");
            } else {
                SharedPreferencesTool.save(getContext(), "refusepk", UserInfoManager.INSTANCE.getUserIdtoString(), false);
                ToastUtils.showToast(getActivity(), "取消成功");
            }
        });

        viewModel.getMedalEntryEffect().observe(this, medalEntryEffectModel -> {
            if (medalEntryEffectModel != null) {
                applyMedalImg(medalEntryEffectModel);
            }
        });
    }

    /**
     * 设置勋章图片
     */
    private void applyMedalImg(MedalEntryEffectModel medalEntryEffectModel) {
        // A missing model or medal sets App.medalImg to an empty string; otherwise it takes the
        // medal's chat image.
        if (medalEntryEffectModel != null && medalEntryEffectModel.getMedal() != null) {
            App.medalImg = medalEntryEffectModel.getMedal().getChat_img();
        } else {
            App.medalImg = "";
        }
        if (medalEntryEffectModel.isNotify()) {
        }
    }

    @Override
    public void showLiveSetDialog() {
        // The dialog is created once with the saved refusePk value at that moment. Later calls
        // reuse the same instance and do not pass a newer value through newInstance.
        if (liveSetDialog == null) {
            refusePk = savedRefusePk();
            liveSetDialog = LiveSetDialog.newInstance(refusePk);
            liveSetDialog.setOnLiveSetListener(LiverLiveFragment.this);
        }
        liveSetDialog.show(getFragmentManager());
    }

    @Override
    public void onRefusePkChanged(Boolean isClicked) {
        // The local flag and the plugin change together, and only when the plugin exists; with a
        // null plugin the change is dropped. Nothing is written to preferences here.
        if (rongCloudReceivePlugin != null) {
            refusePk = isClicked;
            rongCloudReceivePlugin.setRefusePk(isClicked);
        }
    }

    @Override
    public void onSwitchClicked(boolean isClicked) {

    }


    @Override
    public void startPkMatch() {
        // Like the other PK forwards and setMirror, this does nothing when the plugin is null.
        if (rongCloudReceivePlugin != null) {
            rongCloudReceivePlugin.startPkMatch();

        }
    }

    @Override
    public void onPkStateChanged(boolean isPk) {

    }

    @Override
    public void cancelPkMatch() {
        if (rongCloudReceivePlugin != null) {
            rongCloudReceivePlugin.cancelPkMatch();

        }
    }

    @Override
    public void onPkMessage(String message) {
    }

    @Override
    public void onPkRoomChanged(String roomId) {
    }

    @Override
    public void syncRefusePk() {
        // Pushes the stored preference, not the in-memory refusePk field, to the view model.
        viewModel.setRefusePk(savedRefusePk());
    }

    /** The current user's saved choice, false when none was stored. */
    private boolean savedRefusePk() {
        return SharedPreferencesTool.getBoolean(getContext(), "refusepk", UserInfoManager.INSTANCE.getUserIdtoString(), false);
    }

    @Override
    public void onPkOption(String roomid, String matchid, String option) {
        if (rongCloudReceivePlugin != null) {
            // The option is passed through unchanged with its room and match ids.
            rongCloudReceivePlugin.sendPkOption(roomid, matchid, option);
        }
    }

    @Override
    public void onPkRoomSelected(String roomid) {

    }

    @Override
    public void onPatternSelected(String roomId, String pattern) {
        super.onPatternSelected(roomId, pattern);
    }

    @Override
    public void onPkMatched(String roomid, String matchid) {

    }

    @Override
    void onRoomReady() {

    }


    @Override
    protected void setViewData(Bundle bundle) {
        super.setViewData(bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



    @Override
    public void setMirror(boolean isMirror) {
        if (this.rongCloudReceivePlugin != null) {
            this.rongCloudReceivePlugin.setMirror(isMirror);
        }
    }

    public String getRoomIdText(){
        // String forms of the inherited room and host ids.
        return String.valueOf(roomId);
    }

    public String getHostIdText(){
        return String.valueOf(hostId);
    }
}
