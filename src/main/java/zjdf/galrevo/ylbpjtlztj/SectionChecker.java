/*
 * Fills two LinearLayouts with single-line rows that describe a resume: the first holds personal
 * details and the second holds job-intention details, each row a grey label followed by a lighter
 * value. buildInfo empties both containers and picks English or Chinese labels from the resume's
 * default_resume flag. It adds one TextView per field, each built by createTextView, and records
 * whether either section has a missing value. It then sends the collected values to ZhugeSDK as
 * user properties and returns the two completion flags. The Context passed to the constructor is
 * used for view creation, dp conversion and the analytics call.
 */
package zjdf.galrevo.ylbpjtlztj;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.ResumeInformation;
import zjdf.galrevo.entity.ResumeJobIntention;
import job.utils.StringUtils;
import job.utils.DisplayUtils;

/**
 * Holds no per-call state, so buildInfo can be called again to rebuild both sections from fresh
 * data.
 */
public class SectionChecker {
    private Context context;
    /**
     * Top padding in dp for every row except the first of each section; name and target position
     * are created with 0, so each block starts flush.
     */
    private int paddingIndex = 4;

    public SectionChecker(Context context) {
        this.context = context;
    }

    /**
     * 基本信息的构建
     */
    public List<Boolean> buildInfo(LinearLayout info_section, ResumeInformation info, LinearLayout info_section2, ResumeJobIntention intention) {

        // Starts as [true, true] so that early exits report both sections complete rather than
        // returning an empty list.
        List<Boolean> lstReturn = new ArrayList<>();
        lstReturn.add(true);
        lstReturn.add(true);

        // Returns before touching any views if either container is missing, so nothing is cleared
        // in that case.
        if (info_section == null || info_section2 == null)
            return lstReturn;

        // Clearing happens before the data check, so a null info or intention leaves both sections
        // empty rather than showing rows from an earlier call.
        info_section.removeAllViews();
        info_section2.removeAllViews();

        if (info == null || intention == null)
            return lstReturn;

        // Only the name, gender "0", age, phone, position, industry and city checks clear these
        // flags; work years, email, salary and job status never change them.
        boolean isSection1Done = true;
        boolean isSection2Done = true;

        String gender = "";
        String desired_position = "";
        String desired_industry = "";
        String desired_location = "";
        String desired_salary = "";
        String job_status = "";

        // Every label and every placeholder below switches on this flag, for example "No" in
        // English and 暂无 otherwise.
        boolean isEnglish = "1".equals(info.getDefault_resume());


        //设置姓名
        TextView info_name = createTextView(0, 0);

        // Only an exact empty string counts as missing here, unlike the TextUtils.isEmpty checks
        // used for the later fields.
        if ("".equals(info.getTrue_name())) {
            info_name.setText(Html.fromHtml("<font color='#4a4a4a'>" + (isEnglish ? "Name：" : "姓&#12288;&#12288;名：") + "<font />" + "<font color='#777777'>" + (isEnglish ? "No" : "暂无") + "<font />"));
            isSection1Done = false;
        } else {
            info_name.setText(Html.fromHtml("<font color='#4a4a4a'>" + (isEnglish ? "Name：" : "姓&#12288;&#12288;名：") + "<font />" + "<font color='#777777'>" + info.getTrue_name() + "<font />"));
        }

        info_section.addView(info_name);

        //设置性别
        TextView info_sex = createTextView(paddingIndex, 0);

        // Gender "0" means unset, "1" gives male, and any other value, including null, falls
        // through to female.
        if ("0".equals(info.getGender())) {
            gender = isEnglish ? "No" : "暂无";
            info_sex.setText(Html.fromHtml("<font color='#4a4a4a'>" + (isEnglish ? "Gender：" : "性&#12288;&#12288;别：") + "<font />" + "<font color='#777777'>" + gender + "<font />"));
            isSection1Done = false;
        } else if ("1".equals(info.getGender())) {
            gender = isEnglish ? "Male" : "男";
            info_sex.setText(Html.fromHtml("<font color='#4a4a4a'>" + (isEnglish ? "Gender：" : "性&#12288;&#12288;别：") + "<font />" + "<font color='#777777'>" + gender + "<font />"));
        } else {
            gender = isEnglish ? "Female" : "女";
            info_sex.setText(Html.fromHtml("<font color='#4a4a4a'>" + (isEnglish ? "Gender：" : "性&#12288;&#12288;别：") + "<font />" + "<font color='#777777'>" + gender + "<font />"));
        }
        info_section.addView(info_sex);

        //年龄
        TextView info_age = createTextView(paddingIndex, 0);

        // The age value is shown with a unit, so "28" becomes "28 years old" in English or "28岁"
        // in Chinese.
        if (isEnglish) {
            if (!TextUtils.isEmpty(info.getAge())) {
                info_age.setText(Html.fromHtml("<font color='#4a4a4a'>Age：<font />" + "<font color='#777777'>" + info.getAge() + " years old<font />"));
            } else {
                info_age.setText(Html.fromHtml("<font color='#4a4a4a'>Age：<font />" + "<font color='#777777'>No<font />"));
                isSection1Done = false;
            }
        } else {
            if (!TextUtils.isEmpty(info.getAge())) {
                info_age.setText(Html.fromHtml("<font color='#4a4a4a'>年&#12288;&#12288;龄：<font />" + "<font color='#777777'>" + info.getAge() + "岁<font />"));
            } else {
                info_age.setText(Html.fromHtml("<font color='#4a4a4a'>年&#12288;&#12288;龄：<font />" + "<font color='#777777'>暂无<font />"));
                isSection1Done = false;
            }
        }
        info_section.addView(info_age);

        //工作年限
        String work_years;
        String workYearLabel = isEnglish ? "Yrs of Experience：" : "工作年限：";
        work_years = info.getWork_year();
        TextView info_work_years = createTextView(paddingIndex, 0);
        // Work years are shown exactly as stored, with no empty check and no effect on the section
        // flag.
        info_work_years.setText(Html.fromHtml("<font color='#4a4a4a'>" + workYearLabel + "<font />" + "<font color='#777777'>" + work_years + "<font />"));
        info_section.addView(info_work_years);


        //电话
        String phone;
        String phoneLabel = isEnglish ? "Phone number：" : "手机号码：";
        TextView info_mobile = createTextView(paddingIndex, 0);
        // The masked mobile is the one displayed; an empty value swaps in the placeholder and
        // marks section one incomplete.
        phone = info.getHidden_mobile();
        if (TextUtils.isEmpty(info.getHidden_mobile())) {
            phone = isEnglish ? "No" : "暂无";
            isSection1Done = false;
        }
        info_mobile.setText(Html.fromHtml("<font color='#4a4a4a'>" + phoneLabel + "<font />" + "<font color='#777777'>" + phone + "<font />"));
        info_section.addView(info_mobile);

        //邮箱
        String email;
        String emailLabel = isEnglish ? "Email：" : "联系邮箱：";
        TextView info_email = createTextView(paddingIndex, 0);
        // An email of "0" is treated the same as an empty one, but a missing email still leaves
        // section one counted as complete.
        if ("0".equals(info.getHidden_email()) || TextUtils.isEmpty(info.getHidden_email())) {
            email = isEnglish ? "No" : "暂无";
            info_email.setText(Html.fromHtml("<font color='#4a4a4a'>" + emailLabel + "<font />" + "<font color='#777777'>" + email + "<font />"));
        } else {
            email = info.getHidden_email();
            info_email.setText(Html.fromHtml("<font color='#4a4a4a'>" + emailLabel + "<font />" + "<font color='#777777'>" + email + "<font />"));
        }
        info_section.addView(info_email);

        //意向职位
        TextView info_desired_position = createTextView(0, 0);
        // Joins all position names with commas: for entries "Sales" then "Ops", "" becomes "Sales"
        // and then "Sales,Ops"; while the result is still empty, the next name replaces it, so no
        // leading comma appears.
        for (ResumeJobIntention.PersonDesiredPosition personDesiredPosition : intention.getPersonDesiredPosition()) {
            if (StringUtils.isEmpty((CharSequence) desired_position)) {
                desired_position = personDesiredPosition.getPosition_name();
            } else {
                desired_position = desired_position + "," + personDesiredPosition.getPosition_name();
            }
        }

        if (TextUtils.isEmpty(desired_position)) {
            desired_position = isEnglish ? "No" : "暂无";
            isSection2Done = false;
        }
        info_desired_position.setText(Html.fromHtml("<font color='#4a4a4a'>" + (isEnglish ? "Target Position：" : "意向职位：") + "<font />" + "<font color='#777777'>" + desired_position + "<font />"));
        info_section2.addView(info_desired_position);

        //意向行业
        TextView info_desired_industry = createTextView(paddingIndex, 0);
        // Same comma join as the positions, applied to industry names.
        for (ResumeJobIntention.PersonDesiredCompanyType personDesiredCompanyType : intention.getPersonDesiredCompanyType()) {
            if (StringUtils.isEmpty((CharSequence) desired_industry)) {
                desired_industry = personDesiredCompanyType.getIndustry_name();
            } else {
                desired_industry = desired_industry + "," + personDesiredCompanyType.getIndustry_name();
            }
        }
        if (TextUtils.isEmpty(desired_industry)) {
            desired_industry = isEnglish ? "No" : "暂无";
            isSection2Done = false;
        }

        info_desired_industry.setText(Html.fromHtml("<font color='#4a4a4a'>" + (isEnglish ? "Target Industry：" : "意向行业：") + "<font />" + "<font color='#777777'>" + desired_industry + "<font />"));
        info_section2.addView(info_desired_industry);

        //意向城市
        TextView info_desired_location = createTextView(paddingIndex, 0);
        // Same comma join, applied to location names.
        for (ResumeJobIntention.PersonDesiredLocation personDesiredLocation : intention.getPersonDesiredLocation()) {
            if (StringUtils.isEmpty((CharSequence) desired_location)) {
                desired_location = personDesiredLocation.getLocation_name();
            } else {
                desired_location = desired_location + "," + personDesiredLocation.getLocation_name();
            }
        }
        if (TextUtils.isEmpty(desired_location)) {
            desired_location = isEnglish ? "No" : "暂无";
            isSection2Done = false;
        }

        info_desired_location.setText(Html.fromHtml("<font color='#4a4a4a'>" + (isEnglish ? "Target City：" : "意向城市：") + "<font />" + "<font color='#777777'>" + desired_location + "<font />"));
        info_section2.addView(info_desired_location);

        //期望薪水
        TextView info_desired_salary = createTextView(paddingIndex, 0);
        // Only the first desired-job entry supplies the salary; an empty list or an empty name
        // shows the placeholder.
        if (intention.getPersonDesiredJob().size() >= 1 && !TextUtils.isEmpty(intention.getPersonDesiredJob().get(0).getDesired_salary_name())) {
            desired_salary = intention.getPersonDesiredJob().get(0).getDesired_salary_name();
            // In Chinese mode a salary such as "8000-10000" becomes "8000-10000元", except when it
            // equals the top bracket string; in English the value is unchanged because the suffix
            // is empty.
            if (!(isEnglish ? "50000+" : "50000以上").equals(desired_salary)) {
                desired_salary = desired_salary + (isEnglish ? "" : "元");
            }

        } else {
            desired_salary = isEnglish ? "No" : "暂无";
        }

        info_desired_salary.setText(Html.fromHtml("<font color='#4a4a4a'>" + (isEnglish ? "Target Salary：" : "期望月薪：") + "<font />" + "<font color='#777777'>" + desired_salary + "<font />"));
        info_section2.addView(info_desired_salary);

        //求职状态
        TextView info_job_status = createTextView(paddingIndex, 0);
        // The job status name is displayed as is, or the placeholder is shown when it is empty.
        if (!TextUtils.isEmpty(intention.getJob_status_name())) {
            job_status = intention.getJob_status_name();
        } else {
            job_status = isEnglish ? "No" : "暂无";
        }
        info_job_status.setText(Html.fromHtml("<font color='#4a4a4a'>" + (isEnglish ? "Current Situation：" : "求职状态：") + "<font />" + "<font color='#777777'>" + job_status + "<font />"));
        info_section2.addView(info_job_status);


        // Runs after all rows are built, so the reported values include the placeholders chosen
        // above, such as 暂无 or "No" for an empty position list.
        try {
            JSONObject props = new JSONObject();
            // The "name" property carries the unmasked mobile from getMobile, not the masked one
            // shown in the row, and falls back to 暂无 in both languages.
            props.put("name", !TextUtils.isEmpty(info.getMobile()) ? info.getMobile() : "暂无");
            props.put("性别", gender);
            props.put("年龄", info.getAge());
            props.put("工作年限", info.getWork_year());
            props.put("意向职位", desired_position);
            props.put("意向行业", desired_industry);
            props.put("意向城市", desired_location);
            props.put("期望月薪", desired_salary);
            // Unlike the displayed row, this sends the raw job status name even when it is empty.
            props.put("求职状态", intention.getJob_status_name());
            // Attaches these properties to the stored user id through ZhugeSDK's identify call; a
            // JSONException from put is only printed, and the flags are still returned.
            ZhugeSDK.getInstance().identify(context, UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID), props);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Replaces the default [true, true] so that index 0 reports the personal section and index
        // 1 reports the intention section.
        lstReturn.clear();
        lstReturn.add(0, isSection1Done);
        lstReturn.add(1, isSection2Done);
        return lstReturn;
    }

    /**
     * TextView初始化
     *
     * @param paddingTop    数据偏移距离
     * @param paddingBottom 未使用
     */
    private TextView createTextView(int paddingTop, int paddingBottom) {
        // Each row gets a new view bound to the constructor's Context, so callers must have
        // already cleared the parent, as buildInfo does.
        TextView textView = new TextView(context);
        // A single line with end ellipsis keeps long joined lists, such as many target cities,
        // from wrapping into extra rows.
        textView.setLines(1);
        //解决行间距问题
        textView.setIncludeFontPadding(false);
        // The top padding comes from the argument in dp, while right and bottom are fixed at 10 dp
        // and 1 dp; the paddingBottom argument is not read.
        textView.setPadding(0, DisplayUtils.dip2px(context, paddingTop), DisplayUtils.dip2px(context, 10), DisplayUtils.dip2px(context, 1));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The plain setTextSize overload takes scaled pixels, so rows follow the user's font-size
        // setting.
        textView.setTextSize(14);

        return textView;
    }

}
