/*
 * Walks a viewer through the live room's gift panel against the server rule: selecting and sending
 * gifts, a gift the balance cannot cover, and items in the pack tab. The panel pages through a
 * RecyclerView of grids, so cell finds a grid by page and then a cell in it. send waits on the
 * room's gift line, which changes only after the server accepts a gift.
 */
package mivonor.shipin.app;

import static mivonor.shipin.app.LiveRoomTest.click;
import static mivonor.shipin.app.LiveRoomTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;
import com.calrovel.live.gift.GiftDialog;
import com.calrovel.live.room.ViewerLiveActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftPanelTest {
    @Rule public ServerRule rule = new ServerRule();

    private static View cell(RecyclerView pages, int page, int position) {
        // Returns null while the page or cell is not laid out, which the awaits below rely on.
        RecyclerView grid = (RecyclerView) pages.getLayoutManager().findViewByPosition(page);
        return grid.getLayoutManager().findViewByPosition(position);
    }

    private static void tap(View cell) {
        cell.performClick();
        LiveRoomTest.idle();
    }

    private static int shown(View cell, int id) {
        return cell.findViewById(id).getVisibility();
    }

    /** Sends the selection and waits for the room's line to read sent. */
    private static void send(View panel, TextView line, String sent) throws Exception {
        click(panel, R.id.tv_gift_send);
        ServerRule.await(() -> line.getText().toString().equals(sent));
    }

    @Test public void giftsAndPropsAreSelectedByTheAdaptersRulesAndSentThroughTheServer() throws Exception {
        // Both switches are process-wide and must be on for a selected mystery gift to show its
        // mystical icon.
        GiftDialog.mysteriousGiftSwitchOn = true;
        GiftDialog.mysteriousGiftInRoom = true;
        ViewerLiveActivity activity = LiveRoomTest.openViewer(rule, "10001", 1).get();
        click(activity.getWindow().getDecorView(), R.id.btn_room_gift);
        View panel = ((DialogFragment) dialog(activity, "gift")).requireView();
        TextView line = activity.findViewById(R.id.mgiftInfoChatLineView), coin = panel.findViewById(R.id.tv_gift_coin);
        // The viewer starts with 300 coins.
        assertEquals("金币：300", coin.getText().toString());
        RecyclerView pages = panel.findViewById(R.id.rv_gift_pages);
        ServerRule.await(() -> pages.getAdapter().getItemCount() == 2 && cell(pages, 0, 7) != null);
        // Each page is a grid four columns wide.
        assertEquals(4, ((androidx.recyclerview.widget.GridLayoutManager) ((RecyclerView) pages.getChildAt(0)).getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, shown(cell(pages, 0, 2), R.id.iv_nobility_icon)); // VIP gift
        assertEquals(View.VISIBLE, shown(cell(pages, 0, 7), R.id.iv_nobility_icon)); // hot gift "41"
        assertEquals(View.GONE, shown(cell(pages, 0, 3), R.id.strPic)); // category "3" hides its price

        // Tapping the selected gift again raises its count, here to x2.
        tap(cell(pages, 0, 0));
        tap(cell(pages, 0, 0));
        assertEquals("x2", ((TextView) cell(pages, 0, 0).findViewById(R.id.strNum)).getText().toString());
        send(panel, line, "小鹿 送出 玫瑰 x2");
        // Two roses cost 20 coins: 300 becomes 280.
        assertEquals("金币：280", coin.getText().toString());
        tap(cell(pages, 0, 3));
        // Selecting another gift hides the previous count without collapsing its space.
        assertEquals(View.INVISIBLE, shown(cell(pages, 0, 0), R.id.strNum));
        assertEquals(View.VISIBLE, shown(cell(pages, 0, 3), R.id.iv_mystical_icon));
        send(panel, line, "小鹿 送出 神秘宝箱 x1");
        tap(cell(pages, 0, 6));
        click(panel, R.id.tv_gift_send);
        ServerRule.await(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小鹿 送出 神秘宝箱 x1", line.getText().toString());
        // The mystery box took 100 coins (280 to 180) and the refused gift took none, so the line
        // still shows the box.
        assertEquals("金币：180", coin.getText().toString());

        click(panel, R.id.tv_pack_tab);
        ServerRule.await(() -> cell(pages, 0, 1) != null);
        // In the pack, strNum shows an item's stock (3 horns), and the chosen count goes to
        // strClickNum.
        assertEquals("3", ((TextView) cell(pages, 0, 0).findViewById(R.id.strNum)).getText().toString());
        tap(cell(pages, 0, 1));
        assertEquals("x1", ((TextView) cell(pages, 0, 1).findViewById(R.id.strClickNum)).getText().toString());
        assertEquals(View.VISIBLE, shown(cell(pages, 0, 1), R.id.iv_mystical_icon));
        GiftDialog.mysteriousGiftInRoom = false;
        tap(cell(pages, 0, 1));
        // With the room flag off, tapping the selected item again hides the mystical icon.
        assertEquals(View.GONE, shown(cell(pages, 0, 1), R.id.iv_mystical_icon));
        tap(cell(pages, 0, 0));
        tap(cell(pages, 0, 0));
        send(panel, line, "小鹿 送出 喇叭 x2");
        // Sending two of three horns leaves 1, and the cell returns to its plain background.
        ServerRule.await(() -> "1".equals(((TextView) cell(pages, 0, 0).findViewById(R.id.strNum)).getText().toString()));
        assertEquals(R.drawable.giftview_bg, shadowOf(cell(pages, 0, 0).findViewById(R.id.rootGiftView).getBackground()).getCreatedFromResId());
    }
}
