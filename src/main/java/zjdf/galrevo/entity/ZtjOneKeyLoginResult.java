/*
 * Response envelope for a one-key login: user data plus a status code and an error code held
 * apart.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

public class ZtjOneKeyLoginResult implements Serializable {

    private LoginUserInfo data;
    private int errCode;
    /**
     * Typed as Object so the message can arrive as a string, null or a nested structure without
     * breaking parsing; callers must check its type before use.
     */
    private Object errMsg;
    private int status;

    public LoginUserInfo getData() {
        return data;
    }

    public int getErrCode() {
        return errCode;
    }

    public Object getErrMsg() {
        return errMsg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(LoginUserInfo data) {
        this.data = data;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(Object errMsg) {
        this.errMsg = errMsg;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
