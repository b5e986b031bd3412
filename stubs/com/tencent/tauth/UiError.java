// Stand-in for the QQ Open SDK (not served): written from this app's callers. There is no QQ app here, so
// login and share report "请先安装QQ客户端" (not installed) through onError and the app's own fallback runs.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
