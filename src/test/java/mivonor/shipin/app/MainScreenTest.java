/*
 * Drives the main tabbed screen under Robolectric against the fake server held by ServerRule. Each
 * test signs user 10001 in, builds TabMenuActivity through open(), then taps views and checks
 * fragments, started intents, dialogs, toasts and the server's recorded state and hit counts. The
 * static helpers run queued main-looper work after each action, so the UI reflects it before
 * anything is asserted. Tests edit server state before open() so the resume fetches see it. They
 * also set App's static flags, which outlive any one activity, around the steps that read them.
 */
package mivonor.shipin.app;

import static mivonor.shipin.app.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.calrovel.live.room.ViewerLiveActivity.EXTRA_COIN_NUM;
import static com.calrovel.live.room.ViewerLiveActivity.EXTRA_ROOM;
import static com.calrovel.live.room.ViewerLiveActivity.EXTRA_ROOMS;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.external.tab.FirstRechargeDialog;
import com.calrovel.live.external.tab.HomeViewModel;
import com.calrovel.live.external.tab.menu.TabMenuActivity;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.room.ViewerLiveActivity;
import com.calrovel.live.external.mine.MeFragment;
import com.calrovel.live.view.LoadingDialog;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.imengine.ImEngine;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * A new rule per test; its server exposes the mutable state JSON, per-path hit counters, user
     * records and the paid flag that the tests edit.
     */
    @Rule public ServerRule rule = new ServerRule();

    /** Signs 10001 in and opens the main screen as the splash does, waiting for the resume fetches. */
    private ActivityController<TabMenuActivity> controller;

    /**
     * Clears both recharge flags first, because they are static and would otherwise carry over
     * from an earlier test. It then signs in and takes the activity through setup(). It blocks
     * until recharge status has been requested and the hot list fetched at least twice, so later
     * assertions see loaded data. The controller is kept so that tests can pause and resume it.
     */
    private TabMenuActivity open() throws Exception {
        App.isRecharge = App.isLureRecharge = false;
        ServerRule.signIn(10001, "t", "{\"uid\":10001}");
        controller = Robolectric.buildActivity(TabMenuActivity.class, new Intent()).setup();
        await(() -> rule.server.hits("/q100/rechargeStatus") > 0 && rule.server.hits("/live/hotList") > 1);
        return controller.get();
    }

    /**
     * Returns the live object inside the server's state; tests change it in place to shape the
     * responses that follow.
     */
    private JsonObject state(String key) {
        return rule.server.state.getAsJsonObject(key);
    }

    /**
     * Idles first so pending fragment transactions are committed before the lookup; returns null
     * when no fragment carries the tag.
     */
    static Fragment tag(TabMenuActivity menu, String tag) {
        idle();
        return menu.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Idles after the click so the work it posts, such as fragment commits and dialogs, has run
     * before the caller asserts.
     */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * Runs everything already queued on the paused main looper without moving the clock, so
     * delayed posts stay pending; frames() is the variant that advances time.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events and no idle; callers tap a confirm button
     * afterwards.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Waits until some start has been recorded, then pops it, so each call consumes one intent and
     * repeated calls see successive starts.
     */
    static Intent started(TabMenuActivity menu) throws Exception {
        await(() -> shadowOf(menu).peekNextStartedActivity() != null);
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * Keeps only the simple class name: a component named a.b.SplashActivity yields
     * SplashActivity.
     */
    static String startedClass(TabMenuActivity menu) throws Exception {
        String name = started(menu).getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** A drawer slides only when frames ask computeScroll. */
    static void settle(View drawer) {
        // Ten rounds, each advancing the clock by 100 ms and then calling computeScroll, give the
        // drawer one simulated second to finish sliding.
        for (int i = 0; i < 10; i++, drawer.computeScroll()) frames();
    }

    @Test public void tabsDrawerAndSearchLure() throws Exception {
        // The live tab is shown only while this flag is set; it is set before open() because the
        // screen reads it during setup.
        App.isOpenLive = true;
        state("switches").addProperty("lureRecharge", true);
        TabMenuActivity menu = open();
        Fragment home = tag(menu, "ListFragment");
        assertFalse(home.isHidden());
        View root = menu.getWindow().getDecorView();
        // The people tab hides the home list and shows a visible MeFragment inside contentFrame.
        click(root, R.id.layout_people);
        assertTrue(home.isHidden());
        assertTrue(menu.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MeFragment && f.getId() == R.id.contentFrame && f.isVisible()));
        click(root, R.id.layout_nearby);
        assertTrue(home.isHidden());
        assertFalse(tag(menu, "nearByFragment").isHidden());
        assertEquals(menu.getColor(R.color.tab_selected), ((TextView) root.findViewById(R.id.iv_tab_nearby)).getCurrentTextColor());
        // Two taps on the search tab, the first without idling. The checks that follow expect the
        // search fragment to stay hidden while a fragment tagged dialog is added.
        root.findViewById(R.id.layout_search).performClick();
        click(root, R.id.layout_search);
        assertTrue(tag(menu, "searchFragment").isHidden());
        assertTrue(tag(menu, "dialog").isAdded());

        DrawerLayout drawer = menu.findViewById(R.id.drawerMenu);
        // Tapping the head image on the home list opens the left drawer once settle() has let it
        // slide.
        click(home.requireView(), R.id.headImg);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // The return button inside the drawer's meFragment closes the drawer again.
        click(tag(menu, "meFragment").requireView(), R.id.iv_return);
        settle(drawer);
        assertFalse(drawer.isDrawerVisible(Gravity.LEFT));

        // A second screen is built with live off, and the flag is restored straight after setup.
        // The live tab is hidden and the envelope fragment is shown in place of the home list.
        App.isOpenLive = false;
        TabMenuActivity noLive = Robolectric.buildActivity(TabMenuActivity.class, new Intent()).setup().get();
        App.isOpenLive = true;
        assertEquals(View.GONE, noLive.findViewById(R.id.layout_room).getVisibility());
        assertFalse(tag(noLive, "envelopeFragment").isHidden());
        assertTrue(tag(noLive, "ListFragment").isHidden());
    }

    @Test public void resumeRefreshesUserAndRecharge() throws Exception {
        state("switches").addProperty("lureRecharge", true);
        // With paid set, the recharge-status response marks the lure offer active and nothing
        // else.
        rule.server.paid = true;
        open();
        // The user's sign text and VIP level come from the profile fetched on resume and stored in
        // UserInfoManager.
        assertEquals("今天也要开心", UserInfoManager.INSTANCE.getUserInfo().getSign());
        assertEquals("2", UserInfoManager.INSTANCE.getUserInfo().getVip_level());
        assertTrue(App.isLureRecharge);
        assertFalse(App.isRecharge || App.isOnePriceCharge);
        // Marking the one-price recharge on the server and cycling pause and resume makes the
        // screen fetch again. That sets the recharge, one-price and unused-gift flags.
        rule.server.user("10001").addProperty("one_price_recharged", true);
        controller.pause().resume();
        await(() -> App.isRecharge && App.isOnePriceCharge && App.isUsedOnePriceGift);
        // Once the gift is recorded as used, the next resume clears isUsedOnePriceGift.
        rule.server.user("10001").addProperty("one_price_used", true);
        controller.pause().resume();
        await(() -> !App.isUsedOnePriceGift);
    }

    @Test public void setupDialogs() throws Exception {
        // Sets the sign log's count to 5 and the server's app version to 22; the test expects the
        // daily attendance, announcement, safe-account and version-update dialogs after open().
        state("sign_logs").getAsJsonObject("10001").addProperty("num", 5);
        rule.server.state.addProperty("app_version", 22);
        TabMenuActivity menu = open();
        assertTrue(text(tag(menu, "dailyAttendance").requireView(), R.id.tv_notice_content).startsWith("已连续签到0天\n第1天  10金币\n"));
        assertTrue(text(tag(menu, "announce").requireView(), R.id.tv_notice_content).contains("文明聊天"));
        // The safe-account and version-update dialogs appear only after some clock time, so
        // frames() moves the clock before waiting for them.
        frames();
        await(() -> tag(menu, "safeNum") != null && tag(menu, "versionUpdate") != null);
        View safe = tag(menu, "safeNum").requireView();
        type(safe, R.id.et_safe_account, "deer01");
        type(safe, R.id.et_safe_psd, "secret");
        // Confirming the safe-account dialog saves the typed account on the user record and
        // removes the dialog.
        click(safe, R.id.tv_safe_confirm);
        await(() -> tag(menu, "safeNum") == null);
        assertEquals("deer01", rule.server.user("10001").get("safety_account").getAsString());

        // Setting up with a saved-state Bundle imitates a restore after process death; the screen
        // responds by starting SplashActivity.
        TabMenuActivity restored = Robolectric.buildActivity(TabMenuActivity.class, new Intent()).setup(new Bundle()).get();
        assertEquals("SplashActivity", startedClass(restored));
    }

    @Test public void dailySignInSignsTodayIn() throws Exception {
        // A last sign-in date of yesterday keeps the streak alive, so the dialog shows a three-day
        // streak.
        state("sign_logs").getAsJsonObject("10001").addProperty("date", LocalDate.now().minusDays(1).toString());
        TabMenuActivity menu = open();
        assertTrue(text(tag(menu, "dailyAttendance").requireView(), R.id.tv_notice_content).startsWith("已连续签到3天"));
        // Confirming signs today in: the streak goes from 3 to 4, the reward is 40 coins and the
        // coin balance ends at 340.
        click(tag(menu, "dailyAttendance").requireView(), R.id.tv_notice_confirm);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("签到成功，已连续签到4天，获得40金币", ShadowToast.getTextOfLatestToast());
        assertEquals("340", rule.server.user("10001").get("coin").getAsString());
        assertNull(tag(menu, "dailyAttendance"));
        // A fresh screen fetches the sign log again; because today is already signed, it shows no
        // attendance dialog.
        TabMenuActivity again = Robolectric.buildActivity(TabMenuActivity.class, new Intent()).setup().get();
        HomeViewModel model = ViewModelProviders.of(again).get(HomeViewModel.class);
        await(() -> model.getGetSignLog().getValue() != null);
        assertNull(tag(again, "dailyAttendance"));
    }

    @Test public void goingLive() throws Exception {
        // Gives user 20002 an empty blacklist entry on the server.
        state("blacklists").add("20002", new JsonArray());
        TabMenuActivity menu = open();
        View root = menu.getWindow().getDecorView();
        click(root, R.id.iv_tab_live);
        await(() -> tag(menu, "dialog") != null);
        // The secret-live button starts a room whose roomId is the user id with an r prefix, here
        // r10001.
        click(tag(menu, "dialog").requireView(), R.id.tv_secret_live);
        assertEquals("r10001", started(menu).getStringExtra("roomId"));

        click(root, R.id.iv_tab_live);
        await(() -> tag(menu, "dialog") != null);
        // Entering 100 coins and confirming starts a room that carries the coin amount and a list
        // of two rooms.
        type(tag(menu, "dialog").requireView(), R.id.et_secret_num, "100");
        click(tag(menu, "dialog").requireView(), R.id.tv_secret_enter);
        Intent room = started(menu);
        assertEquals("100", room.getStringExtra(EXTRA_COIN_NUM));
        assertEquals(2, ((List<?>) room.getSerializableExtra(EXTRA_ROOMS)).size());

        // Clears the loading dialog left over from the previous start, so shownText() sees the
        // next prompt.
        LoadingDialog.dismissLoading();
        // A profile whose identity check is still pending blocks going live; the prompt's confirm
        // button starts IdentityAuthActivity.
        state("profiles").getAsJsonObject("10001").addProperty("authName", "审核中");
        click(root, R.id.iv_tab_live);
        await(() -> "开播前需要实名认证".equals(shownText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_confirm).performClick();
        assertEquals("IdentityAuthActivity", startedClass(menu));
    }

    /** A big-group account message: type and msgBody fields as name, value pairs. */
    static void deliver(String type, String... body) {
        // Builds a message whose msgBody is a JSON string, not a nested object: deliver("t",
        // "uid", "1") sends {"type":"t","msgBody":"{\"uid\":\"1\"}"}. Body arguments come in
        // pairs, and an odd count throws on the missing value.
        JsonObject fields = new JsonObject();
        for (int i = 0; i < body.length; i += 2) fields.addProperty(body[i], body[i + 1]);
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty("msgBody", fields.toString());
        deliver(message.toString());
    }

    static void deliver(String raw) {
        // Base64-encodes the raw text without line breaks and hands it to the IM engine on the big
        // group id. It idles afterwards so any dialog the message causes is already shown.
        ImEngine.getInstance().deliverGroupMessage(EnvironmentConfig.IMSDK_BIGGROUDID, Base64.encodeToString(raw.getBytes(), Base64.NO_WRAP));
        idle();
    }

    static String shownText() {
        String text = null;
        // Walks the dialogs in the order they were shown and keeps the text of the last one still
        // showing that has a tv_comm_content view; returns null when there is none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView content = dialog.findViewById(R.id.tv_comm_content);
            if (dialog.isShowing() && content != null) text = content.getText().toString();
        }
        return text;
    }

    @Test public void accountMessagesAndBack() throws Exception {
        TabMenuActivity menu = open();
        // The back key is consumed and starts a home-category intent instead of finishing the
        // screen.
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertTrue(started(menu).hasCategory(Intent.CATEGORY_HOME));
        assertEquals("10001", ImEngine.getInstance().getLoginUser());
        // A message for another uid, a msgBody that is not valid JSON and a payload that is not
        // valid Base64 are all ignored, so no dialog appears.
        deliver("normal_waplogin", "uid", "20001", "showMsg", "x");
        deliver("{\"type\":\"normal_waplogin\",\"msgBody\":\"{bad");
        ImEngine.getInstance().deliverGroupMessage(EnvironmentConfig.IMSDK_BIGGROUDID, "a|b");
        assertNull(shownText());
        // Each account message addressed to 10001 shows its own text in the common dialog, and a
        // later message replaces the text shown.
        deliver("normal_forceOffline", "uid", "10001", "type", "0", "contents", "账号已封禁");
        assertEquals("账号已封禁", shownText());
        deliver("normal_admin_change_psd", "uid", "10001", "desctxt", "密码已修改");
        assertEquals("密码已修改", shownText());
        deliver("normal_waplogin", "uid", "10001", "showMsg", "已在别处登录");
        assertEquals("已在别处登录", shownText());
        // Confirming the last dialog logs out of the IM engine and starts SplashActivity.
        // UserInfoManager still reports a login afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_confirm).performClick();
        assertNull(ImEngine.getInstance().getLoginUser());
        assertTrue(UserInfoManager.INSTANCE.hasLogin());
        assertEquals("SplashActivity", startedClass(menu));
    }

    static void frames() {
        // Moves the main looper's clock by 100 ms, running posts that fall due in that window,
        // such as the banner's first frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String url(Intent web) {
        return ((WebTransportModel) web.getSerializableExtra("msgBanner")).getUrl();
    }

    /**
     * Works only for positions with a laid-out holder; any other position returns null and this
     * throws, which is why some tests scroll first.
     */
    static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test public void homeBannersAndTabs() throws Exception {
        // Points the recharge page at a local address, so the started web intent can be checked
        // with ?uid=10001 appended.
        AppConfig.RECHARGE_URL = "http://127.0.0.1/recharge";
        TabMenuActivity menu = open();
        View home = tag(menu, "ListFragment").requireView();
        ViewPager pager = home.findViewById(R.id.mAbSlidingTabView);
        // The home pager opens on page 1.
        assertEquals(1, pager.getCurrentItem());
        View banner = home.findViewById(R.id.ivHomeBanner);
        await(() -> banner.getVisibility() == View.VISIBLE);
        frames();
        ((ViewPager) ((com.youth.banner.Banner) banner).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("http://127.0.0.1/activity/1", url(started(menu)));
        click(home, R.id.ivBannerClose);
        assertEquals(View.GONE, banner.getVisibility());
        click(home, R.id.btn_rank);
        assertEquals("RankingListControlFragment", started(menu).getStringExtra("FRAGMENTNAME"));
        click(home, R.id.btn_search);
        assertEquals("SearchActivity", startedClass(menu));

        // While the lure flag is set, moving the pager to page 2 snaps back to page 1 and shows
        // the recharge dialog. Its button opens the recharge URL with the user id.
        App.isLureRecharge = true;
        pager.setCurrentItem(2);
        idle();
        assertEquals(1, pager.getCurrentItem());
        click(tag(menu, "dialog").requireView(), R.id.btnGoRecharge);
        assertEquals("http://127.0.0.1/recharge?uid=10001", url(started(menu)));

        // The flag is off while moving to page 0 so that move succeeds, then turned on before the
        // tab title is tapped. The tap bounces back to page 1 with the dialog added.
        App.isLureRecharge = false;
        pager.setCurrentItem(0);
        App.isLureRecharge = true;
        ArrayList<View> titles = new ArrayList<>();
        home.findViewsWithText(titles, "新星", View.FIND_VIEWS_WITH_TEXT);
        titles.get(0).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tag(menu, "dialog").isAdded());
    }

    @Test public void hotListAndEnteringRooms() throws Exception {
        TabMenuActivity menu = open();
        FragmentManager tabs = tag(menu, "ListFragment").getChildFragmentManager();
        // FragmentPagerAdapter's default tag is android:switcher:<pager id>:<position>, so
        // position 1 picks the hot page's fragment.
        View hot = tabs.findFragmentByTag("android:switcher:" + R.id.mAbSlidingTabView + ":1").requireView();
        RecyclerView list = hot.findViewById(R.id.rvHot);
        RecyclerView grid = hot.findViewById(R.id.headRecycler);
        assertEquals(6, grid.getAdapter().getItemCount());
        // Records the hit count before the pull-to-refresh so the wait can check that a new
        // hot-list request was made.
        int fetched = rule.server.hits("/live/hotList");
        ((SmartRefreshLayout) hot.findViewById(R.id.srHotLayout)).autoRefresh();
        await(() -> rule.server.hits("/live/hotList") > fetched);

        // Grid item 5 is a room that has blacklisted the user; the blacklist message appears and
        // no loading spinner stays on screen.
        item(grid, 5).performClick();
        await(() -> "您已经被该房间列入黑名单了!".equals(shownText()));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.pb_loading) != null));

        // Item 4 is locked; entering 1234 starts the viewer, which is then built from that intent
        // to check that the room stays open.
        item(grid, 4).performClick();
        idle();
        View lock = tabs.findFragmentByTag("dialog").requireView();
        type(lock, R.id.et_deblocking_password, "1234");
        click(lock, R.id.tv_deblocking_confirm);
        ViewerLiveActivity room = Robolectric.buildActivity(ViewerLiveActivity.class, started(menu)).setup().get();
        await(() -> rule.server.hits("/live/enterroom") > 0);
        // A real-time pause followed by an idle lets any late enterroom callback run, so the
        // not-finishing check covers it.
        Thread.sleep(300);
        idle();
        assertFalse(room.isFinishing());

        // Turning the lure flag on and rebinding shows the recharge badge on the grid items. Two
        // taps on item 1 leave a FirstRechargeDialog as the dialog fragment.
        App.isLureRecharge = true;
        grid.getAdapter().notifyDataSetChanged();
        frames();
        assertEquals(View.VISIBLE, item(grid, 0).findViewById(R.id.ivRechargeImpose).getVisibility());
        item(grid, 1).performClick();
        item(grid, 1).performClick();
        idle();
        assertTrue(tabs.findFragmentByTag("dialog") instanceof FirstRechargeDialog);

        // Scrolling the hot list lays out its rows so item() finds a holder; the chosen room is
        // r20007 and all 8 rooms travel with it.
        list.scrollBy(0, 3000);
        item(list, 1).performClick();
        Intent viewer = started(menu);
        assertEquals("r20007", ((LiveModel) viewer.getSerializableExtra(EXTRA_ROOM)).getAvRoomId());
        assertEquals(8, ((List<?>) viewer.getSerializableExtra(EXTRA_ROOMS)).size());

        // With no active network, tapping a room only shows the network toast and starts nothing.
        shadowOf(menu.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        item(list, 1).performClick();
        assertEquals("请检查网络状态", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).peekNextStartedActivity());
    }

    @Test public void wrongRoomPasswordShowsTheServersMessageAndCloses() throws Exception {
        TabMenuActivity menu = open();
        FragmentManager tabs = tag(menu, "ListFragment").getChildFragmentManager();
        item(tabs.findFragmentByTag("android:switcher:" + R.id.mAbSlidingTabView + ":1").requireView().findViewById(R.id.headRecycler), 4).performClick();
        idle();
        View lock = tabs.findFragmentByTag("dialog").requireView();
        // Entering a password that does not match makes the viewer finish itself and toast the
        // server's message.
        type(lock, R.id.et_deblocking_password, "4321");
        click(lock, R.id.tv_deblocking_confirm);
        ViewerLiveActivity room = Robolectric.buildActivity(ViewerLiveActivity.class, started(menu)).setup().get();
        await(room::isFinishing);
        assertEquals("房间密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test public void nearbyList() throws Exception {
        TabMenuActivity menu = open();
        click(menu.getWindow().getDecorView(), R.id.layout_nearby);
        RecyclerView list = tag(menu, "nearByFragment").requireView().findViewById(R.id.rvTabList);
        // The nearby list fills with 8 anchors in server order, so row 0 and row 1 have known
        // names.
        await(() -> list.getAdapter().getItemCount() == 8);
        frames();
        assertEquals("主播安娜", text(item(list, 0), R.id.tv_nearby_name));
        assertEquals("主播小雪", text(item(list, 1), R.id.tv_nearby_name));
        // Row 1 is a blacklisting room: the message is shown and nothing starts.
        item(list, 1).performClick();
        await(() -> "您已经被该房间列入黑名单了!".equals(shownText()));
        assertNull(shadowOf(menu).peekNextStartedActivity());
        list.scrollBy(0, 3000);
        // Row 7 has no location and shows the fallback text; tapping it starts room r20005.
        assertEquals("未知", text(item(list, 7), R.id.tv_nearby_location));
        item(list, 7).performClick();
        assertEquals("r20005", ((LiveModel) started(menu).getSerializableExtra(EXTRA_ROOM)).getAvRoomId());
        // Row 5 is locked; its password dialog lives in the nearby fragment's child manager, and
        // the typed password travels in the room's LiveModel.
        item(list, 5).performClick();
        idle();
        View lock = tag(menu, "nearByFragment").getChildFragmentManager().findFragmentByTag("dialog").requireView();
        type(lock, R.id.et_deblocking_password, "1234");
        click(lock, R.id.tv_deblocking_confirm);
        assertEquals("1234", ((LiveModel) started(menu).getSerializableExtra(EXTRA_ROOM)).getPass());
    }
}
