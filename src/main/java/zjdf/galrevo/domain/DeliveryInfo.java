/*
 * A serializable bean for one delivery-history record, with every value, including flags and
 * times, kept as a String. It has only plain getters and setters and no validation or conversion.
 * All fields except type and message_id are package-private, so code in the same package can also
 * read or change them directly.
 */
package zjdf.galrevo.domain;

import java.io.Serializable;

/**
 * 投递历史的投递详情 bean
 */
public class DeliveryInfo implements Serializable{
    /**
     * These flags and times are raw strings, so callers must compare or parse them themselves; a
     * value that was never set is null.
     */
    String is_stop;
    String company_name;
    private String type;
    String company_id;
    String clickable;
    private String message_id;
    String time_sort;
    String job_name;
    String work_place;
    String salary;
    String time;
    String job_id;
    /**投递时间*/
    String apply_time;
    /**企业是否查看用户简历*/
    String is_view_user;
    /**企业是否点击用户简历*/
    String is_click_user;
    /**是否允许联系*/
    String is_allow_contact;
    /**简历被查看的时间*/
    String resume_view_time;

    public String getApply_time() {
        return apply_time;
    }

    public String getClickable() {
        return clickable;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getIs_allow_contact() {
        return is_allow_contact;
    }

    public String getIs_click_user() {
        return is_click_user;
    }

    public String getIs_stop() {
        return is_stop;
    }

    public String getIs_view_user() {
        return is_view_user;
    }

    public String getJob_id() {
        return job_id;
    }

    public String getJob_name() {
        return job_name;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getResume_view_time() {
        return resume_view_time;
    }

    public String getSalary() {
        return salary;
    }

    public String getTime() {
        return time;
    }

    public String getTime_sort() {
        return time_sort;
    }

    public String getType() {
        return type;
    }

    public String getWork_place() {
        return work_place;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public void setClickable(String clickable) {
        this.clickable = clickable;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setIs_allow_contact(String is_allow_contact) {
        this.is_allow_contact = is_allow_contact;
    }

    public void setIs_click_user(String is_click_user) {
        this.is_click_user = is_click_user;
    }

    public void setIs_stop(String is_stop) {
        this.is_stop = is_stop;
    }

    public void setIs_view_user(String is_view_user) {
        this.is_view_user = is_view_user;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setResume_view_time(String resume_view_time) {
        this.resume_view_time = resume_view_time;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTime_sort(String time_sort) {
        this.time_sort = time_sort;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWork_place(String work_place) {
        this.work_place = work_place;
    }

    /**
     * A fixed serialVersionUID; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -237199848621652673L;
}
