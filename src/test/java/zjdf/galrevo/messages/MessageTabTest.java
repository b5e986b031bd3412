/*
 * Exercises the three pages of the message tab against the in-process backend reached through
 * ChatTest.store(). Data is seeded either with ChatTest.hrSends or by appending JSON rows through
 * add. add reaches the store's non-public all(String) accessor by reflection and appends to the
 * returned list while holding the store's monitor. Each test then opens the tab and finds a page's
 * RecyclerView with page. It waits for rows, then checks taps, long-press deletion confirmed
 * through confirm, and the backend state left afterwards.
 */
package zjdf.galrevo.messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static zjdf.galrevo.messages.ChatTest.hrSends;
import static zjdf.galrevo.messages.ChatTest.loggedInMain;
import static zjdf.galrevo.messages.ChatTest.myAccount;
import static zjdf.galrevo.messages.ChatTest.openMessageTab;
import static zjdf.galrevo.messages.ChatTest.recent;
import static zjdf.galrevo.messages.ChatTest.rows;
import static zjdf.galrevo.messages.ChatTest.shows;
import static zjdf.galrevo.messages.ChatTest.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.message.MessageDetailsActivity;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.fragmentNew.MessageCompanySeeFragment;
import zjdf.galrevo.fragmentNew.MessageSystemView;

