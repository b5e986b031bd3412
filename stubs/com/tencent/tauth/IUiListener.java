// Stand-in for the QQ Open SDK (not served): written from this app's callers. There is no QQ app here, so
// login and share report "请先安装QQ客户端" (not installed) through onError and the app's own fallback runs.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
