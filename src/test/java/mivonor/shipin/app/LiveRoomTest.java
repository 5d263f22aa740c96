/*
 * Exercises the host's live room, and a viewer's entry into a room, against the server rule.
 * openRoom and openViewer sign a user in, start the room as the app does, and build the activity
 * from the intent that start recorded. dialog, click and idle run the main looper, so posted work
 * and fragment transactions finish before a lookup or an assertion. The tests cover the room
 * header and medal, a PK match through PkSignalPlugin, the refuse-PK setting with a red packet,
 * and the PK records page.
 */
package mivonor.shipin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.room.LiverLiveActivity;
import com.calrovel.live.room.ViewerLiveActivity;
import com.calrovel.live.room.fragment.LiverLiveFragment;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.view.CircleProgressView;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.live.PushUrlModel;
import com.galmeto.live.pk.PkSignalPlugin;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    @Rule public ServerRule rule = new ServerRule();

    /** Signs uid in and opens room r20001 (host 20001) as LiverLiveActivity.start does, waiting for it to load. */
    static ActivityController<LiverLiveActivity> openRoom(ServerRule rule, String uid) throws Exception {
        // The nickname is n plus the id, e.g. n20001.
        ServerRule.signIn(Integer.parseInt(uid), "token" + uid, "{\"uid\":" + uid + ",\"nickname\":\"n" + uid + "\"}");
        Application app = RuntimeEnvironment.getApplication();
        // start only records an intent on the application's shadow; building from that intent
        // gives the activity the extras of a real launch.
        LiverLiveActivity.start(app, "r20001");
        ActivityController<LiverLiveActivity> room = Robolectric.buildActivity(LiverLiveActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        TextView push = room.get().findViewById(R.id.tv_room_push);
        // The push status text is filled once the room has loaded, so it marks the end of loading.
        ServerRule.await(() -> push.getText().length() > 0);
        return room;
    }

    /** Signs uid in and opens the room at position room of the hot list as the hot list does, for a viewer. */
    static ActivityController<ViewerLiveActivity> openViewer(ServerRule rule, String uid, int room) {
        // Signs in with the server's own user record, so local user info matches what the server
        // holds.
        ServerRule.signIn(Integer.parseInt(uid), "token" + uid, rule.server.user(uid).toString());
        Application app = RuntimeEnvironment.getApplication();
        // The room is the entry at that index of the server's live_rooms list, parsed as
        // LiveModel.
        ViewerLiveActivity.start(app, null, new Gson().fromJson(rule.server.list("live_rooms").get(room), LiveModel.class), null, null, "1", "");
        return Robolectric.buildActivity(ViewerLiveActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    static <T> T dialog(FragmentActivity activity, String tag) {
        // Idling first commits pending transactions, so a dialog shown by the last click can be
        // found by its tag; the unchecked cast yields whatever type the caller expects.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test public void roomShowsItsHostAndTheMedalFollowsTheUser() throws Exception {
        // A different starting value lets the wait below prove that this room set the medal.
        App.medalImg = "old";
        LiverLiveActivity activity = openRoom(rule, "20001").get();
        LiverLiveFragment room = (LiverLiveFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_liver_container);
        assertEquals("主播安娜", text(activity.getWindow().getDecorView(), R.id.tv_room_host));
        assertEquals("房间号 r20001", text(activity.getWindow().getDecorView(), R.id.tv_room_id));
        assertEquals("20001", room.getHostIdText());
        assertEquals("r20001", room.getRoomIdText());
        assertEquals("推流中", text(activity.getWindow().getDecorView(), R.id.tv_room_push));
        ServerRule.await(() -> App.medalImg.equals("http://127.0.0.1/medal/20001.png"));

        // The same room opened by 10001 clears the medal, so the medal follows the signed-in user,
        // not the room.
        openRoom(rule, "10001");
        ServerRule.await(() -> App.medalImg.isEmpty());
    }

    @Test public void pkPageMatchesThroughThePluginAndTheRunningPkCanBeEnded() throws Exception {
        // Reset because the PK flag is process-wide and the test asserts that it changes.
        App.isCurrentStatePK = false;
        LiverLiveActivity activity = openRoom(rule, "20001").get();
        click(activity.getWindow().getDecorView(), R.id.btn_room_pk);
        DialogFragment page = dialog(activity, "dialog");
        // The PK page receives the host's push address in its pushUrlModel argument.
        assertEquals("rtmp://127.0.0.1/live/20001", ((PushUrlModel) page.requireArguments().getSerializable("pushUrlModel")).getPush_url());
        View pageView = page.requireView();

        click(pageView, R.id.btnPkRandom);
        click(pageView, R.id.btnPkCancel);
        // A match arriving after cancel is ignored, and the invite stays hidden.
        PkSignalPlugin.receiveMatch("r20002", "m1");
        assertEquals(View.GONE, pageView.findViewById(R.id.llPkInvite).getVisibility());
        click(pageView, R.id.btnPkRandom);
        PkSignalPlugin.receiveMatch("r20002", "m2");
        assertEquals("房间 r20002 邀请你PK", text(pageView, R.id.tvPkStatus));
        click(pageView, R.id.btnPkAccept);
        // Accepting sets the process-wide PK flag and shows the PK frame in the room.
        assertTrue(App.isCurrentStatePK);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pkFrame).getVisibility());

        click(activity.getWindow().getDecorView(), R.id.btn_room_pk);
        // During a PK the PK button asks for confirmation in a plain dialog instead of opening the
        // page.
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("当前正在PK中,是否结束?", text(ask, R.id.tv_comm_content));
        click(ask, R.id.tv_comm_confirm);
        assertFalse(App.isCurrentStatePK);
        assertEquals(View.GONE, activity.findViewById(R.id.pkFrame).getVisibility());
    }

    @Test public void refusePkIsStoredFromTheServersAnswerAndTheRoomShowsItsRedPacket() throws Exception {
        LiverLiveActivity activity = openRoom(rule, "20001").get();
        click(activity.getWindow().getDecorView(), R.id.btn_room_set);
        View settings = ((DialogFragment) dialog(activity, "liveSet")).requireView();
        // The toggle goes to the server first; the success toast marks when both the preference
        // and the server record hold the new value.
        click(settings, R.id.sw_refuse_pk);
        ServerRule.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Stored under refusepk, keyed by the host id.
        assertTrue(SharedPreferencesTool.getBoolean(activity, "refusepk", "20001", false));
        assertTrue(rule.server.user("20001").get("refuse_pk").getAsBoolean());
        LiverLiveActivity next = openRoom(rule, "20001").get();
        click(next.getWindow().getDecorView(), R.id.btn_room_set);
        // A newly opened room reads the stored value back into the switch.
        assertTrue(((CompoundButton) ((DialogFragment) dialog(next, "liveSet")).requireView().findViewById(R.id.sw_refuse_pk)).isChecked());
        click(settings, R.id.sw_refuse_pk);
        ServerRule.await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first room's settings view still toggles the setting off; reading with a default of
        // true shows that false was stored.
        assertFalse(SharedPreferencesTool.getBoolean(activity, "refusepk", "20001", true));

        click(activity.getWindow().getDecorView(), R.id.btn_room_red_packet);
        View packet = ((DialogFragment) dialog(activity, "dialog")).requireView();
        assertEquals("主播 20001 的直播间", text(packet, R.id.tvRedPacketHost));
        ((TextView) packet.findViewById(R.id.etRedPacketCoin)).setText("5");
        ((TextView) packet.findViewById(R.id.etRedPacketNum)).setText("6");
        click(packet, R.id.btnRedPacketSend);
        // Six packets from five coins are refused; from 100 coins the same count is accepted.
        ServerRule.await(() -> "红包个数须在1到金币数之间".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) packet.findViewById(R.id.etRedPacketCoin)).setText("100");
        click(packet, R.id.btnRedPacketSend);
        // The packet dialog closes on success; then the room shows the packet, and the server
        // holds the new balance and one packet record.
        ServerRule.await(() -> dialog(activity, "dialog") == null);
        assertEquals("红包 100金币 6个", text(activity.getWindow().getDecorView(), R.id.mRedpacketView));
        assertEquals("400", rule.server.user("20001").get("coin").getAsString());
        assertEquals(1, rule.server.list("red_packets").size());
    }

    @Test public void pkRecordsShowTheServersTotalsAndRows() throws Exception {
        LiverLiveActivity activity = openRoom(rule, "20001").get();
        click(activity.getWindow().getDecorView(), R.id.btn_room_pk);
        click(((DialogFragment) dialog(activity, "dialog")).requireView(), R.id.btnPkRecord);
        View records = ((DialogFragment) dialog(activity, "pkRecord")).requireView();
        ServerRule.await(() -> text(records, R.id.tvPkSession).length() > 0);
        assertEquals("3", text(records, R.id.tvPkSession));
        assertEquals("66%", text(records, R.id.tvPkWinRate));
        assertEquals("1.58万", text(records, R.id.tvPkEarning));
        // The progress circle shows the same whole number as the win-rate text.
        assertEquals(66, ((CircleProgressView) records.findViewById(R.id.circlePkWinRate)).getProgress());
        // Three rows, matching the session total.
        assertEquals(3, ((RecyclerView) records.findViewById(R.id.rvPkRecord)).getAdapter().getItemCount());
        click(records, R.id.btnBack);
        assertEquals(null, dialog(activity, "pkRecord"));
    }
}
