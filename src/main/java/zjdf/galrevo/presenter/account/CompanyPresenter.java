/*
 * Sends company blacklist add and remove requests as form posts and runs keyword company searches,
 * passing each outcome to the SearchCompanyCallback view. Every request is enqueued
 * asynchronously, and each callback checks view for null first. Search lets only its newest
 * request update the view, while repeated add or remove requests simply overwrite their fields.
 * Every request carries the user ticket taken from BasePresenter.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.api.UserApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.SearchCompany;
import zjdf.galrevo.attention.contract.CompanyShieldListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.SearchCompanyCallback;
import job.utils.HttpClient;

/**
 * Adds companies to the blacklist, removes them and searches by keyword. Each request has its own
 * call field, so release can cancel all three.
 */
public class CompanyPresenter extends BasePresenter implements CompanyShieldListener {
    /**
     * Used only to read the user ticket and to build the Retrofit clients.
     */
    private Context context;
    private SearchCompanyCallback view;
    /**
     * Holds the latest search; the callbacks compare their own call against it to drop responses
     * from searches that were replaced.
     */
    private Call<BaseModel<List<SearchCompany>>> searchCompanyCall;
    /**
     * A second add or remove overwrites its field, so an earlier request still in flight is no
     * longer reachable from release.
     */
    private Call<BaseModel> addBlacklistCall;
    private Call<BaseModel> removeBlacklistCall;

    public CompanyPresenter(SearchCompanyCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void shieldCompany(final String companyID) {
        // The form has two fields, user_ticket and id, and companyID is sent as given.
        Map<String, String> map = new HashMap<>();
        map.put("user_ticket", getUserTicket(context));
        map.put("id", companyID);
        addBlacklistCall = HttpClient.getRetrofit(context).create(JobApi2.class).submitForm(HttpClient.baseUrl + "user/AddToBlacklist", map);
        addBlacklistCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel data) {
                if (view != null) {
                    // Add success is reported as onCompanyShielded. The response body is ignored.
                    view.onCompanyShielded();
                }
            }

            @Override
            protected void onError(int code, String errorMsg) {
                if (view != null) {
                    // The error code and message reach the view unchanged.
                    view.onShieldCompanyError(code, errorMsg);
                }

            }
        });
    }

    @Override
    public void unshieldCompany(final String companyID) {
        Map<String, String> map = new HashMap<>();
        map.put("user_ticket", getUserTicket(context));
        map.put("id", companyID);
        removeBlacklistCall = HttpClient.getRetrofit(context).create(JobApi2.class).submitForm(HttpClient.baseUrl + "user/remove_from_blacklist", map);
        removeBlacklistCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel data) {
                if (view != null) {
                    // Remove success is reported as onCompanyUnshielded, separate from the add path.
                    view.onCompanyUnshielded();
                }
            }

            @Override
            protected void onError(int code, String errorMsg) {
                if (view != null) {
                    view.onUnshieldCompanyError(code, errorMsg);
                }

            }
        });
    }

    @Override
    public void searchCompanies(String keyword) {
        // Goes through the authenticated client with the keyword as given. A new search cancels
        // the previous searchCompanyCall, and only the newest may update the view.
        if (searchCompanyCall != null) {
            searchCompanyCall.cancel();
        }
        // The local call reference is what the callbacks capture, so each one can tell whether a
        // newer search has taken its place in searchCompanyCall.
        final Call<BaseModel<List<SearchCompany>>> call = HttpClient.getAuthRetrofit(context, true).create(UserApi.class).searchCompanyList("https://interface-mobile.example/v1/company/keyword",getUserTicket(context),keyword,getAppChannel());
        searchCompanyCall = call;
        call.enqueue(new ResponseCallback<BaseModel<List<SearchCompany>>>() {
            @Override
            protected void onSuccess(BaseModel<List<SearchCompany>> data) {
                // Example: search A, then B. A is cancelled and searchCompanyCall now points to B,
                // so if A's response still arrives, call != searchCompanyCall and it is ignored.
                if (view != null && call == searchCompanyCall) {
                    view.showSearchCompanies(data.getData());
                }
            }

            @Override
            protected void onError(int code, String errorMsg) {
                if (view != null && call == searchCompanyCall) {
                    view.onSearchError(code, errorMsg);
                }

            }
        });
    }

    @Override
    public void release() {
        // Cleared first so callbacks after release leave the view alone.
        if(view!=null){
            view=null;
        }
        // Each field stays null until its request first runs, and only the latest call per field
        // is cancelled.
        if(searchCompanyCall!=null){
            searchCompanyCall.cancel();
        }
        if(addBlacklistCall!=null){
            addBlacklistCall.cancel();
        }
        if(removeBlacklistCall!=null){
            removeBlacklistCall.cancel();
        }
    }
}
