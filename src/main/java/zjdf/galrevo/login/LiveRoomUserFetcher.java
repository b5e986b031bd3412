/*
 * Requests the RTC user info for a room and user through the authenticated client and hands the
 * outcome to the caller's Callback once per fetch. Success requires a response whose body carries
 * non-null data; every other path reports false with an empty message and null info.
 */
package zjdf.galrevo.login;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.YlbZtjAliRtcUserInfo;
import job.utils.HttpClient;

public class LiveRoomUserFetcher {
    private Context context;
    private Call<BaseModel<YlbZtjAliRtcUserInfo>> userCall;
    private Callback callback;

    public interface Callback {
        void onResult(boolean success, String msg, YlbZtjAliRtcUserInfo info);
    }

    public LiveRoomUserFetcher(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Asynchronous: the method returns at once and the result arrives later in Callback.onResult;
     * each call replaces userCall.
     */
    public void fetchRtcUserInfo(String userTicket, String room, String user) {
        Map<String, String> params = new HashMap<>();
        params.put("user_ticket", userTicket);
        params.put("room", room);
        params.put("user", user);
        userCall = HttpClient.getAuthRetrofit(context,true).create(ResumeApi.class).fetchAliRtcUserInfo("https://interface-mobile.jobboard.example/v1/resume/live",params);
        userCall.enqueue(new retrofit2.Callback<BaseModel<YlbZtjAliRtcUserInfo>>() {
            @Override
            public void onResponse(Call<BaseModel<YlbZtjAliRtcUserInfo>> call, Response<BaseModel<YlbZtjAliRtcUserInfo>> response) {
                // A missing response, body or data payload counts as failure, so callers only see
                // non-null info when success is true.
                if(response == null || response.body() == null || response.body().getData() == null) {
                    if(callback != null) {
                        callback.onResult(false, "", null);
                    }
                    return;
                }
                if(callback != null) {
                    callback.onResult(true, "", response.body().getData());
                }
            }

            // Network or conversion failures map to the same false result as an empty body, so the
            // caller cannot tell them apart.
            @Override
            public void onFailure(Call<BaseModel<YlbZtjAliRtcUserInfo>> call, Throwable t) {
                if(callback != null) {
                    callback.onResult(false, "", null);
                }
            }
        });
    }
}
