// Stand-in for the Aliyun VOD upload SDK (not served): written from this app's callers. The files go to the
// backend stand-in: POST <System property "stub.backend", default http://localhost>/vod/upload, multipart/form-data
// with the upload auth and address, the title, description, category and cover, and the file itself as "file"; the
// answer names the video id. Progress, success and failure are reported through the callback on the upload thread.
package com.alibaba.sdk.android.vod.upload.session;

public class VodHttpClientConfig {
    public final int maxRetryCount;
    public final int connectionTimeout;
    public final int socketTimeout;

    private VodHttpClientConfig(Builder b) {
        maxRetryCount = b.maxRetryCount;
        connectionTimeout = b.connectionTimeout;
        socketTimeout = b.socketTimeout;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int maxRetryCount;
        private int connectionTimeout = 15000;
        private int socketTimeout = 15000;

        public Builder setMaxRetryCount(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setSocketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        public VodHttpClientConfig build() {
            return new VodHttpClientConfig(this);
        }
    }
}
