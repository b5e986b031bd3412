/*
 * Loads the list of value-added services and passes it to a ValueAddCallback view.
 * loadValueAddServices sends only the user ticket and app channel through
 * ClientServiceApi.getValueAddServices and enqueues the call. On success it unwraps data and then
 * its list for showValueAddServices; failures go to onValueAddError with the code and message.
 * release clears the view and then cancels the pending call.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;

import retrofit2.Call;

import zjdf.galrevo.api.ClientServiceApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ValueAddService;
import zjdf.galrevo.attention.contract.ValueAddListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.ValueAddCallback;
import job.utils.HttpClient;

public class ValueAddServicePresenter extends BasePresenter implements ValueAddListener {

    private ValueAddCallback view;
    private Context context;
    /**
     * Overwritten by each load, so release cancels only the latest request.
     */
    private Call<BaseModel<BaseListItemModel<ValueAddService>>> valueAddCall;

    public ValueAddServicePresenter(ValueAddCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadValueAddServices() {

        valueAddCall = HttpClient.getRetrofit(context).create(ClientServiceApi.class).getValueAddServices("https://mobile-interface.jobboard.example/client-service/index",getUserTicket(context),getAppChannel());

        valueAddCall.enqueue(new ResponseCallback<BaseModel<BaseListItemModel<ValueAddService>>>() {
            @Override
            protected void onSuccess(BaseModel<BaseListItemModel<ValueAddService>> model) {
                // Showing the list needs both getData() and getList() to be present; a null view
                // means release already ran.
                if (view != null)
                    view.showValueAddServices(model.getData().getList());
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null)
                    view.onValueAddError(code, msg);
            }
        });
    }

    @Override
    public void release() {
        // Nulling the view first means a response racing the cancel is ignored by the callbacks'
        // checks.
        view = null;
        if (valueAddCall != null)
            valueAddCall.cancel();
    }
}
