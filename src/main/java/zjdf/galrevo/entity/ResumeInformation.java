/*
 * Holds the base profile of a resume as forty-eight text fields, each with a plain getter and
 * setter; ResumeEditinfo carries one instance as its base section. No method computes, validates
 * or converts anything, so flags, counts, dates and codes stay as the strings they were set to.
 * Some values describe the same fact twice: a code and its name, age and birthday, two
 * completeness figures. These are stored independently, and keeping them consistent is left to
 * whoever calls the setters.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 基本信息
 */
public class ResumeInformation implements Serializable {

    /**
     * The fixed UID lets serialized profiles read back after compatible field changes. The class
     * is not final, so a subclass inherits this Serializable contract.
     */
    private static final long serialVersionUID = -1L;

    /**
     * Every field starts null and stays null until its setter runs, so readers must handle null as
     * well as empty text.
     */
    private String add_time;//	N	添加时间
    private String address;//	N	工作地址
    /**
     * Age and birthday are separate strings and nothing derives one from the other, so updating
     * birthday alone leaves age unchanged.
     */
    private String age;//	N	年龄
    private String birthday;//	N	生日
    /**
     * Completeness is text, so a caller wanting a number must parse it. Integer.parseInt throws
     * NumberFormatException on empty or non-numeric values.
     */
    private String completeness;//	N	简历完整度
    /**
     * The location code and its name are set separately; changing the code does not refresh
     * current_location_name.
     */
    private String current_location;//	N	目前所在地
    private String current_location_name;//	N	目前所在地（名称）
    /**
     * Holds a resume id as text; nothing here checks that it refers to an existing resume.
     */
    private String default_resume;//	N	默认使用的简历ID
    private String degree;//	N	学历编码
    private String domicile_location;//	N	户口地
    private String email;//	N	邮箱
    /**
     * Tracked apart from completeness, and the two are not tied together here.
     */
    private String english_completeness;//	N	简历完整度（英文）
    private String gender;//	N	性别代码
    private String graduation_time;//	N	毕业时间
    private String height;//	N	身高
    /**
     * The privacy flags are raw text with no shared convention enforced. The notes give Y|N for
     * some and 1/0 for others, so each caller must test the exact values that field uses.
     */
    private String hidden_email;//	N	是否隐藏邮箱
    private String hidden_mobile;//	N	是否隐藏手机(Y|N)
    private String home_page;//	N	个人简历连接地址
    /**
     * id_number and id_type pair a document number with a type code, and neither is checked
     * against the other.
     */
    private String id_number;//	N	证件号码
    private String id_type;//	N	证件类型编码
    /**
     * Per its note this flag is 1 or 0, held as text, so a test must compare with the string "1",
     * not an int. getIsAllowPreview and setIsAllowPreview follow the field's camel-case name.
     */
    private String isAllowPreview;//	N	HR是否可以预览简历（1:是，0:否）
    private String is_email_bind;//	Y	邮箱是否已经绑定
    private String is_phone_bind;//	Y	手机是否已经绑定
    private String is_public_ihma;//	N	是否隐藏职位（Y|N）
    private String is_public_map;//	N	地图查找牛人是否隐藏手机和邮箱信息(Y|N)
    private String is_service_attestation;//	N	是否隐藏认证的服务项目(1:是|0:否)
    private String is_verify_email;//	N	邮箱是否验证
    private String job_status;//	N	求职状态
    private String marital;//	N	婚恋状况代码
    /**
     * Mobile and telephone are separate fields, and nothing here chooses between them.
     */
    private String mobile;//	N	手机号码
    private String modify_time;//	N	修改日期
    private String msn;//	N	MSN
    private String nation;//	N	民族
    private String nationality;//	N	国籍
    /**
     * Photo holds whatever string was set; nothing here loads or checks it.
     */
    private String photo;//	N	头像
    private String policital;//	N	政治面貌
    private String privacy;//	N	只有我寻找好工作才公开我的简历
    private String public_ihma;//	N	 职位（是否公开）
    private String qq;//	N	QQ
    private String telephone;//	N	电话号码
    /**
     * Two name fields are kept. Unlike ResumeEditinfo.getGet_lan_skills, no getter here picks one
     * by locale, so a caller choosing between true_name and true_name_cn must do it.
     */
    private String true_name;//	N	真实姓名
    private String true_name_cn;//	N	真实姓名（中文）
    private String user_id;//	N	用户id
    /**
     * A count stored as text: incrementing means parsing, adding and setting it back, so "12"
     * becomes "13".
     */
    private String view_num;//	N	简历被查看次数
    private String weight;//	N	体重
    /**
     * The work start date and the years worked are independent strings; work_year is not computed
     * from work_date.
     */
    private String work_date;//	N	参加工作日期
    private String work_year;//	N	工作年限
    private String zipcode;//	N	邮编

