/*
 * Uploads local files through the VOD upload SDK and reports to one UploadListener as numeric
 * events. Each event carries a type string, an event code (1 succeeded, 2 failed, 3 progress, 4
 * started), a message, and a percentage that is set only for progress. Upload credentials and
 * address are not given to a client up front: each callback's onUploadStarted attaches them to the
 * file about to be sent. uploadSingle sends one file chosen by type, while uploadTwoFiles runs two
 * clients at once. Both methods replace the client field, so only the latest upload stays
 * referenced there.
 */
package boge.ylbztj.ylbztj_video.media;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.ResumableVODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;

public class VideoUploader {
    private Context context;
    private VODUploadClient client;
    private UploadListener listener;

    public VideoUploader(Context context) {
        this.context = context;
    }

    //传文件
    //type类型分为视频1或者封面2
    public void uploadSingle(final String type, final String uploadAuth, final String uploadAddress, String title, String desc, Integer cateId, String videoPathString,
                             String coverUrl) {
        // A new client per call; the final local copy lets the callback reach this client even if
        // a later call replaces the field.
        final VODUploadClient uploadClient = new VODUploadClientImpl(context);
        client = uploadClient;
        client.setRecordUploadProgressEnabled(true);
        ResumableVODUploadCallback callback = new ResumableVODUploadCallback() {

            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                super.onUploadSucceed(info);
                if (listener != null) {
                    listener.onUploadEvent(type, 1, "上传成功", 0);
                }
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                if (listener != null) {
                    listener.onUploadEvent(type, 2, message, 0);
                }
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                if (listener != null) {
                    // Whole percent via integer division; e.g. 250 of 1000 bytes gives 25.
                    listener.onUploadEvent(type, 3, "上传进度", (int) (uploadedSize * 100 / totalSize));
                }

            }

            @Override
            public void onUploadTokenExpired() {
            }

            @Override
            public void onUploadRetry(String code, String message) {

            }

            @Override
            public void onUploadRetryResume() {

            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {
                // Binds the caller's auth and address to the file just starting, so no credentials
                // are set before start().
                uploadClient.setUploadAuthAndAddress(info, uploadAuth, uploadAddress);
                if (listener != null) {
                    listener.onUploadEvent(type, 4, "开始上传", 0);
                }
            }
        };
        client.init(callback);
        // Parts of 1024 * 500 = 512000 bytes.
        client.setPartSize(1024 * 500);
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle(title);
        vodInfo.setDesc(desc);
        vodInfo.setCateId(cateId);
        // Type "1" uploads the video at videoPathString with coverUrl stored in its metadata; type
        // "2" uploads the file at coverUrl itself. Any other type adds no file before start().
        if ("1".equals(type)) {
            vodInfo.setCoverUrl(coverUrl);
            client.addFile(videoPathString, vodInfo);
        }

        if ("2".equals(type)) {
            client.addFile(coverUrl, vodInfo);
        }
        client.start();

    }

    /**
     * Read when each callback fires, so a listener set after an upload starts still gets the
     * events that follow.
     */
    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    //传文件
    public void uploadTwoFiles(
            final String firstUAuth, final String firstUAddress, String firstTitle, String firstDesc, Integer firstCateId, String firstVideoPathString,
            String firstCoverUrl,
            final String secondUAuth, final String secondUAddress, String secondTitle, String secondDesc, Integer secondCateId, String secondVideoPathString) {
        // Starts two independent uploads together: the first on client, reported to the listener
        // as type "1"; the second on resumeClient, which reports only its failure, also as type "1".
        client = new VODUploadClientImpl(context);

        // Unlike uploadSingle, this client gets a retry and timeout setup: 2 retries, and 6000 ms
        // for both connecting and socket reads.
        client.setRecordUploadProgressEnabled(true);
        VodHttpClientConfig vodConfig = VodHttpClientConfig.builder()
                .setMaxRetryCount(2)//重试2次
                .setConnectionTimeout(6 * 1000) //设置网络请求超时时间
                .setSocketTimeout(6 * 1000) //Socket超时
                .build();
        client.setVodHttpClientConfig(vodConfig);
        ResumableVODUploadCallback callback = new ResumableVODUploadCallback() {

            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                super.onUploadSucceed(info);
                if (listener != null) {
                    listener.onUploadEvent("1", 1, "上传成功", 0);
                }
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                if (listener != null) {
                    // A fixed message replaces the SDK's failure message here.
                    listener.onUploadEvent("1", 2, "上传失败请重试", 0);
                }

            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                if (listener != null) {
                    listener.onUploadEvent("1", 3, "上传进度", (int) (uploadedSize * 100 / totalSize));
                }
            }

            @Override
            public void onUploadTokenExpired() {
            }

            @Override
            public void onUploadRetry(String code, String message) {

            }

            @Override
            public void onUploadRetryResume() {

            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {
                // Attaches the first file's credentials; the second client binds its own in its
                // own callback.
                client.setUploadAuthAndAddress(info, firstUAuth, firstUAddress);
                if (listener != null) {
                    listener.onUploadEvent("1", 4, "开始上传", 0);
                }
            }
        };
        client.init(callback);
        client.setPartSize(1024 * 500);
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle(firstTitle);
        vodInfo.setDesc(firstDesc);
        vodInfo.setCateId(firstCateId);

        vodInfo.setCoverUrl(firstCoverUrl);
        client.addFile(firstVideoPathString, vodInfo);
        client.start();

        // Started right after the first without waiting for it; only its failure reaches the
        // listener, as the first file's does.
        resumeClient = new VODUploadClientImpl(context);

        // This client gets neither the HTTP config nor the part size set on the first one.
        resumeClient.setRecordUploadProgressEnabled(true);

        ResumableVODUploadCallback callback1 = new ResumableVODUploadCallback() {

            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                super.onUploadSucceed(info);

            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                if (listener != null) {
                    listener.onUploadEvent("1", 2, "上传失败请重试", 0);
                }
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {

            }

            @Override
            public void onUploadTokenExpired() {
            }

            @Override
            public void onUploadRetry(String code, String message) {

            }

            @Override
            public void onUploadRetryResume() {

            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {
                // Binds the second file's credentials, whatever state the first upload is in.
                resumeClient.setUploadAuthAndAddress(info, secondUAuth, secondUAddress);
            }
        };
        resumeClient.init(callback1);
        VodInfo vodInfo1 = new VodInfo();
        vodInfo1.setTitle(secondTitle);
        vodInfo1.setDesc(secondDesc);
        vodInfo1.setCateId(secondCateId);
        // The second file carries only title, description and category, with no cover URL.
        resumeClient.addFile(secondVideoPathString, vodInfo1);
        resumeClient.start();

    }

    /**
     * Client for the second file in uploadTwoFiles, kept as a field so its callback can reach it.
     */
    private VODUploadClient resumeClient;

    public interface UploadListener {
        /**
         * type is the string given to uploadSingle, or always "1" from uploadTwoFiles; progress is
         * a whole percentage and 0 outside progress events.
         */
        void onUploadEvent(String type, int event, String message, int progress);
    }
}
