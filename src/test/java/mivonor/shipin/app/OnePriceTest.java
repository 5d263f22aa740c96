/*
 * Tests the one-price gift offer in a viewer room, using LiveRoomTest's openViewer, click and
 * dialog helpers. takeOffer taps the room's offer control and confirms the heart dialog. The next
 * dialog is the pay dialog when OnePriceHeartDialogFragment.isRecharged is false, and the send
 * dialog when it is true. Payment, resume and rotation are traced through the dialog tags; the
 * static flag is reset before each test because it outlives the activity.
 */
package mivonor.shipin.app;

import static mivonor.shipin.app.LiveRoomTest.click;
import static mivonor.shipin.app.LiveRoomTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrovel.live.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.room.ViewerLiveActivity;
import com.calrovel.live.room.dialog.OnePriceHeartDialogFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnePriceTest {
    @Rule public ServerRule rule = new ServerRule();

    /**
     * Sends pay requests to the fake server's /pay/action path and clears the static recharge flag
     * that an earlier test may have set.
     */
    @Before public void payOnTheServer() {
        AppConfig.payActionUrl = "/pay/action";
        OnePriceHeartDialogFragment.isRecharged = false;
    }

    /** Opens the offer from the room's control and takes it up. */
    private static void takeOffer(ViewerLiveActivity activity) {
        click(activity.getWindow().getDecorView(), R.id.btn_room_one_price);
        click(((DialogFragment) dialog(activity, "heart")).requireView(), R.id.tv_comm_confirm);
    }

    @Test public void closingThePayWithoutRechargeOpensTheNoSendDialog() throws Exception {
        ViewerLiveActivity activity = LiveRoomTest.openViewer(rule, "10001", 0).get();
        takeOffer(activity);
        DialogFragment pay = dialog(activity, "oneprice_pay");
        // Opening the pay dialog makes one pay request. With the server unpaid, confirming toasts
        // the not-completed message, and closing shows the dialog tagged one.
        ServerRule.await(() -> rule.server.hits("/pay/action") == 1);
        click(pay.requireView(), R.id.tv_pay_confirm);
        ServerRule.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        click(pay.requireView(), R.id.iv_pay_close);
        assertNotNull(dialog(activity, "one"));
    }

    @Test public void backRemovesThePayAndARotationShowsNoFollowUp() throws Exception {
        ActivityController<ViewerLiveActivity> room = LiveRoomTest.openViewer(rule, "10001", 0);
        takeOffer(room.get());
        ((DialogFragment) dialog(room.get(), "oneprice_pay")).requireDialog().cancel();
        assertNull(dialog(room.get(), "oneprice_pay"));
        DialogFragment noSend = dialog(room.get(), "one");
        noSend.dismiss();
        takeOffer(room.get());
        room.recreate();
        assertNotNull(dialog(room.get(), "oneprice_pay"));
        assertNull(dialog(room.get(), "one"));
    }

    @Test public void aRechargeClosesThePayOnResumeAndTheGiftGoesToTheHost() throws Exception {
        // With the server paid, confirming sets the static recharge flag; the next resume closes
        // the pay dialog with no follow-up.
        rule.server.paid = true;
        ActivityController<ViewerLiveActivity> room = LiveRoomTest.openViewer(rule, "10001", 0);
        takeOffer(room.get());
        click(((DialogFragment) dialog(room.get(), "oneprice_pay")).requireView(), R.id.tv_pay_confirm);
        ServerRule.await(() -> OnePriceHeartDialogFragment.isRecharged);
        room.pause().resume();
        assertNull(dialog(room.get(), "oneprice_pay"));
        assertNull(dialog(room.get(), "one"));

        // Once recharged, the offer goes straight to the send dialog. Sending writes the gift line
        // in the chat view and marks the gift used on the server, and a second send is refused
        // with a toast.
        takeOffer(room.get());
        click(((DialogFragment) dialog(room.get(), "oneprice_send")).requireView(), R.id.tv_sendgift);
        TextView line = room.get().findViewById(R.id.mgiftInfoChatLineView);
        ServerRule.await(() -> line.getText().length() > 0);
        assertEquals("小鹿 送出 心动 x1", line.getText().toString());
        assertNull(dialog(room.get(), "oneprice_send"));
        assertTrue(rule.server.user("10001").has("one_price_used"));
        takeOffer(room.get());
        click(((DialogFragment) dialog(room.get(), "oneprice_send")).requireView(), R.id.tv_sendgift);
        ServerRule.await(() -> "一元礼物已经送出过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test public void theHostCannotSendTheGiftToThemself() throws Exception {
        // Forcing the flag skips payment; a viewer signed in as the host's id 20001 is refused
        // locally, with no grabGift request.
        OnePriceHeartDialogFragment.isRecharged = true;
        ViewerLiveActivity activity = LiveRoomTest.openViewer(rule, "20001", 0).get();
        takeOffer(activity);
        click(((DialogFragment) dialog(activity, "oneprice_send")).requireView(), R.id.tv_sendgift);
        assertEquals("不能赠送礼物给自己", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rule.server.hits("/q100/grabGift"));
    }
}
