/*
 * Drives the two-screen micro resume under Robolectric and checks what the backend stores
 * afterwards. Each test creates and logs in a fresh user through loginNewUser, fills step one,
 * follows the intent that step one starts for result into step two, and then reads the saved data
 * back with backend. The static helpers (tap, openPicker, pick, collect, backend, openResumeTab)
 * are reused by other resume tests in this package. pick expects a dialog that is already open, so
 * openPicker or a tap on a picker row must come before it. The counter next is static and shared
 * across tests, so each login gets a different phone number.
 */
package zjdf.galrevo.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.galrevo.R;
import job.utils.HttpClient;
import job.utils.MonthPickerData;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.mycenter.ShieldingEnterpriseActivity;
import zjdf.galrevo.activity.personal.SupplementResumeStepOneAct;
import zjdf.galrevo.activity.personal.SupplementResumeStepTwoAct;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicAreaActivity;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicJobActivity;

/** R14: the micro resume a new user fills after registering (steps one and two). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MicroResumeTest {
    /**
     * Incremented before use, so the first phone ends in 00000001; being static, the numbers stay
     * distinct across every test run in one JVM.
     */
    private static int next;

    /** Logs in a new user of the backend stand-in, one whose resume is still empty. */
    static void loginNewUser() {
        // The %08d format pads to eight digits, so the first call gives 13500000001, an
        // eleven-digit number.
        String phone = "135" + String.format("%08d", ++next);
        try {
            TestSupport.startBackend();
            // backend.Account.newUser is reached by reflection, so this class compiles without a
            // reference to that type; it takes four strings, here the phone, two empty strings and
            // a password derived from the phone.
            java.lang.reflect.Method m = Class.forName("backend.Account").getDeclaredMethod("newUser", String.class, String.class, String.class, String.class);
            // getDeclaredMethod also finds non-public methods, and setAccessible lets invoke call
            // one of those.
            m.setAccessible(true);
            // A null receiver works only because newUser is static.
            m.invoke(null, phone, "", "", "pw-" + phone);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure stops the test here instead of letting it run on without an
            // account.
            throw new IllegalStateException(e);
        }
        // The login name is the phone with a u in front, and the password is the same one given to
        // newUser.
        TestSupport.loginAs("u" + phone, "pw-" + phone);
    }

    /** Taps a view and lets ButterKnife's debouncer take the next tap. */
    static void tap(Activity a, int id) {
        TestSupport.click(a.findViewById(id));
    }

    /** Taps the row until its picker opens with its options, which come from a dictionary the screen loads. */
    static void openPicker(Activity a, int id) {
        // The whole tap-and-inspect cycle is retried until the first wheel's maxValue is above 0,
        // meaning it has at least two options; before the dictionary arrives the picker can open
        // with an empty wheel.
        ResumeTests.waitFor("the picker's options", () -> {
            tap(a, id);
            Dialog d = ShadowDialog.getLatestDialog();
            List<NumberPicker> wheels = new ArrayList<>();
            // The confirm slot is a throwaway array here, because only the wheels are inspected.
            if (d != null && d.isShowing()) collect(d.getWindow().getDecorView(), wheels, new View[1]);
            if (!wheels.isEmpty() && wheels.get(0).getMaxValue() > 0) return true;
            // An empty picker is dismissed so the next tap opens a fresh one; when no wheels were
            // found nothing is dismissed, since d may then be null or hidden.
            if (!wheels.isEmpty()) d.dismiss();
            return false;
        });
    }

    /** Turns the open picker's wheels to the values (left to right) and taps its confirm button. */
    static void pick(int... values) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("a picker is open", d != null && d.isShowing());
        List<NumberPicker> wheels = new ArrayList<>();
        View[] confirm = new View[1];
        collect(d.getWindow().getDecorView(), wheels, confirm);
        // Wheels are set in the depth-first order in which collect met them; wheels beyond the
        // number of values keep their value, and more values than wheels throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        // collect overwrites confirm[0] on each match, so this clicks the last matching view in
        // traversal order.
        TestSupport.click(confirm[0]);
    }

    /** Calls the backend stand-in as the logged-in user: to give the user data, or to read what it holds. */
    static String backend(String path, String... fields) {
        try {
            // The ticket saved at login authenticates the call and is appended as it is, while
            // each field value below is URL-encoded.
            StringBuilder url = new StringBuilder(HttpClient.baseUrl + path + "?user_ticket=" + UserInfoNewKeeper.getUserInfo(
                    RuntimeEnvironment.getApplication(), UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET));
            // fields alternate name and value; for example backend("resume/set_base", "true_name",
            // "周九") appends &true_name= followed by the UTF-8 encoded name, and an odd count
            // throws on the last name.
            for (int i = 0; i < fields.length; i += 2) url.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            // Returns the whole response body as text, which the tests search with contains
            // instead of parsing it as JSON.
            return new String(new URL(url.toString()).openStream().readAllBytes(), "UTF-8");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the main screen's resume tab and waits until the resume shows. */
    static MainActivity openResumeTab() {
        // setup() runs create, start and resume, so the tab buttons exist before the tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        tap(main, R.id.tab_btn_resume);
        TextView name = main.findViewById(R.id.ylb_ztj_text_name);
        // The resume counts as loaded once the name line ends with the fixed suffix 的简历.
        ResumeTests.waitFor("the resume", () -> name.getText().toString().endsWith("的简历"));
        return main;
    }

    /**
     * Walks the view tree depth first, adding each visible NumberPicker in order and recording a
     * confirm view, which is either the view with id tv_confirm or any TextView reading 确定; the
     * children of a matched view are never visited.
     */
    private static void collect(View v, List<NumberPicker> wheels, View[] confirm) {
        if (v instanceof NumberPicker) {
            // Hidden wheels are skipped, so the values passed to pick line up with the wheels the
            // user sees.
            if (v.getVisibility() == View.VISIBLE) wheels.add((NumberPicker) v);
        } else if (v.getId() == R.id.tv_confirm || v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
            confirm[0] = v;
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), wheels, confirm);
        }
    }

    /**
     * Fills every required field of both steps, checks the validation toasts on the way, and then
     * checks the stored resume field by field.
     */
    @Test
    public void r14FillsBothStepsAndTheBackendHoldsTheMicroResume() {
        loginNewUser();
        // Read once, so the start-year choice and the expected begin_year below use the same year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        SupplementResumeStepOneAct one = Robolectric.buildActivity(SupplementResumeStepOneAct.class,
                new Intent(RuntimeEnvironment.getApplication(), SupplementResumeStepOneAct.class)).setup().get();
        ((EditText) one.findViewById(R.id.et_user_name)).setText("王小明");
        tap(one, R.id.rb_female);
        tap(one, R.id.tv_born_time);
        // The birth wheels take the year and month directly, so 1995 and 3 end up stored as
        // 1995-03-01.
        pick(1995, 3);
        tap(one, R.id.tv_next);
        // Next is refused while the work-start time is empty, and the toast names that field.
        assertEquals("请选择参加工作时间", ShadowToast.getTextOfLatestToast());
        tap(one, R.id.tv_join_work_time);
        // This wheel holds indexes rather than years, so MonthPickerData.indexOfYear converts
        // 2018; month index 0 shows as 01, which the next line asserts.
        pick(MonthPickerData.indexOfYear(2018), 0);
        assertEquals("2018-01", ((TextView) one.findViewById(R.id.tv_join_work_time)).getText().toString());
        ResumeTests.typeOnSuggestionScreen(one, R.id.et_lately_company, "西湖酒店");
        ResumeTests.typeOnSuggestionScreen(one, R.id.et_lately_job, "前台");
        tap(one, R.id.tv_lately_job_starttime);
        // year - 3 and 5 go straight to the wheels, and the saved resume later shows begin_year as
        // year - 3 and begin_month as 05.
        pick(year - 3, 5);
        tap(one, R.id.tv_lately_job_endtime);
        // The last year index selects 至今, which the backend stores as end_year 0.
        pick(MonthPickerData.getYears().size() - 1, 0);
        assertEquals("至今", ((TextView) one.findViewById(R.id.tv_lately_job_endtime)).getText().toString());
        tap(one, R.id.tv_next);
        // Step one starts step two for result with request code 3019, and that same intent is used
        // below to build step two.
        ShadowActivity.IntentForResult next = shadowOf(one).getNextStartedActivityForResult();
        assertEquals(3019, next.requestCode);

        SupplementResumeStepTwoAct two = Robolectric.buildActivity(SupplementResumeStepTwoAct.class, next.intent).setup().get();
        ResumeTests.pick(two, R.id.tv_want_job, YlbZtjSelectorDicJobActivity.class, R.id.title_btn_save, R.id.first_recycler_view, "酒店",
                R.id.bottom_recycler_view_second, "客房", R.id.bottom_recycler_view_third, "客房服务员");
        ResumeTests.pickIndustry(two, R.id.tv_want_industry, "酒店");
        ResumeTests.pick(two, R.id.tv_want_city, YlbZtjSelectorDicAreaActivity.class, R.id.submit, R.id.first_recycler_view, "上海",
                R.id.second_recycler_view, "上海");
        tap(two, R.id.tv_next);
        // Job, industry and city are already set, so the next missing field the toast reports is
        // the salary.
        assertEquals("请选择期望月薪", ShadowToast.getTextOfLatestToast());
        openPicker(two, R.id.tv_want_money);
        // Salary wheel index 1 shows 6000-8000 and is stored as desired_salary 4.
        pick(1);
        assertEquals("6000-8000", ((TextView) two.findViewById(R.id.tv_want_money)).getText().toString());
        tap(two, R.id.tv_next);
        // The save is asynchronous, and step two finishes only after it completes.
        ResumeTests.waitFor("the save", two::isFinishing);
        Intent shield = shadowOf(two).getNextStartedActivity();
        assertEquals(ShieldingEnterpriseActivity.class.getName(), shield.getComponent().getClassName());
        // After saving, step two opens ShieldingEnterpriseActivity and passes mFromMicroResume set
        // to true.
        assertTrue(shield.getBooleanExtra("mFromMicroResume", false));
        // Robolectric does not route results between activities, so step two's result code is
        // handed to step one here; step one then finishes on its own.
        shadowOf(one).receiveResult(next.intent, shadowOf(two).getResultCode(), null);
        assertTrue("step one closes too", one.isFinishing());

        // The checks match raw JSON fragments, so the quoting and value formats must stay exactly
        // as the backend writes them.
        String resume = backend("resume/get_all_info");
        assertTrue(resume, resume.contains("王小明") && resume.contains("\"gender\":\"2\"") && resume.contains("\"birthday\":\"1995-03-01\"")
                && resume.contains("\"work_date\":\"2018-01-01\"") && resume.contains("西湖酒店") && resume.contains("\"begin_year\":\"" + (year - 3) + "\"")
                && resume.contains("\"begin_month\":\"05\"") && resume.contains("\"end_year\":\"0\"") && resume.contains("客房")
                && resume.contains("\"desired_salary\":\"4\""));
    }

    /**
     * A student marks at school, so step one asks for a graduation time, a degree and a school
     * instead of work history.
     */
    @Test
    public void r14AStudentGivesTheSchoolInsteadOfTheWorkAndIsNotAskedForPrivacy() {
        loginNewUser();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        SupplementResumeStepOneAct one = Robolectric.buildActivity(SupplementResumeStepOneAct.class,
                new Intent(RuntimeEnvironment.getApplication(), SupplementResumeStepOneAct.class)).setup().get();
        ((EditText) one.findViewById(R.id.et_user_name)).setText("周九");
        tap(one, R.id.tv_born_time);
        pick(2003, 5);
        // Switching to at school changes which fields Next validates, as the graduation toast
        // below shows.
        tap(one, R.id.tv_at_school);
        tap(one, R.id.tv_next);
        assertEquals("请选择毕业时间", ShadowToast.getTextOfLatestToast());
        tap(one, R.id.tv_graduation_time);
        // Graduation is set to the current year, which is later expected as end_year.
        pick(year, 6);
        openPicker(one, R.id.tv_degree_result);
        // Degree wheel index 2 is stored as degree 4.
        pick(2);
        ResumeTests.typeOnSuggestionScreen(one, R.id.et_school_name, "旅游学院");
        tap(one, R.id.tv_next);
        ShadowActivity.IntentForResult next = shadowOf(one).getNextStartedActivityForResult();
        // submitType 2 marks the student path, and no JoinWorkTime extra is passed on.
        assertEquals(2, next.intent.getIntExtra("submitType", 0));
        assertTrue(!next.intent.hasExtra("JoinWorkTime"));

        SupplementResumeStepTwoAct two = Robolectric.buildActivity(SupplementResumeStepTwoAct.class, next.intent).setup().get();
        // With an empty form, step two reports the position as the first missing field.
        tap(two, R.id.tv_next);
        assertEquals("请选择期望职位", ShadowToast.getTextOfLatestToast());
        ResumeTests.pick(two, R.id.tv_want_job, YlbZtjSelectorDicJobActivity.class, R.id.title_btn_save, R.id.first_recycler_view, "酒店",
                R.id.bottom_recycler_view_second, "客房", R.id.bottom_recycler_view_third, "客房服务员");
        ResumeTests.pickIndustry(two, R.id.tv_want_industry, "酒店");
        ResumeTests.pick(two, R.id.tv_want_city, YlbZtjSelectorDicAreaActivity.class, R.id.submit, R.id.first_recycler_view, "上海",
                R.id.second_recycler_view, "上海");
        openPicker(two, R.id.tv_want_money);
        pick(0);
        tap(two, R.id.tv_next);
        ResumeTests.waitFor("the save", two::isFinishing);
        // Step two's result code is 3019 here, the same number as step one's request code.
        assertEquals(3019, shadowOf(two).getResultCode());
        Intent last = shadowOf(two).getNextStartedActivity();
        // Passes when either nothing is started or the started screen is something other than
        // ShieldingEnterpriseActivity.
        assertTrue("no privacy screen for a student", last == null || !ShieldingEnterpriseActivity.class.getName().equals(last.getComponent().getClassName()));
        String edu = backend("resume/get_edu_exps");
        assertTrue(edu, edu.contains("旅游学院") && edu.contains("\"degree\":\"4\"") && edu.contains("\"end_year\":\"" + year + "\""));
        // For a student, the work experiences response holds no company_name key at all.
        assertTrue("no work entry", !backend("resume/get_work_exps").contains("company_name"));
    }
}
