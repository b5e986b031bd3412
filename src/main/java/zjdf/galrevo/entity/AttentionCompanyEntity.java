/*
 * Carries one followed company as plain state: id, logo, name, location, size, follow and read
 * times, job counts and a list of key-value tags. Each getter returns its field as stored and each
 * setter overwrites it with no checks, so an unset field reads as null.
 */
package zjdf.galrevo.entity;

import java.util.List;

//企业关注model
public class AttentionCompanyEntity {
    private String company_id;
    private String company_logo;
    private String company_name;
    /**
     * Tags are ZtjBaseStrKeyValueEntity items, and the list stays null until setCompany_tag stores
     * one.
     */
    private List<ZtjBaseStrKeyValueEntity> company_tag;
    private String current_location;
    /**
     * Counts such as employees_number and jobs_num are kept as String, so a caller that needs
     * arithmetic must parse them and handle null or non-numeric text.
     */
    private String employees_number;
    /**
     * followed_date and latest_read_time are free strings; no format is enforced or parsed here.
     */
    private String followed_date;
    private String industry_star;
    private String jobs_num;
    private String latest_read_time;
    private String myfollowed_job_new;
    private String new_job_name;

    public String getCompany_id() {
        return this.company_id;
    }

    public String getCompany_logo() {
        return this.company_logo;
    }

    public String getCompany_name() {
        return this.company_name;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this entity.
     */
    public List<ZtjBaseStrKeyValueEntity> getCompany_tag() {
        return this.company_tag;
    }

    public String getCurrent_location() {
        return this.current_location;
    }

    public String getEmployees_number() {
        return this.employees_number;
    }

    public String getFollowed_date() {
        return this.followed_date;
    }

    public String getIndustry_star() {
        return this.industry_star;
    }

    public String getJobs_num() {
        return this.jobs_num;
    }

    public String getLatest_read_time() {
        return this.latest_read_time;
    }

    public String getMyfollowed_job_new() {
        return this.myfollowed_job_new;
    }

    public String getNew_job_name() {
        return this.new_job_name;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up through
     * getCompany_tag.
     */
    public void setCompany_tag(List<ZtjBaseStrKeyValueEntity> company_tag) {
        this.company_tag = company_tag;
    }

    public void setCurrent_location(String current_location) {
        this.current_location = current_location;
    }

    public void setEmployees_number(String employees_number) {
        this.employees_number = employees_number;
    }

    public void setFollowed_date(String followed_date) {
        this.followed_date = followed_date;
    }

    public void setIndustry_star(String industry_star) {
        this.industry_star = industry_star;
    }

    public void setJobs_num(String jobs_num) {
        this.jobs_num = jobs_num;
    }

    public void setLatest_read_time(String latest_read_time) {
        this.latest_read_time = latest_read_time;
    }

    public void setMyfollowed_job_new(String myfollowed_job_new) {
        this.myfollowed_job_new = myfollowed_job_new;
    }

    public void setNew_job_name(String new_job_name) {
        this.new_job_name = new_job_name;
    }
}
