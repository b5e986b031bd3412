// Stand-in for the QQ Open SDK (not served): written from this app's callers. There is no QQ app here, so
// login and share report "请先安装QQ客户端" (not installed) through onError and the app's own fallback runs.
package com.tencent.connect.share;

/** Keys of the share parameters. */
public class QQShare {
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_APP_NAME = "appName";
}
