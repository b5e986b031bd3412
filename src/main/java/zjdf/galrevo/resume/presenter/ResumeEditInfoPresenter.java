/*
 * Fetches the full resume edit info for a phone number and changes the avatar in two stages: the
 * file is first sent through an OssUploader, and when its listener reports success the returned
 * key is trimmed to its last path segment and registered through the resume API. Results go to a
 * ResumeEditCallback view. detachView clears that view and cancels both Retrofit calls, so later
 * callbacks fall through their null-view checks. The class is marked deprecated.
 */
package zjdf.galrevo.resume.presenter;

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
import zjdf.galrevo.mvp.contract.ResumeEditInfoContract;
import presenters.BasePresenter;
import zjdf.galrevo.presenter.network.OssUploader;
import zjdf.galrevo.pager.mainpage.resume.ResumeEditCallback;
import job.utils.HttpClient;

@Deprecated
public class ResumeEditInfoPresenter extends BasePresenter implements ResumeEditInfoContract, OssUploader.UploadListener {

    private Context context;
    private ResumeEditCallback view;
    /**
     * Holds only the most recent load call; a second loadEditInfo replaces it, so detachView
     * cancels just the newest one.
     */
    private Call<BaseModel<ResumeEditinfo>> request;
    /**
     * Holds the avatar registration call, started from uploadAvatar once the file upload has
     * finished.
     */
    private Call<BaseModel<Map<String, String>>> uploadRequest;
    /**
     * Created on the first uploadFile and reused after that; it reports back through onResult
     * because this presenter is passed in as its listener.
     */
    private OssUploader uploader;

    public ResumeEditInfoPresenter(ResumeEditCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadEditInfo(String phone) {
        // The endpoint is built as a full URL from HttpClient.baseUrl plus this suffix, rather
        // than as a fixed path on the API interface.
        String url = HttpClient.baseUrl + "resume/get_all_info";
        request = HttpClient.getRetrofit(context).create(ResumeApi.class)
                .postUrlWithLanguage(url, getUserTicket(context), getAppChannel(), phone);

        request.enqueue(new ResponseCallback<BaseModel<ResumeEditinfo>>() {

            @Override
            protected void onSuccess(BaseModel<ResumeEditinfo> response) {
                // Success is shown only when both the wrapper and its data are non-null; an empty
                // payload produces neither a view update nor an error callback.
                if (view != null && response != null && response.getData() != null) {
                    view.showEditInfo(false, response.getData());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    view.onEditError(code, msg);
                }
            }
        });

    }

    @Override
    public void detachView() {
        // The view is cleared first so that any callback still delivered sees null and does
        // nothing.
        view = null;
        if (request != null) {
            request.cancel();
        }
        if (uploadRequest != null) {
            uploadRequest.cancel();
        }
    }

    @Override
    public void uploadFile(File file) {
        if (uploader == null) {
            uploader = new OssUploader(context, this);
        }
        List<String> filePaths = new ArrayList<>();
        filePaths.add(file.getPath());
        // Tags this upload; onResult acts only on code 1, so changing this value without changing
        // that case leaves the result ignored.
        int requestCode = 1;
        uploader.upload(requestCode, filePaths);
    }

    @Override
    public void onResult(boolean result, int requestCode, String key, List<String> filePaths, String status) {
        switch (requestCode) {
            // Other request codes are ignored; Java matches switch cases by value, so placing
            // default before case 1 does not change which branch runs.
            default:
                // no impl.
                break;
            case 1:
                // A failed upload reports code 0 with the uploader's status text through
                // onDetailError; a successful one goes on to register the key.
                if (!result) {
                    if (view != null)
                        view.onDetailError(0, status);
                } else {
                    uploadAvatar(key);
                }
                break;
        }
    }

    // 上传头像
    private void uploadAvatar(final String avatar) {
        String photoName = null;
        // Example: key "avatar/u1/abc.jpg" gives "abc.jpg", a key with no slash is used whole, and
        // a key ending in "/" gives an empty name.
        if (avatar.contains("/")) {
            photoName = avatar.substring(avatar.lastIndexOf("/") + 1);
        } else {
            photoName = avatar;
        }

        uploadRequest = HttpClient.getRetrofit(context).create(ResumeApi.class)
                .uploadAvatarByPath(getUserTicket(context), photoName);

        uploadRequest.enqueue(new ResponseCallback<BaseModel<Map<String, String>>>() {

            @Override
            protected void onSuccess(BaseModel<Map<String, String>> response) {
                if (view != null && response != null && response.getData() != null) {
                    // The view receives the full key it was given, not the trimmed photoName that
                    // was sent to the server.
                    view.onPhotoUploaded(avatar);
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    view.onDetailError(code, msg);
                }
            }
        });
    }


}
