/*
 * Folds Retrofit's two callbacks into one success path and one error path. It checks the HTTP
 * status, then whether a body is present, then the BaseModel status flag, in that order.
 */
package zjdf.galrevo.base;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import zjdf.galrevo.domain.BaseModel;

/**
 * 接口回调：status 为 1 的 BaseModel（或其他非空结果）交给 onSuccess，
 * 其余（业务失败、HTTP 错误、网络异常）交给 onError(错误码, 错误信息)。
 * 错误信息为对象时转成 JSON 文本，由 presenter 的 parseCode/parseMessage 解析。
 */
public abstract class ResponseCallback<T> implements Callback<T> {

    protected abstract void onSuccess(T t);

    protected abstract void onError(int code, String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // A non-2xx reply or an empty body reports the HTTP code and message.
        if (!response.isSuccessful() || body == null) {
            onError(response.code(), response.message());
        } else if (body instanceof BaseModel && ((BaseModel) body).getStatus() != 1) {
            BaseModel model = (BaseModel) body;
            Object err = model.getErrMsg();
            // A String or null errMsg is passed on unchanged; a map is turned into JSON text
            // first.
            onError(model.getErrCode(), err == null || err instanceof String ? (String) err : new Gson().toJson(err));
        } else {
            onSuccess(body);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A cancelled call reports nothing; any other failure is reported with code -1.
        if (!call.isCanceled()) {
            onError(-1, "网络连接失败，请检查网络");
        }
    }
}
