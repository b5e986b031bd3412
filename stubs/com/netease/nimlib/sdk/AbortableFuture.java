// Stand-in for the NetEase NIM SDK (not served in a usable version): written from this app's callers.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
