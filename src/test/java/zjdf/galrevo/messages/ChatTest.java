/*
 * Runs the chat and video-interview screens under Robolectric against the backend that
 * startBackend brings up, and holds the static helpers the other chat test imports. loggedInMain
 * registers a fresh phone, resets the chat SDK session, opens MainActivity and logs in through
 * LoginPresenter. The HR side is played by posting JSON to the backend's nim endpoints with http,
 * and results are read back through history, recent and the screens' lists. Every screen is opened
 * through open and ended by closeAll after each test. waitFor turns answers that arrive on other
 * threads into main-looper progress, with a 15-second limit.
 */
package zjdf.galrevo.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.galrevo.R;
import job.utils.StringUtils;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.message.NewChattingActivity;
import zjdf.galrevo.activity.message.NewVideoInterviewActivity;
import zjdf.galrevo.activity.message.NewVideoInterviewSecondActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.adapter_ylbzydj.YlbZtjChatListAdapter;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.NimSessionManager;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.pager.mainpage.common.LoginResultCallback;
import zjdf.galrevo.presenter.network.LoginPresenter;
import zjdf.galrevo.service.VideoInviteForegroundService;

/** C1, C2: chatting with a company's HR from the message tab, and the recent conversations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatTest {
    /**
     * Incremented by every loggedInMain call so that each call registers a new phone; the first
     * call gives 13700000001.
     */
    private static int users;
    /**
     * Chat account of company 501's HR, the sender that hrSends and videoInvite use.
     */
    static final String HR = "hr_1_501";
    /**
     * HR of company 503, which receives the chat opened from position 9005.
     */
    private static final String HR3 = "hr_1_503";

    @Test
    public void aCompanyMessageOpensFromTheListAndTheReplyReachesTheCompany() throws Exception {
        MainActivity main = loggedInMain();
        String me = myAccount();
        // Sent before the message tab is opened; the row must then show this text with an unread
        // count of 1.
        hrSends(me, "你好，请问什么时候方便面试？");

        RecyclerView list = openMessageTab(main);
        waitFor("the conversation in the list", () -> rows(list) == 1);
        TestSupport.screenshot("message-tab", main.getWindow().getDecorView());
        // Adapter position 1 holds the first conversation because position 0 is the header that
        // rows subtracts.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("你好，请问什么时候方便面试？", text(row, R.id.tv_item_swipe_detail));
        assertEquals("1", text(row, R.id.tv_message_num));

        TestSupport.click(row.findViewById(R.id.ll_item));
        Intent open = shadowOf(main).getNextStartedActivity();
        NewChattingActivity chat = open(NewChattingActivity.class, open);
        RecyclerView messages = chat.findViewById(R.id.ylb_ztj_refresh_recycler_view);
        waitFor("the company's message in the chat", () -> shows(messages, "你好，请问什么时候方便面试？"));
        // Opening the chat must send a read receipt, so the backend's unread count for HR drops to
        // 0.
        waitFor("the read receipt", () -> recent(me).get("unreadCount").getAsInt() == 0);

        EditText input = chat.findViewById(R.id.bar_edit_text);
        input.setText("明天上午可以");
        TestSupport.click(chat.findViewById(R.id.bar_btn_send));
        waitFor("my reply at the backend", () -> history(HR, me).contains("明天上午可以"));
        // The input is cleared once the reply is sent.
        assertEquals("", input.getText().toString());

        hrSends(me, "好的，明天见");
        // A message that arrives while the chat is open is appended as its last row.
        waitFor("the company's answer in the open chat", () -> "好的，明天见".equals(last(messages).getContent()));
    }

    @Test
    public void aChatFromThePositionDetailShowsTheCompanysAnswersAndTheReadLabel() throws Exception {
        loggedInMain();
        String me = myAccount();
        SinglePositionDetailActivity detail = open(SinglePositionDetailActivity.class, new Intent().putExtra("JOBID", "9005"));
        TextView jobName = detail.findViewById(R.id.txt_jobinfo_jobname);
        waitFor("the position", () -> "护理员".contentEquals(jobName.getText()));
        TestSupport.click(detail.findViewById(R.id.ibtn_chat));
        NewChattingActivity chat = open(NewChattingActivity.class, shadowOf(detail).getNextStartedActivity());
        // Opening the chat sends the position card by itself, and it is checked at the backend
        // before anything is typed.
        waitFor("the position card at the company", () -> history(HR3, me).contains("正在沟通的职位：护理员"));

        EditText input = chat.findViewById(R.id.bar_edit_text);
        input.setText("请问还招人吗？");
        TestSupport.click(chat.findViewById(R.id.bar_btn_send));
        RecyclerView messages = chat.findViewById(R.id.ylb_ztj_refresh_recycler_view);
        // Until the company reads it, the label of the sent row shows 未读.
        waitFor("my message marked unread", () -> "未读".equals(state(messages, "请问还招人吗？")));

        // the company answers twice at once
        for (String answer : new String[]{"还在招", "欢迎明天来面试"}) {
            http("nim/send", "{\"from\":\"" + HR3 + "\",\"token\":\"hr-503\",\"to\":\"" + me + "\",\"sessionType\":\"P2P\","
                    + "\"msgType\":\"text\",\"content\":\"" + answer + "\",\"uuid\":\"" + UUID.randomUUID() + "\"}");
        }
        // Both messages, sent back to back, must appear in the open chat.
        waitFor("the company's answers in the open chat", () -> shows(messages, "还在招") && shows(messages, "欢迎明天来面试"));
        NotificationManager notes = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // An open chat takes its messages in place, so no notification may be posted.
        assertEquals("no notification for the open chat", 0, shadowOf(notes).getAllNotifications().size());
        // The backend's read endpoint plays HR3 reading the chat, which must flip the label to 已读.
        http("nim/read", "{\"account\":\"" + HR3 + "\",\"peer\":\"" + me + "\"}");
        waitFor("my message marked read", () -> "已读".equals(state(messages, "请问还招人吗？")));
        TestSupport.screenshot("chat-from-position", chat.getWindow().getDecorView());
    }

    /** The read label of the shown row that holds this text. */
    private static String state(RecyclerView list, String text) {
        // Only the rows currently attached are searched, so a row that is scrolled out of view
        // gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.tv_msg_state);
            // A hidden label counts as the empty string, so callers can tell a row without a
            // visible label from no matching row, which gives null.
            if (label != null && shows(row, text)) return label.isShown() ? label.getText().toString() : "";
        }
        return null;
    }

    @Test
    public void aVideoInterviewInviteRingsAndAnsweringJoinsTheCall() throws Exception {
        loggedInMain();
        Application app = RuntimeEnvironment.getApplication();
        Intent invite = videoInvite("room-7");
        assertEquals(NewVideoInterviewActivity.class.getName(), invite.getComponent().getClassName());
        NewVideoInterviewActivity ringing = open(NewVideoInterviewActivity.class, invite);
        assertEquals("西湖大酒店", text(ringing.getWindow().getDecorView(), R.id.start_text_com_name));
        TestSupport.screenshot("video-invite", ringing.getWindow().getDecorView());
        // Ringing also starts the foreground service for the invite.
        assertEquals(VideoInviteForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Camera and microphone are granted before answering, so no permission request holds the
        // call back.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        TestSupport.click(ringing.findViewById(R.id.start_text_btn_jieting));
        Intent[] call = new Intent[1];
        waitFor("the call screen", () -> (call[0] = shadowOf(app).getNextStartedActivity()) != null);
        NewVideoInterviewSecondActivity inCall = open(NewVideoInterviewSecondActivity.class, call[0]);
        // The clock must read 00:0 followed by one more digit, which means within the first ten
        // seconds; 通话时长：00:05 matches.
        waitFor("the call's clock", () -> text(inCall.getWindow().getDecorView(), R.id.top_text_remark).startsWith("通话时长：00:0"));
        TestSupport.screenshot("video-call", inCall.getWindow().getDecorView());
        // The ringing screen closes once the call screen is up.
        assertTrue(ringing.isFinishing());
    }

    @Test
    public void anAnsweredInviteIsNotDeclinedWhileThePermissionDialogIsOpen() throws Exception {
        loggedInMain();
        Intent invite = videoInvite("room-8");
        NewVideoInterviewActivity ringing = open(NewVideoInterviewActivity.class, invite);
        TestSupport.click(ringing.findViewById(R.id.start_text_btn_jieting));
        // With no permissions granted, the answer waits on the permission request; 71 seconds of
        // looper time pass and the invite must not be declined.
        ShadowLooper.idleMainLooper(71, TimeUnit.SECONDS);
        assertTrue("still waiting for the camera and microphone", !ringing.isFinishing());
    }

    // ---- the user, the company and the backend ----

    /** The HR's video interview invitation on the given channel, as the screen it starts. */
    static Intent videoInvite(String channel) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A custom message whose remoteExtension has custom_type chat_video, the given channel and
        // com_name, the company name the ringing screen shows.
        http("nim/send", "{\"from\":\"" + HR + "\",\"token\":\"hr-501\",\"to\":\"" + myAccount() + "\",\"sessionType\":\"P2P\","
                + "\"msgType\":\"custom\",\"content\":\"视频面试\",\"uuid\":\"" + UUID.randomUUID() + "\",\"remoteExtension\":{"
                + "\"custom_type\":\"chat_video\",\"video_type\":\"1\",\"video_channel\":\"" + channel + "\",\"com_name\":\"西湖大酒店\","
                + "\"com_user\":\"王经理\",\"com_logo\":\"\",\"MESSAGE_JOB_ID\":\"9001\"}}");
        Intent[] invite = new Intent[1];
        // The app starts the invitation screen by itself when the message arrives; the array hands
        // the Intent out of the lambda.
        waitFor("the invitation screen", () -> (invite[0] = shadowOf(app).getNextStartedActivity()) != null);
        return invite[0];
    }

    static MainActivity loggedInMain() throws Exception {
        startBackend();
        // %08d pads the counter to eight digits, so users 1 gives 13700000001.
        String phone = "137" + String.format("%08d", ++users);
        http("user/mobile_verify_code", "{\"mobile\":\"" + phone + "\",\"sms_type\":\"2\",\"country\":\"86\"}");
        // The SMS code is read straight out of the backend's STORE field, from its codes map under
        // "sms:" plus the phone.
        String code = ((Map<?, ?>) field(store(), "codes")).get("sms:" + phone).toString();
        http("user/register", "{\"mobile\":\"" + phone + "\",\"code\":\"" + code + "\",\"password\":\"pw1234\"}");
        // a fresh start: no chat session or session manager (it keeps its first context) left from an earlier test
        NIMClient.getService(AuthService.class).logout();
        NimSessionManager.instance = null;
        // the privacy consent was given at the first start (SplashActivity does this on "agree")
        ApplicationConfig.refreshAppManager();
        ApplicationConfig.initThirdPartySdks();
        MainActivity main = open(MainActivity.class, null);
        Context context = RuntimeEnvironment.getApplication();
        // the system tells which activity is on top: the main screen (it handles the chat events only then)
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = main.getComponentName();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        final Map<String, String> form = new HashMap<>();
        // Both fields are passed through StringUtils.encrypt before the form is sent.
        form.put("username", StringUtils.encrypt(phone));
        form.put("password", StringUtils.encrypt("pw1234"));
        // A refused login becomes an AssertionError that carries the form; success needs nothing
        // here because the wait below watches the stored chat account.
        new LoginPresenter(new LoginResultCallback() {
            @Override
            public void onLoginError(int count, int page, String total, String... extra) {
                throw new AssertionError("login refused: " + total + form);
            }

            @Override
            public void onLoggedIn(int code, String msg) {
            }
        }, context).loginWithForm(2, form);
        // The chat account is only stored once the chat login succeeds, so a non-empty value is
        // the signal to go on.
        waitFor("the chat login", () -> !TextUtils.isEmpty(myAccount()));
        return main;
    }

    /**
     * Controllers of every screen that open started, kept until closeAll.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Opens a screen as the system does; closeAll ends it, so no screen of one test hears the next one's events. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives create, start and resume, so the returned screen is visible and has handled
        // its Intent.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(c);
        return c.get();
    }

    @After
    public void close() {
        closeAll();
    }

    static void closeAll() {
        for (ActivityController<?> c : OPEN) {
            try {
                // Each screen is paused, stopped and destroyed in lifecycle order.
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the screen itself
            }
        }
        // Cleared so the next test starts with no tracked screens.
        OPEN.clear();
    }

    static String myAccount() {
        // The logged-in user's chat account; loggedInMain waits for it to be non-empty.
        return UserInfoNewKeeper.getUserInfo(RuntimeEnvironment.getApplication(), UserInfoNewKeeper.USER_TYPE.TYPE_NIM_ACCOUNT);
    }

    static RecyclerView openMessageTab(MainActivity main) {
        TestSupport.click(main.findViewById(R.id.tab_btn_message));
        ShadowLooper.idleMainLooper();
        // The message page is the fragment tagged page2; it must exist after the idle, or this
        // line throws.
        View page = main.getSupportFragmentManager().findFragmentByTag("page2").getView();
        return page.findViewById(R.id.ylb_ztj_refresh_recycler_view);
    }

    static void hrSends(String to, String text) throws Exception {
        // text is put into the JSON as it is, so it must contain no quote or backslash.
        http("nim/send", "{\"from\":\"" + HR + "\",\"token\":\"hr-501\",\"to\":\"" + to + "\",\"sessionType\":\"P2P\","
                + "\"msgType\":\"text\",\"content\":\"" + text + "\",\"uuid\":\"" + UUID.randomUUID() + "\"}");
    }

    /** The conversation with HR as the user's recent list at the backend holds it. */
    static JsonObject recent(String me) throws Exception {
        // Returns the first contact whose contactId is HR; with none it returns an empty object,
        // on which get gives null.
        for (JsonElement c : http("nim/recent?account=" + me, null).getAsJsonArray("contacts")) {
            if (c.getAsJsonObject().get("contactId").getAsString().equals(HR)) return c.getAsJsonObject();
        }
        return new JsonObject();
    }

    static String history(String a, String b) throws Exception {
        // Up to 50 messages between a and b, read in the old direction from anchor 0, as one JSON
        // string for contains checks.
        return http("nim/history?account=" + a + "&peer=" + b + "&anchor=0&direction=old&limit=50", null).toString();
    }

    static IMMessage last(RecyclerView chat) {
        return ((YlbZtjChatListAdapter) chat.getAdapter()).getLastMessage();
    }

    /** The rows of a list that shows a header and a footer around them. */
    static int rows(RecyclerView list) {
        // An adapter with 3 items holds 1 row; with no adapter yet the result is -1, which never
        // equals a wanted count, so waits keep looping.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount() - 2;
    }

    static boolean shows(View root, String text) {
        // Depth-first search for a TextView whose whole text equals text; a partial match does not
        // count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    static String text(View root, int id) {
        // Throws if id is missing or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void startBackend() throws Exception {
        // The backend class is loaded by name, and its static start method is invoked with no
        // target object.
        Class.forName("backend.BackendServer").getMethod("start").invoke(null);
    }

    static Object store() throws Exception {
        // STORE is a static field, so field is given null.
        return field(null, "STORE");
    }

    static Object field(Object o, String name) throws Exception {
        // A null object means a static field of the backend class; otherwise only the object's own
        // class is searched, not its superclasses.
        java.lang.reflect.Field f = (o == null ? Class.forName("backend.BackendServer") : o.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** A call to the backend stand-in as another party (the company, the server) makes it: GET, or POST of JSON. */
    static JsonObject http(String path, String json) throws Exception {
        // Every call goes to localhost with the path appended, query included.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost/" + path).openConnection();
        if (json != null) {
            // With output enabled, HttpURLConnection sends a POST instead of a GET.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            // The reply must be a JSON object; an error status makes getInputStream throw.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * A boolean check that may throw, so conditions can call http directly.
     */
    interface Check {
        boolean holds() throws Exception;
    }

    /** Runs the main looper until the condition holds; answers arrive on other threads. */
    static void waitFor(String what, Check condition) {
        // Wall-clock limit of 15 s; each round advances the looper by 50 ms and sleeps 20 ms so
        // other threads can deliver their answers.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.holds()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // The timeout assertion passes through unchanged; any other exception from the
            // condition fails the wait at once, wrapped.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // A last idle runs whatever was posted as the condition became true.
        ShadowLooper.idleMainLooper();
    }
}
