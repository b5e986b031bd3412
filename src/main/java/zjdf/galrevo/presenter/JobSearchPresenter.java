/*
 * Runs a job search from a query map built by the caller and hands the combined result to
 * CombinedRecommendCallback. searchJobs adds paging, channel and coordinate entries to that map,
 * logs every entry, enqueues the request and keeps its Call for release. On success the view
 * receives need_rec, the list, the page, a more-results flag, the count and the company data. On
 * failure it receives onRecommendListError.
 */
package zjdf.galrevo.presenter;

import android.content.Context;

import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.view.common.JobSearchListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.recommend.CombinedRecommendCallback;
import job.utils.HttpClient;
import job.utils.LogUtils;

/**
 * Presenter for job search results. Its single Call is cancelled in release.
 */
public class JobSearchPresenter extends BasePresenter implements JobSearchListener {

    private Call<BaseModel<BaseListItemModel<RecommPosition>>> searchCall;

    private CombinedRecommendCallback view;
    private Context context;

    public JobSearchPresenter(CombinedRecommendCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void release() {
        view = null;
        if (searchCall != null) searchCall.cancel();
    }

    @Override
    public void searchJobs(Map<String, Object> queryDatas, final int page) {
        // queryDatas is changed in place, so these four entries remain in the caller's map
        // afterwards. Values are sent as strings, so page 3 becomes "3". A null map throws here.
        queryDatas.put("page", "" + page);
        queryDatas.put("appchannel", getAppChannel());
        // The coordinates are read from the shared ApplicationConfig fields that
        // LocationPresenter2 writes on each fix.
        queryDatas.put("latitude", "" + ApplicationConfig.longitude);
        queryDatas.put("longitude", "" + ApplicationConfig.latitude);

        //测试打印数据
        for (Map.Entry<String, Object> entry : queryDatas.entrySet()) {
            LogUtils.debug(LogUtils.TAG, "key:" + entry.getKey() + "       value:" + entry.getValue());
        }

        searchCall = HttpClient.getAuthRetrofit(context,true).create(JobApi2.class).getListByUrlObj("https://interface-mobile.veryeast.cn/v1/search/job", queryDatas);
        searchCall.enqueue(new ResponseCallback<BaseModel<BaseListItemModel<RecommPosition>>>() {
            @Override
            protected void onSuccess(BaseModel<BaseListItemModel<RecommPosition>> data) {
                if (view == null) return;
                // The flag is true only for a non-null list of at least 20 items. A list of 20 or
                // 25 gives true, a list of 19 or an empty list gives false, and a null list gives
                // false while null is still passed as the list.
                if (data.getData().getList() != null && data.getData().getList().size() >= 20) {
                    view.showCombinedResult(data.getData().getNeed_rec(),
                            data.getData().getList(), page, true, data.getData().getCount(), data.getData().getCompany());
                } else {
                    view.showCombinedResult(data.getData().getNeed_rec(),
                            data.getData().getList(), page, false, data.getData().getCount(), data.getData().getCompany());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) view.onRecommendListError(code,msg);
            }
        });
    }
}
