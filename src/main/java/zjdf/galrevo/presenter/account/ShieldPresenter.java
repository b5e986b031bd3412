/*
 * Manages a resume privacy setting and a list of blocked companies: it loads the list, removes one
 * company from it and sets the privacy status. Each action creates a Retrofit call through
 * HttpClient against its own API interface, keeps it in a field and enqueues it. The removal and
 * privacy results each come back through one view method with a success flag, while the list load
 * has separate success and error methods. After release, new requests can still be sent, but their
 * results reach no view.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.api.UserApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ShieldBase;
import zjdf.galrevo.attention.contract.ShieldListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.ShieldCallback;
import job.utils.HttpClient;

/**
 * 描述: 简历隐私状态的设置，屏蔽名单的移除与获取
 */

public class ShieldPresenter extends BasePresenter implements ShieldListener {

    /**
     * Set to null by release; every callback checks it, so responses that arrive after release reach
     * no view.
     */
    private ShieldCallback   view;
    private Context          context;
    private Call<BaseModel<ShieldBase>> shieldListCall;
    private Call<BaseModel> removeCall;
    private Call<BaseModel> privacyCall;

    public ShieldPresenter(ShieldCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void setPrivacyStatus(String status) {
        // Sends status through setBasicInfoPrivacy and reports the result as onPrivacyStatusSet. A
        // second call replaces privacyCall, so release can only cancel the newest one.
        privacyCall = HttpClient.getRetrofit(context)
                            .create(ResumeApi.class)
                            .setBasicInfoPrivacy(
                                        status,
                                        getUserTicket(context),
                                        getAppChannel()
                            );
        privacyCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel model) {
                if (null != view) {
                    // The requested status is echoed back with code 0 and an empty message, so the
                    // view learns which value took effect without any data from the response.
                    view.onPrivacyStatusSet(true, status, 0, "");
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (null != view) {
                    // The failure path passes an empty status, unlike onShieldCleared, which
                    // passes the company id back either way.
                    view.onPrivacyStatusSet(false, "", code, msg);
                }
            }
        });
    }

    @Override
    public void unshieldCompany(String companyId) {
        // A raw Map carrying the ticket and channel, with the company sent under "id".
        Map params = new HashMap<>();
        params.put("user_ticket", getUserTicket(context));
        params.put("appchannel", getAppChannel());
        params.put("id", companyId);
        // Unlike the other two requests, this endpoint is HttpClient.baseUrl plus a relative path,
        // sent as a form through submitForm.
        removeCall = HttpClient.getRetrofit(context)
                .create(JobApi2.class)
                .submitForm(HttpClient.baseUrl + "user/remove_from_blacklist", params);
        removeCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel model) {
                if (null != view) {
                    // companyId is captured from the argument. If several removals are in flight,
                    // each callback still reports its own id, even though removeCall holds only
                    // the last one.
                    view.onShieldCleared(true, companyId, 0, "");
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (null != view) {
                    view.onShieldCleared(false, companyId, code, msg);
                }
            }
        });
    }

    @Override
    public void loadShieldList() {
        shieldListCall = HttpClient.getRetrofit(context)
                                   .create(UserApi.class)
                                   .getBlacklist(getUserTicket(context), getAppChannel());
        shieldListCall.enqueue(new ResponseCallback<BaseModel<ShieldBase>>() {
            @Override
            protected void onSuccess(BaseModel<ShieldBase> model) {
                if (null != view) {
                    // The ShieldBase data is handed to the view unchanged.
                    view.showShield(model.getData());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (null != view) {
                    view.onShieldError(code, msg);
                }
            }
        });
    }

    @Override
    public void release() {
        // The Call fields are null until their methods first run, so each cancel is guarded.
        view = null;
        if (null != shieldListCall) {
            shieldListCall.cancel();
        }
        if (null != removeCall) {
            removeCall.cancel();
        }
        if (null != privacyCall) {
            privacyCall.cancel();
        }
    }

}
