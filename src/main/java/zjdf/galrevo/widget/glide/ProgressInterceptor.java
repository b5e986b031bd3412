/*
 * An OkHttp interceptor that lets callers register a ProgressListener per URL in a static map. It
 * replaces each response body with a ProgressResponseBody built from the request's URL string and
 * the original body.
 */
package zjdf.galrevo.widget.glide;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 添加自定义拦截器，在拦截器中包装原始的 ResponseBody 实现进度监听
 */

public class ProgressInterceptor implements Interceptor {

    /**
     * Keyed by the full URL string as produced by request.url().toString(); a second addListener
     * for the same URL replaces the first.
     */
    public static final Map<String, ProgressListener> LISTENER_MAP = new HashMap<>();

    public static void addListener(String url, ProgressListener listener) {
        LISTENER_MAP.put(url, listener);
    }

    public static void removeListener(String url) {
        LISTENER_MAP.remove(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request is sent first; only the returned body is wrapped, while newBuilder carries
        // over the status and headers.
        Response response = chain.proceed(request);
        String url = request.url().toString();
        ResponseBody body = response.body();
        return response.newBuilder()
                .body(new ProgressResponseBody(url, body))
                .build();
    }
}
