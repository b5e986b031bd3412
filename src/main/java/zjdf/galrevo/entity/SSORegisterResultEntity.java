/*
 * Wraps a login or registration reply as a LoginUserInfo payload, an error message of any type and
 * an int flag.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 登录或注册结果实体类
 */
public class SSORegisterResultEntity implements Serializable {

    private LoginUserInfo data;
    /**
     * errMsg is typed Object, so callers must check its runtime type before casting it, or use
     * toString.
     */
    private Object errMsg;
    /**
     * flag is a primitive int, so it reads 0 until set and is never null.
     */
    private int flag;

    public LoginUserInfo getData() {
        return data;
    }

    public Object getErrMsg() {
        return errMsg;
    }

    public int getFlag() {
        return flag;
    }

    public void setData(LoginUserInfo data) {
        this.data = data;
    }

    public void setErrMsg(Object errMsg) {
        this.errMsg = errMsg;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
