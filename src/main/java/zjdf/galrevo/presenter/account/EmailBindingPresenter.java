/*
 * Binds an email address to the current account in two steps. sendEmailCode asks the server to
 * mail a verification code, and bindEmail then submits the address with that code. Both post a
 * form with the user ticket and app channel through the same ClientServiceApi.bindEmail method,
 * differing only in the path and the extra code field. Each reply is a BindingEmailData, and
 * success is decided from its contents rather than from the request outcome alone. Code and bind
 * results go to separate success and error methods on the view.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.ClientServiceApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.BindingEmailData;
import zjdf.galrevo.attention.contract.EmailBindListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.EmailBindCallback;
import job.utils.HttpClient;

public class EmailBindingPresenter extends BasePresenter implements EmailBindListener {

    private Map<Integer, String> errorMessages2 = null;

    private Context context;
    private EmailBindCallback view;

    /**
     * Separate fields let release cancel both a pending verification and a pending code request.
     */
    private Call<BaseModel<BindingEmailData>> verifyCall;
    private Call<BaseModel<BindingEmailData>> sendCodeCall;

    public EmailBindingPresenter(EmailBindCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    //获取错误返回
    private String getErrorMessage3(int errorCode) {
        if (errorMessages2 == null) {
            errorMessages2 = new HashMap<>();
            errorMessages2.put(0, "");
            //短信相关
            errorMessages2.put(5000, "短信发送失败");
            errorMessages2.put(5001, "验证码无效");
            errorMessages2.put(5002, "验证码错误");
            errorMessages2.put(5010, "手机号已经注册");
            errorMessages2.put(5011, "手机号码不存在");
            errorMessages2.put(5012, "手机号码已经存在");
            errorMessages2.put(5101, "图片验证码错误");
            //用户相关
            errorMessages2.put(1001, "用户(id)不存在");
            errorMessages2.put(1002, "用户(id)存在 ");
            errorMessages2.put(1010, "用户名为空");
            errorMessages2.put(1011, "用户名或邮箱不存在");
            errorMessages2.put(1012, "用户名存在");
            errorMessages2.put(1019, "用户名不符合规则(3-20位限制)");
            errorMessages2.put(1020, "邮箱为空");
            errorMessages2.put(1021, "邮箱不存在");
            errorMessages2.put(1022, "邮箱存在");
            errorMessages2.put(1029, "邮箱格式不对");
        }
        return errorMessages2.get(errorCode);
    }


    //发送邮箱验证码
    @Override
    public void sendEmailCode(String email) {
        // The address is posted as given, with no checking here for empty or malformed input.
        Map<String, String> params = new HashMap<>();
        params.put("user_ticket", getUserTicket(context));
        params.put("appchannel", getAppChannel());
        params.put("email", email);
        sendCodeCall = HttpClient.getRetrofit(context).create(ClientServiceApi.class).bindEmail(HttpClient.baseUrl + "user/email_verify_code", params);
        sendCodeCall.enqueue(new ResponseCallback<BaseModel<BindingEmailData>>() {
            @Override
            protected void onSuccess(BaseModel<BindingEmailData> model) {
                BindingEmailData bindMsg = model.getData();
                if (bindMsg != null) {
                    // A flag of 0 is the only value treated as success. Any other flag, or missing
                    // data, produces the same generic error.
                    if (bindMsg.getFlag() == 0) {
                        if (view != null) {
                            view.onEmailCodeSent();
                        }
                    } else {
                        if (view != null) {
                            // Code 0 and this fixed message are set locally rather than taken from
                            // the server reply.
                            view.onEmailCodeError(0, "获取验证码失败");
                        }
                    }

                } else {
                    if (view != null) {
                        view.onEmailCodeError(0, "获取验证码失败");
                    }
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                if (view != null) {
                    view.onEmailCodeError(errorCode, errorMessage);
                }
            }
        });
    }

    //验证并绑定邮箱
    @Override
    public void bindEmail(String email, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("user_ticket", getUserTicket(context));
        params.put("appchannel", getAppChannel());
        params.put("email", email);
        // The code is sent as typed, while the password recovery flow passes its code through
        // StringUtils.encrypt.
        params.put("code", code);
        verifyCall = HttpClient.getRetrofit(context).create(ClientServiceApi.class).bindEmail(HttpClient.baseUrl + "user/email_verify", params);
        verifyCall.enqueue(new ResponseCallback<BaseModel<BindingEmailData>>() {
            @Override
            protected void onSuccess(BaseModel<BindingEmailData> model) {
                BindingEmailData bindMsg = model.getData();
                if (bindMsg != null) {
                    // Binding counts as successful only when email_info has at least one entry.
                    // Only the first entry is read, and any further entries are ignored.
                    if (bindMsg.getEmail_info() != null && !bindMsg.getEmail_info().isEmpty()) {
                        String bindEmail = bindMsg.getEmail_info().get(0).getEmail();
                        String hiddenEmail = bindMsg.getEmail_info().get(0).getHidden_email();
                        if (view != null) {
                            // The view receives both the full address and its hidden form, exactly
                            // as the server returned them.
                            view.onEmailBound(bindEmail, hiddenEmail);
                        }
                    } else {
                        if (view != null) {
                            view.onEmailBindError(0, "绑定失败");
                        }
                    }

                } else {
                    if (view != null) {
                        view.onEmailBindError(0, "绑定失败");
                    }
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                if (view != null) {
                    view.onEmailBindError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void release() {
        // Cleared first so that callbacks arriving during or after cancellation skip the view.
        this.view = null;
        if (verifyCall != null) {
            verifyCall.cancel();
        }
        if (sendCodeCall != null) {
            sendCodeCall.cancel();
        }
    }
}
