/*
 * Checks the chat component against the local ChatStore and the in-process ImEngine. One test
 * saves messages and reads the conversation list. One sends from the chat screen and delivers a
 * reply through the engine. One calls withTimeRows directly. Type 2 marks a message the signed-in
 * user sent and type 1 one received, as the stored order in the sending test shows.
 */
package mivonor.shipin.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.a11699.comp_chat.ChatActivity;
import com.example.a11699.comp_chat.ChatStore;
import com.example.a11699.comp_chat.MessageActivity;
import com.example.a11699.comp_chat.R;
import com.example.a11699.comp_chat.bean.ChatBean;
import com.galmeto.imengine.ImEngine;
import com.tencent.imsdk.TIMUserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The anchor is the other party; send and receive times are the same string, in the yyyy-MM-dd
     * HH:mm:ss form.
     */
    private static ChatBean message(String anchor, String name, String text, String time, int type) {
        ChatBean bean = new ChatBean();
        bean.setReceiveid(anchor);
        bean.setReceivename(name);
        bean.setReceiveimg("http://127.0.0.1/avatar/" + anchor + ".png");
        bean.setChatcontent(text);
        bean.setSendtime(time);
        bean.setReceivetime(time);
        bean.setType(type);
        return bean;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test public void messagesListTheLastOfEachConversationAndOpenTheChat() {
        // The first ten characters of now are the date, so these two messages fall on the current
        // day.
        String today = ChatStore.INSTANCE.now().substring(0, 10);
        ChatStore.INSTANCE.save(RuntimeEnvironment.getApplication(), message("20002", "主播小雪", "早上好", "2020-01-02 09:15:00", 2));
        ChatStore.INSTANCE.save(RuntimeEnvironment.getApplication(), message("20001", "主播安娜", "在吗", today + " 08:00:00", 2));
        ChatStore.INSTANCE.save(RuntimeEnvironment.getApplication(), message("20001", "主播安娜", "在的", today + " 08:30:05", 1));
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_message);
        // Three messages from two anchors give two rows: only the last message of each
        // conversation is listed, newest conversation first.
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0), second = list.getChildAt(1);
        // A message from today shows only hour and minute (08:30:05 gives 08:30); one from another
        // day shows its full timestamp.
        assertEquals(Arrays.asList("主播安娜", "在的", "08:30"), Arrays.asList(text(first, R.id.tv_anchor), text(first, R.id.tv_content), text(first, R.id.tv_time)));
        assertEquals(Arrays.asList("主播小雪", "早上好", "2020-01-02 09:15:00"), Arrays.asList(text(second, R.id.tv_anchor), text(second, R.id.tv_content), text(second, R.id.tv_time)));

        second.findViewById(R.id.constraintLayout).performClick();
        // Tapping a row starts ChatActivity with the anchor's id, name and avatar as extras, the
        // same extras the sending test passes in.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20002", chat.getStringExtra("receiveid"));
        assertEquals("主播小雪", chat.getStringExtra("receiveName"));
        assertEquals("http://127.0.0.1/avatar/20002.png", chat.getStringExtra("receiveImg"));
    }

    @Test public void sendingStoresTheMessageAndSendsItOverImAndTheReplyShowsOnTheLeft() {
        EnvelopeTest.signIn(10001);
        // sendC2CMessage fails without a signed-in user. The engine is shared by the process, so
        // the test logs out at the end.
        ImEngine.getInstance().login("10001", "sig", null);
        List<String> heard = new ArrayList<>();
        ImEngine.getInstance().addC2CMessageListener((sender, to, text) -> heard.add(sender.getIdentifier() + ">" + to + ":" + text));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("receiveid", "20001")
                .putExtra("receiveName", "主播安娜").putExtra("receiveImg", "http://127.0.0.1/avatar/20001.png");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_message)).setText("你好");
        activity.findViewById(R.id.btn_send).performClick();
        // The send went through sendC2CMessage synchronously and was heard as coming from 10001 to
        // 20001.
        assertEquals(Arrays.asList("10001>20001:你好"), heard);

        // Delivers the anchor's reply as the IM connection would; idling the looper lets the
        // screen apply its posted update.
        ImEngine.getInstance().deliverC2CMessage(new TIMUserProfile("20001", "主播安娜", null), "10001", "你好呀");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_chat);
        // Three rows: a time row holding the first message's send time, the sent text on the right
        // and the reply on the left.
        assertEquals(3, list.getChildCount());
        assertEquals(ChatStore.INSTANCE.conversation(activity, "20001").get(0).getSendtime(), text(list.getChildAt(0), R.id.tv_sendtime));
        assertEquals("你好", text(list.getChildAt(1), R.id.tv_rightmessage));
        assertEquals("你好呀", text(list.getChildAt(2), R.id.tv_leftmessage));
        List<ChatBean> stored = ChatStore.INSTANCE.conversation(activity, "20001");
        assertEquals(Arrays.asList(2, 1), Arrays.asList(stored.get(0).getType(), stored.get(1).getType()));
        // Matches the avatar passed in the extras, since the delivered profile carried none.
        assertEquals("http://127.0.0.1/avatar/20001.png", stored.get(1).getSendimg());
        ImEngine.getInstance().logout(null);
    }

    @Test public void aTimeRowComesFirstAndAfterFiveQuietMinutes() {
        // The second message comes 4:59 after the first and gets no time row; the third comes 5:00
        // after the second and gets one.
        List<ChatBean> rows = ChatStore.INSTANCE.withTimeRows(Arrays.asList(
                message("20001", "a", "1", "2020-01-02 10:00:00", 2),
                message("20001", "a", "2", "2020-01-02 10:04:59", 1),
                message("20001", "a", "3", "2020-01-02 10:09:59", 2)));
        int[] types = rows.stream().mapToInt(ChatBean::getItemType).toArray();
        // 0 is a time row; the other entries are the messages' own types, so three messages give
        // five rows.
        assertEquals("[0, 2, 1, 0, 2]", Arrays.toString(types));
        // The inserted row carries the time of the message it precedes.
        assertEquals("2020-01-02 10:09:59", rows.get(3).getReceivetime());
    }
}
