/*
 * Holds a live channel's pull URL, id, name, description, chat room id and user id as strings,
 * with accessors and a toString that prints all six fields.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one, and changing the fields can break
 * reading objects serialized earlier.
 */
public class LivePlay implements Serializable {

    /**
     * The pull URL is stored as given; nothing checks its form or scheme.
     */
    private String rtmp_pull_url;
    private String channel_id;
    private String channel_name;
    private String channel_desc;
    private String chat_roomid;
    private String c_userid;

    public String getC_userid() {
        return c_userid;
    }

    public String getChannel_desc() {
        return channel_desc;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getChat_roomid() {
        return chat_roomid;
    }

    public String getRtmp_pull_url() {
        return rtmp_pull_url;
    }

    public void setC_userid(String c_userid) {
        this.c_userid = c_userid;
    }

    public void setChannel_desc(String channel_desc) {
        this.channel_desc = channel_desc;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setChat_roomid(String chat_roomid) {
        this.chat_roomid = chat_roomid;
    }

    public void setRtmp_pull_url(String rtmp_pull_url) {
        this.rtmp_pull_url = rtmp_pull_url;
    }

    /**
     * toString names each field by hand, so a new field must be added here too or it won't appear
     * in the output.
     */
    @Override
    public String toString() {
        return "LivePlay-- [rtmp_pull_url=" + rtmp_pull_url + ", channel_id="
                + channel_id + ", channel_name=" + channel_name
                + ", channel_desc=" + channel_desc + ", chat_roomid="
                + chat_roomid + ", c_userid=" + c_userid + "]";
    }


}
