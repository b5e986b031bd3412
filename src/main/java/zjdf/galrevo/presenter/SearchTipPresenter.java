/*
 * Fetches keyword suggestions and hot words and passes each to SearchTipCallback. Failures of
 * either request are ignored. loadSearchTips cancels a previous suggestion request still in flight
 * before sending the new one, so replies to outdated keywords are cut off where cancellation
 * catches them. release nulls view before cancelling both Calls.
 */
package zjdf.galrevo.presenter;

import android.content.Context;

import java.util.List;

import retrofit2.Call;
import zjdf.galrevo.api.SearchApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.HotWord;
import zjdf.galrevo.entity.SearchTip;
import zjdf.galrevo.view.common.SearchHintListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.recommend.SearchTipCallback;
import job.utils.HttpClient;

/**
 * Presenter for keyword suggestions and hot words. release cancels both Calls.
 */
public class SearchTipPresenter extends BasePresenter implements SearchHintListener {

    private SearchTipCallback view;

    private Context context;

    private Call<BaseModel<SearchTip>> tipCall;
    private Call<BaseModel<List<HotWord>>> hotWordsCall;

    public SearchTipPresenter(SearchTipCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadSearchTips(String keywords) {
        //发送网络请求,显示相关的提示
        if (tipCall != null) tipCall.cancel();
        // keywords is sent as given; an empty or null value is not screened here.
        tipCall = HttpClient.getAuthRetrofit(context,true).create(SearchApi.class)
                .fetchSearchTips("https://interface-mobile.veryeast.cn/v1/search/lenovo", keywords);
        tipCall.enqueue(new ResponseCallback<BaseModel<SearchTip>>() {
            @Override
            protected void onSuccess(BaseModel<SearchTip> data) {
                if (SearchTipPresenter.this.view != null) {
                    SearchTipPresenter.this.view.showSearchTip(data.getData());
                }
            }

            @Override
            protected void onError(int code, String msg) {
            }
        });
    }

    @Override
    public void release() {
        // view is cleared first, so handlers of the cancelled calls skip the view.
        view = null;
        if (hotWordsCall != null) hotWordsCall.cancel();
        if (tipCall != null) tipCall.cancel();
    }

    /**
     * Unlike tipCall, an earlier hot words request is not cancelled here. Each call replaces
     * hotWordsCall, so release cancels only the latest one.
     */
    @Override
    public void loadHotWords() {
        //获取最新的热词
        hotWordsCall = HttpClient.getAuthRetrofit(context,true).create(SearchApi.class).fetchHotWords("https://interface-mobile.veryeast.cn/v1/search/hot");
        hotWordsCall.enqueue(new ResponseCallback<BaseModel<List<HotWord>>>() {
            @Override
            protected void onSuccess(BaseModel<List<HotWord>> data) {
                if (view != null) {
                    // The hot word list is passed on as received, including null if the reply has
                    // no data.
                    view.showHotWords(data.getData());
                }
            }

            @Override
            protected void onError(int code, String msg) {//不做任何处理

            }
        });
    }
}
