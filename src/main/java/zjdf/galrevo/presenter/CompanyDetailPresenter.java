/*
 * Drives the company detail screen by loading a company, its positions and its selector data, and
 * by following or unfollowing it. Each action enqueues one HTTP request, and its reply goes to the
 * CompanyDetailCallback view. A failure goes to onActionError with a fixed action code for that
 * request: 1 for the company, 2 for positions, 3 for follow, 4 for unfollow and 5 for the
 * selector. release cancels whatever Call each field last held.
 */
package zjdf.galrevo.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.Company;
import zjdf.galrevo.entity.CompanySelectorEntity;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.view.common.CompanyDetailListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.recommend.CompanyDetailCallback;
import job.utils.AnalyticsUtils;
import job.utils.HttpClient;

/**
 * Presenter for the company detail screen. Each request's Call is kept in a field so release can
 * cancel it. Every callback checks view for null because a reply can arrive after release has
 * cleared it.
 */
public class CompanyDetailPresenter extends BasePresenter implements CompanyDetailListener {


    private CompanyDetailCallback view;

    /**
     * Holds only the latest loadCompany request, so a second call overwrites it and release can no
     * longer cancel the earlier one.
     */
    private Call<BaseModel<Company>> companyCall;
    private Call<BaseModel> followCall;
    /**
     * Set by loadCompanyPositions for each page request; only the newest page request stays
     * cancellable by release.
     */
    private Call<BaseModel<BaseListItemModel<RecommPosition>>> recommendCall;
    private Call<BaseModel<CompanySelectorEntity>> runningCall;
    /**
     * Used to look up the user ticket and to build the Retrofit clients for every request.
     */
    private Context context;



    public CompanyDetailPresenter(CompanyDetailCallback view, Context context) {
        this.view = view;
        this.context = context;
    }


