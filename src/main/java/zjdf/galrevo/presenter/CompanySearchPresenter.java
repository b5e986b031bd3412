package zjdf.galrevo.presenter;

import android.content.Context;

import retrofit2.Call;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.SimpleCompanyEntity;
import zjdf.galrevo.view.common.CompanySearchListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.recommend.SimpleCompanyCallback;
import job.utils.HttpClient;

/**
 * Presenter for company search. Its single Call is cancelled in release.
 */
public class CompanySearchPresenter extends BasePresenter implements CompanySearchListener {

    private SimpleCompanyCallback view;
    private Call<BaseModel<SimpleCompanyEntity>> searchCall;
    private Context context;

    public CompanySearchPresenter(SimpleCompanyCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void release() {
        view = null;
        if (searchCall != null) searchCall.cancel();
    }


    /**
     * keyword and city go to searchCompaniesByUrl as given. pageNumber is sent as text, so 2 becomes
     * "2". Each call replaces searchCall, so release cancels only the latest search.
     */
    @Override
    public void searchCompanies(String keyword,String city,int pageNumber) {
        searchCall = HttpClient.getAuthRetrofit(context,true).create(JobApi2.class).searchCompaniesByUrl("https://interface-mobile.veryeast.cn/v1/company/search",keyword,city,pageNumber + "");
        searchCall.enqueue(new ResponseCallback<BaseModel<SimpleCompanyEntity>>() {
            @Override
            protected void onSuccess(BaseModel<SimpleCompanyEntity> data) {
                if (view == null) return;
                view.showSimpleCompany(data.getData());
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    view.onSimpleCompanyError(code,msg);
                }
            }
        });
    }
}
