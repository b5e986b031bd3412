// Stand-in for Zhuge analytics (com.zhuge.analysis.stat), not served: the init settings.
package com.zhuge.analysis.stat;

import stat.inapp.data.callback.ZhugeInAppCallback;

/**
 * Builder gathers the app key, channel and in-app listener, and build copies them into final
 * fields that ZhugeSDK.init reads.
 */
public class ZhugeParam {
    final String appKey;
    final String appChannel;
    final ZhugeInAppCallback inAppDataListener;

    private ZhugeParam(Builder builder) {
        appKey = builder.appKey;
        appChannel = builder.appChannel;
        inAppDataListener = builder.inAppDataListener;
    }

    public static class Builder {
        private String appKey;
        private String appChannel;
        private ZhugeInAppCallback inAppDataListener;

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder appChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public Builder inAppDataListener(ZhugeInAppCallback listener) {
            this.inAppDataListener = listener;
            return this;
        }

        public ZhugeParam build() {
            return new ZhugeParam(this);
        }
    }
}
