/*
 * Tests the match result page for user 10001, which shows two anchors in a two-column grid.
 * Tapping an anchor adds a single AnchorDetailsDialog, uses up one match chance on the server and
 * requests recharge status once. openFirstAnchor does that shared part and returns the dialog. The
 * two tests then check that without a recharge, cancel closes the page, and with one, confirm
 * opens a chat with the anchor and leaves the page open.
 */
package mivonor.shipin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.a11699.comp_chat.ChatActivity;
import com.example.a11699.comp_envelope.R;
import com.example.a11699.comp_envelope.activity.MatchResultActivity;
import com.example.a11699.comp_envelope.dialog.AnchorDetailsDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MatchResultTest {
    /**
     * A new fake server per test; its hit counter for rechargeStatus must read exactly 1 after the
     * taps.
     */
    @Rule public ServerRule rule = new ServerRule();

    /** Opens the match result for user 10001 and taps the first anchor (twice: one dialog only). */
    private AnchorDetailsDialog openFirstAnchor(MatchResultActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycleview_match);
        ServerRule.await(() -> list.getChildCount() == 2);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("主播小雪", ((TextView) list.getChildAt(1).findViewById(R.id.tv_anchortitle)).getText().toString());
        list.getChildAt(0).findViewById(R.id.item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.item).performClick();
        AnchorDetailsDialog dialog = (AnchorDetailsDialog) activity.getSupportFragmentManager().findFragmentByTag("anchorDetailsDialog");
        ServerRule.await(() -> rule.server.hits("/q100/rechargeStatus") == 1);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AnchorDetailsDialog).count());
        assertEquals("主播安娜", ((TextView) dialog.requireView().findViewById(R.id.tv_name)).getText().toString());
        return dialog;
    }

    @Test public void matchUsesAChanceAndCancelWithoutRechargeClosesThePage() throws Exception {
        EnvelopeTest.signIn(10001);
        ActivityController<MatchResultActivity> page = Robolectric.buildActivity(MatchResultActivity.class).setup();
        openFirstAnchor(page.get());
        // Opening the anchor used one chance, leaving 1 on the user record.
        assertEquals(1, rule.server.user("10001").get("envelope_remain").getAsInt());
        // After a recreate the dialog is restored under the same tag with the same anchor, and it
        // still reports no recharge.
        MatchResultActivity activity = page.recreate().get();
        AnchorDetailsDialog dialog = (AnchorDetailsDialog) activity.getSupportFragmentManager().findFragmentByTag("anchorDetailsDialog");
        assertEquals("主播安娜", ((TextView) dialog.requireView().findViewById(R.id.tv_name)).getText().toString());
        assertFalse(dialog.isRecharged());

        // Cancelling without a recharge finishes the page and starts no other activity.
        dialog.requireView().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test public void confirmAfterRechargeOpensTheChatAndKeepsThePage() throws Exception {
        EnvelopeTest.signIn(10001);
        // Setting the recharge flag before the page opens makes the status check report a
        // recharge, which the dialog exposes through isRecharged.
        rule.server.user("10001").addProperty("one_price_recharged", true);
        MatchResultActivity activity = Robolectric.buildActivity(MatchResultActivity.class).setup().get();
        AnchorDetailsDialog dialog = openFirstAnchor(activity);
        ServerRule.await(dialog::isRecharged);

        // Confirming removes the dialog, keeps the page and starts ChatActivity with the anchor's
        // id, name and avatar URL.
        dialog.requireView().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("anchorDetailsDialog"));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20001", chat.getStringExtra("receiveid"));
        assertEquals("主播安娜", chat.getStringExtra("receiveName"));
        assertEquals("http://127.0.0.1/avatar/20001.png", chat.getStringExtra("receiveImg"));

        // The page's own cancel button still closes it after the chat is started.
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
