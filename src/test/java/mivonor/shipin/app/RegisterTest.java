/*
 * Robolectric tests of the register page (RegisterFragment1) and the modify-password page
 * (RegisterFragment0) in the transparent host. They cover the checks on each field, the SMS code
 * request and its countdown, registering and signing in, and a password change that signs out and
 * clears local data. The click, started, next, shown and restart helpers come from SplashTest.
 * sentCode reads the code the server recorded for the page's request, so tests can type either
 * that code or a different one from wrong().
 */
package mivonor.shipin.app;

import static android.os.Looper.getMainLooper;
import static mivonor.shipin.app.SplashTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.calrovel.live.R;
import com.calrovel.live.activity.FragmentTransparentActivtiy;
import com.calrovel.live.external.splash.PhoneLoginViewModel;
import com.calrovel.live.external.tab.menu.TabMenuActivity;
import com.calrovel.live.utils.SearchUtils;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.imengine.ImEngine;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Rule public ServerRule rule = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test public void registerSendsACodeCountsDownAndSignsIn() throws Exception {
        FragmentTransparentActivtiy page = open("RegisterFragment1");
        type(page, R.id.userId, "13900001111");
        TextView send = page.findViewById(R.id.strCode);
        send.performClick();
        // The send button is disabled as soon as it is tapped, and its label then counts down; the
        // wait ends when it shows 59.
        assertFalse(send.isEnabled());
        ServerRule.await(() -> "59".equals(send.getText().toString()));
        // Registration sends code type "1". With all fields filled, the login button takes the
        // btn_click_bg_red background; clearing the code returns it to btn_click_bg_3eaafe.
        fill(page, "secret1", "secret1", sentCode(page, "1"));
        assertEquals(R.drawable.btn_click_bg_red, shadowOf(page.findViewById(R.id.btn_login).getBackground()).getCreatedFromResId());
        click(page, R.id.btn_login);
        assertEquals("TabMenuActivity", started(page));
        assertEquals("13900001111", rule.server.user(UserInfoManager.INSTANCE.getUserIdtoString()).get("cellphone").getAsString());
        // Restarting through the splash page reaches the menu again, so the new sign-in was kept.
        assertEquals("TabMenuActivity", started(SplashTest.restart(rule)));
        TabMenuActivity menu = Robolectric.buildActivity(TabMenuActivity.class, new Intent()).setup().get();
        ServerRule.await(() -> {
            // Advances the main looper 100 ms per check so that delayed tasks run; the wait ends
            // once the user is loaded and the hot list has been fetched twice.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return UserInfoManager.INSTANCE.getUserInfo() != null && rule.server.hits("/live/hotList") > 1;
        });
        assertTrue(menu.getSupportFragmentManager().findFragmentByTag("ListFragment").isVisible());
        assertNull(UserInfoManager.INSTANCE.getUserInfo().getLivingStatus());
    }

    @Test public void registerChecksEachFieldInOrderAndAFailedSendRestoresTheButton() throws Exception {
        FragmentTransparentActivtiy page = open("RegisterFragment1");
        // Each row holds phone, password, repeated password, code and the expected toast, and only
        // the first failing field's toast appears. The last row types a code that was never
        // requested: no toast, and the hits check below shows nothing reached register.
        String[][] cases = {{"123", "", "", "", "请输入正确的手机号"}, {"13900001111", "12345", "", "", "密码长度为6-16位"},
                {"13900001111", "secret1", "12", "", "密码长度为6-16位"}, {"13900001111", "secret1", "secret2", "", "两次输入密码不一致"},
                {"13900001111", "secret1", "secret1", "", "请先获取并输入验证码"}, {"13900001111", "secret1", "secret1", "1234", null}};
        for (String[] each : cases) {
            ShadowToast.reset();
            type(page, R.id.userId, each[0]);
            fill(page, each[1], each[2], each[3]);
            click(page, R.id.btn_login);
            assertEquals(each[4], ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        type(page, R.id.code, "");
        assertEquals(R.drawable.btn_click_bg_3eaafe, shadowOf(page.findViewById(R.id.btn_login).getBackground()).getCreatedFromResId());
        // Ten digits fail the phone check before any request.
        type(page, R.id.userId, "1390000111");
        click(page, R.id.strCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rule.server.hits("/user/sendSmsCode") + rule.server.hits("/user/register"));
        type(page, R.id.userId, "13800138000");
        click(page, R.id.strCode);
        // 13800138000 is already registered on the server; the failed send restores the button's
        // label and enabled state.
        ServerRule.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        TextView send = page.findViewById(R.id.strCode);
        assertTrue(send.isEnabled() && send.getText().toString().equals("获取验证码"));
        type(page, R.id.userId, "13900001111");
        click(page, R.id.strCode);
        // A code of the right length but the wrong value passes the local checks and is refused by
        // the server.
        fill(page, "secret1", "secret1", wrong(sentCode(page, "1")));
        click(page, R.id.btn_login);
        ServerRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test public void modifyPasswordUsesTheBoundPhoneThenSignsOut() throws Exception {
        signIn("{\"uid\":10001,\"cellphone\":\"13800138000\"}");
        SearchUtils.saveSearchHistory(app, "小鹿");
        SharedPreferencesTool.save(app, "beauty", "level", 3);
        // Search history, a beauty preference and an IM login are set up here so the sign-out
        // below can be checked for clearing them.
        ImEngine.getInstance().login("10001", "sig", null);
        FragmentTransparentActivtiy page = open("RegisterFragment0");
        EditText phone = page.findViewById(R.id.userId);
        // The bound phone shows its first three and last four digits with four asterisks between,
        // and it cannot be edited.
        assertEquals("当前已绑定138****8000", phone.getText().toString());
        assertFalse(phone.isEnabled());
        click(page, R.id.strCode);
        // Password changes send code type "3", unlike "1" for registration.
        String code = sentCode(page, "3");
        fill(page, "newpass1", "newpass1", wrong(code));
        click(page, R.id.btn_login);
        ServerRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        fill(page, "newpass1", "newpass1", code);
        click(page, R.id.btn_login);
        ServerRule.await(() -> "修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Advances the main looper one second so the delayed jump to the splash page runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("SplashActivity", next(page));
        assertTrue(page.isFinishing() && !UserInfoManager.INSTANCE.hasLogin());
        assertNull(ImEngine.getInstance().getLoginUser());
        assertEquals("newpass1", rule.server.user("10001").get("password").getAsString());
        // Signing out empties the search history and removes the beauty preference.
        assertEquals("", SearchUtils.getSearchHistory(app));
        assertFalse(app.getSharedPreferences("beauty", 0).contains("level"));
    }

    @Test public void modifyPasswordWithoutABoundPhoneIsDisabled() {
        signIn("{\"uid\":10001}");
        FragmentTransparentActivtiy page = open("RegisterFragment0");
        // Without a bound phone both the send and confirm buttons are disabled and the state info
        // is shown.
        assertFalse(page.findViewById(R.id.strCode).isEnabled() || page.findViewById(R.id.btn_login).isEnabled());
        assertTrue(shown(page, R.id.tvStateInfo));
    }

    private FragmentTransparentActivtiy open(String name) {
        Intent intent = new Intent(app, FragmentTransparentActivtiy.class).putExtra("FRAGMENTNAME", name);
        return Robolectric.buildActivity(FragmentTransparentActivtiy.class, intent).setup().get();
    }

    private void signIn(String userInfo) {
        ServerRule.signIn(10001, "token", userInfo);
    }

    /** The code the server stand-in sent (its SMS log) for the page's request, which had this type. */
    private String sentCode(FragmentTransparentActivtiy page, String type) throws Exception {
        // The view model comes from the page's first fragment; its code result carries the smsid
        // that keys the server's "sms_codes" entry.
        PhoneLoginViewModel model = ViewModelProviders.of(page.getSupportFragmentManager().getFragments().get(0)).get(PhoneLoginViewModel.class);
        ServerRule.await(() -> model.securityCodeResult().getValue() != null);
        JsonObject sent = rule.server.state.getAsJsonObject("sms_codes").getAsJsonObject(model.securityCodeResult().getValue().getSmsid());
        assertEquals(type, sent.get("type").getAsString());
        return sent.get("code").getAsString();
    }

    /** Another code of the same length. */
    private static String wrong(String code) {
        // For example, "123456" gives "000000" and "000000" gives "111111"; the result always
        // differs from code but has the same length only when code has six characters.
        return code.equals("000000") ? "111111" : "000000";
    }

    private static void fill(Activity page, String password, String again, String code) {
        // The fields are typed in page order, so each check sees its earlier fields already
        // filled.
        type(page, R.id.passWord, password);
        type(page, R.id.againPsd, again);
        type(page, R.id.code, code);
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }
}
