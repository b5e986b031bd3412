// Stand-in for the Aliyun VOD upload SDK (not served): written from this app's callers. The files go to the
// backend stand-in: POST <System property "stub.backend", default http://localhost>/vod/upload, multipart (see the
// coord note im-protocol), with the progress, success and failure reported through the callback on the upload thread.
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
