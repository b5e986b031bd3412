/*
 * Carries the outcome of a login or registration as a serializable bean. It holds the ticket and
 * four identity strings, plus two int codes that a caller inspects to tell a new sign-up or a
 * failure apart from an ordinary login.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 登录（注册）成功后的用户信息：user_ticket 为登录凭证；action_type 为 1 表示本次是新注册，
 * flag 为失败时的错误码（如 1044 帐号不允许登录）。
 */
public class LoginUserInfo implements Serializable {
    private String user_ticket;
    private String user_id;
    private String user_name;
    private String email;
    private String phone;
    /**
     * Defaults to 0 when never set, so only an explicit 1 marks a new registration.
     */
    private int action_type;
    /**
     * An unset flag reads as 0, which is indistinguishable from a response that set it to 0; an
     * error code such as 1044 needs a nonzero value.
     */
    private int flag;

    public String getUser_ticket() {
        return user_ticket;
    }

    public void setUser_ticket(String user_ticket) {
        this.user_ticket = user_ticket;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getAction_type() {
        return action_type;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
