// Stand-in for the Aliyun VOD upload SDK (not served): written from this app's callers. The files go to the
// backend stand-in: POST <System property "stub.backend", default http://localhost>/vod/upload, multipart/form-data
// with the upload auth and address, the title, description, category and cover, and the file itself as "file"; the
// answer names the video id. Progress, success and failure are reported through the callback on the upload thread.
package com.alibaba.sdk.android.vod.upload.model;

/** One file of an upload client, with the auth and address the app attaches when it starts. */
public class UploadFileInfo {
    private final String filePath;
    private final VodInfo vodInfo;
    public String uploadAuth;
    public String uploadAddress;

    public UploadFileInfo(String filePath, VodInfo vodInfo) {
        this.filePath = filePath;
        this.vodInfo = vodInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public VodInfo getVodInfo() {
        return vodInfo;
    }
}
