/*
 * Backs the position detail screen: it loads one position, adds or removes favourites, checks a
 * client service by category and marks a position read. Each method enqueues one request and keeps
 * its Call in a field, and release nulls view and then cancels the latest Call of each kind.
 * Results reach PositionCallback through showPosition or onPositionStatusError for the detail and
 * onPositionFlag or onPositionError for favourites. The service check answers through
 * onPositionUpdated or onPositionError, and marking a position read reports nothing.
 */
package zjdf.galrevo.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.ClientServiceApi;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.Position;
import zjdf.galrevo.view.common.PositionDetailListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.recommend.PositionCallback;
import job.utils.HttpClient;

/**
 * Presenter for the position detail screen. Each Call is held so release can cancel it, and
 * callbacks skip a null view.
 */
public class JobPresenter extends BasePresenter implements PositionDetailListener {


    private PositionCallback view;

    private Call<BaseModel<Position>> detailCall;
    private Call<BaseModel> favoriteCall;
    /**
     * Kept only so release can cancel it, because both of its handlers do nothing.
     */
    private Call<BaseModel> readCall;
    private Call<BaseModel<Map<String,Object>>> hasServiceCall;
    private Context context;

    public JobPresenter(PositionCallback view, Context context) {
        this.view = view;
        this.context = context;
    }


    @Override
    public void loadPosition(String positionId, String source) {
        // positionId becomes the final path segment as given.
        String realUrl = "https://interface-mobile.veryeast.cn/v1/job/" + positionId;
        Map<String, String> data = new HashMap<>();
        data.put("user_ticket", getUserTicket(context));
        data.put("appchannel", getAppChannel());
        data.put("source", source);
        // need_remind is always sent as 1 from here, and source is passed through unchanged.
        data.put("need_remind", "1");
        detailCall = HttpClient.getAuthRetrofit(context,true).create(JobApi2.class).getPositionByUrl(realUrl, data);
        detailCall.enqueue(new ResponseCallback<BaseModel<Position>>() {
            @Override
            protected void onSuccess(BaseModel<Position> data) {
                if (null != JobPresenter.this.view) {
                    JobPresenter.this.view.showPosition(data.getData());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (null != JobPresenter.this.view) {
                    JobPresenter.this.view.onPositionStatusError(code, msg);
                }
            }
        });
    }


    @Override
    public void setFavorite(final int action, String positionIds) {
        // action 为 2 时取消收藏，否则添加收藏
        String url = action == 2 ? HttpClient.baseUrl + "user/delete_favorite_job" :
                HttpClient.baseUrl + "user/add_favorite_job";
        // Built with getRetrofit rather than the auth builder. positionIds goes through as a
        // single string.
        favoriteCall = HttpClient.getRetrofit(context).create(JobApi2.class)
                .updateFavorite(url, getUserTicket(context), getAppChannel(), positionIds);
        favoriteCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel data) {
                if (JobPresenter.this.view != null) {
                    // action is echoed back on success and on failure, so the view can tell an add
                    // from a delete; for example, action 2 yields onPositionFlag(2).
                    JobPresenter.this.view.onPositionFlag(action);
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (JobPresenter.this.view != null) {
                    // Here the middle argument of onPositionError is action, whereas checkService
                    // passes filterType in that slot.
                    JobPresenter.this.view.onPositionError(code, action, msg);
                }
            }
        });
    }



    @Override
    public void release() {
        // view is nulled before the cancels, so handlers of cancelled calls skip the view.
        view = null;
        if (detailCall != null) detailCall.cancel();
        if (favoriteCall != null) favoriteCall.cancel();
        if (hasServiceCall != null) hasServiceCall.cancel();
        if (readCall != null) readCall.cancel();
    }

    @Override
    public void checkService(String category) {
        // category is compared as text. "2" gives filterType 5, "3" gives 4, and anything else,
        // such as "1" or "", gives 1. A null category throws here before any request is made.
        final int filterType;
        if (category.equals("2")) {
            filterType = 5;
        } else if (category.equals("3")) {
            filterType = 4;
        } else {
            filterType = 1;
        }

        Map<String,String> body = new HashMap<>();
        body.put("user_ticket",getUserTicket(context));
        body.put("appchannel", getAppChannel());
        // The raw category is sent as id. filterType never leaves this method except through the
        // view callbacks.
        body.put("id", category);
        hasServiceCall = HttpClient.getRetrofit(context).create(ClientServiceApi.class)
                .postFormData("https://mobile-interface.veryeast.cn/client-service/index/has-service",
                        body);
        hasServiceCall.enqueue(new ResponseCallback<BaseModel<Map<String, Object>>>() {
            @Override
            protected void onSuccess(BaseModel<Map<String, Object>> data) {
                // When the reply contains isUpgrade, isValid, isUpgrade and service are all read
                // from it; otherwise the view gets false and an empty service string. The casts
                // expect Boolean values for isValid and isUpgrade and a String for service.
                if (data.getData().containsKey("isUpgrade")) {
                    if (JobPresenter.this.view != null) {
                        JobPresenter.this.view.onPositionUpdated(filterType,(boolean)data.getData().get("isValid"),
                                (boolean)data.getData().get("isUpgrade"),(String)data.getData().get("service"));
                    }
                    // Returning here keeps the second onPositionUpdated call from also running.
                    return;
                }
                if (JobPresenter.this.view != null) {
                    JobPresenter.this.view.onPositionUpdated(filterType,(boolean)data.getData().get("isValid"),false,"");
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (JobPresenter.this.view != null) {
                    JobPresenter.this.view.onPositionError(code, filterType ,msg);
                }
            }
        });
    }


    @Override
    public void markPositionRead(String positionId) {
        // Sends the position id and the user ticket through patchJobByUrl. Neither outcome reaches
        // the view.
        readCall = HttpClient.getAuthRetrofit(context,true).create(JobApi2.class)
                .patchJobByUrl("https://interface-mobile.veryeast.cn/v1/job/read", positionId,getUserTicket(context));
        readCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel data) {

            }

            @Override
            protected void onError(int code, String msg) {
                //不做任何处理
            }
        });
    }
}
