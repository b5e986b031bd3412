/*
 * Uploads a resume file in two steps. First the file goes to object storage through OssUploader as
 * upload type 2. When that succeeds, the path reported by the uploader is submitted to the resume
 * API together with the file's name and size in KB, and the parsed result goes to the view. The
 * presenter is its own upload listener, so uploadResumeFile must run before onResult, which reads
 * the name and size it stored. release clears the view and cancels only the submit request.
 */
package zjdf.galrevo.resume.presenter;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ResumeEditinfo;
import zjdf.galrevo.attention.contract.ResumeFileUploadListener;
import presenters.BasePresenter;
import zjdf.galrevo.presenter.network.OssUploader;
import zjdf.galrevo.pager.attention.ResumeFileUploadCallback;
import job.utils.HttpClient;

public class ResumeFileUploadPresenter extends BasePresenter implements ResumeFileUploadListener, OssUploader.UploadListener {
    private Context context;
    private ResumeFileUploadCallback view;
    private Call<BaseModel<ResumeEditinfo>> submitCall;
    private OssUploader uploader;
    private String fileName = "";
    /**
     * Size in whole kilobytes from integer division: 2,500 bytes gives 2, and anything under 1024
     * bytes gives 0.
     */
    private long fileSizeKb = 0l;

    public ResumeFileUploadPresenter(ResumeFileUploadCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void release() {
        view = null;
        if (submitCall != null) {
            submitCall.cancel();
        }
    }

    /**
     * The name is the text after the last slash of the path, so "/docs/cv.pdf" gives "cv.pdf"; a
     * path with no slash keeps the previous name, which starts out empty. The uploader is created
     * on first use and then reused.
     */
    @Override
    public void uploadResumeFile(File file, String mimeType) {
        fileSizeKb = file.length()/1024;
        if (file.getPath().contains("/")) {
            int index = file.getPath().lastIndexOf("/");
            fileName = file.getPath().substring(index + 1);
        }
        if (uploader == null) {
            uploader = new OssUploader(context, this);
        }
        List<String> imgPaths = new ArrayList<>();
        imgPaths.add(file.getPath());
        uploader.upload(2, imgPaths);
    }

    @Override
    public void onResult(boolean success, int type, String filePath, List<String> errFileList, String showMsg) {
        // Results for other upload types are ignored. A failure is reported with code 0 and the
        // uploader's own message.
        if (type != 2)
            return;

        if (!success) {
            if (view != null) {
                view.onResumeFileUploadError(0, showMsg);
            }
            return;
        }

        // Uses the size and name stored by the latest uploadResumeFile call. Overlapping uploads
        // therefore share these fields.
        submitResume(filePath, fileSizeKb, fileName);
    }

    /**
     * Sends the uploaded path as form fields with the user ticket. A success without data still
     * calls onResumeFileUploaded with null, so the view must accept null.
     */
    private void submitResume(String path, long sizeKb, String fileName) {
        Map<String, String> map = new HashMap<>();
        map.put("user_ticket", getUserTicket(context));
        map.put("file_size", sizeKb + "");
        map.put("file_user", fileName);
        map.put("file_path", path);

        submitCall = HttpClient.getRetrofit(context).create(ResumeApi.class)
                .uploadResumeMatchFields(map);
        submitCall.enqueue(new ResponseCallback<BaseModel<ResumeEditinfo>>() {
            @Override
            protected void onSuccess(BaseModel<ResumeEditinfo> model) {
                if (view != null) {
                    if (model != null && model.getData() != null)
                        view.onResumeFileUploaded(model.getData());
                    else {
                        view.onResumeFileUploaded(null);
                    }
                }
            }

            @Override
            protected void onError(int errCode, String message) {
                if (view != null) {
                    view.onResumeFileUploadError(errCode, message);
                }
            }
        });
    }
}
