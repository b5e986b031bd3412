/*
 * Generic reply envelope: ResponseCallback reads status, errCode and errMsg, and callers then take
 * data, or code and message.
 */
package zjdf.galrevo.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 接口返回的外层结构：status 为 1 表示成功，data 为具体数据；
 * 失败时 errCode/errMsg 给出原因（errMsg 可能是文本，也可能是对象）。
 * 三方登录接口用 code/message 表示结果。
 */
public class BaseModel<T> implements Serializable {
    /**
     * Defaults to 0 when absent, which ResponseCallback treats as failure because only 1 counts as
     * success.
     */
    private int status;
    private int errCode;
    /**
     * Declared as Object so errMsg can hold either text or a nested JSON object; Gson reads the
     * object as a map.
     */
    private Object errMsg;
    private String code;
    /**
     * Reading accepts either message or msg, while writing uses message.
     */
    @SerializedName(value = "message", alternate = {"msg"})
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public Object getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(Object errMsg) {
        this.errMsg = errMsg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
