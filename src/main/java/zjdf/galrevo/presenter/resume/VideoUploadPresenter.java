/*
 * Manages a video resume: loading its basic info, updating its status, and uploading either a
 * video with its snapshot image or a single file. An upload first requests credentials: type "1"
 * goes through requestUploadAuth, which then sends both files, and any other type uses the image
 * request, which sends one. A new VideoUploader then does the transfer. Its events are packed into
 * Messages for uploadHandler, which reports them to the view as onVideoError codes. videoId and
 * imageId are shared by the request callbacks and the handler, and upload details are saved
 * through PreferenceKeeper.
 */
package zjdf.galrevo.presenter.resume;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.databases.sharedpreferences.PreferenceKeeper;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.YlbZtjResumeVideoBasic;
import zjdf.galrevo.entity.YlbZtjResumeVideoOss;
import zjdf.galrevo.entity.YlbZtjResumeVideoOssBasic;
import views.edit.VideoResumeContract;
import presenters.BasePresenter;
import boge.ylbztj.ylbztj_video.media.VideoUploader;
import job.utils.HttpClient;
import job.utils.LogUtils;
import job.utils.NetworkUtils;

/**
 * @function 简历视频处理
 */

public class VideoUploadPresenter extends BasePresenter implements VideoResumeContract.VideoResumePresenter {

    private VideoResumeContract.VideoCallback    view;
    private Context              context;
    private Call<BaseModel<YlbZtjResumeVideoBasic>> videoBasicCall;
    private Call<BaseModel<YlbZtjResumeVideoOss>>   imageCall;
    private Call<BaseModel<YlbZtjResumeVideoOssBasic>> ossCall;
    private Call<BaseModel<Object>> updateCall;
    private VideoUploader videoUploader;
    /**
     * videoId and imageId start empty and are set by the credential callbacks. The handler reports
     * videoId for type "1" events and imageId otherwise, so an event that arrives before either is
     * set reports an empty string.
     */
    private String videoId = "";
    private String imageId = "";
    private String uploadType = "";

    public VideoUploadPresenter(Context context, VideoResumeContract.VideoCallback callback) {
        this.context = context;
        this.view = callback;
    }

