/*
 * Backs a resume edit screen: it loads the full resume info for a language, refreshes the resume
 * status and uploads a file. An upload takes two steps. uploadFile hands the path to an
 * OssUploader as type 1, and the uploader answers through onResult. On success, fetchUploadInfo
 * then sends the resulting url's file name to the server before the view is told. Results reach
 * the view through onRequestResult tagged "1" for the upload and "2" for the refresh, or through
 * onResumeInfoLoaded. detach clears the view and cancels the three stored Retrofit calls, so later
 * uploader results and responses reach no view.
 */
package zjdf.galrevo.presenter.resume;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ResumeEditinfo;
import views.edit.ResumeEditContract;
import presenters.BasePresenter;
import zjdf.galrevo.presenter.network.OssUploader;
import job.utils.HttpClient;

/**
 * 描述: 简历处理
 */
public class ResumePresenter extends BasePresenter implements ResumeEditContract.ResumeEditPresenter, OssUploader.UploadListener {

    private ResumeEditContract.ResumeEditCallback    view;
    private Context           context;
    private OssUploader       uploader;
    private Call<BaseModel<ResumeEditinfo>> resumeInfoCall;
    private Call<BaseModel<Map<String,String>>> uploadInfoCall;
    private Call<BaseModel> deleteCall;

    public ResumePresenter(ResumeEditContract.ResumeEditCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    /**
     * Only the last path segment is sent as the name. For "a/b/c.jpg", lastIndexOf finds the final
     * slash, so the name is "c.jpg". A path without a slash is sent whole, and a path ending in
     * "/" gives an empty name.
     */
    private void fetchUploadInfo(final String path) {
        String name = path.contains("/") ? path.substring(path.lastIndexOf("/") + 1) : path;
        uploadInfoCall = HttpClient.getRetrofit(context)
                .create(ResumeApi.class)
                .uploadAvatarByPath(getUserTicket(context), name);
        uploadInfoCall.enqueue(new ResponseCallback<BaseModel<Map<String, String>>>() {
            @Override
            protected void onSuccess(BaseModel<Map<String, String>> model) {
                // On success the view gets the full original path, not the name, and nothing from
                // the response map. A null body or data is reported to neither the success nor the
                // error path.
                if (null == view || null == model || null == model.getData()) {
                    return;
                }
                view.onRequestResult("1", true, path);
            }

            @Override
            protected void onError(int code, String msg) {
                if (null != view) {
                    // The error reuses tag "1", with the message in the slot that holds the path
                    // on success.
                    view.onRequestResult("1", false, msg);
                }
            }
        });
    }

    @Override
    public void refreshResume(String resumeStatus) {
        // Reported as field "2", and stored in deleteCall so detach can cancel it.
        deleteCall = HttpClient.getRetrofit(context)
                               .create(ResumeApi.class)
                               .refreshResume(
                                        resumeStatus,
                                        getUserTicket(context),
                                        getAppChannel()
                               );
        deleteCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel model) {
                if (null != view) {
                    view.onRequestResult("2", true, "");
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (null != view) {
                    view.onRequestResult("2", false, msg);
                }
            }
        });
    }

    @Override
    public void uploadFile(File file) {
        // The uploader is created lazily, once, with this presenter as its listener, and is reused
        // by later uploads.
        if (null == uploader) {
            uploader = new OssUploader(context, this);
        }
        // The single path is wrapped in a list for upload. Type 1 is the value onResult later
        // filters on.
        List<String> list = new ArrayList<>();
        list.add(file.getPath());
        uploader.upload(1, list);
    }

    @Override
    public void onResult(boolean success, int type, String url, List<String> list, String msg) {
        // 只处理 uploadFile 发起的类型 1 上传
        if (type != 1) {
            return;
        }
        // A failure reports the uploader's message under tag "1". On success the returned url, not
        // the list, goes on to fetchUploadInfo, so the view hears of success only after that
        // second request succeeds too.
        if (!success) {
            if (null != view) {
                view.onRequestResult("1", false, msg);
            }
            return;
        }
        fetchUploadInfo(url);
    }

    @Override
    public void loadResumeInfo(String language, boolean result) {
        // result is not used in the request. It is passed back unchanged to onResumeInfoLoaded.
        String url = HttpClient.baseUrl + "resume/get_all_info";
        // The language goes out with the ticket and channel, and is passed back as the last
        // argument on success.
        resumeInfoCall = HttpClient.getRetrofit(context)
                                   .create(ResumeApi.class)
                                   .postUrlWithLanguage(
                                            url,
                                            getUserTicket(context),
                                            getAppChannel(),
                                            language
                                   );
        resumeInfoCall.enqueue(new ResponseCallback<BaseModel<ResumeEditinfo>>() {
            @Override
            protected void onSuccess(BaseModel<ResumeEditinfo> model) {
                // A response without data is dropped: neither outcome reaches the view.
                if (null == view || null == model || null == model.getData()) {
                    return;
                }
                view.onResumeInfoLoaded(true, result, model.getData(), language);
            }

            @Override
            protected void onError(int code, String msg) {
                if (null != view) {
                    // On error the message takes the slot that holds language on success.
                    view.onResumeInfoLoaded(false, result, null, msg);
                }
            }
        });
    }


    @Override
    public void detach() {
        // Each call field stays null until its method first runs, hence the guards before
        // cancelling.
        view = null;
        if (null != resumeInfoCall) {
            resumeInfoCall.cancel();
        }
        if (null != deleteCall) {
            deleteCall.cancel();
        }
        if (null != uploadInfoCall) {
            uploadInfoCall.cancel();
        }
    }
}
