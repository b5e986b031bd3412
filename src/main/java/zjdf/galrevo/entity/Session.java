/*
 * Carries one chat-list entry: who the conversation is with, its pin state, unread count, latest
 * message and its time, plus owner, contact and draft text. It implements Serializable, so a whole
 * Session can be passed or stored as an object stream. Every field except _id is reached through
 * plain getters and setters that apply no checks. The eight-argument constructor fills the
 * conversation fields in one call, and toString dumps every field for logging.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

public class Session implements Serializable {

    /**
     * Fixed so that a serialized Session stays readable after recompiling, as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Public with no accessors, so code sets and reads it directly; toString prints it first.
     */
    public int _id;
    private String talker_id;       // 聊天对象ID
    private String talker;          // 聊天对象名称
    private String talker_avatar;   // 聊天对象头像
    /**
     * Held as an int rather than a boolean, so callers can store any value; nothing here restricts
     * it to 0 or 1.
     */
    private int is_top;             // 置顶值
    private long top_time;          // 置顶时间

    private int unread_num;         // 未读数量
    private String new_content;     // 最新聊天内容
    private long new_content_time;  // 最新聊天内容时间
    private String user_id;

    private String company_contacts;
    private String draft;

    public Session() {
    }

    public String getCompany_contacts() {
        return company_contacts;
    }

    public String getDraft() {
        return draft;
    }

    public int getIs_top() {
        return is_top;
    }

    public String getNew_content() {
        return new_content;
    }

    public long getNew_content_time() {
        return new_content_time;
    }

    public String getTalker() {
        return talker;
    }

    public String getTalker_avatar() {
        return talker_avatar;
    }

    public String getTalker_id() {
        return talker_id;
    }

    public long getTop_time() {
        return top_time;
    }

    public int getUnread_num() {
        return unread_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCompany_contacts(String company_contacts) {
        this.company_contacts = company_contacts;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public void setNew_content(String new_content) {
        this.new_content = new_content;
    }

    public void setNew_content_time(long new_content_time) {
        this.new_content_time = new_content_time;
    }

    public void setTalker(String talker) {
        this.talker = talker;
    }

    public void setTalker_avatar(String talker_avatar) {
        this.talker_avatar = talker_avatar;
    }

    public void setTalker_id(String talker_id) {
        this.talker_id = talker_id;
    }

    public void setTop_time(long top_time) {
        this.top_time = top_time;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Strings appear in single quotes and null shows as 'null'; for example, a null talker
        // prints talker='null'.
        return "Session{" +
                "_id=" + _id +
                ", talker_id='" + talker_id + '\'' +
                ", talker='" + talker + '\'' +
                ", talker_avatar='" + talker_avatar + '\'' +
                ", is_top=" + is_top +
                ", top_time=" + top_time +
                ", unread_num=" + unread_num +
                ", new_content='" + new_content + '\'' +
                ", new_content_time=" + new_content_time +
                ", user_id='" + user_id + '\'' +
                ", company_contacts='" + company_contacts + '\'' +
                ", draft='" + draft + '\'' +
                '}';
    }

    /**
     * Leaves user_id, company_contacts and draft at null; they must be set afterwards through
     * their setters.
     */
    public Session(
            String talker_id, String talker, String talker_avatar, int is_top,
            long top_time,
            int unread_num,
            String new_content, long new_content_time) {
        super();
        this._id = _id;
        this.talker_id = talker_id;
        this.talker = talker;
        this.talker_avatar = talker_avatar;
        this.is_top = is_top;
        this.top_time = top_time;
        this.unread_num = unread_num;
        this.new_content = new_content;
        this.new_content_time = new_content_time;
    }

}