    /**
     * Connectivity is checked before building the uploader. With no network it reports code 1 and
     * leaves videoUploader null, which is how requestUploadAuth knows to stop. Each call builds a
     * fresh uploader from the application context, replacing any earlier one.
     */
    private void startUploader() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (null != view) {
                view.onVideoError(1, "1", "上传失败请重试", 0);
            }
            videoUploader = null;
            return;
        }
        videoUploader = new VideoUploader(ApplicationConfig.getAppContext());
        videoUploader.setListener(new VideoUploader.UploadListener() {

            @Override
            public void onUploadEvent(String type, int event, String value, int progress) {
                // The type is also stored in the message's Bundle, and handleMessage reads it from
                // there.
                uploadType = type;
                // The event goes in what, the value in obj and the progress in arg1. sendMessage
                // queues the message on uploadHandler's looper, so the view is called there,
                // whatever thread the uploader calls back on.
                Message message = new Message();
                Bundle typeData = new Bundle();
                typeData.putString("type", type);
                message.setData(typeData);
                message.what = event;
                message.obj = value;
                message.arg1 = progress;
                uploadHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void updateVideoStatus(final String type) {
        // Uses the authenticated Retrofit instance with the ticket and type as fields. The type is
        // echoed back to onVideoStatus on both outcomes.
        Map<String, String> fields = new HashMap<>();
        fields.put("user_ticket", getUserTicket(context));
        fields.put("type", type);
        updateCall = HttpClient.getAuthRetrofit(context, true)
                .create(ResumeApi.class)
                .putUrlWithFields(
                        "https://interface-mobile.jobsite.example/v1/vod/update",
                        fields
                );
        updateCall.enqueue(new ResponseCallback<BaseModel<Object>>() {
            @Override
            protected void onSuccess(BaseModel<Object> model) {
                // Success needs only a non-null body here, not non-null data.
                if (null != view && null != model) {
                    view.onVideoStatus(true, type, "");
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (null != view) {
                    view.onVideoStatus(false, type, parseMessage(msg));
                }
            }
        });
    }

    @Override
    public void loadVideoBasic() {
        Map<String, String> values = new HashMap<>();
        values.put("user_ticket", getUserTicket(context));
        videoBasicCall = HttpClient.getAuthRetrofit(context, true)
                .create(ResumeApi.class)
                .fetchResumeVideoBasic(
                        "https://interface-mobile.jobsite.example/v1/vod",
                        values
                );
        videoBasicCall.enqueue(new ResponseCallback<BaseModel<YlbZtjResumeVideoBasic>>() {
            @Override
            protected void onSuccess(BaseModel<YlbZtjResumeVideoBasic> model) {
                // Success needs both a body and data; otherwise nothing reaches the view.
                if (null != view && null != model && null != model.getData()) {
                    view.onVideoBasicLoaded(true, model.getData(), "");
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (null != view) {
                    view.onVideoBasicLoaded(false, null, parseMessage(msg));
                }
            }
        });
    }

    /**
     * args must hold at least two entries. args[0] is sent as the name and later passed with the
     * video part, and args[1] goes with the image part. page is sent as snapshot_index.
     */
    private void requestUploadAuth(String url, final int page, final String... args) {
        Map values = new HashMap<>();
        values.put("user_ticket", getUserTicket(context));
        values.put("name", args[0]);
        values.put("snapshot_index", "" + page);
        ossCall = HttpClient.getAuthRetrofit(context, true)
                .create(ResumeApi.class)
                .fetchResumeVideoOssBasic(
                        url,
                        values
                );
        ossCall.enqueue(new ResponseCallback<BaseModel<YlbZtjResumeVideoOssBasic>>() {
            @Override
            protected void onSuccess(BaseModel<YlbZtjResumeVideoOssBasic> model) {
                // Any missing link down to the video upload address is reported as code 1 for type
                // "1", and the upload stops.
                if (null == model || null == model.getData() || null == model.getData().getVideo()
                        || null == model.getData().getVideo().getUploadAddress()) {
                    if (null != view) {
                        view.onVideoError(1, "1", "获取上传路径失败", 0);
                    }
                    return;
                }
                common.log.util.Logger.d(LogUtils.TAG, model.getData());
                // videoId is kept for the handler and saved with both args and the page before the
                // upload starts, so the record exists even if startUploader stops for lack of
                // network.
                videoId = model.getData().getVideo().getVideoId();
                PreferenceKeeper.setVideoInfo(context, videoId, args[0], args[1], page);
                startUploader();
                // startUploader has already told the view when it leaves videoUploader null.
                if (null == videoUploader) {
                    return;
                }
                // One call sends both files, each with its own auth, address, title, description
                // and category from the response.
                videoUploader.uploadTwoFiles(
                        model.getData().getVideo().getUploadAuth(),
                        model.getData().getVideo().getUploadAddress(),
                        model.getData().getVideo().getTitle(),
                        model.getData().getVideo().getDescription(),
                        model.getData().getVideo().getCateId(),
                        args[0],
                        model.getData().getVideo().getImageURL(),
                        model.getData().getImage().getUploadAuth(),
                        model.getData().getImage().getUploadAddress(),
                        model.getData().getImage().getTitle(),
                        model.getData().getImage().getDescription(),
                        model.getData().getImage().getCateId(),
                        args[1]
                );
            }

            @Override
            protected void onError(int code, String msg) {
                if (null != view) {
                    view.onVideoError(1, "1", parseMessage(msg), 0);
                }
            }
        });
    }

    @Override
    public void detach() {
        // Only videoBasicCall is cancelled. Other requests and any running uploader go on, but
        // with view null their callbacks and the handler report nothing.
        view = null;
        if (null != videoBasicCall) {
            videoBasicCall.cancel();
        }
    }

    @Override
    public void uploadVideo(String type, int index, String... params) {
        // Only delegates; requestUpload chooses the path by type.
        requestUpload(type, index, params);
    }

    /**
     * Builds a new uploader without startUploader's connectivity check, sets the same
     * message-forwarding listener, and sends one file of the given type, with params[0] and
     * params[1] as the last two arguments.
     */
    private void startOssUpload(String type, YlbZtjResumeVideoOss data, String... params) {
        videoUploader = new VideoUploader(ApplicationConfig.getAppContext());
        videoUploader.setListener(new VideoUploader.UploadListener() {

            @Override
            public void onUploadEvent(String type, int event, String value, int progress) {
                uploadType = type;
                Message message = new Message();
                Bundle typeData = new Bundle();
                typeData.putString("type", type);
                message.setData(typeData);
                message.what = event;
                message.obj = value;
                message.arg1 = progress;
                uploadHandler.sendMessage(message);
            }
        });
        videoUploader.uploadSingle(
                type,
                data.getUploadAuth(),
                data.getUploadAddress(),
                data.getTitle(),
                data.getDescription(),
                data.getCateId(),
                params[0],
                params[1]
        );
    }

    /**
     * Type "1" goes to requestUploadAuth. Any other type asks the image endpoint, with params[0]
     * as video_id and index as snapshot_index.
     */
    private void requestUpload(final String type, final int index, final String... params) {
        Map values = new HashMap<>();
        values.put("user_ticket", getUserTicket(context));
        if ("1".equals(type)) {
            values.put("name", params[0]);
            requestUploadAuth("https://interface-mobile.jobsite.example/v1/vod/video", index, params);
            return;
        }
        values.put("video_id", params[0]);
        values.put("snapshot_index", "" + index);
        imageCall = HttpClient.getAuthRetrofit(context, true)
                .create(ResumeApi.class)
                .fetchResumeVideoOss(
                        "https://interface-mobile.jobsite.example/v1/vod/image",
                        values
                );
        imageCall.enqueue(new ResponseCallback<BaseModel<YlbZtjResumeVideoOss>>() {
            @Override
            protected void onSuccess(BaseModel<YlbZtjResumeVideoOss> model) {
                if (null == model || null == model.getData()) {
                    if (null != view) {
                        view.onVideoError(1, type, "获取上传路径失败", 0);
                    }
                    return;
                }
                common.log.util.Logger.d(LogUtils.TAG, model.getData());
                common.log.util.Logger.d(LogUtils.TAG, model.getData().getUploadAddress());
                if ("1".equals(type)) {
                    videoId = model.getData().getVideoId();
                    PreferenceKeeper.setVideoInfo(context, videoId, params[0], params[1], index);
                } else {
                    // The saved record is updated only when its stored id matches params[0]. For
                    // example, with stored data ["v1", "x", …], params ["v1", "img2"] and index 3,
                    // it becomes ("v1", "x", "img2", 3). If params[0] were "v2", nothing would be
                    // saved.
                    imageId = params[1];
                    String[] data = PreferenceKeeper.getVideoInfo(context);
                    if (params[0].equals(data[0])) {
                        PreferenceKeeper.setVideoInfo(context, params[0], data[1], params[1], index);
                    }
                }
                // The upload starts whether or not the saved record was updated.
                startOssUpload(type, model.getData(), params);
            }

            @Override
            protected void onError(int code, String msg) {
                if (null != view) {
                    view.onVideoError(1, type, parseMessage(msg), 0);
                }
            }
        });
    }

    // 把上传回调的事件切回主线程后转给界面
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after detach are dropped.
            if (null == view) {
                return;
            }
            // This local uploadType comes from the message's Bundle and shadows the field.
            String uploadType = msg.getData().getString("type");
            // Uploader events map to view codes: event 1 gives code 5 with the current id, 2 gives
            // 2 with the uploader's value, 3 gives 4 with the id and progress, and 4 gives 3 with
            // the id. Any other event is ignored.
            switch (msg.what) {
                case 1:
                    view.onVideoError(
                            5,
                            uploadType,
                            "1".equals(uploadType)? videoId : imageId,
                            0
                    );
                    break;
                case 2:
                    view.onVideoError(2, uploadType, (String) msg.obj, 0);
                    break;
                case 3:
                    // Only this case passes arg1, the progress from onUploadEvent; the other cases
                    // send 0.
                    view.onVideoError(4, uploadType, "1".equals(uploadType)? videoId: imageId, msg.arg1);
                    break;
                case 4:
                    view.onVideoError(3, uploadType, "1".equals(uploadType)? videoId: imageId, 0);
                    break;
            }
        }
    };
}
