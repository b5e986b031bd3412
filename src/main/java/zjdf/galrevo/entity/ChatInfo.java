/*
 * One chat message: its id, the two user ids, the text and the time, all held as strings.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 一条聊天消息：消息 id、发送者、接收者、内容和发送时间。
 */
public class ChatInfo implements Serializable {
    private String id;
    private String from_userid;
    private String to_userid;
    private String content;
    /**
     * add_time is text, so sorting by it compares characters unless it is parsed first.
     */
    private String add_time;

    /**
     * Leaves every field null; the setters fill them in later.
     */
    public ChatInfo() {
    }

    /**
     * All five parameters are Strings, so swapping two still compiles. Keep the order: id, sender,
     * receiver, content, time.
     */
    public ChatInfo(String id, String from_userid, String to_userid, String content, String add_time) {
        this.id = id;
        this.from_userid = from_userid;
        this.to_userid = to_userid;
        this.content = content;
        this.add_time = add_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom_userid() {
        return from_userid;
    }

    public void setFrom_userid(String from_userid) {
        this.from_userid = from_userid;
    }

    public String getTo_userid() {
        return to_userid;
    }

    public void setTo_userid(String to_userid) {
        this.to_userid = to_userid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
