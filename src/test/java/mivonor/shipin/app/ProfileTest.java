package mivonor.shipin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule public ServerRule rule = new ServerRule();

    /** Signs 10001 in (the server knows the token), with the list addresses the host config names. */
    static void login(ServerRule rule) {
        rule.server.user("10001").addProperty("token", "tk");
        LoginModel login = new LoginModel();
        login.setUid(10001);
        login.setToken("tk");
        login.setIsmanager(true);
        UserInfoManager.INSTANCE.updateLoginModel(login);
        AppConfig.myconcern = "/h5/myconcern";
        AppConfig.myfans = "/h5/myfans";
    }

    /** The rooms broadcasting now: 20001's open room, and 20002's locked one if asked. */
    static void live(ServerRule rule, boolean both) {
        String room = "{\"rid\":\"t%s\",\"avRoomId\":\"r%s\",\"room_password\":\"%s\",\"host\":{\"uid\":\"%s\",\"username\":\"主播\"}}";
        rule.server.state.add("live_rooms", new JsonParser().parse("[" + String.format(room, 1, 20001, 0, 20001)
                + (both ? "," + String.format(room, 2, 20002, 1, 20002) : "") + "]"));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static BaseQuickAdapter<?, ?> rows(View root, int list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(list)).getAdapter();
    }

    /** Types a password into the room's password dialog and waits for the screen's answer. */
    static void unlockAndExpectBlocked(Activity a) throws Exception {
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_deblocking_password)).setText("1234");
        password.findViewById(R.id.tv_deblocking_confirm).performClick();
        ServerRule.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_title) != null);
        assertEquals("禁止进入", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_title)).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Before public void signIn() {
        login(rule);
    }

    private View open(String uid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowAndFansActivity.class).putExtra("userinfo", uid);
        View v = Robolectric.buildActivity(FollowAndFansActivity.class, intent).setup().get().findViewById(R.id.srFollowLayout);
        ServerRule.await(() -> v.findViewById(R.id.nickname) != null && !text(v, R.id.nickname).isEmpty() && rule.server.hits("/h5/myconcern") > 0);
        return v;
    }

    private static Activity of(View v) {
        return (Activity) v.getContext();
    }

    @Test public void headerShowsTheUserAndTheViewersRelation() throws Exception {
        View v = open("20001");
        assertEquals("ID 20001", text(v, R.id.userId));
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_beauty_number).getVisibility());
        assertEquals("每晚八点见", text(v, R.id.content));
        assertEquals("LV.12", text(v, R.id.imageLevel));
        assertEquals("0", text(v, R.id.tv_follow_num));
        assertEquals("2", text(v, R.id.tv_fans_num));
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_follows).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_anchor_live).getVisibility());
        View own = open("10001");
        assertEquals(View.INVISIBLE, own.findViewById(R.id.iv_follows).getVisibility());
        click(own, R.id.btn_edit);
        assertEquals("EditInfoFragment", shadowOf(of(own)).getNextStartedActivity().getStringExtra("FRAGMENTNAME"));
    }

    @Test public void listsPageByNpiSwitchTabsAndOpenRows() throws Exception {
        for (int i = 0; i < 11; i++) {
            rule.server.state.getAsJsonObject("users").add("3000" + i, new JsonParser().parse("{\"uid\":\"3000" + i + "\",\"nickname\":\"u\",\"avatar\":\"\"}"));
            rule.server.state.getAsJsonObject("follows").getAsJsonArray("10001").add("3000" + i);
        }
        View v = open("10001");
        ServerRule.await(() -> rows(v, R.id.rvFollow).getData().size() == 10);
        SmartRefreshLayout refresh = v.findViewById(R.id.srFollowLayout);
        refresh.autoLoadMore();
        ServerRule.await(() -> rows(v, R.id.rvFollow).getData().size() == 12);
        refresh.finishLoadMore();
        refresh.autoLoadMore();
        assertEquals("沒有更多了", ShadowToast.getTextOfLatestToast());
        click(v, R.id.tab_2);
        ServerRule.await(() -> rows(v, R.id.rvFollow).getData().size() == 1);
        rows(v, R.id.rvFollow).getOnItemClickListener().onItemClick(rows(v, R.id.rvFollow), null, 0);
        assertEquals("20002", shadowOf(of(v)).getNextStartedActivity().getStringExtra("userinfo"));
    }

    @Test public void followAndUnfollowToggleOnTheServer() throws Exception {
        View v = open("20002");
        click(v, R.id.iv_follows);
        ServerRule.await(() -> "1".equals(text(v, R.id.tv_fans_num)));
        assertEquals("关注成功!", ShadowToast.getTextOfLatestToast());
        click(v, R.id.btn_edit);
        ServerRule.await(() -> "0".equals(text(v, R.id.tv_fans_num)));
        assertEquals("已取消关注!", ShadowToast.getTextOfLatestToast());
    }

    private static void pick(String item) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialogList);
        int position = 0;
        while (!item.equals(list.getAdapter().getItem(position))) position++;
        list.performItemClick(null, position, position);
    }

    @Test public void menuReportsAndBlacklistsCopyRankAndPicture() throws Exception {
        View v = open("20002");
        click(v, R.id.btnSetting);
        pick("举报");
        pick("广告骚扰");
        ServerRule.await(() -> rule.server.list("reports").size() == 1);
        assertEquals("广告骚扰", rule.server.list("reports").get(0).getAsJsonObject().get("reason").getAsString());
        click(v, R.id.btnSetting);
        pick("加入黑名单");
        ServerRule.await(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[\"20002\"]", rule.server.state.getAsJsonObject("blacklists").get("10001").toString());

        click(v, R.id.btn_copy);
        assertEquals("20002", ((ClipboardManager) of(v).getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        click(v, R.id.Rank);
        assertEquals("GuardianRankingFragment", shadowOf(of(v)).getNextStartedActivity().getStringExtra("FRAGMENTNAME"));
        click(v, R.id.headImg);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test public void liveRoomOpensUnlessLockedOutByTheBlacklist() throws Exception {
        live(rule, true);
        View v = open("20001");
        click(v, R.id.iv_anchor_live);
        ServerRule.await(() -> shadowOf(of(v)).peekNextStartedActivity() != null);
        assertEquals(ViewerLiveActivity.class.getName(), shadowOf(of(v)).getNextStartedActivity().getComponent().getClassName());
        View locked = open("20002");
        click(locked, R.id.iv_anchor_live);
        unlockAndExpectBlocked(of(locked));
    }

    @Test public void meDrawerShowsTheProfileAndOpensEachPage() throws Exception {
        rule.server.user("10001").addProperty("cellphone", "123");
        UserInfoManager.INSTANCE.updateUserInfo(new UserInfoModel());
        FragmentActivity a = Robolectric.buildActivity(TabMenuActivity.class, new Intent()).setup().get();
        Fragment me = a.getSupportFragmentManager().findFragmentByTag("meFragment");
        ServerRule.await(() -> me.getView() != null && text(me.getView(), R.id.nickname).equals("小鹿"));
        View v = me.getView();
        assertEquals("ID : 10001", text(v, R.id.tv_user_id));
        assertEquals("300星币 1 1", text(v, R.id.strCoin) + " " + text(v, R.id.strFollow_size) + " " + text(v, R.id.strFans_size));
        assertEquals(View.VISIBLE, v.findViewById(R.id.tvImgAudit).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.icon_official).getVisibility());
        assertEquals(R.drawable.male, shadowOf(((ImageView) v.findViewById(R.id.icon_sex)).getDrawable()).getCreatedFromResId());
        assertEquals("", ViewModelProviders.of(me).get(MineViewModel.class).getGetUserInfo().getValue().getCellphone());
        StringBuilder opened = new StringBuilder();
        for (int id : new int[] {R.id.setting, R.id.btn_edit, R.id.iv_guard_rank, R.id.iv_reward, R.id.iv_order_vip, R.id.llMyHonor, R.id.llNumSafe}) {
            click(v, id);
            opened.append(shadowOf(a).getNextStartedActivity().getStringExtra("FRAGMENTNAME")).append(' ');
        }
        assertEquals("SettingFragment EditInfoFragment GuardianRankingFragment MyLevelFragment NobilityControlFragment HonorControlFragment NumberAndSafeFragment ", opened.toString());
        click(v, R.id.ll_charge);
        WebTransportModel charge = (WebTransportModel) shadowOf(a).getNextStartedActivity().getSerializableExtra("msgBanner");
        assertEquals("充值 ?uid=10001", charge.getTitle() + " " + charge.getUrl().substring(AppConfig.RECHARGE_URL.length()));
        click(v, R.id.ll_head_view);
        assertEquals("10001", shadowOf(a).getNextStartedActivity().getStringExtra("userinfo"));
    }
}
