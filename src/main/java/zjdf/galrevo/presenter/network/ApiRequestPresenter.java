/*
 * Sends GET, POST, PATCH or DELETE requests to a URL chosen by the caller and reports each outcome
 * to an ActionCallback through onResult, keyed by the caller's tag. Every send method adds the
 * appchannel and user_ticket entries to the parameter map, builds the call from the authenticated
 * Retrofit client and CommonApi, and stores it in the shared call field before enqueueing it.
 * Success passes the response's data map with an empty message, and failure passes the message run
 * through parseMessage with null data. After release, no further results reach the view.
 */
package zjdf.galrevo.presenter.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.CommonApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.pager.mainpage.common.ActionCallback;
import zjdf.galrevo.view.data.RequestSendListener;
import presenters.BasePresenter;
import job.utils.HttpClient;

public class ApiRequestPresenter extends BasePresenter implements RequestSendListener {
    private Context context;
    private ActionCallback view;
    private Call<BaseModel<Map<String, Object>>> call;

    public ApiRequestPresenter(ActionCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * With no view, the null checks in every callback drop the result, so a presenter built this
     * way sends requests but never reports their outcome.
     */
    public ApiRequestPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void sendGet(final String tag, String url, Map<String, String> data) {
        Map<String, String> stringMap;
        // A non-null map is used as is, so the caller's own map gains the two entries added below;
        // null gives a fresh empty map holding only those two.
        if (data != null) {
            stringMap = data;
        } else {
            stringMap = new HashMap<>();
        }
        // These puts overwrite any caller value stored under the same keys, so both entries always
        // come from this presenter.
        stringMap.put("appchannel", getAppChannel());
        stringMap.put("user_ticket", getUserTicket(context));
        // All four send methods share the one call field. Starting a request replaces the
        // reference, so release cancels only the most recent one.
        call = HttpClient.getAuthRetrofit(context, true).create(CommonApi.class).getMapDataByUrl(url, stringMap);
        // The tag is captured so the anonymous callback can report it; it is what ties a result to
        // its request, since the call field may already hold a newer request when this one
        // completes.
        call.enqueue(new ResponseCallback<BaseModel<Map<String, Object>>>() {
            @Override
            protected void onSuccess(BaseModel<Map<String, Object>> dataModel) {
                if (view != null) {
                    view.onResult(tag, true, "", dataModel.getData());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    // The numeric error code is not passed on; the view gets only the false flag,
                    // the parsed message and null data.
                    view.onResult(tag, false, parseMessage(msg), null);
                }
            }
        });
    }

    @Override
    public void sendPost(final String tag, String url, Map<String, String> param) {
        Map<String, String> stringMap;
        if (param != null) {
            stringMap = param;
        } else {
            stringMap = new HashMap<>();
        }
        stringMap.put("appchannel", getAppChannel());
        stringMap.put("user_ticket", getUserTicket(context));
        // Same parameter handling as sendGet, sent as a POST form.
        call = HttpClient.getAuthRetrofit(context, true).create(CommonApi.class).submitMapByUrl(url, stringMap);
        call.enqueue(new ResponseCallback<BaseModel<Map<String, Object>>>() {
            @Override
            protected void onSuccess(BaseModel<Map<String, Object>> dataModel) {
                if (view != null) {
                    view.onResult(tag, true, "", dataModel.getData());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    view.onResult(tag, false, parseMessage(msg), null);
                }
            }
        });
    }

    @Override
    public void sendPatch(final String tag, String url, Map<String, String> param) {
        Map<String, String> stringMap;
        if (param != null) {
            stringMap = param;
        } else {
            stringMap = new HashMap<>();
        }
        stringMap.put("appchannel", getAppChannel());
        stringMap.put("user_ticket", getUserTicket(context));
        // Same parameter handling as sendGet, sent as a PATCH form.
        call = HttpClient.getAuthRetrofit(context, true).create(CommonApi.class).patchByUrl(url, stringMap);
        call.enqueue(new ResponseCallback<BaseModel<Map<String, Object>>>() {
            @Override
            protected void onSuccess(BaseModel<Map<String, Object>> dataModel) {
                if (view != null) {
                    view.onResult(tag, true, "", dataModel.getData());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    view.onResult(tag, false, parseMessage(msg), null);
                }
            }
        });
    }

    @Override
    public void sendDelete(final String tag, String url, Map<String, String> param) {
        Map<String, String> stringMap;
        if (param != null) {
            stringMap = param;
        } else {
            stringMap = new HashMap<>();
        }
        stringMap.put("appchannel", getAppChannel());
        stringMap.put("user_ticket", getUserTicket(context));
        // Same parameter handling as sendGet, sent as a DELETE with a form body.
        call = HttpClient.getAuthRetrofit(context, true).create(CommonApi.class).deleteByUrl(url, stringMap);
        call.enqueue(new ResponseCallback<BaseModel<Map<String, Object>>>() {
            @Override
            protected void onSuccess(BaseModel<Map<String, Object>> dataModel) {
                if (view != null) {
                    view.onResult(tag, true, "", dataModel.getData());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    view.onResult(tag, false, parseMessage(msg), null);
                }
            }
        });
    }

    @Override
    public void release() {
        // The view is cleared before cancelling, so any callback that still arrives, for this
        // request or an earlier one, finds it null and reports nothing. Only the request held in
        // call is cancelled, and earlier ones keep running with their results dropped.
        view = null;
        if (call != null) {
            call.cancel();
        }
    }
}