    /**
     * Follows companyID through the user/follow_company form and tells the view onCompanyFollowed on
     * success. Action code 3 marks this request in onActionError.
     */
    @Override
    public void followCompany(String companyID) {
        // The form carries the user ticket, the app channel and the company id, the same three
        // fields unfollowCompany sends.
        Map<String, String> data = new HashMap<>();
        data.put("user_ticket", getUserTicket(context));
        data.put("appchannel", getAppChannel());
        data.put("company_id", companyID);
        // followCall is shared with unfollowCompany, so whichever ran last is the one release cancels.
        followCall = HttpClient.getRetrofit(context).create(JobApi2.class)
                .submitForm(HttpClient.baseUrl + "user/follow_company", data);
        followCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel data) {
                if (CompanyDetailPresenter.this.view != null) {
                    CompanyDetailPresenter.this.view.onCompanyFollowed();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (CompanyDetailPresenter.this.view != null) {
                    CompanyDetailPresenter.this.view.onActionError(3, code, msg);
                }
            }
        });
    }


    @Override
    public void loadCompanyPositions(final int pageNumber,Map<String ,String > pageData) {
        // A null map returns before any request, so the view gets neither showPositions nor an
        // error callback.
        if (pageData == null) return;
        // The caller's map is changed in place: the ticket and channel are added, replacing any
        // entries already under those keys, and that same map object is passed to getListByUrl.
        pageData.put("user_ticket", getUserTicket(context));
        pageData.put("appchannel", getAppChannel());
        // Unlike the follow requests, this uses the auth client builder with a true flag and an
        // absolute URL rather than HttpClient.baseUrl.
        recommendCall = HttpClient.getAuthRetrofit(context,true).create(JobApi2.class).getListByUrl("https://interface-mobile.veryeast.cn/v1/job/select",
                pageData);
        recommendCall.enqueue(new ResponseCallback<BaseModel<BaseListItemModel<RecommPosition>>>() {
            @Override
            protected void onSuccess(BaseModel<BaseListItemModel<RecommPosition>> data) {
                if (CompanyDetailPresenter.this.view != null) {
                    // pageNumber is captured when the request starts and echoed back. A reply to
                    // page 2 therefore arrives as showPositions(2, list) even if page 3 was
                    // requested since.
                    CompanyDetailPresenter.this.view.showPositions(pageNumber, data.getData().getList());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (CompanyDetailPresenter.this.view != null) {
                    CompanyDetailPresenter.this.view.onActionError(2, code, msg);
                }
            }
        });
    }

    /**
     * Loads company details by companyId. eventId and tab go to fetchCompany unchanged. Failures
     * report action code 1.
     */
    @Override
    public void loadCompany(final String companyId, String eventId, String tab) {
        // companyId is appended to the path as given, with no encoding or check, so an id of 42
        // becomes the final segment 42.
        String realUrl = "https://interface-mobile.veryeast.cn/v1/company/" + companyId;
        companyCall = HttpClient.getAuthRetrofit(context,true).create(JobApi2.class)
                .getCompanyByUrl(realUrl, getUserTicket(context),eventId,tab);
        companyCall.enqueue(new ResponseCallback<BaseModel<Company>>() {
            @Override
            protected void onSuccess(BaseModel<Company> data) {
                if (null != CompanyDetailPresenter.this.view) {
                    // showCompany runs before the analytics event is built, so a JSONException
                    // there cannot stop the view update.
                    CompanyDetailPresenter.this.view.showCompany(data.getData());
                    // The event pairs the company name from the reply with the requested
                    // companyId, not an id from the reply. It fires only while a view is attached.
                    JSONObject secondJsonObject = new JSONObject();
                    try {
                        secondJsonObject.put("企业名称",data.getData().getCompany_name() );
                        secondJsonObject.put("企业ID", companyId);
                        AnalyticsUtils.trackEvent("公司详情页",secondJsonObject);
                    } catch (JSONException e) {
                        // A JSONException is only printed, so that event is dropped and nothing
                        // reaches the view.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (CompanyDetailPresenter.this.view != null) {
                    CompanyDetailPresenter.this.view.onActionError(1, code, msg);
                }
            }
        });
    }


    @Override
    public void loadCompanySelector(String companyId) {
        // Sends the user ticket, the company id and the app channel. The reply data goes straight
        // to showCompanySelector.
        runningCall = HttpClient.getAuthRetrofit(context,true).create(JobApi2.class)
                .getCompanySelector("https://interface-mobile.veryeast.cn/v1/job/running", getUserTicket(context),
                        companyId,getAppChannel());
        runningCall.enqueue(new ResponseCallback<BaseModel<CompanySelectorEntity>>() {
            @Override
            protected void onSuccess(BaseModel<CompanySelectorEntity> data) {
                if (CompanyDetailPresenter.this.view != null) {
                    CompanyDetailPresenter.this.view.showCompanySelector(data.getData());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (CompanyDetailPresenter.this.view != null) {
                    CompanyDetailPresenter.this.view.onActionError(5, code, msg);
                }
            }
        });
    }


    @Override
    public void release() {
        // view is cleared before the cancels, so any handler that runs after this point finds null
        // and skips the view.
        view = null;
        // Each field holds only the most recent Call of its kind, so earlier requests of the same
        // kind are not cancelled here.
        if (companyCall != null) companyCall.cancel();
        if (followCall != null) followCall.cancel();
        if (recommendCall != null) recommendCall.cancel();
        if (runningCall != null) runningCall.cancel();
    }

    /**
     * Unfollow counterpart of followCompany. It shares followCall, calls onCompanyUnfollowed on success and
     * reports action code 4 on failure.
     */
    @Override
    public void unfollowCompany(String companyId) {
        Map<String, String> data = new HashMap<>();
        data.put("user_ticket", getUserTicket(context));
        data.put("appchannel", getAppChannel());
        data.put("company_id", companyId);
        // Overwrites followCall, so a follow request still in flight can no longer be reached by
        // release.
        followCall = HttpClient.getRetrofit(context).create(JobApi2.class)
                .submitForm(HttpClient.baseUrl + "user/unfollow_company", data);
        followCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel data) {
                if (CompanyDetailPresenter.this.view != null) {
                    CompanyDetailPresenter.this.view.onCompanyUnfollowed();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (CompanyDetailPresenter.this.view != null) {
                    CompanyDetailPresenter.this.view.onActionError(4, code, msg);
                }
            }
        });
    }

}
