/*
 * Downloads a notice JSON file, writes its text to the local file named home_maintenance_notice,
 * and hands the text to a NoticeLoadCallback. loadNotice starts the download through DownloadApi
 * and keeps the call in noticeCall, and release clears the view and cancels that call. Each
 * failure path, whether a missing body, a read error or a network failure, reports false with an
 * empty string.
 */
package zjdf.galrevo.presenter.network;

import android.content.Context;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import common.log.util.Logger;
import zjdf.galrevo.api.DownloadApi;
import zjdf.galrevo.pager.mainpage.common.NoticeLoadCallback;
import zjdf.galrevo.view.data.NoticeLoadListener;
import presenters.BasePresenter;
import job.utils.FileUtils;
import job.utils.HttpClient;
import job.utils.LogUtils;

public class NoticePresenter extends BasePresenter implements NoticeLoadListener {
    private NoticeLoadCallback view;
    private Call<ResponseBody> noticeCall;
    private Context context;

    public NoticePresenter(NoticeLoadCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadNotice() {
        // Appending the current time in milliseconds as the v parameter makes each request URL
        // differ from the last, so a cache keyed on the URL cannot answer with an older copy.
        String noticeUrl = "https://file.jobsite.example/" + "dict/ve/cn/common/notice.json?v=" + System.currentTimeMillis();
        noticeCall = HttpClient.getRetrofit(context).create(DownloadApi.class)
                .downloadFile(noticeUrl);
        noticeCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves body() null for a non-2xx response, so an error status takes the
                // else branch and is reported as a failure.
                if (response != null && response.body() != null) {
                    String string = null;
                    try {
                        string = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.onNoticeLoaded(false, "");
                        }
                        // Returning here skips the file write, so a read error leaves any notice
                        // saved earlier untouched.
                        return;
                    }
                    Logger.d(LogUtils.TAG, "response.body():" + string);
                    // The file is written before the view check, so the notice is stored even
                    // after release has cleared the view.
                    FileUtils.writeFile(FileUtils.getFile(context, "home_maintenance_notice"), string);
                    if (view != null) {
                        view.onNoticeLoaded(true, string);
                    }
                } else {
                    if (view != null) {
                        view.onNoticeLoaded(false, "");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (view != null) {
                    view.onNoticeLoaded(false, "");
                }
            }
        });
    }

    @Override
    public void release() {
        view = null;
        if (noticeCall != null) {
            noticeCall.cancel();
        }
    }
}
