/*
 * Robolectric tests of the "me" tab and of the profile page, FollowAndFansActivity. They cover
 * header fields, follow and fan lists with paging, the settings menu (report and blacklist),
 * copying the ID and entering a live room. Before each test, login records user 10001 as a
 * manager, stores an empty UserInfoModel for the pages to fill, and points the follow and fan list
 * addresses at paths whose hits the server counts. live adds rooms to the server state when a test
 * needs them. The other helpers read texts, click and then drain the main looper, and read started
 * intents. login, live, text and unlockBlocked are static and get the rule or a view as arguments.
 */
package mivonor.shipin.app;

import static mivonor.shipin.app.ServerRule.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import com.calrovel.live.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.external.follow.FollowAndFansActivity;
import com.calrovel.live.external.mine.MineViewModel;
import com.calrovel.live.external.tab.menu.TabMenuActivity;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.room.ViewerLiveActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmeto.base.bean.user.LoginModel;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.UserInfoManager;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule public ServerRule rule = new ServerRule();

    /** Signs 10001 (a manager) in; lists at the host config's addresses. */
    @Before public void login() {
        login(rule);
    }

    static void login(ServerRule rule) {
        // The server's record for 10001 gets the same token the login model carries.
        rule.server.user("10001").addProperty("token", "tk");
        LoginModel login = new LoginModel();
        login.setUid(10001);
        login.setToken("tk");
        login.setIsmanager(true);
        UserInfoManager.INSTANCE.updateLoginModel(login);
        UserInfoManager.INSTANCE.updateUserInfo(new UserInfoModel());
        // open() waits on hits to the concern path set here, so changing it also changes what that
        // wait sees.
        AppConfig.myconcern = "/h5/myconcern";
        AppConfig.myfans = "/h5/myfans";
    }

    /** Live now: 20001's open room, and 20002's locked one if both. */
    static void live(ServerRule rule, boolean both) {
        // The fields are rid t<n>, avRoomId r<uid>, room_password and host uid. With both set, the
        // array holds room t1 for 20001 with password '0' and room t2 for 20002 with password '1',
        // and the nonzero password is what locks the second room.
        String room = "{rid:t%s,avRoomId:r%s,room_password:'%s',host:{uid:'%s'}}";
        rule.server.state.add("live_rooms", new JsonParser().parse("[" + String.format(room, 1, 20001, 0, 20001)
                + (both ? "," + String.format(room, 2, 20002, 1, 20002) : "") + "]"));
    }

    static String text(View root, int... ids) {
        StringBuilder texts = new StringBuilder();
        // A space goes before every text but the first, so ids showing "ID" and "7" give "ID 7".
        // Every id must name a TextView, or the cast throws.
        for (int id : ids) texts.append(texts.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText());
        return texts.toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Runs every task posted to the main looper, so toasts, dialogs and started activities
        // caused by the click are visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static BaseQuickAdapter<?, ?> rows(View root, int list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(list)).getAdapter();
    }

    static void tap(View root, int list, int position) {
        // Calls the adapter's item click listener directly with a null view; a listener that
        // touched the view would throw.
        rows(root, list).getOnItemClickListener().onItemClick(rows(root, list), null, position);
    }

    static Intent started(View v) {
        // Consumes the next start recorded on the activity that owns the view; null if nothing was
        // started.
        return shadowOf((Activity) v.getContext()).getNextStartedActivity();
    }

    /** Gives the locked room a password; the blacklist keeps it shut. */
    static void unlockBlocked(View v) throws Exception {
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_deblocking_password)).setText("1234");
        password.findViewById(R.id.tv_deblocking_confirm).performClick();
        // The blocking message is a second dialog; the wait ends once the latest dialog has a
        // title view.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_title) != null);
        assertEquals("禁止进入", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_comm_title));
        // No activity was started, so the room stayed shut even with a password entered.
        assertNull(started(v));
    }

    private View open(String uid) throws Exception {
        // Returns the page's srFollowLayout root after the header nickname has been filled and the
        // follow list has called the concern path at least once.
        View v = Robolectric.buildActivity(FollowAndFansActivity.class, new Intent().putExtra("userinfo", uid)).setup().get().findViewById(R.id.srFollowLayout);
        await(() -> !text(v, R.id.nickname).isEmpty() && rule.server.hits("/h5/myconcern") > 0);
        return v;
    }

    @Test public void meDrawerShowsProfileAndOpensPages() throws Exception {
        rule.server.user("10001").addProperty("cellphone", "123");
        Fragment me = Robolectric.buildActivity(TabMenuActivity.class, new Intent()).setup().get().getSupportFragmentManager().findFragmentByTag("meFragment");
        await(() -> me.getView() != null && text(me.getView(), R.id.nickname).equals("小鹿"));
        View v = me.getView();
        // The joined texts are the user ID line, the coin balance (300), the follow count (1) and
        // the fan count (1).
        assertEquals("ID : 10001 300星币 1 1", text(v, R.id.tv_user_id, R.id.strCoin, R.id.strFollow_size, R.id.strFans_size));
        assertEquals(View.VISIBLE, v.findViewById(R.id.tvImgAudit).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.icon_official).getVisibility());
        // The cellphone set on the server record is not carried into the view model's user, which
        // holds an empty string.
        assertEquals("", ViewModelProviders.of(me).get(MineViewModel.class).getGetUserInfo().getValue().getCellphone());
        StringBuilder opened = new StringBuilder();
        // Each button starts a page by name; the names are collected in click order with a
        // trailing space after each.
        for (int id : new int[] {R.id.setting, R.id.btn_edit, R.id.iv_guard_rank, R.id.iv_reward, R.id.iv_order_vip, R.id.llMyHonor, R.id.llNumSafe}) {
            click(v, id);
            opened.append(started(v).getStringExtra("FRAGMENTNAME")).append(' ');
        }
        assertEquals("SettingFragment EditInfoFragment GuardianRankingFragment MyLevelFragment NobilityControlFragment HonorControlFragment NumberAndSafeFragment ", opened.toString());
        click(v, R.id.ll_charge);
        WebTransportModel charge = (WebTransportModel) started(v).getSerializableExtra("msgBanner");
        // The charge button opens a web page titled with the recharge label, at RECHARGE_URL with
        // the user's uid as a query parameter.
        assertEquals("充值 " + AppConfig.RECHARGE_URL + "?uid=10001", charge.getTitle() + " " + charge.getUrl());
        click(v, R.id.ll_head_view);
        assertEquals("10001", started(v).getStringExtra("userinfo"));
    }

    @Test public void headerShowsUserAndRelation() throws Exception {
        View v = open("20001");
        assertEquals("ID 20001 每晚八点见 LV.12 0 2", text(v, R.id.userId, R.id.content, R.id.imageLevel, R.id.tv_follow_num, R.id.tv_fans_num));
        for (int shown : new int[] {R.id.iv_beauty_number, R.id.iv_follows, R.id.iv_anchor_live, R.id.iv_vip_level, R.id.rank_head_1}) {
            assertEquals(View.VISIBLE, v.findViewById(shown).getVisibility());
        }
        View own = open("10001");
        // On your own profile the follow button is INVISIBLE, and btn_edit opens the edit page
        // instead of acting on a follow.
        assertEquals(View.INVISIBLE, own.findViewById(R.id.iv_follows).getVisibility());
        click(own, R.id.btn_edit);
        assertEquals("EditInfoFragment", started(own).getStringExtra("FRAGMENTNAME"));
    }

    @Test public void listsPageSwitchAndOpenRows() throws Exception {
        // Adds eleven followed users, "30000" to "300010" (i = 10 gives "3000" + "10"). With the
        // one follow already there that makes 12: a first page of 10 and a second of 2.
        for (int i = 0; i < 11; i++) {
            rule.server.state.getAsJsonObject("users").add("3000" + i, new JsonParser().parse("{uid:3000" + i + ",nickname:u}"));
            rule.server.state.getAsJsonObject("follows").getAsJsonArray("10001").add("3000" + i);
        }
        ActivityController<FollowAndFansActivity> profile = Robolectric.buildActivity(FollowAndFansActivity.class, new Intent().putExtra("userinfo", "10001")).setup();
        View v = profile.get().findViewById(R.id.srFollowLayout);
        await(() -> rows(v, R.id.rvFollow).getData().size() == 10);
        SmartRefreshLayout refresh = v.findViewById(R.id.srFollowLayout);
        refresh.autoLoadMore();
        await(() -> rows(v, R.id.rvFollow).getData().size() == 12);
        refresh.finishLoadMore();
        // Pausing and resuming reloads the list from the first page, so it drops back to 10 rows.
        profile.pause().resume();
        await(() -> rows(v, R.id.rvFollow).getData().size() == 10);
        refresh.autoLoadMore();
        await(() -> rows(v, R.id.rvFollow).getData().size() == 12);
        refresh.finishLoadMore();
        refresh.autoLoadMore();
        // Loading more once all 12 rows are shown is answered with the no-more toast.
        assertEquals("沒有更多了", toast());
        // Load-more is enabled again by hand; the next load resets the list to the 10-row first
        // page.
        refresh.setEnableLoadMore(true);
        refresh.autoLoadMore();
        await(() -> rows(v, R.id.rvFollow).getData().size() == 10);
        refresh.finishLoadMore();
        // The second tab lists fans: one row, user 20002.
        click(v, R.id.tab_2);
        await(() -> rows(v, R.id.rvFollow).getData().size() == 1);
        tap(v, R.id.rvFollow, 0);
        assertEquals("20002", started(v).getStringExtra("userinfo"));
    }

    private static void pick(int i) {
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogList)).performItemClick(null, i, i);
    }

    @Test public void followMenuCopyRankAndPicture() throws Exception {
        View v = open("20002");
        // On another user's profile, iv_follows follows and btn_edit unfollows; the fan count goes
        // from 0 to 1 and back.
        click(v, R.id.iv_follows);
        await(() -> "1".equals(text(v, R.id.tv_fans_num)));
        assertEquals("关注成功!", toast());
        click(v, R.id.btn_edit);
        await(() -> "0".equals(text(v, R.id.tv_fans_num)));
        assertEquals("已取消关注!", toast());
        click(v, R.id.btnSetting);
        // Row 0 opens the report choices and row 2 picks the reason that reaches the server's
        // "reports" list.
        pick(0);
        pick(2);
        await(() -> rule.server.list("reports").size() == 1);
        assertTrue(rule.server.list("reports").toString().contains("广告骚扰"));
        click(v, R.id.btnSetting);
        pick(1);
        await(() -> "已加入黑名单".equals(toast()));
        // Row 1 blacklists the user, and the server then holds 20002 in 10001's blacklist.
        assertEquals("[\"20002\"]", rule.server.state.getAsJsonObject("blacklists").get("10001").toString());

        click(v, R.id.btn_copy);
        assertEquals("20002", v.getContext().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
        click(v, R.id.Rank);
        assertEquals("GuardianRankingFragment", started(v).getStringExtra("FRAGMENTNAME"));
        click(v, R.id.headImg);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test public void liveRoomOpensUnlessBlacklisted() throws Exception {
        live(rule, true);
        View v = open("20001");
        // 20001's room has password '0', so tapping the live badge opens the viewer activity once
        // the room is loaded.
        click(v, R.id.iv_anchor_live);
        await(() -> shadowOf((Activity) v.getContext()).peekNextStartedActivity() != null);
        assertEquals(ViewerLiveActivity.class.getName(), started(v).getComponent().getClassName());
        View locked = open("20002");
        click(locked, R.id.iv_anchor_live);
        unlockBlocked(locked);
    }
}
