/*
 * Stores one resume work-history entry as fourteen strings in a serializable bean. The fields
 * cover entry and owner ids, company and industry, position, start and end dates split into year
 * and month, responsibilities, and salary with a confidentiality flag. Every value is text,
 * numbers and flags included. Readers compare with equals and parse before any arithmetic, and no
 * setter checks a value.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 简历工作经历：起止年月分开存放（end_year/end_month 为 "0" 表示至今），
 * salary_is_show 为 "1" 表示薪资保密。
 */
public class ResumeWorks implements Serializable {
    private String id;
    private String p_userid;
    private String company_name;
    /**
     * Industry code and display name are stored separately and neither is derived from the other,
     * so changing one without the other leaves them out of step.
     */
    private String company_industry;
    private String company_industry_name;
    /**
     * Same pattern as industry: a display name plus its id, each set on its own.
     */
    private String position;
    private String position_id;
    /**
     * Start date in two strings. To order entries, parse year and then month numerically, since
     * month "3" sorts after "11" as text.
     */
    private String begin_year;
    private String begin_month;
    /**
     * The value "0" means the job is ongoing, so code computing a duration must test for it before
     * parsing; otherwise end year 0 minus a real start year gives a large negative span.
     */
    private String end_year;
    private String end_month;
    private String job_responsibilities;
    private String salary;
    /**
     * Only "1" marks the salary as confidential, whatever the field name suggests; compare with
     * equals because the value is a string.
     */
    private String salary_is_show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getP_userid() {
        return p_userid;
    }

    public void setP_userid(String p_userid) {
        this.p_userid = p_userid;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_industry() {
        return company_industry;
    }

    public void setCompany_industry(String company_industry) {
        this.company_industry = company_industry;
    }

    public String getCompany_industry_name() {
        return company_industry_name;
    }

    public void setCompany_industry_name(String company_industry_name) {
        this.company_industry_name = company_industry_name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getBegin_year() {
        return begin_year;
    }

    public void setBegin_year(String begin_year) {
        this.begin_year = begin_year;
    }

    public String getBegin_month() {
        return begin_month;
    }

    public void setBegin_month(String begin_month) {
        this.begin_month = begin_month;
    }

    public String getEnd_year() {
        return end_year;
    }

    public void setEnd_year(String end_year) {
        this.end_year = end_year;
    }

    public String getEnd_month() {
        return end_month;
    }

    public void setEnd_month(String end_month) {
        this.end_month = end_month;
    }

    public String getJob_responsibilities() {
        return job_responsibilities;
    }

    public void setJob_responsibilities(String job_responsibilities) {
        this.job_responsibilities = job_responsibilities;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSalary_is_show() {
        return salary_is_show;
    }

    public void setSalary_is_show(String salary_is_show) {
        this.salary_is_show = salary_is_show;
    }
}
