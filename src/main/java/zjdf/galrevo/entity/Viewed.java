/*
 * Plain Serializable record of one resume view by a company. All six fields are strings that stay
 * null until set, and none is parsed or validated here.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 看过我的简历的企业：is_read 为 "0" 表示未读，viewed_date 为查看时间，photo 为企业头像。
 */
public class Viewed implements Serializable {
    private String company_id;
    private String company_name;
    private String viewed_user_name;
    /**
     * viewed_date stays as the raw text received, so sorting it or showing it relative to now
     * needs parsing outside this class.
     */
    private String viewed_date;
    /**
     * is_read is compared as a string; a null value matches neither "0" nor any other marker.
     */
    private String is_read;
    private String photo;

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getViewed_user_name() {
        return viewed_user_name;
    }

    public void setViewed_user_name(String viewed_user_name) {
        this.viewed_user_name = viewed_user_name;
    }

    public String getViewed_date() {
        return viewed_date;
    }

    public void setViewed_date(String viewed_date) {
        this.viewed_date = viewed_date;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
