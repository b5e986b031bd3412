/*
 * Drives an attestation screen through three independent Retrofit requests: one loads the current
 * attestation status, one loads the data for creating an attestation, and one submits a form with
 * name, school and certificate number. Each request is built from HttpClient's Retrofit instance,
 * stored in its own Call field and enqueued. Its ResponseCallback then forwards the data, or the
 * error code and message, to the AttestationCallback view. The view field is shared by all
 * callbacks: release clears it and cancels the stored calls, so any callback that still runs
 * afterwards finds a null view and does nothing.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.ClientServiceApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.Attestation_Create;
import zjdf.galrevo.entity.Attestation_Status;
import zjdf.galrevo.attention.contract.EducationAttestationListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.AttestationCallback;
import job.utils.HttpClient;

/**
 * 描述: 学历认证
 */

public class AttestationPresenter2 extends BasePresenter implements EducationAttestationListener {

    /**
     * Set to null by release; every callback checks it before use.
     */
    private AttestationCallback          view;
    private Context                           context;
    /**
     * Each Call field holds only the latest request of its kind, because a repeated load replaces
     * it. release can therefore cancel only the newest one.
     */
    private Call<BaseModel<Attestation_Status>> statusCall;
    private Call<BaseModel<Attestation_Create>> loadCall;
    private Call<BaseModel> submitCall;

    /**
     * Only keeps the view and context; no request is sent until a load or submit method runs.
     */
    public AttestationPresenter2(AttestationCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadAttestationStatus() {
        // The user ticket is the only value sent besides the endpoint. The call is enqueued, so
        // this method returns before either view callback fires.
        statusCall = HttpClient.getRetrofit(context)
                               .create(ClientServiceApi.class)
                               .getAttestationStatus(
                                           "https://mobile-interface.jobsite.example/client-service/my-service/attestation",
                                           getUserTicket(context)
                               );
        statusCall.enqueue(new ResponseCallback<BaseModel<Attestation_Status>>() {
            @Override
            protected void onSuccess(BaseModel<Attestation_Status> model) {
                if (null != view) {
                    view.showAttestationStatusDetail(model.getData());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (null != view) {
                    view.onAttestationStatusError(code, msg);
                }
            }
        });
    }

    @Override
    public void submitAttestation(String name, String school, String certNo) {
        // The form carries the ticket and app channel beside the three entered values. A null
        // argument still goes into the map, since HashMap accepts null values.
        Map<String, String> field = new HashMap<>();
        field.put("user_ticket", getUserTicket(context));
        field.put("appchannel", getAppChannel());
        field.put("name", name);
        field.put("school", school);
        field.put("certificate_no", certNo);
        // loadAttestationCreate loads from this same URL, sending only the ticket.
        submitCall = HttpClient.getRetrofit(context)
                               .create(ClientServiceApi.class)
                               .submitForm(
                                        "https://mobile-interface.jobsite.example/client-service/index/attestation",
                                        field
                               );
        submitCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel model) {
                if (null != view) {
                    // A successful submit is reported only as onAttestationSubmitted. The
                    // response body is not read.
                    view.onAttestationSubmitted();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (null != view) {
                    view.onAttestationSubmitError(code, msg);
                }
            }
        });
    }

    @Override
    public void loadAttestationCreate() {
        // Results go to showAttestationCreate and failures to onAttestationCreateError, kept apart
        // from the status and submit paths even though the endpoint matches the submit one.
        loadCall = HttpClient.getRetrofit(context)
                             .create(ClientServiceApi.class)
                             .getAttestationCreate(
                                    "https://mobile-interface.jobsite.example/client-service/index/attestation",
                                    getUserTicket(context)
                             );
        loadCall.enqueue(new ResponseCallback<BaseModel<Attestation_Create>>() {
            @Override
            protected void onSuccess(BaseModel<Attestation_Create> model) {
                if (null != view) {
                    view.showAttestationCreate(model.getData());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (null != view) {
                    view.onAttestationCreateError(code, msg);
                }
            }
        });
    }

    @Override
    public void release() {
        // Clearing view before cancelling means any callback that still runs is dropped by its
        // null check. Each Call field stays null until its method has run once, hence the guards.
        view = null;
        if (null != loadCall) {
            loadCall.cancel();
        }
        if (null != statusCall) {
            statusCall.cancel();
        }
        if (null != submitCall) {
            submitCall.cancel();
        }
    }

}
