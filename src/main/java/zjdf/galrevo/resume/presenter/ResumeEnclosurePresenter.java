/*
 * Manages a user's resume attachments for a view: it lists them from the server, deletes one by
 * id, and fetches a file by url into a zjdfCache folder on external storage. A download first
 * checks the cache. A hit is reported at once with its path. A miss is reported as started,
 * fetched with Retrofit, streamed to disk by saveToCache, then checked on disk again before
 * success or failure is reported. Each outcome reaches the view only while it is non-null, and
 * release clears the view and cancels whichever stored calls exist.
 */
package zjdf.galrevo.resume.presenter;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ResumeEnclosure;
import zjdf.galrevo.mvp.contract.EnclosurePresenter;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.resume.ResumeEnclosureCallback;
import job.utils.HttpClient;
import zjdf.galrevo.widget.T;

public class ResumeEnclosurePresenter extends BasePresenter implements EnclosurePresenter {
    private Context context;
    private ResumeEnclosureCallback view;
    /**
     * These hold the latest request of each kind; a new request overwrites its field, so release
     * can cancel only the most recent one.
     */
    private Call<BaseModel<BaseListItemModel<ResumeEnclosure>>> enclosuresCall;
    private Call<BaseModel<Object>> deleteCall;
    private Call<ResponseBody> downloadCall;

    public ResumeEnclosurePresenter(ResumeEnclosureCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    /**
     * Maps a url to a file in zjdfCache named by the text after the last slash; for example a url
     * ending in "/files/cv.pdf" splits so that its last segment is "cv.pdf". An empty url returns
     * an empty string, and a url with no slash leaves the name empty, so the path names the cache
     * folder itself.
     */
    private String getCachePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String fileName = "";
        if (url.contains("/")) {
            String[] split = url.split("/");
            fileName = split[split.length - 1];
        }

        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zjdfCache/" + fileName;
        return filePath;
    }

    /**
     * The url counts as cached when its mapped path exists on disk; any exception while building
     * or checking the path counts as not cached.
     */
    private boolean isCached(String url) {
        try {
            String cachePath = getCachePath(url);
            File file = new File(cachePath);
            if (!file.exists()) {
                //不存在缓存
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * A cache hit skips the network and reports the stored path. A miss sends the start state with
     * an empty path before the request is enqueued, so the view can show progress while it waits.
     */
    @Override
    public void downloadFile(String url) {
        //状态码：0 已缓存，3 开始下载，1 下载成功，2 下载失败
        if (isCached(url)) {
            if (view != null) {
                view.onEnclosureLoadError(0, getCachePath(url));
            }
        } else {
            if (view != null) {
                view.onEnclosureLoadError(3, "");
            }
            // The call is kept in downloadCall so release can cancel it.
            downloadCall = HttpClient.getRetrofit(context).create(ResumeApi.class)
                    .fetchUrl(url);
            downloadCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A missing response or body is shown as a toast and reported as failure, and
                    // the cache is not touched.
                    if (response == null || response.body() == null) {
                        T.showCustomToast(context, 0, "下载失败，url有误", Toast.LENGTH_LONG);
                        if (view != null) {
                            view.onEnclosureLoadError(2, "");
                        }
                        return;
                    }
                    // saveToCache swallows write errors and deletes any partial file, so checking
                    // the disk afterwards is what turns a failed write into the failure code
                    // instead of success.
                    saveToCache(response.body(), url);
                    if (!isCached(url)) {
                        if (view != null) {
                            view.onEnclosureLoadError(2, "");
                        }
                        return;
                    }
                    if (view != null) {
                        view.onEnclosureLoadError(1,
                                getCachePath(url));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (view != null) {
                        view.onEnclosureLoadError(2, "");
                    }
                }
            });
        }
    }

    /**
     * Requests the attachment list for the current user ticket and channel. The inner list is
     * passed on only when the model and its data are both present; otherwise success is silently
     * ignored.
     */
    @Override
    public void loadEnclosures(String url) {
        enclosuresCall = HttpClient.getRetrofit(context).create(ResumeApi.class)
                .getAttachmentList(getUserTicket(context), getAppChannel());
        enclosuresCall.enqueue(new ResponseCallback<BaseModel<BaseListItemModel<ResumeEnclosure>>>() {
            @Override
            protected void onSuccess(BaseModel<BaseListItemModel<ResumeEnclosure>> model) {
                if(view!=null&&model!=null&&model.getData()!=null){
                    view.showEnclosures(model.getData().getList());
                }
            }

            @Override
            protected void onError(int errCode, String message) {
                if(view!=null){
                    view.onEnclosureDeleteError(errCode,message);
                }
            }
        });
    }

    /**
     * The same id fills both of the first two request arguments; on success the server's payload
     * is ignored and the empty state is reported.
     */
    @Override
    public void deleteEnclosure(String id) {
        deleteCall = HttpClient.getRetrofit(context).create(ResumeApi.class)
                .deleteAttachment(id,id,getUserTicket(context),getAppChannel());
        deleteCall.enqueue(new ResponseCallback<BaseModel<Object>>() {
            @Override
            protected void onSuccess(BaseModel<Object> model) {
                if(view!=null){
                    view.onEnclosureEmpty();
                }
            }

            @Override
            protected void onError(int errCode, String message) {
                if(view!=null){
                    view.onEnclosureUploadError(errCode,message);
                }
            }
        });
    }

    /**
     * The view is cleared before cancelling so any callback that still runs finds it null.
     */
    @Override
    public void release() {
        view = null;
        if(enclosuresCall!=null){
            enclosuresCall.cancel();
        }
        if(deleteCall!=null){
            deleteCall.cancel();
        }
        if(downloadCall!=null){
            downloadCall.cancel();
        }
    }

    /**
     * Streams the body to the cached path in 1024-byte chunks. Only the immediate parent folder is
     * created, so the storage root above zjdfCache must already exist.
     */
    private void saveToCache(ResponseBody body, String url) {
        InputStream is = null;
        byte[] buf = new byte[1024];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = body.byteStream();

            String path = getCachePath(url);
            File file = new File(path);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdir();
            }

            // An existing file at that path is deleted first, so a new download replaces the old
            // copy.
            if (file.exists()) {
                file.delete();
                file = new File(path);
            }
            fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            while ((len = bis.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            // 下载完成
            fos.close();
            bis.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            // 写入失败，删除不完整的文件
            new File(getCachePath(url)).delete();
        } finally {
            // These closes repeat the ones in the try block after a normal write; they matter when
            // an exception skipped those closes.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
