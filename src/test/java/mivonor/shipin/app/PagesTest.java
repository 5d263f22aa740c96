/*
 * Robolectric tests that open pages by name inside the two fragment host activities and drive them
 * through clicks, menu items, dialogs and activity results. They then check titles, toasts, the
 * user held by UserInfoManager and the records kept by the rule's server. Tests that need a user
 * call signIn first, so pages that read the user when created see uid 10001. To follow a
 * navigation, a test reads the intent the source activity started and builds a new host from it.
 * Waits on asynchronous saves and loads go through ServerRule.await.
 */
package mivonor.shipin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.calrovel.live.activity.FragmentMgrActivity;
import com.calrovel.live.activity.FragmentTransparentActivtiy;
import com.calrovel.live.application.App;
import com.calrovel.live.external.edit.DialogHeadImage;
import com.calrovel.live.external.edit.EditNameFragment;
import com.calrovel.live.external.feedback.FeedbackFragment;
import com.calrovel.live.external.profit.ExchangeCoinFragment;
import com.calrovel.live.external.splash.RegisterFragment;
import com.calrovel.live.fragment.RelatedDataQueryFragment;
import com.calrovel.live.fragment.SettingFragment;
import com.galmeto.base.bean.user.LoginModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.UserReposity;
import com.pince.frame.mvvm.architecture.ReposityManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * JUnit applies this public rule around every test, so the server records read through
     * rule.server belong to the current test only.
     */
    @Rule public ServerRule rule = new ServerRule();

    /** Stores user 10001 as the server knows it, as sign-in does. */
    static void signIn() throws Exception {
        LoginModel login = new LoginModel();
        login.setUid(10001);
        login.setToken("token");
        UserInfoManager.INSTANCE.updateLoginModel(login);
        // The stored profile is the first value of the server's answer to the repository's
        // getUserInfo call for 10001, so pages see the same fields the server holds; the login
        // model is stored before it.
        UserInfoManager.INSTANCE.updateUserInfo(ServerRule.answer(
                ReposityManager.getInstance().obtainReposity(UserReposity.class).getUserInfo(10001)).values().get(0));
    }

    /**
     * Puts the page name under "FRAGMENTNAME" and reads extras as key/value pairs: extras[0] is a
     * key and extras[1] its value, and so on. An odd count throws ArrayIndexOutOfBoundsException
     * on the last key. setup() takes the activity through create, start and resume, so the page is
     * attached when this returns.
     */
    private static <A extends Activity> A open(Class<A> host, String name, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), host).putExtra("FRAGMENTNAME", name);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(host, intent).setup().get();
    }

    /**
     * Casts the most recent dialog Robolectric recorded; this throws ClassCastException if that
     * dialog is not an AlertDialog, and returns null if none was shown.
     */
    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The hosted page is whatever fragment sits in the contentFrame container, or null when the
     * host added none.
     */
    private static Fragment page(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    @Test public void eachNameOpensItsPageWithItsTitle() throws Exception {
        signIn();
        // name, title, page, its menu item (0: no menu)
        Object[][] pages = {{"EditNameFargment", "昵称", EditNameFragment.class, R.id.action_settings},
                {"SettingFragment", "设置", SettingFragment.class, 0},
                {"FeedbackFragment", "意见反馈", FeedbackFragment.class, R.id.btnSend}};
        // Each row checks the action bar title, the page class and the first toolbar menu item; an
        // empty menu is mapped to 0, which is what the rows without a menu expect.
        for (Object[] each : pages) {
            FragmentMgrActivity activity = open(FragmentMgrActivity.class, (String) each[0]);
            assertEquals(each[1], activity.getSupportActionBar().getTitle());
            assertTrue(((Class<?>) each[2]).isInstance(page(activity)));
            Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
            assertEquals(each[3], menu.size() == 0 ? 0 : menu.getItem(0).getItemId());
        }
        // The extras set "fragmentData" to "room9"; for the name ManagerFragment3 the page's
        // arguments must carry mode 3.
        FragmentMgrActivity managers = open(FragmentMgrActivity.class, "ManagerFragment3", "fragmentData", "room9");
        assertEquals(3, page(managers).getArguments().getInt("mode"));
        // With the "type" extra set to "3", the query page takes the title checked next.
        FragmentMgrActivity query = open(FragmentMgrActivity.class, "RelatedDataQueryFragment", "type", "3");
        assertEquals("微信访客查询", query.getSupportActionBar().getTitle());
        assertTrue(page(query) instanceof RelatedDataQueryFragment);
        // Tapping the home (up) item must finish the host.
        shadowOf(query).clickMenuItem(android.R.id.home);
        assertTrue(query.isFinishing());
    }

    @Test public void anUnmappedNameOpensEmptyAndARecreatedHostKeepsOnePage() throws Exception {
        signIn();
        // A name the host does not map leaves contentFrame empty rather than throwing.
        assertNull(page(open(FragmentMgrActivity.class, "EditUserFragemnt")));
        for (FragmentActivity host : new FragmentActivity[] {recreated(FragmentMgrActivity.class, "SettingFragment"),
                recreated(FragmentTransparentActivtiy.class, "UserAgreementFragment")}) {
            // After recreation the fragment manager restores the page, so exactly one fragment in
            // contentFrame shows that the host did not add a second copy over the restored one.
            assertEquals(1, host.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.contentFrame).count());
        }
    }

    /**
     * recreate() destroys the set-up activity and builds a new instance from its saved state; the
     * instance returned is that second one.
     */
    private static <A extends FragmentActivity> A recreated(Class<A> host, String name) {
        return Robolectric.buildActivity(host, new Intent(RuntimeEnvironment.getApplication(), host).putExtra("FRAGMENTNAME", name)).setup().recreate().get();
    }

    /**
     * No sign-in is needed here; each agreement text must be shown and begin with its heading
     * followed by a newline.
     */
    @Test public void agreementPagesShowTheirText() {
        String[][] pages = {{"UserAgreementFragment", "用户协议"}, {"UserPrivateFragment", "隐私政策"}};
        for (String[] each : pages) {
            TextView text = open(FragmentTransparentActivtiy.class, each[0]).findViewById(R.id.tv_text);
            assertTrue(text.isShown() && text.getText().toString().startsWith(each[1] + "\n"));
        }
    }

    /** Taps the row and opens the page it starts. */
    private static FragmentMgrActivity opened(Activity from, int row) {
        // The row must start an activity, or the next line builds from a null intent.
        from.findViewById(row).performClick();
        // getNextStartedActivity removes the intent from the queue, so a later call on the same
        // activity returns the next start; the opened page runs in its own new host.
        return Robolectric.buildActivity(FragmentMgrActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test public void nameAndSignatureOpenFromTheEditPageSaveAndShowOnReturn() throws Exception {
        signIn();
        // The edit page is kept as a controller so that it can be paused and resumed later, after
        // the sub-pages have saved.
        ActivityController<FragmentMgrActivity> edit = Robolectric.buildActivity(FragmentMgrActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FragmentMgrActivity.class).putExtra("FRAGMENTNAME", "EditInfoFragment")).setup();
        FragmentMgrActivity activity = opened(edit.get(), R.id.layoutName);
        EditText name = activity.findViewById(R.id.editName);
        assertEquals("小鹿", name.getText().toString());
        // A name of one space is rejected with a toast and the page stays open; only the non-blank
        // name below is saved.
        name.setText(" ");
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        name.setText("小鹿鹿");
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // Saving is asynchronous, so the test waits for the page to finish. Then both the local
        // user and the server record carry the new nickname, and the signature from sign-in is
        // left as it was.
        ServerRule.await(activity::isFinishing);
        assertEquals("小鹿鹿", UserInfoManager.INSTANCE.getUserInfo().getNickname());
        assertEquals("小鹿鹿", rule.server.user("10001").get("nickname").getAsString());
        assertEquals("今天也要开心", UserInfoManager.INSTANCE.getUserInfo().getSign());

        // The signature row opens a page that reuses the editName field and the same save item.
        FragmentMgrActivity sign = opened(edit.get(), R.id.layoutSign);
        ((EditText) sign.findViewById(R.id.editName)).setText("天天开心");
        shadowOf(sign).clickMenuItem(R.id.action_settings);
        ServerRule.await(sign::isFinishing);
        // After a pause and resume, the edit page's labels must show the values saved by both
        // sub-pages.
        edit.pause().resume();
        assertEquals("小鹿鹿", ((TextView) edit.get().findViewById(R.id.strName)).getText().toString());
        assertEquals("天天开心", ((TextView) edit.get().findViewById(R.id.strSign)).getText().toString());
    }

    @Test public void feedbackSendPostsTheTypedText() throws Exception {
        signIn();
        // Feedback is reached through the settings page's row, not by its own name.
        FragmentMgrActivity activity = opened(open(FragmentMgrActivity.class, "SettingFragment"), R.id.tvFeedback);
        ((EditText) activity.findViewById(R.id.editFeedback)).setText("希望多一些直播间");
        shadowOf(activity).clickMenuItem(R.id.btnSend);
        ServerRule.await(activity::isFinishing);
        // The first entry of the server's "feedback" list holds the typed text under "content".
        assertEquals("希望多一些直播间", rule.server.list("feedback").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test public void editInfoTakesTheCameraPictureAndTheSexAndSavesThem() throws Exception {
        signIn();
        // The camera permission is granted before the head row is tapped, so the camera button can
        // start the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentMgrActivity activity = open(FragmentMgrActivity.class, "EditInfoFragment");
        // The sex row's dialog reuses the btnAlbum button for its choice; the label updates at
        // once, and the saved value on the server is "2".
        activity.findViewById(R.id.layoutSex).performClick();
        latest().findViewById(R.id.btnAlbum).performClick();
        assertEquals("女", ((TextView) activity.findViewById(R.id.strSex)).getText().toString());
        activity.findViewById(R.id.layoutHead).performClick();
        latest().findViewById(R.id.btnCamera).performClick();
        // peekNextStartedActivityForResult leaves the request queued; receiveResult answers it
        // with a 64x64 bitmap under "data", which is how a capture intent returns a thumbnail.
        Intent camera = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        ServerRule.await(activity::isFinishing);
        assertEquals("2", rule.server.user("10001").get("sex").getAsString());
        // The new avatar is kept locally as a data URL holding base64 JPEG bytes.
        assertTrue(UserInfoManager.INSTANCE.getUserInfo().getAvatar().startsWith("data:image/jpeg;base64,"));
        assertEquals("2", UserInfoManager.INSTANCE.getUserInfo().getSex());
    }

    /**
     * One DialogHeadImage instance shows at most one of its dialogs here: the second call while
     * the sheet is up adds no dialog, so only one is recorded. Later dialogs therefore use fresh
     * instances.
     */
    @Test public void dialogsShowOncePerInstanceAndCallBackWithTheChosenRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        DialogHeadImage dialogs = new DialogHeadImage();
        dialogs.showReportSheet(activity, chosen::add, Arrays.asList("举报", "加入黑名单"));
        dialogs.showLiveReportDialog(activity, chosen::add, Arrays.asList("色情"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog sheet = latest();
        ListView rows = sheet.findViewById(R.id.dialogList);
        assertEquals(2, rows.getAdapter().getCount());
        // Clicking position 1 passes that row's text to the callback and dismisses the sheet.
        shadowOf(rows).performItemClick(1);
        assertEquals(Arrays.asList("加入黑名单"), chosen);
        assertFalse(sheet.isShowing());

        new DialogHeadImage().showLiveReportDialog(activity, chosen::add, Arrays.asList("色情"));
        AlertDialog report = latest();
        report.findViewById(R.id.tvReportCancel).performClick();
        assertFalse(report.isShowing());
        // With these flags the tips dialog shows the title checked below, and its button dismisses
        // it.
        new DialogHeadImage().showManagerTipsDialog(activity, true, false);
        AlertDialog tips = latest();
        assertEquals("成为贵族将获得以下特权", ((TextView) tips.findViewById(R.id.strTitle)).getText().toString());
        tips.findViewById(R.id.button).performClick();
        assertFalse(tips.isShowing());
    }

    @Test public void transparentHostOpensTheExchangeWhoseRowsExchangeTheirShells() throws Exception {
        signIn();
        // In the transparent host, RegisterFragment1 maps to RegisterFragment, and an unknown name
        // leaves contentFrame empty.
        assertTrue(page(open(FragmentTransparentActivtiy.class, "RegisterFragment1")) instanceof RegisterFragment);
        assertNull(page(open(FragmentTransparentActivtiy.class, "NoSuchFragment")));
        FragmentTransparentActivtiy activity = open(FragmentTransparentActivtiy.class, "ExchangeFragment");
        // The exchange page hides the host's toolbar and offers its own back button instead.
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        assertTrue(page(activity) instanceof ExchangeCoinFragment);
        TextView shell = activity.findViewById(R.id.strShell);
        // The balance is shown as soon as the page opens, before the exchange rows have loaded.
        assertEquals("我的贝壳：1200", shell.getText().toString());
        RecyclerView list = activity.findViewById(R.id.listView);
        // The rows load asynchronously, so the test waits for all three before laying out and
        // tapping one.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 3);
        // Row 1 costs 500 shells (1200 − 500 = 700 in the label). The user's coin count becomes
        // 355 and App.cash becomes "70.00".
        exchange(list, 1);
        ServerRule.await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("我的贝壳：700", shell.getText().toString());
        assertEquals("355", UserInfoManager.INSTANCE.getUserInfo().getCoin());
        assertEquals("70.00", App.cash);

        // Row 2 costs more than the 700 left, so the shortage toast appears and the server's shell
        // count stays 700.
        exchange(list, 2);
        ServerRule.await(() -> "贝壳不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("700", rule.server.user("10001").get("shell").getAsString());
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * A RecyclerView binds no rows until it is measured and laid out, so it is laid out at
     * 1080x1920 first. findViewHolderForAdapterPosition returns null for a row outside that area,
     * and the click would then throw.
     */
    private static void exchange(RecyclerView list, int row) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btnExchange).performClick();
    }
}
