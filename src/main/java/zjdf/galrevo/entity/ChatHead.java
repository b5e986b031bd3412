/*
 * Holds seven string fields describing a company and its contact person, with a getter and setter
 * for each that store and return values unchanged.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 聊天界面顶部【公司信息部分】
 * 聊天列表的标题头部实体
 *
 */
public class ChatHead implements Serializable {

    /**
     * Fixed serial id; keep it when adding fields so older serialized ChatHead objects still load,
     * with the added fields reading as null.
     */
    private static final long serialVersionUID = 1L;
    private String company_contacts;
    private String company_industry;
    private String company_logo;
    private String company_name;
    private String contacts_job;
    /**
     * current_location is free text with no format check.
     */
    private String current_location;
    /**
     * star is a String, not a number, so any numeric use must parse it and cope with null.
     */
    private String star;

    public String getCompany_contacts() {
        return company_contacts;
    }

    public String getCompany_industry() {
        return company_industry;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getContacts_job() {
        return contacts_job;
    }

    public String getCurrent_location() {
        return current_location;
    }

    public String getStar() {
        return star;
    }

    public void setCompany_contacts(String company_contacts) {
        this.company_contacts = company_contacts;
    }

    public void setCompany_industry(String company_industry) {
        this.company_industry = company_industry;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setContacts_job(String contacts_job) {
        this.contacts_job = contacts_job;
    }

    public void setCurrent_location(String current_location) {
        this.current_location = current_location;
    }

    public void setStar(String star) {
        this.star = star;
    }
}
