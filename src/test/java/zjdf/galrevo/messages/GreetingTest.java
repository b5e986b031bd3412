/*
 * Drives the greeting and quick-phrase flows end to end under Robolectric, using ChatTest's shared
 * helpers for login, launching activities, reading the company's chat history and polling. The
 * settings screen launches the greeting list. There the greeting switch is forced on and the third
 * row's selector is tapped. A chat is then opened with a company id and a position map, and the
 * test polls the company-side history for the position card and the greeting. Finally the
 * quick-phrase panel launches the editor for a result, and the editor's result is handed back to
 * the chat by hand before the new phrase is tapped and checked both locally and at the company.
 */
package zjdf.galrevo.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zjdf.galrevo.messages.ChatTest.HR;
import static zjdf.galrevo.messages.ChatTest.history;
import static zjdf.galrevo.messages.ChatTest.last;
import static zjdf.galrevo.messages.ChatTest.loggedInMain;
import static zjdf.galrevo.messages.ChatTest.myAccount;
import static zjdf.galrevo.messages.ChatTest.open;
import static zjdf.galrevo.messages.ChatTest.waitFor;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import app.galrevo.R;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.message.NewChattingActivity;
import zjdf.galrevo.activity.message.YlbZtjMessageContentModifyActivity;
import zjdf.galrevo.activity.message.YlbZtjMessageGreetSetListActivity;
import zjdf.galrevo.activity.mycenter.SettingActivity;
import zjdf.galrevo.widget.SerMap;

/** C6: the greeting chosen in the settings goes out on first contact; a quick phrase is added in the chat and sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GreetingTest {

    @After
    public void close() {
        // Teardown is delegated to ChatTest.closeAll, the same cleanup the other message tests
        // call after each test.
        ChatTest.closeAll();
    }

    @Test
    public void theChosenGreetingGoesOutWithThePositionAndAPhraseIsAddedAndSent() throws Exception {
        loggedInMain();
        String me = myAccount();
        // A null intent starts the settings activity with no extras.
        SettingActivity settings = open(SettingActivity.class, null);
        TestSupport.click(settings.findViewById(R.id.btn_list_item_0308));
        // Robolectric records the activity the button tried to start rather than starting it; that
        // recorded intent is used to build the greeting list.
        YlbZtjMessageGreetSetListActivity greets = open(YlbZtjMessageGreetSetListActivity.class, shadowOf(settings).getNextStartedActivity());
        CheckBox on = greets.findViewById(R.id.greet_check_box);
        // Clicking only when unchecked keeps the switch on, since a click on a checked box would
        // turn greetings off.
        if (!on.isChecked()) TestSupport.click(on);
        ViewGroup list = greets.findViewById(R.id.greet_linear_content);
        // The third row of the greeting container is selected, so the greeting text awaited below
        // must be the one in that row.
        TestSupport.click(list.getChildAt(2).findViewById(R.id.item_greet_select));
        TestSupport.screenshot("greetings", greets.getWindow().getDecorView());

        // the position detail's "chat" button opens the chat with the company and the position
        Map<String, Object> job = new HashMap<>();
        job.put("custom_type", "jobinfo");
        job.put("job_id", "9001");
        job.put("job_name", "前厅经理");
        // The map is wrapped in SerMap so it can travel as the jobInfo intent extra next to the
        // company id.
        SerMap card = new SerMap();
        card.setMap(job);
        NewChattingActivity chat = open(NewChattingActivity.class, new Intent().putExtra("companyId", "501").putExtra("jobInfo", card));
        // Both the position card line and the greeting must appear in the HR–user history; polling
        // covers the asynchronous send, and their order is not checked.
        waitFor("the position card and the greeting at the company", () -> history(HR, me).contains("正在沟通的职位：前厅经理")
                && history(HR, me).contains("您好，看到您的招聘信息，期望可以跟您进一步沟通。"));

        TestSupport.click(chat.findViewById(R.id.iv_shortcut));
        TestSupport.click(chat.findViewById(R.id.ylb_ztj_shortcut_add));
        // Takes the editor's launch intent together with its request code, so the result can be
        // routed back to the chat later.
        ShadowActivity.IntentForResult add = shadowOf(chat).getNextStartedActivityForResult();
        YlbZtjMessageContentModifyActivity edit = open(YlbZtjMessageContentModifyActivity.class, add.intent);
        ((EditText) edit.findViewById(R.id.ylb_ztj_edit_content)).setText("我下午有空");
        TestSupport.click(((zjdf.galrevo.widget.TitleBar) edit.findViewById(R.id.ylb_ztj_title_bar)).getSubmit());
        // Submitting must finish the editor; otherwise no result code or intent would be set to
        // hand back.
        assertTrue(edit.isFinishing());
        // Robolectric does not deliver activity results on its own, so the editor's result code
        // and intent are fed to the chat against the original request; without this the chat never
        // adds the phrase.
        shadowOf(chat).receiveResult(add.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        RecyclerView phrases = chat.findViewById(R.id.ylb_ztj_shortcut_recycler_view);
        waitFor("the phrase in the list", () -> ChatTest.shows(phrases, "我下午有空"));
        TestSupport.screenshot("chat-phrases", chat.getWindow().getDecorView());
        // Taps the first phrase row, which assumes the newly added phrase is listed first.
        TestSupport.click(phrases.getChildAt(0).findViewById(R.id.ylb_ztj_shortcut_text_item));
        // The chat's own message list must end with the phrase before the backend is checked on
        // the next line.
        assertEquals("我下午有空", last(chat.findViewById(R.id.ylb_ztj_refresh_recycler_view)).getContent());
        waitFor("the phrase at the company", () -> history(HR, me).contains("我下午有空"));
    }
}
