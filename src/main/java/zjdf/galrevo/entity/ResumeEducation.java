/*
 * Holds one education entry of a resume as seventeen text fields, each with a plain getter and
 * setter and no other logic. Dates, ids and flags are all strings, so nothing here parses,
 * validates or keeps related fields consistent. Callers that sort, compare or display entries must
 * interpret the text themselves.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

public final class ResumeEducation implements Serializable {

    /**
     * The fixed UID keeps serialized entries readable across field changes that Java serialization
     * treats as compatible.
     */
    private static final long serialVersionUID = -1L;

    private String add_time;//	N	添加时间
    /**
     * The start date is split into month and year strings. Ordering entries needs both parsed,
     * year then month, because comparing text puts month "10" before month "9".
     */
    private String begin_month;//	N	开始时间的月份
    private String begin_year;//	N	开始时间的年份
    /**
     * The code and its display name are set independently, so changing one through a setter leaves
     * the other as it was.
     */
    private String degree;//	N	学历编码
    private String degree_name;//	N	学历
    private String detail;//	N	学习经历描述
    private String end_month;//	N	结束时间的月份
    private String end_year;//	N	结束时间的年份
    private String id;//	N	个人教育经历表ID
    /**
     * Kept as text and returned unconverted, unlike ResumeEditinfo.getIs_upload, which turns its
     * int flag into a boolean.
     */
    private String is_overseas;//	N	是否为海外教育经历(Y|N)
    private String location;//	N	学校所在地
    /**
     * The free-text major and its id are separate, so either may be set without the other.
     */
    private String major;//	N	所学专业的自填名称
    private String major_id;//	N	所学专业id
    private String modify_time;//	N	修改时间
    /**
     * The school name and school_id are likewise independent; setting one does not look up or
     * clear the other.
     */
    private String school;//	N	学校名称
    private String school_id;//	N	学校id
    private String user_id;//N	用户id

    public String getAdd_time() {
        return add_time;
    }

    public String getBegin_month() {
        return begin_month;
    }

    public String getBegin_year() {
        return begin_year;
    }

    public String getDegree() {
        return degree;
    }

    public String getDegree_name() {
        return degree_name;
    }

    public String getDetail() {
        return detail;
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

    public String getIs_overseas() {
        return is_overseas;
    }

    public String getLocation() {
        return location;
    }

    public String getMajor() {
        return major;
    }

    public String getMajor_id() {
        return major_id;
    }

    public String getModify_time() {
        return modify_time;
    }

    public String getSchool() {
        return school;
    }

    public String getSchool_id() {
        return school_id;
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

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setDegree_name(String degree_name) {
        this.degree_name = degree_name;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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

    public void setIs_overseas(String is_overseas) {
        this.is_overseas = is_overseas;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMajor_id(String major_id) {
        this.major_id = major_id;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
