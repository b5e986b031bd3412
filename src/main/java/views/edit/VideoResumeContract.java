package views.edit;

import zjdf.galrevo.entity.YlbZtjResumeVideoBasic;
import views.BaseView;

/***
 * 视频编辑部分契约类
 */
public interface VideoResumeContract {
    /**
     * Video view; uploadVideo takes extra options as varargs, so a caller may pass none.
     */
    interface VideoView2 extends BaseView {
        /***
         * 设置视频路径
         *
         * @param videoPath
         */
        void setVideoPath(String videoPath);

        /***
         * 上传视频：
         * @param path        路径
         * @param fileType    类型
         * @param fieldOption 多余的选项
         */
        void uploadVideo(String path, int fileType, String... fieldOption);

        /***
         * 清空视频资源
         */
        void clearVideo();
    }

    /**
     * Video results; errors carry the file key and type so a failure can be matched to its upload,
     * and clear tells the view whether to drop its video.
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
         * @param clear    是否需要清空
         * @param fileUrl  文件链接
         * @param fileKey  文件key
         */
        void onVideoStatus(boolean clear, String fileUrl, String fileKey);

        /***
         * 状态更新成功
         * @param clear
         * @param basicInfo
         * @param msg
         */
        void onVideoBasicLoaded(boolean clear, YlbZtjResumeVideoBasic basicInfo, String msg);
    }
}
