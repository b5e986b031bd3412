/*
 * Sends user feedback and loads FAQ entries for a QuestionCallback view, using Retrofit calls
 * built by HttpClient. sendFeedback stores the question type, contact and content in fields. With
 * no images it posts the form at once; otherwise it hands the image paths to an OssUploader, which
 * reports back through onResult. onResult joins the returned URLs and posts the same form with a
 * file_path field. loadQuestions and fetchQuestionDetail each enqueue one request and pass either
 * the data or the error to the view, and release clears the view so later callbacks do nothing.
 */
package zjdf.galrevo.presenter.network;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import zjdf.galrevo.api.CommonApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.QuestionDetailEntity;
import zjdf.galrevo.entity.QuestionEntity;
import zjdf.galrevo.view.data.FeedbackListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.common.QuestionCallback;
import job.utils.DisplayUtils;
import job.utils.HttpClient;
import job.utils.StringUtils;

/**
 * Plays two roles: it takes UI requests through FeedbackListener, and it receives the image-upload
 * result through OssUploader.UploadListener.
 */
public class FeedbackPresenter extends BasePresenter implements FeedbackListener, OssUploader.UploadListener {

    /**
     * Set to null by release, so every callback checks it before use.
     */
    private QuestionCallback view;

    /**
     * Both submit paths assign this field, and it is the only call that release cancels.
     */
    private retrofit2.Call<BaseModel> submitCall;
    private retrofit2.Call<BaseModel<BaseListItemModel<QuestionEntity>>> faqListCall;
    private retrofit2.Call<BaseModel<QuestionDetailEntity>> faqDetailCall;

    private Context context;
    /**
     * Created on the first feedback that has images and reused after that; it is registered with
     * this presenter as the result listener.
     */
    private OssUploader imagePicker;

    /**
     * These fields carry the form values from sendFeedback to submitFeedback across the
     * asynchronous upload. Each sendFeedback call overwrites them, so whatever values are stored
     * when onResult fires are the ones sent.
     */
    String questionType = "", contact = "", content = "";


