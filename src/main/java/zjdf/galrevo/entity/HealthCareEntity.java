/*
 * Holds a user id and a company banner string, read and written through plain accessors.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 微聊体检信息
 */
public class HealthCareEntity implements Serializable {
    /**
     * With no serialVersionUID declared, the runtime derives one from the class shape.
     */
    private String c_userid;
    private String company_banner;

    public String getC_userid() {
        return c_userid;
    }

    public String getCompany_banner() {
        return company_banner;
    }

    public void setC_userid(String c_userid) {
        this.c_userid = c_userid;
    }

    public void setCompany_banner(String company_banner) {
        this.company_banner = company_banner;
    }
}
