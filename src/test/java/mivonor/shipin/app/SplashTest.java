/*
 * Exercises SplashActivity's launch flow against the local server. It covers the host config with
 * its fallback lookup, the first-run agreement and permission request, a stored user's boot image
 * and auto-login, WeChat sign-in through ShareSDK.setSignInProfile, the login buttons, and the
 * WeChat entry screen. setUp pauses the Choreographer and fetches the server's launch object,
 * which tests edit before start() so the activity reads the edited values. The screens that get
 * opened are read with next (the next queued intent, named by simple class and page) or with
 * started (which advances the clock until one appears). tearDown resets App.isOpenLive and the
 * WeChat profile, both static, so neither leaks into later tests.
 */
package mivonor.shipin.app;

import static android.Manifest.permission.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.external.splash.SplashActivity;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.galmeto.base.bean.user.LoginModel;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.google.gson.JsonObject;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import mivonor.shipin.app.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * These are the four permissions the splash requests; grant() marks them granted in the shadow
     * application and also reports them granted to the activity.
     */
    static final String[] PERMISSIONS = {READ_PHONE_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION};
    @Rule public ServerRule rule = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private JsonObject launch;

    @Before public void setUp() {
        // With the Choreographer paused, frame callbacks wait for the test to advance the main
        // looper's clock.
        ShadowChoreographer.setPaused(true);
        launch = rule.server.state.getAsJsonObject("launch");
    }

    @After public void tearDown() {
        App.isOpenLive = true;
        ShareSDK.setSignInProfile(Wechat.NAME, null);
    }

    @Test public void firstStartShowsTheAgreementThenTheLoginButtons() throws Exception {
        // The later wait for App.isOpenLive to become false relies on this switch being false in
        // the server's state.
        rule.server.state.getAsJsonObject("switches").addProperty("xiuchang", false);
        SplashActivity splash = start();
        AppStart.await(() -> agreement(splash) != null);
        // Once the agreement shows, the config has been applied: the host is the server URL, and
        // RECHARGE_URL is that URL plus /h5/recharge.
        assertEquals(rule.server.url() + " " + rule.server.url() + "/h5/recharge", EnvironmentConfig.getHost() + " " + AppConfig.RECHARGE_URL);
        assertTrue(shown(splash, R.id.welcome));
        agreement(splash).requireView().findViewById(R.id.tv_clean_net_agree).performClick();
        // Agreeing stores cleannetread as true under the cleannet preferences and then requests
        // all four permissions.
        assertTrue(SharedPreferencesTool.getBoolean(app, "cleannet", "cleannetread", false));
        assertEquals(4, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        grant(splash);
        AppStart.await(() -> !App.isOpenLive);
        assertFalse(shown(splash, R.id.welcome));
        assertTrue(shown(splash, R.id.btnPhone) && shown(splash, R.id.btnWeChat));
    }

    @Test public void declineWarnsThenReopensTheAgreementOrGoesOn() throws Exception {
        SplashActivity splash = start();
        // The loop declines twice. The first time the warning is confirmed, which reopens the
        // agreement for the next pass; the second time it is cancelled, and the splash then moves
        // past the welcome view.
        for (int button : new int[]{R.id.tv_comm_confirm, R.id.tv_comm_cancel}) {
            AppStart.await(() -> agreement(splash) != null);
            agreement(splash).requireView().findViewById(R.id.tv_clean_net_disagree).performClick();
            AppStart.await(() -> agreement(splash) == null);
            Dialog warning = ShadowDialog.getLatestDialog();
            assertEquals("若不同意您将无法登录!", ((TextView) warning.findViewById(R.id.tv_comm_content)).getText().toString());
            shadowOf(app).grantPermissions(PERMISSIONS);
            warning.findViewById(button).performClick();
        }
        AppStart.await(() -> !shown(splash, R.id.welcome));
    }

    @Test public void aFailedHostConfigTakesTheHostTheLookupNames() throws Exception {
        // This is the same server under another host name, so a host switch shows up in
        // EnvironmentConfig while requests still reach this server.
        String mirror = rule.server.url().replace("127.0.0.1", "localhost");
        // Listing the server's own URL as retired makes its host config fail, so the splash turns
        // to the host lookup, which names mirror_host.
        launch.getAsJsonArray("retired_hosts").add(rule.server.url());
        launch.addProperty("mirror_host", mirror);
        SplashActivity splash = start();
        AppStart.await(() -> agreement(splash) != null);
        assertEquals(mirror + " " + mirror + "/h5/myfans", EnvironmentConfig.getHost() + " " + AppConfig.myfans);
    }

    @Test public void aLookedUpHostWhoseConfigFailsTooGoesOnToTheAgreement() throws Exception {
        // With no mirror_host set, the looked-up host fails as well; the lookup is requested once
        // and the agreement still appears.
        launch.getAsJsonArray("retired_hosts").add(rule.server.url());
        SplashActivity splash = start();
        AppStart.await(() -> agreement(splash) != null);
        assertEquals(1, rule.server.hits("/spider/host"));
    }

    @Test public void aStoredUserWhoGrantedThePermissionsIsCheckedOnce() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity splash = signedInStart("10001");
        assertEquals("TabMenuActivity", started(splash));
        // Permissions granted in advance, together with a stored login, lead to exactly one
        // autoLogin request before the main screen opens.
        assertEquals(1, rule.server.hits("/user/autoLogin"));
    }

    @Test public void storedUserSeesTheBootImageThenTheMainScreen() throws Exception {
        SplashActivity splash = signedInStart("10001");
        AppStart.await(() -> shown(splash, R.id.cdv_time) && shown(splash, R.id.iv_skip_imgs));
        LoginModel login = UserInfoManager.INSTANCE.getLoginInfo();
        // The stored model carried only a uid and a token, so a sig starting with sig_10001_ shows
        // the login was replaced from the autoLogin reply.
        assertTrue(login.getUid() == 10001 && login.getSig().startsWith("sig_10001_"));
        assertEquals("TabMenuActivity", started(splash));
        assertTrue(splash.isFinishing());

        // On the second start, tapping the boot image opens WebActivity. Advancing five seconds
        // then opens nothing, so the countdown no longer moves on by itself, and only the skip
        // button opens the main screen.
        SplashActivity tapped = signedInStart("10001");
        AppStart.await(() -> shown(tapped, R.id.cdv_time));
        click(tapped, R.id.welcome);
        assertEquals("WebActivity", next(tapped));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(next(tapped));
        click(tapped, R.id.iv_skip_imgs);
        assertEquals("TabMenuActivity", next(tapped));
    }

    @Test public void emptyBootImageOpensTheMainScreenAtOnceAndAnErrorIsShown() throws Exception {
        // An empty boot image skips the countdown: the main screen opens straight away and the
        // countdown view stays hidden.
        launch.getAsJsonObject("bootimg").addProperty("img", "");
        SplashActivity splash = signedInStart("10001");
        assertEquals("TabMenuActivity", started(splash));
        assertFalse(shown(splash, R.id.cdv_time));
        // Uid 999 has no server record, so auto-login fails, the server's message is shown as a
        // toast, and the welcome view is hidden.
        SplashActivity unknown = signedInStart("999");
        AppStart.await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(unknown, R.id.welcome));
    }

    @Test public void weChatLoginSignsInWithTheProfileOrToastsTheFailure() throws Exception {
        // Marking the agreement as read keeps its dialog from opening, so the login buttons can be
        // clicked directly.
        SharedPreferencesTool.save(app, "cleannet", "cleannetread", true);
        // Map.of is immutable, so it is copied into a HashMap that can be edited below; the empty
        // unionid makes this first sign-in fail.
        Map<String, Object> profile = new HashMap<>(Map.of("nickname", "微信小鹿", "icon", "", "gender", "2", "unionid", ""));
        ShareSDK.setSignInProfile(Wechat.NAME, profile);
        SplashActivity splash = start();
        click(splash, R.id.btnWeChat);
        // The platform answers through a message posted to the main looper, so the loading dialog
        // is still showing until await idles it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppStart.await(() -> "授权失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        profile.put("unionid", "wx-1");
        // setSignInProfile stores a copy, so the edited map has to be set again before it takes
        // effect.
        ShareSDK.setSignInProfile(Wechat.NAME, profile);
        click(splash, R.id.btnWeChat);
        assertEquals("TabMenuActivity", started(splash));
        // The server created a user carrying the unionid and nickname, and that user is now the
        // signed-in one.
        JsonObject user = rule.server.user(UserInfoManager.INSTANCE.getUserIdtoString());
        assertEquals("wx-1 微信小鹿", user.get("unionid").getAsString() + " " + user.get("nickname").getAsString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test public void otherButtonsAndTheWeChatEntryOpenTheirScreens() {
        SplashActivity splash = start();
        click(splash, R.id.btnPhone);
        assertEquals("PhoneLoginActivity", next(splash));
        click(splash, R.id.btn_user_agreement);
        assertEquals("FragmentTransparentActivtiy UserAgreementFragment", next(splash));
        click(splash, R.id.btn_user_private);
        assertEquals("FragmentTransparentActivtiy UserPrivateFragment", next(splash));

        // The entry activity's handlers are called directly. A request opens the splash, media
        // that is not a WXAppExtendObject shows no toast, and an app-extend object's extInfo is
        // shown as a toast.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onGetMessageFromWXReq(new WXMediaMessage());
        assertEquals("SplashActivity", next(entry));
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = new WXMediaMessage.IMediaObject() {
        };
        entry.onShowMessageFromWXReq(message);
        assertNull(ShadowToast.getTextOfLatestToast());
        message.mediaObject = new WXAppExtendObject();
        ((WXAppExtendObject) message.mediaObject).extInfo = "来自微信的消息";
        entry.onShowMessageFromWXReq(message);
        assertEquals("来自微信的消息", ShadowToast.getTextOfLatestToast());
    }

    /** The splash as the launcher starts it. */
    private static SplashActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent starts the splash the same way the launcher would.
        return Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    private SplashActivity signedInStart(String uid) throws Exception {
        // Only a uid and the token "old" are stored, so the splash starts as it would for a
        // returning user.
        LoginModel login = new LoginModel();
        login.setUid(Integer.parseInt(uid));
        login.setToken("old");
        UserInfoManager.INSTANCE.updateLoginModel(login);
        return restart(rule);
    }

    /** The stored user, who accepted the agreement, starts the app and grants the permissions. */
    static SplashActivity restart(ServerRule rule) throws Exception {
        // restart is package-visible and can run without this class's setUp, so it pauses the
        // Choreographer itself.
        ShadowChoreographer.setPaused(true);
        SharedPreferencesTool.save(RuntimeEnvironment.getApplication(), "cleannet", "cleannetread", true);
        SplashActivity splash = start();
        // A RECHARGE_URL under the server URL shows the host config was applied before the
        // permissions are granted.
        AppStart.await(() -> AppConfig.RECHARGE_URL.startsWith(rule.server.url()));
        grant(splash);
        return splash;
    }

    private static void grant(Activity activity) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The results array of zeros reports every permission as
        // PackageManager.PERMISSION_GRANTED, which is 0.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[PERMISSIONS.length]);
    }

    static boolean shown(Activity activity, int id) {
        // isShown is true only when the view and all its ancestors are visible; an id that is not
        // in the layout throws NullPointerException.
        return activity.findViewById(id).isShown();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static Fragment agreement(SplashActivity splash) {
        return splash.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** Lets the clock run until the screen opens another; what it opened (see next). */
    static String started(Activity activity) throws Exception {
        // The one-element array carries the name out of the lambda. Each poll advances the clock
        // by 100 ms so timers such as the countdown fire, and await's five-second real-time limit
        // bounds the whole wait.
        String[] next = new String[1];
        ServerRule.await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return (next[0] = next(activity)) != null;
        });
        return next[0];
    }

    /** The class (and page name) of the next screen the activity opened, permission requests aside. */
    static String next(Activity activity) {
        // Each call consumes one queued intent, so the loop works through the queue and skips
        // intents with no component, such as the permission request.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) return null;
        String page = intent.getStringExtra("FRAGMENTNAME");
        // The greedy pattern strips everything up to the last dot, so com.x.WebActivity becomes
        // WebActivity; a FRAGMENTNAME extra is appended after a space.
        return intent.getComponent().getClassName().replaceAll(".*\\.", "") + (page == null ? "" : " " + page);
    }
}