    public FeedbackPresenter(QuestionCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Builds the feedback form from the stored fields plus channel, ticket, device and version
     * data. On success the view only gets hideLoading, because the view has no separate success
     * callback.
     */
    private void submitFeedback(final String imageUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("appchannel", getAppChannel());
        map.put("questiontype", questionType);
        map.put("contact", contact);
        map.put("user_ticket", getUserTicket(context));
        map.put("content", content);
        map.put("device_model", DisplayUtils.getDeviceModel());
        map.put("device_system", DisplayUtils.getDeviceSystem());
        map.put("app_version", StringUtils.getAppVersion(context));
        // TextUtils.isEmpty is true for both null and "", so either value leaves file_path out of
        // the form.
        if (!TextUtils.isEmpty(imageUrl)) {
            map.put("file_path", imageUrl);
        }
        submitCall = HttpClient
                .getAuthRetrofit(context, true)
                .create(CommonApi.class)
                .submitFormByUrl("https://interface-mobile.jobsite.example/v1/util/feedback", map);
        submitCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel model) {
                if (view != null) view.hideLoading();
            }

            @Override
            protected void onError(int errorCode, String message) {
                if (view != null) view.onSubmitError(errorCode, message);
            }
        });
    }

    /**
     * Multipart variant that attaches each local image as a file part instead of sending uploaded
     * URLs; errorPicList must not be null.
     */
    @Deprecated
    private void uploadFeedback(String questionType, String contact, String content, List<String> errorPicList) {
        MultipartBody.Builder mutipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        mutipartBody.addFormDataPart("appchannel", getAppChannel());
        mutipartBody.addFormDataPart("questiontype", questionType);
        mutipartBody.addFormDataPart("contact", contact);
        mutipartBody.addFormDataPart("user_ticket", getUserTicket(context));
        mutipartBody.addFormDataPart("content", content);
        mutipartBody.addFormDataPart("device_model", DisplayUtils.getDeviceModel());
        mutipartBody.addFormDataPart("device_system", DisplayUtils.getDeviceSystem());
        mutipartBody.addFormDataPart("app_version", StringUtils.getAppVersion(context));
        if (errorPicList.size() > 0) {
            for (int i = 0; i < errorPicList.size(); i++) {
                File file = new File(errorPicList.get(i));
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                // Part names are numbered from 1. For example, paths ["/a.jpg", "/b.jpg"] give
                // parts errorImage1 and errorImage2, each sent as image/jpg with the file's own
                // name.
                mutipartBody.addFormDataPart("errorImage" + (i + 1), file.getName(), imageBody);
            }
        }
        MultipartBody builderMul = mutipartBody.build();
        // The body is built only to extract its parts, because the API method takes a list of
        // parts rather than a body.
        List<MultipartBody.Part> partsMul = builderMul.parts();
        submitCall = HttpClient
                .getRetrofit(context)
                .create(CommonApi.class)
                .uploadFeedback(partsMul);
        submitCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel model) {
                if (view != null) view.hideLoading();
            }

            @Override
            protected void onError(int errorCode, String message) {
                if (view != null) view.onSubmitError(errorCode, message);
            }
        });
    }

    @Override
    public void loadQuestions() {
        // Passes the user ticket and app channel. On success it hands the inner list straight to
        // the view.
        faqListCall = HttpClient
                .getAuthRetrofit(context, true)
                .create(CommonApi.class)
                .getQuestionsByUrl("https://interface-mobile.jobsite.example/v1/faq/list", getUserTicket(context), getAppChannel());
        faqListCall.enqueue(new ResponseCallback<BaseModel<BaseListItemModel<QuestionEntity>>>() {
            @Override
            protected void onSuccess(BaseModel<BaseListItemModel<QuestionEntity>> model) {
                if (view != null) view.showQuestions(model.getData().getList());
            }

            @Override
            protected void onError(int errorCode, String message) {
                if (view != null) view.onQuestionsError(errorCode, message);
            }
        });
    }

    @Override
    public void fetchQuestionDetail(String questionId) {
        // questionId is appended to the path as it is, without encoding.
        String detailUrl = "https://interface-mobile.jobsite.example/v1/faq/" + questionId;
        faqDetailCall = HttpClient
                .getAuthRetrofit(context, true)
                .create(CommonApi.class)
                .getQuestionDetailByUrl(detailUrl, getUserTicket(context), getAppChannel());
        faqDetailCall.enqueue(new ResponseCallback<BaseModel<QuestionDetailEntity>>() {
            @Override
            protected void onSuccess(BaseModel<QuestionDetailEntity> model) {
                if (view != null) view.showDetail(model.getData());
            }

            @Override
            protected void onError(int errorCode, String message) {
                if (view != null) view.onQuestionDetailError(errorCode, message);
            }
        });
    }

    /**
     * Nulling the view first makes any in-flight FAQ callback a no-op, even though only submitCall
     * is cancelled.
     */
    @Override
    public void release() {
        view = null;
        if (submitCall != null) {
            submitCall.cancel();
        }
    }

    @Override
    public void sendFeedback(String questionType, String contact, String content, List<String> datas) {
        this.questionType = questionType;
        this.contact = contact;
        this.content = content;
        // With a null or empty list it skips the upload and submits with "", so no file_path is
        // sent.
        if (datas == null || datas.size() == 0) {
            submitFeedback("");
            return;
        }
        // The uploader is created lazily and reused, and it is given the feedback flag that
        // onResult checks.
        if (imagePicker == null)
            imagePicker = new OssUploader(context, this);
        // 3 为反馈图片上传的标记，与 onResult 中的判断对应
        imagePicker.upload(3, datas);
    }

    @Override
    public void onResult(boolean isSuccess, int flag, String message, List<String> urlList, String errorMsg) {
        // Only a successful upload with flag 3 leads to a submission. Any failure, or any other
        // flag, reports errorMsg to the view with code 0.
        if (flag == 3 && isSuccess) {
            String imageUrl = "";
            // With no URLs returned, a non-empty message is used as the file path value instead.
            if (urlList == null || (urlList != null && urlList.size() <= 0)) {
                //没有图片
                if (TextUtils.isEmpty(message))
                    imageUrl = "";
                else
                    imageUrl = message;
            } else {
                // Lists of one to three URLs are joined with commas. For example, ["u1", "u2"]
                // becomes "u1,u2", and a single entry is used as is.
                if (urlList.size() == 3)
                    imageUrl = urlList.get(0) + "," + urlList.get(1) + "," + urlList.get(2);
                if (urlList.size() == 2)
                    imageUrl = urlList.get(0) + "," + urlList.get(1);
                if (urlList.size() == 1)
                    imageUrl = urlList.get(0);
            }
            submitFeedback(imageUrl);
        } else {
            if (view != null) view.onSubmitError(0, errorMsg);
        }
    }
}
