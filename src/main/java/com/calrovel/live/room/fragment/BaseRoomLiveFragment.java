/*
 * Runs the anchor's side of a live room around a LivePusher and a PkSignalPlugin, which hold the
 * camera stream and PK signalling for the fragment's view lifetime. initView creates both,
 * observeLiveData chains the room load into the push-address and medal-effect loads, and
 * onDestroyView releases them. Bottom-bar taps and PK callbacks are forwarded to abstract or
 * overridable hooks, so a subclass supplies the dialogs and PK screens.
 */
package com.calrovel.live.room.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.fragment.pklive.PkPatternSelectFragment;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.live.PushUrlModel;
import com.galmeto.live.pk.PkSignalPlugin;
import com.galmeto.live.push.LivePusher;

/**
 * Base of the anchor's room fragment. The subclass assigns the view fields before calling
 * initView; the base then starts the camera preview and the PK plugin and wires the bottom bar.
 * It loads the room named by the "roomId" argument, then the push address (handed to
 * setPushUrlModel and pushed to, the top bar saying whether pushing started) and the user's medal effect, and calls onRoomReady. PK events of
 * the plugin keep App.isCurrentStatePK and the PK frame in step before the subclass hears of them.
 * The subclass's view model is always a LiveRoomViewModel, which the base makes.
 */
public abstract class BaseRoomLiveFragment<VM extends LiveRoomViewModel> extends BaseFragment<LiveRoomViewModel> {
    public static final String ARG_ROOM_ID = "roomId";

    protected boolean isViewer;
    protected View mTopView;
    protected View mChatLineView;
    protected TextView mgiftInfoChatLineView;
    protected View danmuAnimView;
    protected View mGiftAnimView;
    protected View mRoomRedpacketView;
    protected View mBottomView;
    protected View pkFrame;

    protected LiveModel mLiveModel;
    /** The anchor's user id, known once the room has loaded. */
    protected String hostId;
    /** The room's id, from the fragment's arguments. */
    protected String roomId;
    protected PkSignalPlugin rongCloudReceivePlugin;
    private LivePusher pusher;

    @Override
    protected void initData(Bundle bundle) {
        // A missing arguments bundle leaves roomId null.
        roomId = bundle == null ? null : bundle.getString(ARG_ROOM_ID);
    }

    @Override
    protected void initView(View view) {
        // The pusher is created and its preview started first because the plugin is handed this
        // pusher. The view must contain a pusherView.
        pusher = new LivePusher();
        pusher.startCameraPreview(view.findViewById(R.id.pusherView));
        rongCloudReceivePlugin = new PkSignalPlugin(pusher, new PkSignalPlugin.PkListener() {
            @Override
            public void onPkMatched(String matchRoomId, String matchId) {
                // The pattern page is looked up by the "dialog" tag and shown the invite only when
                // that tag holds a PkPatternSelectFragment. The subclass hears of the match either
                // way.
                Fragment page = getFragmentManager().findFragmentByTag("dialog");
                if (page instanceof PkPatternSelectFragment) {
                    ((PkPatternSelectFragment) page).showPkInvite(matchRoomId, matchId);
                }
                BaseRoomLiveFragment.this.onPkMatched(matchRoomId, matchId);
            }

            @Override
            public void onPkRoomChanged(String pkRoomId) {
                BaseRoomLiveFragment.this.onPkRoomChanged(pkRoomId);
            }

            @Override
            public void onPkStateChanged(boolean isPk) {
                // The global flag and the frame change before the subclass is told, so its handler
                // already sees the new PK state.
                App.isCurrentStatePK = isPk;
                pkFrame.setVisibility(isPk ? View.VISIBLE : View.GONE);
                BaseRoomLiveFragment.this.onPkStateChanged(isPk);
            }

            @Override
            public void onPkMessage(String message) {
                BaseRoomLiveFragment.this.onPkMessage(message);
            }
        });
        mBottomView.findViewById(R.id.btn_room_pk).setOnClickListener(v -> showPkDialog());
        mBottomView.findViewById(R.id.btn_room_red_packet).setOnClickListener(v -> showSendRedPacketDialog());
        mBottomView.findViewById(R.id.btn_room_set).setOnClickListener(v -> showLiveSetDialog());
        // Closing finishes the whole activity, which in turn brings onDestroyView and the release
        // of the pusher and plugin.
        mBottomView.findViewById(R.id.btn_room_close).setOnClickListener(v -> requireActivity().finish());
    }

    @Override
    protected void observeLiveData() {
        viewModel.getRoom().observe(this, room -> {
            // mLiveModel and hostId are set before the follow-up loads and onRoomReady, which rely
            // on them. Each new room value starts a fresh push-address load, and each push address
            // starts the pusher again.
            mLiveModel = room;
            hostId = room.getHost().getUid();
            ((TextView) mTopView.findViewById(R.id.tv_room_host)).setText(room.getHost().getUsername());
            ((TextView) mTopView.findViewById(R.id.tv_room_id)).setText(getString(R.string.viewer_room_id, roomId));
            viewModel.loadPushUrl(hostId);
            viewModel.loadMedalEntryEffect(roomId);
            onRoomReady();
        });
        viewModel.getPushUrl().observe(this, pushUrlModel -> {
            setPushUrlModel(pushUrlModel);
            // A startPusher result of 0 counts as pushing, and any other code shows the failure
            // text. setPushUrlModel runs first, so the subclass has the model even when pushing
            // fails.
            boolean pushing = pusher.startPusher(pushUrlModel.getPush_url()) == 0;
            ((TextView) mTopView.findViewById(R.id.tv_room_push)).setText(pushing ? R.string.room_pushing : R.string.room_push_failed);
        });
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        // Starts the chain: first the room, then, from its observer, the push address and medal
        // effect.
        viewModel.loadRoom(roomId);
    }

    /** The PK control was tapped; the subclass opens what fits the PK state. */
    public void showPkDialog() {
    }

    /** The anchor picked a PK pattern on the pattern page. */
    public void onPatternSelected(String roomId, String pattern) {
    }

    public abstract void showSendRedPacketDialog();

    public abstract void showLiveSetDialog();

    public abstract void setPushUrlModel(PushUrlModel pushUrlModel);

    public abstract void onPkMatched(String roomid, String matchid);

    public abstract void onPkRoomChanged(String roomId);

    public abstract void onPkStateChanged(boolean isPk);

    public abstract void onPkMessage(String message);

    /** The room has loaded: mLiveModel, hostId and roomId are set. */
    abstract void onRoomReady();

    @Override
    public void onDestroyView() {
        // The plugin is released before the pusher it was given is stopped, and both happen before
        // super, while the view still exists.
        rongCloudReceivePlugin.release();
        pusher.stopPusher();
        super.onDestroyView();
    }
}
