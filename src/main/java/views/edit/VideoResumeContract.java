package views.edit;

import zjdf.galrevo.entity.YlbZtjResumeVideoBasic;
import views.DetachablePresenter;

/***
 * 视频编辑部分契约类
 */
public interface VideoResumeContract {
    /**
     * Presenter side of the video resume; uploadVideo takes extra options as varargs, so a caller
     * may pass none.
     */
    interface VideoResumePresenter extends DetachablePresenter {
        /***
         * Sends the video's new status (vod/update); reported through onVideoStatus.
         *
         * @param type the status sent
         */
        void updateVideoStatus(String type);

        /***
         * 上传视频：
         * @param path        路径
         * @param fileType    类型
         * @param fieldOption 多余的选项
         */
        void uploadVideo(String path, int fileType, String... fieldOption);

        /***
         * Loads the video resume's basic info (vod); reported through onVideoBasicLoaded.
         */
        void loadVideoBasic();
    }

    /**
     * Video results; errors carry the file key and type so a failure can be matched to its upload.
     */
    interface VideoCallback {
        /***
         * 视频模块的相关notify
         * @param code
         * @param msg
         * @param fileKey
         * @param fileType
         */
        void onVideoError(int code, String msg, String fileKey, int fileType);

        /***
         * The outcome of updateVideoStatus.
         * @param success whether the status was sent
         * @param type    the status sent
         * @param msg     the error message on failure, else empty
         */
        void onVideoStatus(boolean success, String type, String msg);

        /***
         * The outcome of loadVideoBasic.
         * @param success   whether it loaded
         * @param basicInfo the basic info, null on failure
         * @param msg       the error message on failure, else empty
         */
        void onVideoBasicLoaded(boolean success, YlbZtjResumeVideoBasic basicInfo, String msg);
    }
}
