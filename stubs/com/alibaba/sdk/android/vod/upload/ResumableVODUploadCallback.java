// Stand-in for the Aliyun VOD upload SDK (not served): written from this app's callers. The files go to the
// backend stand-in: POST <System property "stub.backend", default http://localhost>/vod/upload, multipart/form-data
// with the upload auth and address, the title, description, category and cover, and the file itself as "file"; the
// answer names the video id. Progress, success and failure are reported through the callback on the upload thread.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

public class ResumableVODUploadCallback {
    public void onUploadStarted(UploadFileInfo info) {
    }

    public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
    }

    public void onUploadSucceed(UploadFileInfo info) {
    }

    public void onUploadFailed(UploadFileInfo info, String code, String message) {
    }

    public void onUploadRetry(String code, String message) {
    }

    public void onUploadRetryResume() {
    }

    public void onUploadTokenExpired() {
    }
}
