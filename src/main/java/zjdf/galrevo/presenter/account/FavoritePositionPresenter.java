/*
 * Loads the user's favourited positions and removes one by its id, each as a single Retrofit
 * request carrying the user ticket and app channel. The list load goes through UserApi and passes
 * the inner list to showPositions. Removal posts a form through JobApi2 to a path built from
 * HttpClient.baseUrl. release nulls the view and cancels the newest call of each kind, so replies
 * that come later are ignored.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.api.UserApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.Position;
import zjdf.galrevo.attention.contract.FavoritePositionListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.PositionCallback;
import job.utils.HttpClient;

public class FavoritePositionPresenter extends BasePresenter implements FavoritePositionListener {

    private Context context;
    private PositionCallback view;
    /**
     * Holds only the newest load. Reloading replaces it without cancelling the older call, so both
     * replies can still reach the view.
     */
    private Call<BaseModel<BaseListItemModel<Position>>> favoriteJobsCall;
    private Call<BaseModel> removeFavoriteCall;

    public FavoritePositionPresenter(PositionCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    //移除收藏
    @Override
    public void removeFavorite(String positionId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_ticket", getUserTicket(context));
        params.put("appchannel", getAppChannel());
        // The server field is job_id while the argument is named positionId, and the value is
        // passed unchanged.
        params.put("job_id", positionId);
        removeFavoriteCall = HttpClient.getRetrofit(context).create(JobApi2.class)
                .submitForm(HttpClient.baseUrl + "user/delete_favorite_job", params);
        removeFavoriteCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel model) {
                // A successful removal is reported through onFavoriteRemoved. Nothing here reloads
                // the list.
                if (view != null) {
                    view.onFavoriteRemoved();
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                if (view != null) {
                    // Removal and load failures share this callback, so the method alone does not
                    // tell the view which one failed.
                    view.onPositionError(errorCode, errorMessage);
                }
            }
        });
    }

    //加载收藏列表
    @Override
    public void loadFavoritePositions() {
        favoriteJobsCall = HttpClient.getRetrofit(context).create(UserApi.class).getFavoritedJobs(getUserTicket(context), getAppChannel());
        favoriteJobsCall.enqueue(new ResponseCallback<BaseModel<BaseListItemModel<Position>>>() {
            @Override
            protected void onSuccess(BaseModel<BaseListItemModel<Position>> model) {
                if (view != null) {
                    view.showPositions(model.getData().getList());
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                if (view != null) {
                    view.onPositionError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void release() {
        this.view = null;
        if (favoriteJobsCall != null) {
            favoriteJobsCall.cancel();
        }
        if (removeFavoriteCall != null) {
            removeFavoriteCall.cancel();
        }
    }
}
