// Stand-in for the old Sina Weibo SDK 3.x/4.x API (not served; the served core 11.11.1 is a different API):
// written from this app's callers. There is no Weibo app here: auth reports "not installed", share sends nothing.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

public class WeiboShareSDK {
    /** An API that registers nothing and sends nothing: without the Weibo app both answer false. */
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                return false;
            }
        };
    }
}
