/*
 * Sends one education entry to the resume API as a map of string fields and reports the outcome to
 * a ResumeSectionCallback view. The id and user_id keys are added only when the entity holds
 * non-empty values, so an entry without an id is sent without that key. Only the latest request is
 * kept, so detachView can cancel it.
 */
package zjdf.galrevo.resume.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ResumeEducation;
import zjdf.galrevo.mvp.contract.EducationSavePresenter;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.resume.ResumeSectionCallback;
import job.utils.HttpClient;
import job.utils.StringUtils;

public class ResumeEducationPresenter extends BasePresenter implements EducationSavePresenter {

    private Context context;
    private ResumeSectionCallback view;
    /**
     * A second saveEducation replaces this reference, so detachView cancels only the most recent
     * save.
     */
    private Call<BaseModel> request;

    public ResumeEducationPresenter(ResumeSectionCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void saveEducation(ResumeEducation education) {
        // Every request starts with the ticket and channel from BasePresenter; the entry's own
        // fields follow.
        Map<String, String> map = new HashMap<>();
        map.put("user_ticket", getUserTicket(context));
        map.put("appchannel", getAppChannel());

        // 如果id不为空，则添加id参数
        if (!StringUtils.isEmpty(education.getId())) {
            map.put("id", education.getId());
        }
        // 如果UserId不为空，则添加user_id参数
        if (!StringUtils.isEmpty(education.getUser_id())) {
            map.put("user_id", education.getUser_id());
        }

        // Years and months are sent as separate strings, exactly as the entity holds them; nothing
        // here checks ranges or the order of begin and end.
        map.put("begin_year", education.getBegin_year());
        map.put("begin_month", education.getBegin_month());

        map.put("end_year", education.getEnd_year());
        map.put("end_month", education.getEnd_month());

        map.put("school", education.getSchool());
        map.put("major", education.getMajor());

        map.put("degree", education.getDegree());
        map.put("is_overseas", education.getIs_overseas());

        // The whole map goes to setEducation in a single call.
        request = HttpClient.getRetrofit(context).create(ResumeApi.class).setEducation(map);

        request.enqueue(new ResponseCallback<BaseModel>() {

            @Override
            protected void onSuccess(BaseModel baseModel) {
                if (view != null) {
                    // A successful save carries no data back; the view is only told that the
                    // section is ready.
                    view.onSectionReady();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    view.onSectionError(code, msg);
                }
            }
        });
    }
}
