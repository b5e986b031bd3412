/*
 * Runs a job search and delivers the matching positions to a PositionSearchCallback view.
 * searchPositions adds the channel and coordinates to the caller's parameter map and sends it
 * through the authenticated Retrofit client. On success it unwraps data and then its list before
 * calling showPositions; failures go to onPositionSearchError. release clears the view and cancels
 * the pending search.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;

import java.util.Map;

import retrofit2.Call;

import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.attention.contract.PositionSearchListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.PositionSearchCallback;
import job.utils.HttpClient;

public class JobSearchPresenter extends BasePresenter implements PositionSearchListener {

    private PositionSearchCallback view;
    private Call<BaseModel<BaseListItemModel<RecommPosition>>> searchCall;
    private Context context;

    public JobSearchPresenter(PositionSearchCallback view, Context context){
        this.view = view;
        this.context = context;
    }

    @Override
    public void release() {
        view = null;
        if (searchCall != null)
            searchCall.cancel();
    }
    @Override
    public void searchPositions(Map<String, Object> map) {
        // The caller's map is modified in place, so it still holds these three keys afterwards. A
        // map that rejects put fails here before any request is made.
        map.put("appchannel", getAppChannel());
        // Coordinates come from ApplicationConfig static fields and are turned into strings by
        // concatenating them with "".
        map.put("latitude", ApplicationConfig.longitude + "");
        map.put("longitude", ApplicationConfig.latitude + "");

        // Unlike the other presenters, this one builds its client with getAuthRetrofit(context,
        // true), and getListByUrlObj accepts the Object-valued map.
        searchCall = HttpClient.getAuthRetrofit(context,true).create(JobApi2.class).getListByUrlObj("https://interface-mobile.jobboard.example/v1/search/job", map);

        searchCall.enqueue(new ResponseCallback<BaseModel<BaseListItemModel<RecommPosition>>>() {
            @Override
            protected void onSuccess(BaseModel<BaseListItemModel<RecommPosition>> model) {
                if (view != null) {
                    // Reaching the view needs both getData() and its getList() to be present.
                    view.showPositions(model.getData().getList());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null){
                    view.onPositionSearchError(code, msg);
                }
            }
        });
    }
}
