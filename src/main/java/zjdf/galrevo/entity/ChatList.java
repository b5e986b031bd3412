/*
 * Pairs the other side's header with one page of messages; either one is null if the reply omits
 * it.
 */
package zjdf.galrevo.entity;

import java.util.List;

/**
 * 聊天记录：info 为对方（企业）信息，list 为一页消息。
 */
public class ChatList {
    private ChatHead info;
    private List<ChatInfo> list;

    public ChatHead getInfo() {
        return info;
    }

    public void setInfo(ChatHead info) {
        this.info = info;
    }

    public List<ChatInfo> getList() {
        return list;
    }

    public void setList(List<ChatInfo> list) {
        this.list = list;
    }
}
