/*
 * Starts the anchor's room screen: start packs the room id into the Intent, and onCreate hands it
 * to a new LiverLiveFragment under the fragment's own argument key.
 */
package com.calrovel.live.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrovel.live.R;
import com.calrovel.live.activity.BaseActivity;
import com.calrovel.live.room.fragment.BaseRoomLiveFragment;
import com.calrovel.live.room.fragment.LiverLiveFragment;

/** The anchor's side of a live room: hosts the room fragment for the room it was opened with. */
public class LiverLiveActivity extends BaseActivity {
    public static final String EXTRA_ROOM_ID = "roomId";

    public static void start(Context context, String roomId) {
        Intent intent = new Intent(context, LiverLiveActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        // A context that is not an Activity, such as the application, needs a new task to start an
        // activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liver_live);
        // After recreation the fragment manager restores the fragment itself, and adding it again
        // would place a second one.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString(BaseRoomLiveFragment.ARG_ROOM_ID, getIntent().getStringExtra(EXTRA_ROOM_ID));
            LiverLiveFragment fragment = new LiverLiveFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_liver_container, fragment).commit();
        }
    }
}