/** C2 recent conversations, C3 who viewed my resume, C4 system messages and company letters: the three pages of the message tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageTabTest {

    @After
    public void close() {
        // Teardown is shared with the other message tests through ChatTest.closeAll.
        ChatTest.closeAll();
    }

    @Test
    public void conversationsAreMarkedReadAllAtOnceAndDeleted() throws Exception {
        MainActivity main = loggedInMain();
        String me = myAccount();
        hrSends(me, "第一条");
        hrSends(me, "第二条");
        RecyclerView list = openMessageTab(main);
        // Two messages from the same HR must collapse into one conversation row with an unread
        // count of 2 at the backend.
        waitFor("the conversation", () -> rows(list) == 1 && recent(me).get("unreadCount").getAsInt() == 2);

        // After the mark-all-read button, the backend count is awaited first and the row's badge
        // second, because the badge updates only once the list refreshes.
        TestSupport.click(main.findViewById(R.id.image_mes_yjyd));
        waitFor("all read at the backend", () -> recent(me).get("unreadCount").getAsInt() == 0);
        waitFor("the unread count gone", () -> item(list, R.id.tv_message_num).getVisibility() == View.GONE);

        TestSupport.longClick(item(list, R.id.ll_item));
        confirm();
        // Deletion is checked on both sides: no rows remain and the recent-conversation record no
        // longer carries a contactId.
        waitFor("the conversation deleted", () -> rows(list) <= 0 && !recent(me).has("contactId"));
    }

    @Test
    public void aCompanyThatViewedMyResumeIsListedOpensAndIsDeleted() throws Exception {
        MainActivity main = loggedInMain();
        // The seeded delivery carries the logged-in user's id so the viewed-me query matches it;
        // company 501 is the one whose name the list is expected to show.
        add("deliveries", "{\"user_id\":\"" + userId() + "\",\"job_id\":\"9002\",\"company_id\":\"501\",\"status\":\"2\","
                + "\"apply_time\":\"2024-06-01 10:00:00\",\"tracks\":[]}");
        openMessageTab(main);
        TestSupport.click(main.findViewById(R.id.rl_lookme));
        RecyclerView list = page(main, MessageCompanySeeFragment.class);
        waitFor("the company in the list", () -> rows(list) == 1 && shows(list, "西湖大酒店"));
        TestSupport.screenshot("viewed-me", main.getWindow().getDecorView());

        TestSupport.click(item(list, R.id.bg));
        Intent open = shadowOf(main).getNextStartedActivity();
        // Tapping the row must have started the company detail screen, read from the intent
        // Robolectric recorded.
        assertEquals(SingleCompanyDetailActivity.class.getName(), open.getComponent().getClassName());

        TestSupport.longClick(item(list, R.id.bg));
        confirm();
        waitFor("the record deleted", () -> rows(list) <= 0);
        // findFirst().get() throws if no delivery for this user remains. The record survives
        // deletion, and look_deleted set to "1" shows that the delete only flags it.
        JsonObject viewed = table("deliveries").stream().filter(d -> d.get("user_id").getAsString().equals(userId())).findFirst().get();
        assertEquals("1", viewed.get("look_deleted").getAsString());
    }

    @Test
    public void aLetterOpensInItsDetailWithItsPositionAndIsDeleted() throws Exception {
        // This seeded account already has two system messages, so nothing is added here.
        TestSupport.loginAs("zhangsan", "123456");
        MainActivity main = ChatTest.open(MainActivity.class, null);
        openMessageTab(main);
        TestSupport.click(main.findViewById(R.id.rl_recommed));
        RecyclerView list = page(main, MessageSystemView.class);
        waitFor("zhangsan's two messages", () -> rows(list) == 2 && shows(list, "面试邀请"));
        TestSupport.screenshot("system-messages", main.getWindow().getDecorView());

        TestSupport.tapText(list, "面试邀请");
        Intent open = shadowOf(main).getNextStartedActivity();
        MessageDetailsActivity detail = ChatTest.open(MessageDetailsActivity.class, open);
        View shown = detail.getWindow().getDecorView();
        // The detail must show the letter body and the salary range from the linked position's
        // card.
        waitFor("the letter's text and its position's card", () -> shows(shown, "您好，请于5月10日上午9点到北京市朝阳区建国路3号面试。")
                && TestSupport.withText(shown, "6000-8000") != null);
        TestSupport.screenshot("message-detail", shown);
        TestSupport.tapText(shown, "护理员");
        // Tapping the position name must start a screen with JOBID 9005, the position the letter
        // refers to.
        assertEquals("9005", shadowOf(detail).getNextStartedActivity().getStringExtra("JOBID"));

        View letter = TestSupport.withText(list, "面试邀请");
        while (letter.getId() != R.id.linearLayout) letter = (View) letter.getParent();
        TestSupport.longClick(letter);
        confirm();
        // One of the two letters must remain.
        waitFor("the letter deleted", () -> rows(list) == 1 && !shows(list, "面试邀请"));
    }

    @Test
    public void aLetterAboutAPositionWithoutExperienceOpens() throws Exception {
        MainActivity main = loggedInMain();
        // The position's exp is empty. The detail card joins area, experience and education with "
        // | ", so the awaited text shows two separators with nothing between them.
        add("positions", "{\"job_id\":\"9101\",\"job_name\":\"洗碗工\",\"company_id\":\"502\",\"job_area\":\"上海\",\"education\":\"不限\",\"exp\":\"\"}");
        add("messages", "{\"message_id\":\"91\",\"user_id\":\"" + userId() + "\",\"type\":\"2\",\"company_id\":\"502\",\"job_id\":\"9101\","
                + "\"subject\":\"面试通知\",\"content\":\"请来面试。\",\"date\":\"2024-06-01 09:00:00\",\"is_read\":\"0\"}");
        openMessageTab(main);
        TestSupport.click(main.findViewById(R.id.rl_recommed));
        RecyclerView list = page(main, MessageSystemView.class);
        waitFor("the letter", () -> shows(list, "面试通知"));
        TestSupport.tapText(list, "面试通知");
        MessageDetailsActivity detail = ChatTest.open(MessageDetailsActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor("the position's card", () -> shows(detail.getWindow().getDecorView(), "上海 |  | 不限"));
    }

    /** Taps "确定" in the delete dialog (its close button carries that word). */
    private static void confirm() {
        TextView yes = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel);
        // Checking the label guards against tapping the wrong button if the dialog layout changes.
        assertEquals("确定", yes.getText().toString());
        TestSupport.click(yes);
    }

    /** A view of the list's first row. */
    private static View item(RecyclerView list, int id) {
        // Rows are scanned in child order, and the first one holding the id wins. An
        // AssertionError is thrown when no row is laid out yet.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no row shown");
    }

    private static RecyclerView page(MainActivity main, Class<? extends View> type) {
        // Each child of the pager is a page view. The one of the requested class supplies its
        // refresh RecyclerView, and an AssertionError is thrown when no such page is attached.
        ViewGroup pager = main.findViewById(R.id.vPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (type.isInstance(pager.getChildAt(i))) return pager.getChildAt(i).findViewById(R.id.ylb_ztj_refresh_recycler_view);
        }
        throw new AssertionError("no page " + type);
    }

    private static String userId() {
        // The user id is read from the app's stored login info; seeded rows must carry this same
        // id to be matched to the logged-in user.
        return zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper.getUserInfo(
                org.robolectric.RuntimeEnvironment.getApplication(), zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID);
    }

    /** What the company's side of the backend does (viewing a resume, sending a letter): a row in its table. */
    private static void add(String table, String json) throws Exception {
        List<JsonObject> rows = table(table);
        // The table is fetched first, and the row is appended while synchronized on the same store
        // object that ChatTest.store() returns.
        synchronized (ChatTest.store()) {
            rows.add(JsonParser.parseString(json).getAsJsonObject());
        }
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> table(String name) throws Exception {
        Object store = ChatTest.store();
        // getDeclaredMethod only finds methods declared on the store's own class. setAccessible
        // lets a non-public all(String) be called, and add relies on the returned list being the
        // one the store reads.
        java.lang.reflect.Method all = store.getClass().getDeclaredMethod("all", String.class);
        all.setAccessible(true);
        return (List<JsonObject>) all.invoke(store, name);
    }
}
