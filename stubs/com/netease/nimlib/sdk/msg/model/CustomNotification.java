// Stand-in for the NetEase NIM SDK (not served in a usable version): written from this app's callers.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

/** A custom (non-message) notification; this stand-in never sends one, the app only reads it. */
public class CustomNotification implements Serializable {
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String content;
    private Map<String, Object> pushPayload;
    private String apnsText;

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getContent() {
        return content;
    }

    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }

    public String getApnsText() {
        return apnsText;
    }
}
