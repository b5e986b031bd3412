/*
 * Saves a resume by posting one form, built from the given fields plus the stored phone number, to
 * resume/set_micro_resume under HttpClient.baseUrl. saveMicroResume maps each argument to a server
 * key and splits year-month strings into separate year and month fields. It then enqueues the
 * request. The response body is not read, so the view learns only whether the save succeeded or
 * failed, with the error code and message. release clears the view and cancels the pending save.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.attention.contract.MicroResumeListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.MicroResumeCallback;
import job.utils.HttpClient;

public class ResumePresenter extends BasePresenter implements MicroResumeListener {

    private MicroResumeCallback view;
    private Call<BaseModel> resumeCall;
    private Context context;

    public ResumePresenter(MicroResumeCallback view, Context context){
        this.view = view;
        this.context = context;
    }

    @Override
    public void release() {
        view = null;
        if (resumeCall != null)
            resumeCall.cancel();
    }

    @Override
    public void saveMicroResume(String trueName, String gender, String desiredLocation, String desiredPosition, String degree, String startWorkTime, String birthday, String desiredIndustry, String workStartTime, String workEndTime, String companyName, String jobName, String graduationTime, String schoolName, String desiredSalary) {
        Map<String, String> map = new HashMap<>();
        map.put("user_ticket", getUserTicket(context));
        map.put("appchannel", getAppChannel());
        // The mobile number is read from UserInfoNewKeeper rather than passed in by the caller.
        map.put("mobile", UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE));
        // The fields from here to person_desired_industry are put with no null check, unlike the
        // optional fields further down.
        map.put("true_name_cn", trueName);
        map.put("gender", gender);
        map.put("birthday", birthday);
        map.put("desired_salary", desiredSalary);
        map.put("person_desired_location", desiredLocation);
        map.put("person_desired_position", desiredPosition);
        map.put("person_desired_industry", desiredIndustry);
        // Optional fields such as this one are left out entirely when null. The date fields below
        // are always present and are sent as empty strings when missing.
        if (startWorkTime != null){
            map.put("work_date", startWorkTime);
        }

        // The value must contain "-": "2015-07" gives begin_year "2015" and begin_month "07". A
        // non-empty value without "-" has no date[1] and throws ArrayIndexOutOfBoundsException.
        if (workStartTime != null && !TextUtils.isEmpty(workStartTime)){
            String date[] = workStartTime.split("-");
            map.put("begin_year", date[0]);
            map.put("begin_month", date[1]);
        } else {
            map.put("begin_year", "");
            map.put("begin_month", "");
        }

        if (workEndTime != null && !TextUtils.isEmpty(workEndTime)){
            // An end time of exactly "0" is sent as "0" for both end_year and end_month instead of
            // being split.
            if ("0".equals(workEndTime)){
                map.put("end_year", "0");
                map.put("end_month", "0");
            }else{
                String date[] = workEndTime.split("-");
                map.put("end_year", date[0]);
                map.put("end_month", date[1]);
            }
        } else {
            // An absent or empty end time sends empty strings, which is different from the "0"
            // case above.
            map.put("end_year", "");
            map.put("end_month", "");
        }

        if (companyName != null){
            map.put("company_name_cn", companyName);
        }

        if (jobName != null){
            map.put("position_cn", jobName);
        }

        // graduationTime follows the same year-month split: "2012-06" becomes edu_end_year "2012"
        // and edu_end_month "06".
        if (graduationTime != null && !TextUtils.isEmpty(graduationTime)){
            String date[] = graduationTime.split("-");
            map.put("edu_end_year", date[0]);
            map.put("edu_end_month", date[1]);
        } else {
            map.put("edu_end_year", "");
            map.put("edu_end_month", "");
        }

        if (schoolName != null){
            map.put("school_cn", schoolName);
        }

        if (degree != null){
            map.put("degree", degree);
        }

        // submitForm returns an untyped BaseModel, which matches the success callback ignoring the
        // returned data.
        resumeCall = HttpClient.getRetrofit(context).create(JobApi2.class).submitForm(HttpClient.baseUrl + "resume/set_micro_resume", map);

        resumeCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel model) {
                // The view check covers a save that completes after release.
                if (view != null) {
                    view.onMicroResumeSaved();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null){
                    view.onMicroResumeSaveError(code, msg);
                }
            }
        });
    }
}
