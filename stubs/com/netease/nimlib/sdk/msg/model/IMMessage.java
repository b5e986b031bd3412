// Stand-in for the NetEase NIM SDK (not served in a usable version): written from this app's callers.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {
    String getUuid();

    /** The same message (same uuid), whichever object holds it. */
    boolean isTheSame(IMMessage other);

    String getSessionId();

    SessionTypeEnum getSessionType();

    MsgTypeEnum getMsgType();

    String getContent();

    String getFromAccount();

    MsgDirectionEnum getDirect();

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    long getTime();

    boolean isRemoteRead();

    MsgAttachment getAttachment();

    void setAttachment(MsgAttachment attachment);

    Map<String, Object> getRemoteExtension();

    void setRemoteExtension(Map<String, Object> remoteExtension);

    void setPushPayload(Map<String, Object> pushPayload);

    void setConfig(CustomMessageConfig config);

    void setNIMAntiSpamOption(NIMAntiSpamOption option);
}
