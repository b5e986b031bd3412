// Stand-in for the NetEase NIM SDK (not served in a usable version): written from this app's callers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.StandInIm;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return StandInIm.newMessage(sessionId, sessionType, MsgTypeEnum.text, text, null, System.currentTimeMillis());
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        return StandInIm.newMessage(sessionId, sessionType, MsgTypeEnum.custom, content, attachment, System.currentTimeMillis());
    }

    /** A message that is never sent: an anchor at the given time for history queries. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return StandInIm.newMessage(sessionId, sessionType, MsgTypeEnum.text, "", null, time);
    }
}
