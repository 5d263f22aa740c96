/*
 * The viewer's room screen. start packs the room and its context into an Intent. onCreate reads
 * the room back, fills the header views and calls enterRoom with the room's password. The gift and
 * one-price buttons open dialogs that send to the room's host and report back here through
 * onGiftSend.
 */
package com.calrovel.live.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.activity.BaseActivity;
import com.calrovel.live.gift.GiftDialog;
import com.calrovel.live.room.dialog.OnePriceHeartDialogFragment;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.LoadingDialog;
import com.galmeto.base.bean.live.GiftAnimationModel;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.RoomReposity;
import com.pince.frame.mvvm.architecture.ReposityManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The viewer's side of a live room. It shows the room it was given (cover, anchor, room id,
 * audience and whether the anchor is live) and enters it with the password typed for it; a refusal
 * shows the server's message and closes. It gives gifts and the one-price gift to its anchor,
 * showing the sent gift's line; the stream itself is not part of this code.
 */
public class ViewerLiveActivity extends BaseActivity implements GiftDialog.OnGiftListener {
    public static final String EXTRA_ROOM = "liveModel";
    /** The list the room was picked from, in its order. */
    public static final String EXTRA_ROOMS = "liveModels";
    /** The coin amount of the button that picked the room at random, when one did. */
    public static final String EXTRA_COIN_NUM = "coinNum";
    /** "1" while the anchor is live, "2" once the anchor has stopped. */
    public static final String EXTRA_STATUS = "status";
    /** Which screen opened the room, e.g. "follow". */
    public static final String EXTRA_FROM = "from";

    /**
     * Opens room. extras, when given, are added to the Intent; rooms is the list it was picked
     * from, coinNum the amount of the button that picked it.
     */
    public static void start(Context context, Bundle extras, LiveModel room, List<LiveModel> rooms, String coinNum,
                             String status, String from) {
        // Without a context or a room, nothing is started.
        if (context == null || room == null) {
            return;
        }
        Intent intent = new Intent(context, ViewerLiveActivity.class);
        if (extras != null) {
            // These go in first, so the named extras below win when a key clashes.
            intent.putExtras(extras);
        }
        // The room is put as Parcelable or Serializable, whichever the model is; if it is neither,
        // no room is put and the screen closes on opening.
        Object model = room;
        if (model instanceof Parcelable) {
            intent.putExtra(EXTRA_ROOM, (Parcelable) model);
        } else if (model instanceof Serializable) {
            intent.putExtra(EXTRA_ROOM, (Serializable) model);
        }
        if (rooms != null) {
            // The list is copied into an ArrayList so it can go in as a serializable extra.
            intent.putExtra(EXTRA_ROOMS, new ArrayList<>(rooms));
        }
        intent.putExtra(EXTRA_COIN_NUM, coinNum);
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_FROM, from);
        // This flag is needed when starting from a non-Activity context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer_live);
        // The screen that opened the room may have put up the spinner while it checked the room.
        LoadingDialog.dismissLoading();
        findViewById(R.id.iv_viewer_close).setOnClickListener(v -> finish());

        Bundle extras = getIntent().getExtras();
        // The room is read back as a plain object and type-checked, so a missing or foreign value
        // closes the screen instead of failing a cast.
        Object model = extras == null ? null : extras.get(EXTRA_ROOM);
        if (!(model instanceof LiveModel)) {
            finish();
            return;
        }
        LiveModel room = (LiveModel) model;
        GlideHelper.loadImage(findViewById(R.id.iv_viewer_cover), room.getCover());
        ((TextView) findViewById(R.id.tv_viewer_name)).setText(room.getHost() == null ? "" : room.getHost().getUsername());
        ((TextView) findViewById(R.id.tv_viewer_room_id)).setText(getString(R.string.viewer_room_id, room.getAvRoomId()));
        ((TextView) findViewById(R.id.tv_viewer_watch)).setText(getString(R.string.viewer_watch_count, String.valueOf(room.getWatchCount())));
        // Only "2" means stopped; a missing or other status shows the room as live.
        boolean stopped = "2".equals(getIntent().getStringExtra(EXTRA_STATUS));
        ((TextView) findViewById(R.id.tv_viewer_status)).setText(stopped ? R.string.viewer_status_stopped : R.string.viewer_status_live);
        // Entering only matters when it fails: success is ignored, while a refusal shows its
        // message in a toast and closes. A null password is sent as empty text.
        ReposityManager.getInstance().obtainReposity(RoomReposity.class).enterRoom(room.getAvRoomId(),
                UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), room.getPass() == null ? "" : room.getPass())
                .subscribe(entered -> { }, error -> {
                    ToastUtils.showToast(this, error.getMessage());
                    finish();
                });
        // This is null when the room has no host, and the dialogs then get a null receiver.
        String hostId = room.getHost() == null ? null : room.getHost().getUid();
        findViewById(R.id.btn_room_gift).setOnClickListener(v -> {
            // A new panel is built on each tap, with this activity as its listener.
            GiftDialog giftDialog = GiftDialog.newInstance(hostId);
            giftDialog.setOnGiftListener(this);
            giftDialog.show(getSupportFragmentManager(), "gift");
        });
        findViewById(R.id.btn_room_one_price).setOnClickListener(v -> {
            // The one-price dialog gets the same receiver and listener as the gift panel.
            OnePriceHeartDialogFragment heart = new OnePriceHeartDialogFragment();
            heart.setTargetUserId(hostId);
            heart.setGiftListener(this);
            heart.show(getSupportFragmentManager(), "heart");
        });
    }

    /** A gift was sent in this room: its line shows who sent what. */
    @Override
    public void onGiftSend(boolean success, GiftAnimationModel animationModel) {
        // A failed send changes nothing, and a success replaces the line with the latest sender,
        // gift and count.
        if (success) {
            ((TextView) findViewById(R.id.mgiftInfoChatLineView)).setText(getString(R.string.room_gift_sent,
                    animationModel.getUserName(), animationModel.getName(), animationModel.getGiftCount()));
        }
    }
}
