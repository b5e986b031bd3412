/*
 * Sends one work-experience entry to the resume API and tells a ResumeSubmitCallback view whether
 * the save succeeded. The entry is turned into a map of string fields: id and user_id are added
 * only when non-empty, and all other fields are always added. Only one call is held, and
 * detachView cancels it.
 */
package zjdf.galrevo.resume.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ResumeWorks;
import zjdf.galrevo.mvp.contract.ResumeWorksContract;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.resume.ResumeSubmitCallback;
import job.utils.HttpClient;
import job.utils.StringUtils;

public class ResumeWorksPresenter extends BasePresenter implements ResumeWorksContract {

    private Context context;
    private ResumeSubmitCallback view;
    /**
     * A second saveWorks replaces this reference, so only the latest submission is cancelled on
     * detach.
     */
    private Call<BaseModel> request;

    public ResumeWorksPresenter(ResumeSubmitCallback view, Context context) {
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
    public void saveWorks(ResumeWorks works) {
        Map<String, String> map = new HashMap<>();
        map.put("user_ticket", getUserTicket(context));
        map.put("appchannel", getAppChannel());

        // With no id, the map is sent without that key at all, rather than with an empty value.
        if (!StringUtils.isEmpty(works.getId())) {
            map.put("id", works.getId());
        }
        if (!StringUtils.isEmpty(works.getP_userid())) {
            // The server key user_id is filled from the entity's getP_userid.
            map.put("user_id", works.getP_userid());
        }

        // Year and month strings are passed through unvalidated, just as in the education save.
        map.put("begin_year", works.getBegin_year());
        map.put("begin_month", works.getBegin_month());

        map.put("end_year", works.getEnd_year());
        map.put("end_month", works.getEnd_month());

        map.put("company_name", works.getCompany_name());
        map.put("company_industry", works.getCompany_industry());

        map.put("position_id", works.getPosition_id());
        map.put("position", works.getPosition());

        map.put("salary", works.getSalary());
        map.put("salary_is_show", works.getSalary_is_show());

        map.put("job_responsibilities", works.getJob_responsibilities());

        // The whole map goes to setWorkExperience in a single call.
        request = HttpClient.getRetrofit(context).create(ResumeApi.class).setWorkExperience(map);

        request.enqueue(new ResponseCallback<BaseModel>() {

            @Override
            protected void onSuccess(BaseModel response) {
                if (view != null) {
                    // A successful submit carries no data back to the view.
                    view.onSubmitSuccess();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    view.onSubmitError(code, msg);
                }
            }

        });
    }
}
