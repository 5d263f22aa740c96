/*
 * Drives the phone binding page, hosted in a transparent activity, against the server rule. open
 * signs in and passes the currently bound number. enterSentCode requests a code and types the one
 * the server recorded. The tests check the page's toasts, its switch between the bind and unbind
 * states, and that the local user info and the server's user record agree.
 */
package mivonor.shipin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import com.calrovel.live.activity.FragmentTransparentActivtiy;
import com.galmeto.base.helper.UserInfoManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    @Rule public ServerRule rule = new ServerRule();
    private ActivityController<FragmentTransparentActivtiy> controller;
    private FragmentTransparentActivtiy activity;

    private void open(String number) throws Exception {
        PagesTest.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentTransparentActivtiy.class)
                .putExtra("FRAGMENTNAME", "PhoneBindFragment").putExtra("fragmentData", number);
        controller = Robolectric.buildActivity(FragmentTransparentActivtiy.class, intent).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks for a code and types the one the server sent. */
    private void enterSentCode(String type) throws Exception {
        activity.findViewById(R.id.strCode).performClick();
        // The code button's text ends in s only once its countdown has begun.
        ServerRule.await(() -> text(R.id.strCode).endsWith("s"));
        // Reads the server's record sms1 and checks its type against the caller's expectation: 4
        // when binding, 6 when unbinding.
        JsonObject sent = rule.server.state.getAsJsonObject("sms_codes").getAsJsonObject("sms1");
        assertEquals(type, sent.get("type").getAsString());
        type(R.id.code, sent.get("code").getAsString());
    }

    @Test public void bindSendsACodeCountsDownAndBinds() throws Exception {
        open("");
        // Seven digits are refused before any request is made. Later, a code typed without first
        // requesting one is refused on submit.
        type(R.id.userId, "1380000");
        activity.findViewById(R.id.strCode).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.userId, "13800001111");
        type(R.id.code, "123456");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请先获取并输入验证码", ShadowToast.getTextOfLatestToast());

        enterSentCode("4");
        // The code button stays disabled while the countdown runs.
        assertFalse(activity.findViewById(R.id.strCode).isEnabled());
        activity.findViewById(R.id.btn_login).performClick();
        ServerRule.await(() -> text(R.id.title).equals("已绑定手机号"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.IsBind).getVisibility());
        // Checked in both places: the signed-in user info and the server's record for 10001.
        assertEquals("13800001111", UserInfoManager.INSTANCE.getUserInfo().getCellphone());
        assertEquals("13800001111", rule.server.user("10001").get("cellphone").getAsString());
        // Masking keeps the first three and the last four digits: 13800001111 becomes 138****1111.
        assertEquals("138****1111", text(R.id.strPhone));
        activity.findViewById(R.id.btnUnBind).performClick();
        type(R.id.code, "123456");
        activity.findViewById(R.id.btn_login).performClick();
        // Only the unbind request is awaited; the typed code was never sent by the server, so the
        // outcome is not checked.
        ServerRule.await(() -> rule.server.hits("/user/unbindPhone") == 1);
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    /** Opens the page on the bound number and submits the unbind code the server sent, or a wrong one. */
    private void unbind(boolean sentCode) throws Exception {
        // The server must hold the number before open, so the page starts bound and shows the
        // number masked in the input field.
        rule.server.user("10001").addProperty("cellphone", "13800002222");
        open("13800002222");
        assertEquals("当前已绑定138****2222", text(R.id.userId));
        activity.findViewById(R.id.btnUnBind).performClick();
        enterSentCode("6");
        if (!sentCode) type(R.id.code, "wrong");
        activity.findViewById(R.id.btn_login).performClick();
        // The page finishes both on success and on a server error, so this wait serves both
        // callers.
        ServerRule.await(activity::isFinishing);
        controller.destroy();
    }

    @Test public void unbindShowsTheMaskedNumberAndUnbinds() throws Exception {
        unbind(true);
        assertFalse(rule.server.user("10001").has("cellphone"));
    }

    @Test public void aServerErrorToastsAndClosesThePage() throws Exception {
        unbind(false);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // With a wrong code, the server keeps the number and the page shows the server's error as
        // a toast.
        assertTrue(rule.server.user("10001").has("cellphone"));
    }
}
