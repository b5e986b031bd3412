/*
 * Fetches the followed-company list and a list of RecommPosition entries tied to followed
 * companies, and removes a follow through either of two form endpoints. Each request sends the
 * user ticket and app channel obtained from BasePresenter. It is enqueued on a Retrofit service
 * created for that call, and an anonymous ResponseCallback reports the result to the
 * AttentionCallback view. List replies give the view only the inner list of the data wrapper.
 * unfollowCompany reports to the view, while deleteFollowedCompany only writes to the debug log.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.UserApi;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.AttentionCompanyEntity;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.attention.contract.CompanyFollowListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.AttentionCallback;
import job.utils.HttpClient;
import job.utils.LogUtils;

/**
 * Presenter for the followed-companies screen. Each request is held in a field so release can
 * cancel it, and every callback checks view because release sets it to null.
 */
public class CompanyFollowPresenter extends BasePresenter implements CompanyFollowListener {

    /**
     * Used here only to build the Retrofit client and to read the user ticket.
     */
    private Context context;
    private AttentionCallback view;

    /**
     * Each Call field holds only the newest request of its kind, so calling the same method again
     * overwrites it. release can then cancel only that newest one, and an older reply still
     * arrives.
     */
    private Call<BaseModel<BaseListItemModel<AttentionCompanyEntity>>> companyListCall;
    private Call<BaseModel<BaseListItemModel<RecommPosition>>> recommPositionCall;
    private Call<BaseModel> unfollowCall;
    private Call<BaseModel> deleteFollowCall;

    public CompanyFollowPresenter(AttentionCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadFollowedCompanyPositions() {//职位推荐
        // A new service instance is created on each call, and the ticket and channel are fetched
        // when the request is built. A changed ticket is therefore used by the next load.
        recommPositionCall = HttpClient.getRetrofit(context).create(UserApi.class).getFollowedCompanyJobs(getUserTicket(context), getAppChannel());
        recommPositionCall.enqueue(new ResponseCallback<BaseModel<BaseListItemModel<RecommPosition>>>() {
            @Override
            protected void onSuccess(BaseModel<BaseListItemModel<RecommPosition>> model) {
                if (view != null) {
                    // The view receives only the list inside the data wrapper, none of the
                    // wrapper's other fields.
                    view.showRecommendPositions(model.getData().getList());
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                if (view != null) {
                    view.onRecommendPositionsError(errorCode, errorMessage);
                }
            }
        });
    }

    //取消关注
    @Override
    public void deleteFollowedCompany(String companyId) {
        // The form carries the same three fields as unfollowCompany. The two differ only in
        // endpoint and in how the result is reported.
        Map<String, String> params = new HashMap<>();
        params.put("user_ticket", getUserTicket(context));
        params.put("appchannel", getAppChannel());
        params.put("company_id", companyId);
        deleteFollowCall = HttpClient.getRetrofit(context).create(JobApi2.class)
                .submitForm(HttpClient.baseUrl + "user/delete_myfollowed", params);
        // The outcome goes only to the debug log as "true" or "false", and the view is not
        // notified either way.
        deleteFollowCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel model) {
                LogUtils.debug("true");
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                LogUtils.debug("false");
            }
        });
    }

    @Override
    public void unfollowCompany(String companyId) {
        // Same form fields as deleteFollowedCompany, but posted to user/unfollow_company. Success is
        // reported through view.onCompanyUnfollowed.
        Map<String, String> params = new HashMap<>();
        params.put("user_ticket", getUserTicket(context));
        params.put("appchannel", getAppChannel());
        params.put("company_id", companyId);
        unfollowCall = HttpClient.getRetrofit(context).create(JobApi2.class)
                .submitForm(HttpClient.baseUrl + "user/unfollow_company", params);
        unfollowCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel model) {
                if (view != null) {
                    view.onCompanyUnfollowed();
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                if (view != null) {
                    // Unfollow failures share onFollowedCompanyError with list-load failures, so
                    // the callback alone does not tell the view which request failed.
                    view.onFollowedCompanyError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void loadFollowedCompanies() {//关注的公司列表
        companyListCall = HttpClient.getRetrofit(context).create(UserApi.class).getFollowedCompanies(getUserTicket(context), getAppChannel());
        companyListCall.enqueue(new ResponseCallback<BaseModel<BaseListItemModel<AttentionCompanyEntity>>>() {
            @Override
            protected void onSuccess(BaseModel<BaseListItemModel<AttentionCompanyEntity>> model) {
                if (view != null) {
                    view.showAttentionCompanies(model.getData().getList());
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                if (view != null) {
                    view.onFollowedCompanyError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void release() {
        // The view is cleared before cancelling, so any callback that still runs after this finds
        // view null and does nothing.
        this.view = null;
        if (companyListCall != null) {
            companyListCall.cancel();
        }
        if (unfollowCall != null) {
            unfollowCall.cancel();
        }
        if (deleteFollowCall != null) {
            deleteFollowCall.cancel();
        }
        if (recommPositionCall != null) {
            recommPositionCall.cancel();
        }
    }
}
