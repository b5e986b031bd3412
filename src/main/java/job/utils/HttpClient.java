/*
 * Builds two lazily created Retrofit clients on the same base URL: getRetrofit sends no token, and
 * getAuthRetrofit adds one depending on haveCookie. Each OkHttp client runs its application
 * interceptors in the order added (query parameters, then headers, then cache control), and both
 * clients share one 50 MiB disk cache. Every getter call overwrites the static appContext, which
 * the interceptors read at request time. A getter therefore has to run before any request, and the
 * context from the most recent call is the one used. Callbacks are delivered on the main thread.
 */
package job.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import common.log.util.Logger;
import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.databases.sharedpreferences.PreferenceKeeper;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;

public class HttpClient {
    public static Retrofit authRetrofit;
    public static Retrofit retrofit;
    /**
     * Read only when a Retrofit instance is first built, so changing it later leaves existing
     * instances unchanged.
     */
    public static String baseUrl = "https://mobile-interface.example/";
    private static Context appContext;
    private static Cache httpCache;

    /**
     * Synchronized so both clients get the same Cache object. The directory from the first call is
     * the one kept. 50 * 1024 * 1024 is 52,428,800 bytes.
     */
    private static synchronized Cache getSharedCache(File directory) {
        if (httpCache == null) {
            httpCache = new Cache(directory, 50 * 1024 * 1024);
        }
        return httpCache;
    }

    /**
     * When no network reports connected, the request is rebuilt with CacheControl.FORCE_CACHE before it
     * proceeds.
     */
    private static Interceptor createCacheInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // Offline requests are forced to the cache. Connectivity is read again after
                // proceeding, so the request and response branches can differ if the state changed
                // in between.
                if (!isNetworkConnected(appContext)) {
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }

                Response response = chain.proceed(request);
                if (isNetworkConnected(appContext)) {
                    // The caller sees max-age=0 on responses received while online.
                    int maxAge = 0;
                    response = response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .removeHeader("Retrofit")
                            .build();
                } else {
                    // 60 * 60 * 24 * 28 is 2,419,200 seconds, so responses up to 28 days stale are
                    // accepted while offline.
                    int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                    response = response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("nyn")
                            .build();
                }
                return response;
            }
        };
    }

    private static Interceptor createHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder builder = original.newBuilder();
                builder.header("AppType", "Android")
                        .header("Accept", "application/json");
                builder.method(original.method(), original.body());
                return chain.proceed(builder.build());
            }
        };
    }

    private static Interceptor createParamsInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Appends appid ("11" for the SSO register and login URLs, "1" otherwise),
                // platform "1" and the package version. addQueryParameter appends, so a parameter
                // already on the URL ends up there twice.
                Request original = chain.request();
                // 注册和登录接口使用不同的 appid
                HttpUrl httpUrl = original.url().newBuilder()
                        .addQueryParameter("appid", original.url().toString().contains("https://sso.example/user/register") || original.url().toString().contains("https://sso.example/user/login") ? "11" : "1")
                        .addQueryParameter("platform", "1")
                        .addQueryParameter("version", StringUtils.getPackageVersion(appContext, "zjdf.galrevo"))
                        .build();
                Request.Builder builder = original
                        .newBuilder()
                        .url(httpUrl);
                return chain.proceed(builder.build());
            }
        };
    }

    /**
     * Passing an empty array replaces Gson's default exclusion of static and transient fields, so
     * those fields are serialized too.
     */
    public static Gson createGson() {
        return new GsonBuilder()
                .excludeFieldsWithModifiers(new int[0])
                .create();
    }

    /**
     * Only the first call builds authRetrofit, so its haveCookie value holds for the instance's
     * lifetime; later calls with another flag get the same client.
     */
    public static Retrofit getAuthRetrofit(Context context, boolean haveCookie) {
        appContext = context;
        if (authRetrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The params interceptor runs first, so the auth interceptor sees the URL with appid,
            // platform and version already added.
            builder.addInterceptor(createParamsInterceptor());
            builder.addInterceptor(createAuthInterceptor(haveCookie));
            File httpCacheDirectory = new File(appContext.getExternalCacheDir(), "RetrofitCache");
            //设置缓存 50M
            builder.cache(getSharedCache(httpCacheDirectory))
                    .addInterceptor(createCacheInterceptor());
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);
            OkHttpClient client = builder.build();
            authRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .client(client)
                    .callbackExecutor(r -> new android.os.Handler(android.os.Looper.getMainLooper()).post(r))
                    .build();
        }
        return authRetrofit;
    }

    /**
     * Returns true on the first network reporting CONNECTED. It returns false when there is no
     * ConnectivityManager, no network list, or no connected entry.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager)
                context.getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null) {
            return false;
        }
        NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
        if (mNetworkInfo != null) {
            for (int i = 0; i < mNetworkInfo.length; i++) {
                if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same construction as getAuthRetrofit with haveCookie fixed to false. Requests carry the
     * AppType and Accept headers but no Authorization or common-params.
     */
    public static Retrofit getRetrofit(Context context) {
        appContext = context;
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(createParamsInterceptor());
            builder.addInterceptor(createAuthInterceptor(false));
            File httpCacheDirectory = new File(appContext.getExternalCacheDir(), "RetrofitCache");
            //设置缓存 50M
            builder.cache(getSharedCache(httpCacheDirectory))
                    .addInterceptor(createCacheInterceptor());
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);
            OkHttpClient client = builder.build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .client(client)
                    .callbackExecutor(r -> new android.os.Handler(android.os.Looper.getMainLooper()).post(r))
                    .build();
        }
        return retrofit;
    }

    private static Interceptor createAuthInterceptor(boolean haveCookie) {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder builder = original.newBuilder();
                builder.header("AppType", "Android")
                        .header("Accept", "application/json");
                // Adds the stored user ticket as Authorization and a JSON object of version,
                // appchannel, appid "1" and platform "1" as common-params. The key order comes
                // from HashMap, so it is not fixed.
                if (haveCookie) {
                    Map<String, Object> Params = new HashMap<>();
                    Params.put("version", StringUtils.getAppVersion(appContext));
                    Params.put("appchannel", ApplicationConfig.userIdentifier);
                    Params.put("appid", "1");
                    Params.put("platform", "1");
                    String paramsResult = new Gson().toJson(Params);
                    String token = UserInfoNewKeeper.getUserInfo(appContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);

                    // 未开启个性化推荐时，推荐接口不携带 token
                    if (!PreferenceKeeper.getRecommendCheck(appContext)) {
                        // With personalised recommendations turned off, the recommends endpoint
                        // receives an empty Authorization value rather than no header.
                        if (original.url().toString().contains("https://interface-mobile.jobs.example/v1/job/recommends")) {
                            token = "";
                        }
                    }

                    Logger.d(LogUtils.TAG, "" + "" + paramsResult);
                    builder.header("Authorization", token);
                    builder.header("common-params", paramsResult);
                }
                // Keeps the original method and body so request payloads pass through unchanged.
                builder.method(original.method(), original.body());
                return chain.proceed(builder.build());
            }
        };
    }
}
