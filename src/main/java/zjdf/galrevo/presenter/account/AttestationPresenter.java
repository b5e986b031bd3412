package zjdf.galrevo.presenter.account;

import android.content.Context;

import retrofit2.Call;
import zjdf.galrevo.api.ClientServiceApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.AttestationStatus;
import zjdf.galrevo.attention.contract.AttestationStatusListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.AttestationStatusCallback;
import job.utils.HttpClient;

/**
 * Submits a mobile number and email, then hands the returned attestation status to the view.
 */
public class AttestationPresenter extends BasePresenter implements AttestationStatusListener {

    private Context context;
    private AttestationStatusCallback view;

    private Call<BaseModel<AttestationStatus>> statusCall;

    public AttestationPresenter(AttestationStatusCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void requestAttestationStatus(String mobile, String email) {
        // Uses a full URL rather than HttpClient.baseUrl, so this endpoint does not follow a
        // base-address change. Each call replaces statusCall, and release cancels only the latest
        // one.
        statusCall = HttpClient.getRetrofit(context).create(ClientServiceApi.class).submitAttestation("https://mobile-interface.example/client-service/index/attestation-status", getUserTicket(context), getAppChannel(), mobile, email);
        statusCall.enqueue(new ResponseCallback<BaseModel<AttestationStatus>>() {
            @Override
            protected void onSuccess(BaseModel<AttestationStatus> model) {
                if (view != null) {
                    view.showAttestationStatus(model.getData());
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                if (view != null) {
                    view.onAttestationError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void release() {
        // view is cleared first, so late callbacks are dropped.
        this.view = null;
        if (statusCall != null) {
            statusCall.cancel();
        }
    }
}
