/*
 * Loads the list of other resume entries and saves a single entry, for a ResumeOthersCallback
 * view. A save sends the id, info_type and content, with the ticket and channel, through
 * setSelfDescription; a load fetches the whole list through getSelfDescription. Each call has its
 * own field, and the null-view checks drop any result that arrives after detachView.
 */
package zjdf.galrevo.resume.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ResumeOthers;
import zjdf.galrevo.mvp.contract.ResumeOthersContract;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.resume.ResumeOthersCallback;
import job.utils.HttpClient;

public class ResumeOthersPresenter extends BasePresenter implements ResumeOthersContract {

    private Context context;
    private ResumeOthersCallback view;
    /**
     * Latest list load; it is replaced by each loadOthers call.
     */
    private Call<BaseModel<List<ResumeOthers>>> listRequest;
    /**
     * Latest save; it is replaced by each saveOthers call.
     */
    private Call<BaseModel> request;

    public ResumeOthersPresenter(ResumeOthersCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void detachView() {
        // Both requests are cancelled here; any callback that still arrives is dropped by the
        // null view check.
        view = null;
        if (request != null) {
            request.cancel();
        }
        if (listRequest != null) {
            listRequest.cancel();
        }
    }

    @Override
    public void saveOthers(ResumeOthers others) {
        // The map is declared without type arguments, so the compiler does not check what is put
        // into it.
        Map map = new HashMap<>();
        map.put("user_ticket", getUserTicket(context));
        map.put("appchannel", getAppChannel());

        // Concatenating with an empty string turns the id into a String whatever its type, so 12
        // becomes "12"; a null object id would become the text "null".
        map.put("id", "" + others.getId());
        map.put("info_type", others.getInfo_type());
        map.put("content", others.getContent());

        request = HttpClient.getRetrofit(context).create(ResumeApi.class).setSelfDescription(map);

        request.enqueue(new ResponseCallback<BaseModel>() {

            @Override
            protected void onSuccess(BaseModel response) {
                if (view != null) {
                    // The reply body is not read; any successful save leads to onOthersEmpty.
                    view.onOthersEmpty();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    view.onSaveError(code, msg);
                }
            }
        });
    }

    @Override
    public void loadOthers() {
        listRequest = HttpClient.getRetrofit(context).create(ResumeApi.class).getSelfDescription(getUserTicket(context), getAppChannel());

        listRequest.enqueue(new ResponseCallback<BaseModel<List<ResumeOthers>>>() {

            @Override
            protected void onSuccess(BaseModel<List<ResumeOthers>> response) {
                if (view != null) {
                    // The list is forwarded unchecked, so the view must handle null or an empty
                    // list.
                    view.showOthers(response.getData());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    // Failures of the list load are reported through onDeleteError.
                    view.onDeleteError(code, msg);
                }
            }
        });
    }
}
