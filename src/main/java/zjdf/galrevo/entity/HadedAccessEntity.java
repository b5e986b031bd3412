/*
 * Holds three strings describing one existing account, filled and read only through its setters
 * and getters.
 */
package zjdf.galrevo.entity;

/**
 * 手机号已有的帐号：用户名、简历姓名 true_name 及其打码后的 true_name_encoded。
 */
public class HadedAccessEntity {
    private String user_name;
    private String true_name;
    /**
     * Stored separately from true_name, and nothing here derives the masked form from the plain
     * one, so each must be set on its own.
     */
    private String true_name_encoded;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getTrue_name_encoded() {
        return true_name_encoded;
    }

    public void setTrue_name_encoded(String true_name_encoded) {
        this.true_name_encoded = true_name_encoded;
    }
}
