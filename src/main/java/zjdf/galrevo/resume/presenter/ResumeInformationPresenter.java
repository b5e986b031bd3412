/*
 * Loads and saves the basic personal-information section of a resume for a
 * ResumeInformationCallback view. saveBasicInfo builds a map of string fields, normalising gender
 * on the way, and posts it; loadInformation fetches the section by id. Each call is stored in its
 * own field so that detachView can cancel both, and every callback checks for a null view so that
 * late results are dropped.
 */
package zjdf.galrevo.resume.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ResumeInformation;
import zjdf.galrevo.mvp.contract.ResumeInformationContract;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.resume.ResumeInformationCallback;
import job.utils.HttpClient;

public class ResumeInformationPresenter extends BasePresenter implements ResumeInformationContract {

    private Context context;
    private ResumeInformationCallback view;
    private Call<BaseModel<ResumeInformation>> request;
    /**
     * Kept apart from request so that a pending load and a pending save can both be cancelled on
     * detach.
     */
    private Call<BaseModel> saveRequest;

    public ResumeInformationPresenter(ResumeInformationCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        if (request != null) {
            request.cancel();
        }
        if (saveRequest != null) {
            saveRequest.cancel();
        }
    }

    @Override
    public void saveBasicInfo(String name, String gender, String birth, String startWork, String currentLive, String phone, String email) {
        Map<String, String> map = new HashMap<>();
        map.put("user_ticket", getUserTicket(context));
        map.put("appchannel", getAppChannel());

        map.put("true_name", name);

        // Only "1" or "2" pass through; any other value, including null or empty, is sent as "1".
        // Example: "0" becomes "1", while "2" stays "2".
        if ("1".equals(gender) || "2".equals(gender)) {
            map.put("gender", gender);
        } else {
            map.put("gender", "1");
        }
        map.put("birthday", birth);
        map.put("work_date", startWork);
        // work_year is always the constant "0"; only work_date carries the start date passed in.
        map.put("work_year", "0");
        map.put("current_location", currentLive);

        map.put("mobile", phone);
        map.put("email", email);

        saveRequest = HttpClient.getRetrofit(context).create(ResumeApi.class).setBasicInfo(map);

        saveRequest.enqueue(new ResponseCallback<BaseModel>() {

            @Override
            protected void onSuccess(BaseModel response) {
                if (view != null) {
                    // The save reply body is not read; any success leads to onInformationEmpty.
                    view.onInformationEmpty();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    view.onInformationSaveError(code, msg);
                }
            }
        });
    }

    @Override
    public void loadInformation(String id) {
        // The id is sent after the ticket and channel, in the order getBasicInfo declares.
        request = HttpClient.getRetrofit(context).create(ResumeApi.class)
                .getBasicInfo(getUserTicket(context), getAppChannel(), id);

        request.enqueue(new ResponseCallback<BaseModel<ResumeInformation>>() {

            @Override
            protected void onSuccess(BaseModel<ResumeInformation> response) {
                if (view != null) {
                    // getData is passed on unchecked, so the view must accept null.
                    view.showInformation(response.getData());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    view.onInformationLoadError(code, msg);
                }
            }
        });
    }
}
