/*
 * Handles password recovery by two routes. resetPassword sends the mobile number, verification
 * code and new password, each passed through StringUtils.encrypt, to a fixed endpoint using a
 * client from HttpClient.getAuthRetrofit. It reports success or a parsed error to the view.
 * sendResetEmail sends a GET to a separate service, reads the raw body itself, parses it with Gson
 * into BindingEmailData, and treats a non-empty email_info as success. Every failure on that route
 * reaches the view as onResetEmailError with code 0: a network error, an empty body, bad JSON or
 * no bound email.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import common.log.util.Logger;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import zjdf.galrevo.api.ClientServiceApi;
import zjdf.galrevo.api.UserApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.BindingEmailData;
import zjdf.galrevo.attention.contract.PasswordRecoveryListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.PasswordRecoveryCallback;
import job.utils.HttpClient;
import job.utils.LogUtils;
import job.utils.StringUtils;

public class PasswordRecoveryPresenter extends BasePresenter implements PasswordRecoveryListener {

    private Context context;
    private PasswordRecoveryCallback view;

    private Call<BaseModel> mobileResetCall;
    /**
     * Typed as a raw ResponseBody because sendResetEmail parses the JSON itself instead of going
     * through the BaseModel wrapper.
     */
    private Call<ResponseBody> resetCall;

    public PasswordRecoveryPresenter(PasswordRecoveryCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void resetPassword(String country, String mobile, String code, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("appchannel", getAppChannel());
        // The mobile number goes out twice: in clear as username and encrypted as mobile.
        params.put("username", mobile);
        params.put("country", country);
        params.put("mobile", StringUtils.encrypt(mobile));
        params.put("password", StringUtils.encrypt(password));
        params.put("code", StringUtils.encrypt(code));
        // 只记录参数名，不记录密码和验证码
        Logger.d(LogUtils.TAG, "" + params.keySet());
        mobileResetCall = HttpClient.getAuthRetrofit(context, true).create(ClientServiceApi.class).submitForm("https://interface-mobile.example/v1/user/find", params);
        mobileResetCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel model) {
                if (view != null) {
                    // Nothing from the reply is passed on, and the view always receives an empty
                    // string.
                    view.onPasswordReset("");
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                if (view != null) {
                    // The error text goes through parseMessage before reaching the view, while the
                    // code is passed unchanged.
                    view.onPasswordResetError(errorCode, parseMessage(errorMessage));
                }
            }
        });
    }

    @Override
    public void sendResetEmail(String value, String field) {
        // Uri.encode escapes both caller values, so characters such as & or = in them cannot add
        // or split query parameters.
        String url = "https://sso.example/user/forget_password?method=email&return_type=json&field=" + Uri.encode(field) + "&value=" + Uri.encode(value);
        resetCall = HttpClient.getRetrofit(context).create(UserApi.class).getUrl(url);
        resetCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves body() null for non-2xx replies, so any HTTP error status ends
                // in the generic failure branch below.
                if (response != null && response.body() != null) {
                    BindingEmailData bindingData = null;
                    try {
                        // string() reads the whole body once and can throw IOException. Gson
                        // returns null for an empty body, which the bindingData check below
                        // catches.
                        String temp = response.body().string();
                        Gson gson = new Gson();
                        bindingData = gson.fromJson(temp, new TypeToken<BindingEmailData>() {
                        }.getType());
                    } catch (NullPointerException | JsonSyntaxException e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.onResetEmailError(0, "找回密码失败");
                        }
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.onResetEmailError(0, "找回密码失败");
                        }
                        return;
                    }
                    if (bindingData == null) {
                        if (view != null) {
                            view.onResetEmailError(0, "找回密码失败");
                        }
                        return;
                    }
                    if (bindingData.getEmail_info() != null && bindingData.getEmail_info().size() > 0) {
                        if (view != null) {
                            view.onResetEmailSent(bindingData.getEmail_info().get(0).getEmail());
                        }
                    } else {
                        if (view != null) {
                            view.onResetEmailError(0, "该邮箱未绑定，请重新输入");
                        }
                    }
                } else {
                    if (view != null) {
                        view.onResetEmailError(0, "找回密码失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (view != null) {
                    view.onResetEmailError(0, "找回密码失败");
                }
            }
        });
    }

    @Override
    public void release() {
        this.view = null;
        if (resetCall != null) {
            resetCall.cancel();
        }
        if (mobileResetCall != null) {
            mobileResetCall.cancel();
        }
    }
}
