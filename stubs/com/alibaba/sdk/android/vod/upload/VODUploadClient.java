// Stand-in for the Aliyun VOD upload SDK (not served): written from this app's callers. The files go to the
// backend stand-in: POST <System property "stub.backend", default http://localhost>/vod/upload, multipart/form-data
// with the upload auth and address, the title, description, category and cover, and the file itself as "file"; the
// answer names the video id. Progress, success and failure are reported through the callback on the upload thread.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;

public interface VODUploadClient {
    void init(ResumableVODUploadCallback callback);

    void setRecordUploadProgressEnabled(boolean enabled);

    void setPartSize(long partSize);

    void setVodHttpClientConfig(VodHttpClientConfig config);

    void addFile(String filePath, VodInfo vodInfo);

    void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress);

    void start();
}
