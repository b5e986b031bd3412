/*
 * Searches salary rankings by work place, position, work year and salary, and shows the result
 * through a SalaryRankingCallback. searchSalary puts the four filters and the user ticket into one
 * map and sends it with getListDataByUrl on the authenticated Retrofit client. release clears the
 * view and cancels the pending search.
 */
package zjdf.galrevo.presenter.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.CommonApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.pager.mainpage.common.SalaryRankingCallback;
import zjdf.galrevo.view.data.SalarySearchListener;
import presenters.BasePresenter;
import job.utils.HttpClient;

public class SalarySearchPresenter extends BasePresenter implements SalarySearchListener {
    private SalaryRankingCallback view;
    private Call<BaseModel<BaseListItemModel<RecommPosition>>> searchCall;
    private Context context;

    public SalarySearchPresenter(SalaryRankingCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void searchSalary(String workPlaceId, String workPositional, String workYear, String salary) {
        Map<String, String> map = new HashMap<>();
        map.put("work_place", workPlaceId);
        map.put("position_id", workPositional);
        map.put("work_year", workYear);
        map.put("salary", salary);
        map.put("user_ticket", getUserTicket(context));
        // Each search replaces searchCall, so release cancels only the most recent one; a result
        // from an older search that arrives while the view is still set is shown as well.
        searchCall = HttpClient.getAuthRetrofit(context, true).create(CommonApi.class)
                .getListDataByUrl("https://mobile-api.jobsite.example/v1/search/salary", map);
        searchCall.enqueue(new ResponseCallback<BaseModel<BaseListItemModel<RecommPosition>>>() {
            @Override
            protected void onSuccess(BaseModel<BaseListItemModel<RecommPosition>> dataModel) {
                if (view != null) {
                    // A code of -1 with an empty message marks success for showSalaryRanking,
                    // passed along with the total count and the list of positions from the list
                    // model.
                    view.showSalaryRanking(-1, "", dataModel.getData().getCount(), dataModel.getData().getList());
                }

            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    // On error the view gets the server code and raw message with a count of 0 and
                    // a null list, so showSalaryRanking has to accept a null list.
                    view.showSalaryRanking(code, msg, 0, null);
                }

            }
        });
    }

    @Override
    public void release() {
        view = null;
        if (searchCall != null) {
            searchCall.cancel();
        }
    }
}