    public String getAdd_time() {
        return add_time;
    }

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCompleteness() {
        return completeness;
    }

    public String getCurrent_location() {
        return current_location;
    }

    public String getCurrent_location_name() {
        return current_location_name;
    }

    public String getDefault_resume() {
        return default_resume;
    }

    public String getDegree() {
        return degree;
    }

    public String getDomicile_location() {
        return domicile_location;
    }

    public String getEmail() {
        return email;
    }

    public String getEnglish_completeness() {
        return english_completeness;
    }

    public String getGender() {
        return gender;
    }

    public String getGraduation_time() {
        return graduation_time;
    }

    public String getHeight() {
        return height;
    }

    public String getHidden_email() {
        return hidden_email;
    }

    public String getHidden_mobile() {
        return hidden_mobile;
    }

    public String getHome_page() {
        return home_page;
    }

    public String getId_number() {
        return id_number;
    }

    public String getId_type() {
        return id_type;
    }

    public String getIsAllowPreview() {
        return isAllowPreview;
    }

    public String getIs_email_bind() {
        return is_email_bind;
    }

    public String getIs_phone_bind() {
        return is_phone_bind;
    }

    public String getIs_public_ihma() {
        return is_public_ihma;
    }

    public String getIs_public_map() {
        return is_public_map;
    }

    public String getIs_service_attestation() {
        return is_service_attestation;
    }

    public String getIs_verify_email() {
        return is_verify_email;
    }

    public String getJob_status() {
        return job_status;
    }

    public String getMarital() {
        return marital;
    }

    public String getMobile() {
        return mobile;
    }

    public String getModify_time() {
        return modify_time;
    }

    public String getMsn() {
        return msn;
    }

    public String getNation() {
        return nation;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPolicital() {
        return policital;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getPublic_ihma() {
        return public_ihma;
    }

    public String getQq() {
        return qq;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getTrue_name_cn() {
        return true_name_cn;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getView_num() {
        return view_num;
    }

    public String getWeight() {
        return weight;
    }

    public String getWork_date() {
        return work_date;
    }

    public String getWork_year() {
        return work_year;
    }

    public String getZipcode() {
        return zipcode;
    }

    /**
     * Setters store the argument as given, with no trimming, null check or format check, so an
     * empty string and null remain distinct values.
     */
    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCompleteness(String completeness) {
        this.completeness = completeness;
    }

    public void setCurrent_location(String current_location) {
        this.current_location = current_location;
    }

    public void setCurrent_location_name(String current_location_name) {
        this.current_location_name = current_location_name;
    }

    public void setDefault_resume(String default_resume) {
        this.default_resume = default_resume;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setDomicile_location(String domicile_location) {
        this.domicile_location = domicile_location;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnglish_completeness(String english_completeness) {
        this.english_completeness = english_completeness;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGraduation_time(String graduation_time) {
        this.graduation_time = graduation_time;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHidden_email(String hidden_email) {
        this.hidden_email = hidden_email;
    }

    public void setHidden_mobile(String hidden_mobile) {
        this.hidden_mobile = hidden_mobile;
    }

    public void setHome_page(String home_page) {
        this.home_page = home_page;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public void setIsAllowPreview(String isAllowPreview) {
        this.isAllowPreview = isAllowPreview;
    }

    public void setIs_email_bind(String is_email_bind) {
        this.is_email_bind = is_email_bind;
    }

    public void setIs_phone_bind(String is_phone_bind) {
        this.is_phone_bind = is_phone_bind;
    }

    public void setIs_public_ihma(String is_public_ihma) {
        this.is_public_ihma = is_public_ihma;
    }

    public void setIs_public_map(String is_public_map) {
        this.is_public_map = is_public_map;
    }

    public void setIs_service_attestation(String is_service_attestation) {
        this.is_service_attestation = is_service_attestation;
    }

    public void setIs_verify_email(String is_verify_email) {
        this.is_verify_email = is_verify_email;
    }

    /**
     * No set of allowed job status values is defined or checked here; any string is accepted.
     */
    public void setJob_status(String job_status) {
        this.job_status = job_status;
    }

    public void setMarital(String marital) {
        this.marital = marital;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPolicital(String policital) {
        this.policital = policital;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setPublic_ihma(String public_ihma) {
        this.public_ihma = public_ihma;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public void setTrue_name_cn(String true_name_cn) {
        this.true_name_cn = true_name_cn;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWork_date(String work_date) {
        this.work_date = work_date;
    }

    public void setWork_year(String work_year) {
        this.work_year = work_year;
    }

    /**
     * Zipcode is text, so leading zeros are kept exactly as set.
     */
    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
