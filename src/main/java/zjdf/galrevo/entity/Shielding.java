/*
 * Plain Serializable holder for one blocked company; both fields are strings that stay null until
 * set, and nothing checks that they are present.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 已屏蔽的企业：企业 id c_userid 和企业名称。
 */
public class Shielding implements Serializable {
    private String c_userid;
    private String company_name;

    public String getC_userid() {
        return c_userid;
    }

    public void setC_userid(String c_userid) {
        this.c_userid = c_userid;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
