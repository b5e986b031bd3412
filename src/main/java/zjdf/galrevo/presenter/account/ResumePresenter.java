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
import zjdf.galrevo.attention.contract.ResumeSavePresenter;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.RefreshCallback;
import job.utils.HttpClient;

public class ResumePresenter extends BasePresenter implements ResumeSavePresenter {

    private RefreshCallback view;
    private Call<BaseModel> resumeCall;
    private Context context;

    public ResumePresenter(RefreshCallback view, Context context){
        this.view = view;
        this.context = context;
    }

    @Override
    public void onDone() {
        view = null;
        if (resumeCall != null)
            resumeCall.cancel();
    }

    @Override
    public void saveMicroResume(String true_name_cn, String gend, String personDesiredLocation, String personDesiredPosition, String degree, String startWorkTime, String worthBod, String personDesiredIndustry, String trainStartTime, String trainEndTime, String agencyNameCn, String trainCourseCn, String schoolStartTime, String schoolNameCn, String maxSalary) {
        Map<String, String> map = new HashMap<>();
        map.put("user_ticket", getUserTicket(context));
        map.put("appchannel", getAppChannel());
        map.put("mobile", UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE));
        map.put("true_name_cn", true_name_cn);
        map.put("gender", gend);
        map.put("birthday", worthBod);
        map.put("desired_salary", maxSalary);
        map.put("person_desired_location", personDesiredLocation);
        map.put("person_desired_position", personDesiredPosition);
        map.put("person_desired_industry", personDesiredIndustry);
        if (startWorkTime != null){
            map.put("work_date", startWorkTime);
        }

        if (trainStartTime != null && !TextUtils.isEmpty(trainStartTime)){
            String date[] = trainStartTime.split("-");
            map.put("begin_year", date[0]);
            map.put("begin_month", date[1]);
        } else {
            map.put("begin_year", "");
            map.put("begin_month", "");
        }

        if (trainEndTime != null && !TextUtils.isEmpty(trainEndTime)){
            if ("0".equals(trainEndTime)){
                map.put("end_year", "0");
                map.put("end_month", "0");
            }else{
                String date[] = trainEndTime.split("-");
                map.put("end_year", date[0]);
                map.put("end_month", date[1]);
            }
        } else {
            map.put("end_year", "");
            map.put("end_month", "");
        }

        if (agencyNameCn != null){
            map.put("company_name_cn", agencyNameCn);
        }

        if (trainCourseCn != null){
            map.put("position_cn", trainCourseCn);
        }

        if (schoolStartTime != null && !TextUtils.isEmpty(schoolStartTime)){
            String date[] = schoolStartTime.split("-");
            map.put("edu_end_year", date[0]);
            map.put("edu_end_month", date[1]);
        } else {
            map.put("edu_end_year", "");
            map.put("edu_end_month", "");
        }

        if (schoolNameCn != null){
            map.put("school_cn", schoolNameCn);
        }

        if (degree != null){
            map.put("degree", degree);
        }

        resumeCall = HttpClient.getRetrofit(context).create(JobApi2.class).submitForm(HttpClient.baseUrl + "resume/set_micro_resume", map);

        resumeCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel model) {
                if (view != null) {
                    view.onRefreshComplete();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null){
                    view.onRefreshError(code, msg);
                }
            }
        });
    }
}
