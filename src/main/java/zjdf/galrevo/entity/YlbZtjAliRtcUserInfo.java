/*
 * Groups the channel-join credentials into one Serializable object; five of its fields are strings
 * that default to null.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 视频面试加入频道所需的鉴权信息：appid、userid、nonce、timestamp（秒）、token 和调度地址 gslb。
 */
public class YlbZtjAliRtcUserInfo implements Serializable {
    private String appid;
    private String userid;
    private String nonce;
    /**
     * timestamp is the only primitive field. It defaults to 0 rather than null when never set, so
     * a zero value cannot be told apart from a missing one.
     */
    private long timestamp;
    /**
     * token is stored exactly as given; nothing here checks it against nonce or timestamp.
     */
    private String token;
    private String gslb;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGslb() {
        return gslb;
    }

    public void setGslb(String gslb) {
        this.gslb = gslb;
    }
}
