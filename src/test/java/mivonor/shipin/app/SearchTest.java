package mivonor.shipin.app;

import static mivonor.shipin.app.ProfileTest.click;
import static mivonor.shipin.app.ProfileTest.rows;
import static mivonor.shipin.app.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;
import com.calrovel.live.external.search.SearchActivity;
import com.calrovel.live.room.ViewerLiveActivity;
import com.calrovel.live.utils.SearchUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmeto.base.bean.SearchModel;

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
public class SearchTest {
    @Rule public ServerRule rule = new ServerRule();
    private final Context context = RuntimeEnvironment.getApplication();
    private Activity a;
    private View v;

    @Before public void open() throws Exception {
        ProfileTest.login(rule);
        ProfileTest.live(rule, false);
        SearchUtils.saveSearchHistory(context, "安娜");
        SearchUtils.saveBrowseRecord(context, "20002");
        a = Robolectric.buildActivity(SearchActivity.class, new Intent(context, SearchActivity.class)).setup().get();
        v = a.findViewById(R.id.recyclerview).getRootView();
        ServerRule.await(() -> rows(v, R.id.recyclerview).getData().size() == 2 && rows(v, R.id.rv_search_browse).getData().size() == 1);
    }

    private void search(String key) throws Exception {
        String before = text(v, R.id.strToast);
        ((EditText) v.findViewById(R.id.edit)).setText(key);
        ((EditText) v.findViewById(R.id.edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerRule.await(() -> !text(v, R.id.strToast).equals(before));
    }

    private SearchModel result(int position) {
        return (SearchModel) rows(v, R.id.recyclerview).getData().get(position);
    }

    private void tap(int list, int position) {
        BaseQuickAdapter<?, ?> rows = rows(v, list);
        rows.getOnItemClickListener().onItemClick(rows, null, position);
    }

    @Test public void opensWithRecommendationsBrowseRowAndHistory() {
        assertEquals("20001", result(0).getUid());
        assertTrue(result(0).getAvroom() != null);
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_search_browse).getVisibility());
        assertEquals("安娜", rows(v, R.id.rv_search_history).getData().get(0));
    }

    @Test public void searchSavesTheKeywordAndShowsResultsOrNone() throws Exception {
        search("小雪");
        assertEquals("搜索结果", text(v, R.id.strToast));
        assertEquals("20002", result(0).getUid());
        assertEquals(1, rows(v, R.id.recyclerview).getData().size());
        assertEquals("小雪,安娜", SearchUtils.getSearchHistory(context));
        assertEquals(View.GONE, v.findViewById(R.id.ll_search_history).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ll_search_browse).getVisibility());
        search("没有这个人");
        assertEquals("没有找到相关结果", text(v, R.id.strToast));
        ((EditText) v.findViewById(R.id.edit)).setText("  ");
        click(v, R.id.ivSearch);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }

    @Test public void historyChipSearchesAndClearIconsEmptyTheRecords() throws Exception {
        tap(R.id.rv_search_history, 0);
        ServerRule.await(() -> text(v, R.id.strToast).equals("搜索结果"));
        assertEquals("20001", result(0).getUid());
        click(v, R.id.tvClear);
        ServerRule.await(() -> rows(v, R.id.recyclerview).getData().size() == 2);
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_search_history).getVisibility());
        for (int clear : new int[] {R.id.iv_search_clear_history, R.id.iv_search_clear_browse}) {
            click(v, clear);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_confirm).performClick();
        }
        assertEquals("", SearchUtils.getSearchHistory(context) + SearchUtils.getBrowseRecord(context));
        assertEquals(View.GONE, v.findViewById(R.id.ll_search_history).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ll_search_browse).getVisibility());
    }

    @Test public void resultsAndBrowseEntriesOpenRoomsOrProfiles() throws Exception {
        tap(R.id.recyclerview, 0);
        ServerRule.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ViewerLiveActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("20001,20002", SearchUtils.getBrowseRecord(context));
        tap(R.id.rv_search_browse, 0);
        assertEquals("20002", shadowOf(a).getNextStartedActivity().getStringExtra("userinfo"));

        ProfileTest.live(rule, true);
        search("小");
        tap(R.id.recyclerview, 0);
        assertEquals("10001", shadowOf(a).getNextStartedActivity().getStringExtra("userinfo"));
        tap(R.id.recyclerview, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ProfileTest.unlockAndExpectBlocked(a);
    }

    @Test public void followFromAResultFollowsOnTheServer() throws Exception {
        search("小雪");
        RecyclerView list = v.findViewById(R.id.recyclerview);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_search_follow).performClick();
        ServerRule.await(() -> result(0).isFollow());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[\"20001\",\"20002\"]", rule.server.state.getAsJsonObject("follows").get("10001").toString());
        assertEquals("已关注", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_search_follow));
    }
}
