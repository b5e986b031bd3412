/*
 * Loads the home page's user state and hands it to MainPageCallback, first saving the returned
 * true name into stored user info. loadMainPage sends the ticket, the channel, the push
 * registration id and fixed platform and remind flags through JobApi2.getUserStatus. An error
 * whose message contains the not-logged-in text wipes the stored user info before the view hears
 * onFailure. detach clears the view and cancels whichever of the two calls exist.
 */
package presenters;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

import zjdf.galrevo.api.CommonApi;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.MainPageState;
import zjdf.galrevo.entity.VersionData;
import zjdf.galrevo.mvp.HomeDataPresenter;
import zjdf.galrevo.pager.mainpage.MainPageCallback;
import job.utils.HttpClient;
import job.utils.StringUtils;

/***
 * 首页相关的请求类
 */
public class MainPagePresenter extends BasePresenter implements HomeDataPresenter {
    private MainPageCallback view;
    private Context context;
    private Call<BaseModel<MainPageState>> mainPageCall;
    /**
     * Assigned only in checkVersion; detach still cancels it when it is set.
     */
    private Call<BaseModel<VersionData>> versionCall;

    public MainPagePresenter(MainPageCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    /***
     * 版本检测相关内容
     */
    @Deprecated
    private void checkVersion() {
        CommonApi service = HttpClient.getRetrofit(context).create(CommonApi.class);
        versionCall = service.checkVersion("1", getAppChannel());
        versionCall.enqueue(new ResponseCallback<BaseModel<VersionData>>() {
            @Override
            protected void onSuccess(BaseModel<VersionData> response) {
                if (response.getData() == null) {
                }
            }

            @Override
            protected void onError(int errorCode, String message) {
            }
        });
    }

    /***
     * 首页相关的请求
     */
    @Override
    public void loadMainPage() {
        // 请求所需参数
        Map<String, String> params = new HashMap<>();
        params.put("user_ticket", this.getUserTicket(context));// user_ticket
        params.put("appchannel", this.getAppChannel());// 代理来源

        params.put("platform", "1");
        // The registration id is read from global config at call time, so the request carries
        // whatever value is set when the page loads.
        params.put("jiguang_id", ApplicationConfig.registrationId);// 注册ID
        params.put("push_type", "jiguang");
        params.put("need_remind", "1");
        // 开始请求数据
        JobApi2 service = HttpClient.getRetrofit(context).create(JobApi2.class);
        mainPageCall = service.getUserStatus(params);
        mainPageCall.enqueue(new ResponseCallback<BaseModel<MainPageState>>() {
            @Override
            protected void onSuccess(BaseModel<MainPageState> response) {
                // When either the response or its data is null, the success is dropped: nothing is
                // saved and the view gets no call.
                if (response != null && response.getData() != null) {
                    Map<UserInfoNewKeeper.USER_TYPE, String> infoMap = new HashMap<>();
                    infoMap.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_TRUE_NAME, response.getData().getTrue_name());
                    // The name is stored before showState runs, so storage already holds it when
                    // the view updates.
                    UserInfoNewKeeper.saveUserInfo(context, infoMap);
                    if (view != null) {
                        view.showState(response.getData());
                    }
                }
            }

            @Override
            protected void onError(int errorCode, String message) {
                // The logout check matches a substring of the message, not the errorCode, and
                // clears stored user info before the view is told.
                if (!StringUtils.isEmpty(message) && message.contains("未登")) {
                    UserInfoNewKeeper.clearUserInfo(context);
                }
                if (view != null) {
                    view.onFailure(errorCode, message);
                }
            }
        });
    }

    /***
     * 释放资源
     */
    @Override
    public void detach() {
        // The view is cleared first, so a callback racing with cancellation finds it null.
        view = null;
        if (mainPageCall != null) {
            mainPageCall.cancel();
        }
        if (versionCall != null) {
            versionCall.cancel();
        }
    }
}
