// Stand-in for the old Sina Weibo SDK 3.x/4.x API (not served; the served core 11.11.1 is a different API):
// written from this app's callers. There is no Weibo app here: auth reports "请先安装微博客户端" (not installed), share sends nothing.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("请先安装微博客户端"));
    }

    /** No Weibo activity is ever started, so there is no result to hand on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
