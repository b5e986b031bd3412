/*
 * SMS-code reply, checked through flag; when flag is not 0, msg holds the reason to show.
 */
package zjdf.galrevo.domain;

/**
 * 短信验证码接口的结果：flag 为 0 表示成功，否则 msg 为失败原因。
 */
public class SMSConfirmModel {
    private int flag;
    private String msg;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
