package mivonor.shipin.app;

import static mivonor.shipin.app.LiveRoomTest.click;
import static mivonor.shipin.app.LiveRoomTest.dialog;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;
import com.calrovel.live.gift.GiftDialog;
import com.calrovel.live.room.LiverLiveActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftPanelTest {
    @Rule public ServerRule rule = new ServerRule();

    private static View cell(RecyclerView pages, int page, int position) {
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

    @Test public void giftsAndPropsAreSelectedByTheAdaptersRulesAndTheSendIsReported() throws Exception {
        GiftDialog.mysteriousGiftSwitchOn = true;
        GiftDialog.mysteriousGiftInRoom = true;
        LiverLiveActivity activity = LiveRoomTest.openRoom(rule, "10001").get();
        click(activity.findViewById(R.id.mBottomView), R.id.btn_room_gift);
        View panel = ((DialogFragment) dialog(activity, "gift")).requireView();
        RecyclerView pages = panel.findViewById(R.id.rv_gift_pages);
        ServerRule.await(() -> pages.getAdapter().getItemCount() == 2 && cell(pages, 0, 7) != null);
        assertEquals(4, ((androidx.recyclerview.widget.GridLayoutManager) ((RecyclerView) pages.getChildAt(0)).getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, shown(cell(pages, 0, 2), R.id.iv_nobility_icon)); // VIP gift
        assertEquals(View.VISIBLE, shown(cell(pages, 0, 7), R.id.iv_nobility_icon)); // hot gift "41"
        assertEquals(View.GONE, shown(cell(pages, 0, 3), R.id.strPic)); // category "3" hides its price

        tap(cell(pages, 0, 0));
        tap(cell(pages, 0, 0));
        assertEquals("x2", ((TextView) cell(pages, 0, 0).findViewById(R.id.strNum)).getText().toString());
        tap(cell(pages, 0, 3));
        assertEquals(View.INVISIBLE, shown(cell(pages, 0, 0), R.id.strNum));
        assertEquals(View.VISIBLE, shown(cell(pages, 0, 3), R.id.iv_mystical_icon));
        click(panel, R.id.tv_gift_send);
        assertEquals("n10001 送出 神秘宝箱 x1", ((TextView) activity.findViewById(R.id.mgiftInfoChatLineView)).getText().toString());

        click(panel, R.id.tv_pack_tab);
        ServerRule.await(() -> cell(pages, 0, 1) != null);
        assertEquals("3", ((TextView) cell(pages, 0, 0).findViewById(R.id.strNum)).getText().toString());
        tap(cell(pages, 0, 1));
        assertEquals("x1", ((TextView) cell(pages, 0, 1).findViewById(R.id.strClickNum)).getText().toString());
        assertEquals(View.VISIBLE, shown(cell(pages, 0, 1), R.id.iv_mystical_icon));
        GiftDialog.mysteriousGiftInRoom = false;
        tap(cell(pages, 0, 1));
        assertEquals(View.GONE, shown(cell(pages, 0, 1), R.id.iv_mystical_icon));
        click(panel, R.id.tv_gift_send);
        assertEquals("n10001 送出 幸运星 x2", ((TextView) activity.findViewById(R.id.mgiftInfoChatLineView)).getText().toString());
    }
}
