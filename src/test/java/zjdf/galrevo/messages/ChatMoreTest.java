/*
 * Continues the chat tests with company 502's HR, using ChatTest's static helpers: loggedInMain,
 * open, waitFor and the backend calls. chatAbout opens the chat the way a position detail does,
 * with a position card. The tests check the HR name and apply button in the title, picking and
 * sending an emoji, and loading older history by pulling the list down. The local tap drives a
 * GridView cell with touch events, and pull drags the refresh layout. Every screen is opened
 * through open, so the After method can close it before the next test.
 */
package zjdf.galrevo.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zjdf.galrevo.messages.ChatTest.*;

import android.content.Intent;
import android.os.SystemClock;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yan.pullrefreshlayout.PullRefreshLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.galrevo.R;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.message.NewChattingActivity;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.adapter_ylbzydj.YlbZtjChatListAdapter;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.widget.SerMap;

/** C1 continued: the chat's title (HR, apply), the emoji panel and older history, with company 502's HR. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatMoreTest {
    /**
     * Chat account of company 502's HR; its history with the user is read to see what reached the
     * company.
     */
    private static final String HR2 = "hr_1_502";

    @After
    public void close() {
        closeAll();
    }

    /** The chat as the position detail's "chat" button opens it: the company and the position card. */
    private static NewChattingActivity chatAbout(String jobId, String jobName) {
        // The map mirrors a position card, custom_type jobinfo plus the position's id and name,
        // and is wrapped in SerMap so it can travel as a Serializable extra.
        Map<String, Object> job = new HashMap<>();
        job.put("custom_type", "jobinfo");
        job.put("job_id", jobId);
        job.put("job_name", jobName);
        SerMap card = new SerMap();
        card.setMap(job);
        return open(NewChattingActivity.class, new Intent().putExtra("companyId", "502").putExtra("fromList", false).putExtra("jobInfo", card));
    }

    @Test
    public void theTitleNamesTheHrWhoOpensTheCompanyAndApplyingSendsTheResume() throws Exception {
        loggedInMain();
        String me = myAccount();
        NewChattingActivity chat = chatAbout("9004", "餐厅服务员");
        TextView apply = chat.findViewById(R.id.title_position_apply);
        // The HR name and the apply text both come from backend answers, so they are awaited
        // together.
        waitFor("the HR and the apply button", () -> text(chat.getWindow().getDecorView(), R.id.title_text_name).equals("赵主管")
                && apply.getText().toString().equals("投递简历"));
        TestSupport.screenshot("chat-title", chat.getWindow().getDecorView());
        assertEquals("外滩餐饮集团", text(chat.getWindow().getDecorView(), R.id.title_text_company));

        // getNextStartedActivity removes each Intent it returns, so this empty loop drains the
        // queue and the next call sees only the screen that the name click starts.
        while (shadowOf(chat).getNextStartedActivity() != null) {
            // screens the start opened before the chat
        }
        TestSupport.click(chat.findViewById(R.id.title_text_name));
        // The click's work is posted to the main looper, so the looper is run before the started
        // Intent is read.
        ShadowLooper.idleMainLooper();
        Intent company = shadowOf(chat).getNextStartedActivity();
        assertEquals(SingleCompanyDetailActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("502", company.getStringExtra("CID"));

        TestSupport.click(apply);
        // Applying turns the button into 已投递 and makes it unclickable, so a second delivery cannot
        // be started from it.
        waitFor("the delivery", () -> apply.getText().toString().equals("已投递"));
        assertFalse(apply.isClickable());
        // The delivery also sends a resume card into the HR's history, and its JSON holds the
        // position name.
        waitFor("the resume card at the company", () -> history(HR2, me).contains("\"resume_deliver_jobname\":\"餐厅服务员\""));
        // The user's delivery list at the backend must contain position 9004; the query needs the
        // stored login ticket.
        assertTrue(http("user/Delivery?type=0&user_ticket=" + ticket(), null).toString().contains("9004"));
    }

    @Test
    public void aPickedEmojiLandsInTheInputAndIsSent() throws Exception {
        loggedInMain();
        String me = myAccount();
        NewChattingActivity chat = chatAbout("9003", "中餐厨师");
        // The automatic position card is awaited in the history first, so the chat is already
        // talking to the backend when the emoji is sent.
        waitFor("the position card at the company", () -> history(HR2, me).contains("中餐厨师"));
        TestSupport.click(chat.findViewById(R.id.emotion_button));
        // A one-element array lets the lambda hand back the GridView it found.
        GridView[] emojis = new GridView[1];
        waitFor("the emoji panel", () -> (emojis[0] = TestSupport.find(chat.findViewById(R.id.ll_emotion_layout), GridView.class)) != null);
        TestSupport.screenshot("chat-emoji", chat.getWindow().getDecorView());
        // The first cell of the emoji panel is expected to insert [微笑].
        tap(emojis[0], emojis[0].getChildAt(0));
        EditText input = chat.findViewById(R.id.bar_edit_text);
        assertEquals("[微笑]", input.getText().toString());
        // The four characters of [微笑] carry exactly one ImageSpan, so the input shows a picture
        // rather than the bare text.
        assertEquals(1, input.getText().getSpans(0, 4, ImageSpan.class).length);

        TestSupport.click(chat.findViewById(R.id.bar_btn_send));
        // The sent message is added to the list at once, before the backend's copy is checked.
        assertEquals("[微笑]", last(chat.findViewById(R.id.ylb_ztj_refresh_recycler_view)).getContent());
        waitFor("the emoji at the company", () -> history(HR2, me).contains("\"content\":\"[微笑]\""));
    }

    @Test
    public void pullingDownLoadsTheOlderMessages() throws Exception {
        MainActivity main = loggedInMain();
        String me = myAccount();
        // the unread count comes from the server; the chat is opened once the phone has the messages too
        java.util.Set<String> received = java.util.concurrent.ConcurrentHashMap.newKeySet();
        // Collects the content of every message the phone's chat client receives; the concurrent
        // set allows the observer to be called from a thread other than the test's.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(
                (Observer<List<IMMessage>>) l -> l.forEach(m -> received.add(m.getContent())), true);
        // 25 messages: the first page of 20 holds 第6条 to 第25条, which leaves the 5 older ones for
        // the pull.
        for (int i = 1; i <= 25; i++) {
            http("nim/send", "{\"from\":\"" + HR2 + "\",\"token\":\"hr-502\",\"to\":\"" + me + "\",\"sessionType\":\"P2P\","
                    + "\"msgType\":\"text\",\"content\":\"第" + i + "条\",\"uuid\":\"" + UUID.randomUUID() + "\"}");
        }
        RecyclerView list = openMessageTab(main);
        // Position 1 is the first conversation because position 0 is the list header; its badge
        // must read 25.
        waitFor("the conversation with 25 unread", () -> rows(list) == 1
                && text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_message_num).equals("25"));
        waitFor("the 25th message on the phone", () -> received.contains("第25条"));
        TestSupport.click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item));
        NewChattingActivity chat = open(NewChattingActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView messages = chat.findViewById(R.id.ylb_ztj_refresh_recycler_view);
        YlbZtjChatListAdapter adapter = (YlbZtjChatListAdapter) messages.getAdapter();
        // A first page of 20 out of 25 leaves 第1条 to 第5条 unloaded, so the first message shown is
        // 第6条.
        waitFor("the newest page", () -> adapter.getItemCount() == 20);
        assertEquals("第6条", adapter.getFirstMessage().getContent());
        assertEquals("第25条", adapter.getLastMessage().getContent());

        // The list is scrolled to its top so the pull starts from there.
        messages.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        pull(chat.findViewById(R.id.ylb_ztj_pull_refresh_layout));
        // 20 shown messages plus the 5 older ones plus the civility tip gives 26 items.
        waitFor("the older messages", () -> adapter.getItemCount() == 26);
        // the oldest page is short: the civility tip closes the history above the first message
        assertEquals("在线沟通请文明用语", adapter.getFirstMessage().getContent());
        // After the older messages are added at the top, the list is scrolled up again so the
        // oldest row is laid out and shows can find it.
        messages.scrollToPosition(0);
        waitFor("the oldest message shown", () -> shows(messages, "第1条"));
    }

    /** A finger taps a cell of a grid: down and up on its middle. */
    private static void tap(GridView grid, View cell) {
        ShadowLooper.idleMainLooper();
        // A cell that is hidden or has no size cannot be hit, so the test fails here instead of at
        // a later text check.
        assertTrue("a finger can tap the cell", cell.isShown() && cell.getWidth() > 0 && cell.getHeight() > 0);
        long t = SystemClock.uptimeMillis();
        // The cell's left and top are relative to the grid, so this centre is in the grid
        // coordinates that dispatchTouchEvent takes.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Lifting 50 ms after the press keeps the gesture a tap rather than a long press.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // 200 ms of looper time lets the click handler run and update the input.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** A finger drags the list down and lets go. */
    private static void pull(PullRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Presses at y 100, moves every 40 pixels from 120 to 680 with the event time offset by y
        // milliseconds, and lifts at 700: a 600-pixel drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int y = 120; y <= 700; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, x, 700, 0));
    }


    private static String ticket() {
        // The stored login ticket, which the user/Delivery query needs.
        return UserInfoNewKeeper.getUserInfo(RuntimeEnvironment.getApplication(), UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
    }
}
