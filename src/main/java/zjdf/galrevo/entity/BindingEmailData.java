/*
 * Reply to an email check: a flag plus the account's bound email addresses.
 */
package zjdf.galrevo.entity;

import java.util.List;

/**
 * 邮箱验证结果：flag 为 0 表示成功，email_info 为帐号绑定的邮箱（含打码后的 hidden_email）。
 */
public class BindingEmailData {
    private int flag;
    /**
     * This is a list, so it may hold several addresses or none; it is null if the reply omits it.
     */
    private List<EmailInfo> email_info;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<EmailInfo> getEmail_info() {
        return email_info;
    }

    public void setEmail_info(List<EmailInfo> email_info) {
        this.email_info = email_info;
    }

    /**
     * 绑定的邮箱及其打码形式。
     */
    public static class EmailInfo {
        private String email;
        /**
         * hidden_email is the masked form for display; email is the full address.
         */
        private String hidden_email;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getHidden_email() {
            return hidden_email;
        }

        public void setHidden_email(String hidden_email) {
            this.hidden_email = hidden_email;
        }
    }
}
