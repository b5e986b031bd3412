/*
 * One shape covers both outcomes of a WeChat call. On success the token and identity fields are
 * filled, on error errcode and errmsg are filled, and whichever set is absent stays null.
 */
package zjdf.galrevo.entity;

/**
 * 微信接口的返回：换取的 access_token、openid、unionid 和用户昵称；出错时带 errcode/errmsg。
 */
public class WXResult {
    private String access_token;
    private String openid;
    private String unionid;
    private String nickname;
    /**
     * errcode is a String, so detecting a failure means checking it for null or comparing text,
     * not comparing numbers.
     */
    private String errcode;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
