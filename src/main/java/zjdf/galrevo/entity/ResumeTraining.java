/*
 * Holds one training record of a résumé. It covers the institution, course and certificates in
 * Chinese and English, a detail text in both languages, a location, a begin and end year and
 * month, and record ids and times. All values are plain strings with getters and setters and no
 * checks, so parsing, ordering and validation are left to whoever uses the object.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

// 简历培训实体类
public final class ResumeTraining implements Serializable {
    /**
     * The fixed serialVersionUID means Java serialization does not compute the version from the
     * fields.
     */
    private static final long serialVersionUID = -1L;

    private String add_time;
    /**
     * Begin and end are each split into a year string and a month string, so comparing periods
     * means parsing all four. A null or non-numeric part makes that parsing fail; for example,
     * Integer.parseInt(null) throws NumberFormatException.
     */
    private String begin_month;
    private String begin_year;
    /**
     * Every _cn field has an _en counterpart that is set on its own, so one language may be filled
     * while the other stays null.
     */
    private String certificates_cn;
    private String certificates_en;
    private String course_cn;
    private String course_en;
    private String detail_cn;
    private String detail_en;
    /**
     * Nothing checks that the end year and month fall after the begin year and month, or that a
     * month lies between 1 and 12; any strings are accepted.
     */
    private String end_month;
    private String end_year;
    private String id; // 培训经历ID
    private String institutions_cn;
    private String institutions_en;
    /**
     * location is a single string with no language split, unlike the institution, course,
     * certificate and detail fields.
     */
    private String location;
    private String modify_time;
    private String user_id; // 用户ID

    public String getAdd_time() {
        return add_time;
    }

    public String getBegin_month() {
        return begin_month;
    }

    public String getBegin_year() {
        return begin_year;
    }

    public String getCertificates_cn() {
        return certificates_cn;
    }

    public String getCertificates_en() {
        return certificates_en;
    }

    public String getCourse_cn() {
        return course_cn;
    }

    public String getCourse_en() {
        return course_en;
    }

    public String getDetail_cn() {
        return detail_cn;
    }

    public String getDetail_en() {
        return detail_en;
    }

    public String getEnd_month() {
        return end_month;
    }

    public String getEnd_year() {
        return end_year;
    }

    public String getId() {
        return id;
    }

    public String getInstitutions_cn() {
        return institutions_cn;
    }

    public String getInstitutions_en() {
        return institutions_en;
    }

    public String getLocation() {
        return location;
    }

    public String getModify_time() {
        return modify_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setBegin_month(String begin_month) {
        this.begin_month = begin_month;
    }

    public void setBegin_year(String begin_year) {
        this.begin_year = begin_year;
    }

    public void setCertificates_cn(String certificates_cn) {
        this.certificates_cn = certificates_cn;
    }

    public void setCertificates_en(String certificates_en) {
        this.certificates_en = certificates_en;
    }

    public void setCourse_cn(String course_cn) {
        this.course_cn = course_cn;
    }

    public void setCourse_en(String course_en) {
        this.course_en = course_en;
    }

    public void setDetail_cn(String detail_cn) {
        this.detail_cn = detail_cn;
    }

    public void setDetail_en(String detail_en) {
        this.detail_en = detail_en;
    }

    public void setEnd_month(String end_month) {
        this.end_month = end_month;
    }

    public void setEnd_year(String end_year) {
        this.end_year = end_year;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstitutions_cn(String institutions_cn) {
        this.institutions_cn = institutions_cn;
    }

    public void setInstitutions_en(String institutions_en) {
        this.institutions_en = institutions_en;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
