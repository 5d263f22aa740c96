/*
 * Exercises SearchActivity against the local server. Before each test, ProfileTest's login and
 * live helpers prepare the server, SearchUtils stores one history keyword and one browsed uid, and
 * the activity is built and waited on until its recommendations, browse row and history have
 * loaded. Tests then type or tap; search() waits for the strToast label to change, which signals
 * that a reply has been rendered. Results are read as SearchModel rows of the main RecyclerView,
 * and history and browse records are read back from SearchUtils as comma-joined strings.
 */
package mivonor.shipin.app;

import static mivonor.shipin.app.ProfileTest.*;
import static mivonor.shipin.app.ServerRule.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.calrovel.live.R;
import com.calrovel.live.external.search.SearchActivity;
import com.calrovel.live.room.ViewerLiveActivity;
import com.calrovel.live.utils.SearchUtils;
import com.galmeto.base.bean.SearchModel;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule public ServerRule rule = new ServerRule();
    private final Context context = RuntimeEnvironment.getApplication();
    private View v;

    @Before public void open() throws Exception {
        login(rule);
        live(rule, false);
        SearchUtils.saveSearchHistory(context, "安娜");
        SearchUtils.saveBrowseRecord(context, "20002");
        // The recycler's parent is the container that the helpers search by id; the edit box,
        // labels, and the history and browse lists are found beneath it.
        v = (View) Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get().findViewById(R.id.recyclerview).getParent();
        // set-up and resume each ask for recommendations
        await(() -> rule.server.hits("/q100/recommend") == 2 && rows(v, R.id.rv_search_browse).getData().size() == 1);
        Thread.sleep(300);
        await(() -> rows(v, R.id.recyclerview).getData().size() == 8);
    }

    private void search(String key) throws Exception {
        // The label is captured before searching and the wait ends only when it differs, so each
        // call must change the label or await fails after five seconds.
        String before = text(v, R.id.strToast);
        ((EditText) v.findViewById(R.id.edit)).setText(key);
        ((EditText) v.findViewById(R.id.edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> !text(v, R.id.strToast).equals(before));
    }

    private SearchModel result(int position) {
        return (SearchModel) rows(v, R.id.recyclerview).getData().get(position);
    }

    @Test public void opensWithRecommendationsBrowseAndHistory() {
        // Uid and room id are joined into one string so a single assertion reports both: uid 20001
        // with room r20001.
        assertEquals("20001 r20001", result(0).getUid() + " " + result(0).getAvroom().getAvRoomId());
        // The browse record 20002 saved in open() appears under that user's name.
        assertEquals("主播小雪", text(v, R.id.tv_browse_name));
        assertEquals("安娜", rows(v, R.id.rv_search_history).getData().get(0));
    }

    @Test public void searchSavesKeywordShowsResultsOrNone() throws Exception {
        search("小雪");
        assertEquals("搜索结果 1", text(v, R.id.strToast) + " " + rows(v, R.id.recyclerview).getData().size());
        assertEquals("20002", result(0).getUid());
        // The new keyword is put ahead of the one saved in open(), so the newest comes first.
        assertEquals("小雪,安娜", SearchUtils.getSearchHistory(context));
        // A bitwise AND equals GONE (8) only when both views are GONE: GONE & VISIBLE is 8 & 0 =
        // 0, and INVISIBLE (4) lacks bit 8.
        assertEquals(View.GONE, v.findViewById(R.id.ll_search_history).getVisibility() & v.findViewById(R.id.ll_search_browse).getVisibility());
        search("没有这个人");
        assertEquals("没有找到相关结果", text(v, R.id.strToast));
        ((EditText) v.findViewById(R.id.edit)).setText("  ");
        click(v, R.id.ivSearch);
        assertEquals("请输入搜索内容", toast());
    }

    @Test public void historyChipSearchesAndClearIconsEmpty() throws Exception {
        // Tapping the saved history chip runs a search for that keyword, whose first result is uid
        // 20001.
        tap(v, R.id.rv_search_history, 0);
        await(() -> text(v, R.id.strToast).equals("搜索结果"));
        assertEquals("20001", result(0).getUid());
        // Clearing the text goes back to the eight recommendation rows and shows the history
        // section again.
        click(v, R.id.tvClear);
        await(() -> rows(v, R.id.recyclerview).getData().size() == 8);
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_search_history).getVisibility());
        // Each clear icon opens a confirmation dialog; its confirm button empties that store, so
        // the joined history and browse strings become empty.
        for (int clear : new int[] {R.id.iv_search_clear_history, R.id.iv_search_clear_browse}) {
            click(v, clear);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_confirm).performClick();
        }
        assertEquals("", SearchUtils.getSearchHistory(context) + SearchUtils.getBrowseRecord(context));
        assertEquals(View.GONE, v.findViewById(R.id.ll_search_history).getVisibility() & v.findViewById(R.id.ll_search_browse).getVisibility());
    }

    @Test public void resultsAndBrowseOpenRoomsOrProfiles() throws Exception {
        tap(v, R.id.recyclerview, 0);
        // Opening a room happens later on the looper; peek only looks, leaving the intent queued.
        await(() -> shadowOf((Activity) v.getContext()).peekNextStartedActivity() != null);
        assertEquals(ViewerLiveActivity.class.getName(), started(v).getComponent().getClassName());
        // Opening a result records its uid ahead of the earlier 20002, newest first.
        assertEquals("20001,20002", SearchUtils.getBrowseRecord(context));
        tap(v, R.id.rv_search_browse, 0);
        // A browse row opens a profile, passing the uid as the userinfo string extra.
        assertEquals("20002", started(v).getStringExtra("userinfo"));

        // After live(rule, true), the first result for this search opens uid 10001's profile
        // rather than a room.
        live(rule, true);
        search("小");
        tap(v, R.id.recyclerview, 0);
        assertEquals("10001", started(v).getStringExtra("userinfo"));
        tap(v, R.id.recyclerview, 1);
        // The looper is idled so the tap's posted work has run before unlockBlocked is called.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        unlockBlocked(v);
    }

    @Test public void followFromAResult() throws Exception {
        search("小雪");
        RecyclerView list = v.findViewById(R.id.recyclerview);
        // Adapter position 1 holds data item 0, which result(0) reads, so view positions run one
        // ahead of data indexes.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_search_follow).performClick();
        await(() -> result(0).isFollow());
        assertEquals("关注成功", toast());
        // The follow list of 10001 now holds 20002 after 20001, which was already followed.
        assertEquals("[\"20001\",\"20002\"]", rule.server.state.getAsJsonObject("follows").get("10001").toString());
        assertEquals("已关注", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_search_follow));
    }
}
