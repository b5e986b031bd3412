/*
 * Holds a résumé's job-search intention: a status code with its display name, plus four lists of
 * nested records for desired company type, job and salary terms, location and position. Every
 * accessor is a plain getter or setter, so each list is stored and returned by reference and is
 * null until set. The four nested classes are inner (non-static) classes. Code outside must
 * therefore create them through an existing outer instance, as in intention.new
 * PersonDesiredJob(), and each instance keeps a reference to that outer object. Only
 * PersonDesiredJob adds behaviour: a toString that renders part of its fields as JSON-shaped text.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 简历求职意向信息实体类
 */
public final class ResumeJobIntention implements Serializable {
    /**
     * Because the serialVersionUID is fixed, Java serialization does not derive a version from the
     * class shape, so adding or removing fields leaves the stream identifier unchanged; it has to
     * be changed by hand if older serialized data should be rejected.
     */
    private static final long serialVersionUID = -1L;

    /**
     * The status code and its human-readable name are two separate strings, and neither setter
     * keeps them in step, so a caller that changes one must also set the other.
     */
    private String job_status;
    private String job_status_name;
    /**
     * Each of the four lists may be null, empty or hold several entries; nothing here limits the
     * count or removes duplicate entries.
     */
    private List<PersonDesiredCompanyType> PersonDesiredCompanyType; // 求职意向单位性质
    private List<PersonDesiredJob> PersonDesiredJob; // 求职意向信息
    private List<PersonDesiredLocation> PersonDesiredLocation; // 求职意向地点
    private List<PersonDesiredPosition> PersonDesiredPosition; // 求职意向职位

    public String getJob_status() {
        return job_status;
    }

    public String getJob_status_name() {
        return job_status_name;
    }

    /**
     * Returns the stored list itself, so adding to or clearing the returned list changes this
     * object; it returns null until the matching setter has run.
     */
    public List<PersonDesiredCompanyType> getPersonDesiredCompanyType() {
        return PersonDesiredCompanyType;
    }

    public List<PersonDesiredJob> getPersonDesiredJob() {
        return PersonDesiredJob;
    }

    public List<PersonDesiredLocation> getPersonDesiredLocation() {
        return PersonDesiredLocation;
    }

    public List<PersonDesiredPosition> getPersonDesiredPosition() {
        return PersonDesiredPosition;
    }

    public void setJob_status(String job_status) {
        this.job_status = job_status;
    }

    public void setJob_status_name(String job_status_name) {
        this.job_status_name = job_status_name;
    }

    /**
     * Stores the caller's list without copying it, so later changes the caller makes to that list
     * show up here; passing null clears the field.
     */
    public void setPersonDesiredCompanyType(List<PersonDesiredCompanyType> PersonDesiredCompanyType) {
        this.PersonDesiredCompanyType = PersonDesiredCompanyType;
    }

    public void setPersonDesiredJob(List<PersonDesiredJob> PersonDesiredJob) {
        this.PersonDesiredJob = PersonDesiredJob;
    }

    public void setPersonDesiredLocation(List<PersonDesiredLocation> PersonDesiredLocation) {
        this.PersonDesiredLocation = PersonDesiredLocation;
    }

    public void setPersonDesiredPosition(List<PersonDesiredPosition> PersonDesiredPosition) {
        this.PersonDesiredPosition = PersonDesiredPosition;
    }

    /*********************** 意向单位性质 实体类 *************************/

    public class PersonDesiredCompanyType implements Serializable {

        /**
         * The serialVersionUID is fixed, as in the outer class; because this class is inner,
         * serializing an instance also writes the enclosing ResumeJobIntention it refers to.
         */
        private static final long serialVersionUID = -10L;
        /**
         * add_time and modify_time are plain strings; no format is parsed or checked here, so
         * sorting or comparing records by time is left to callers.
         */
        private String add_time;
        private String company_type;
        private String id;
        private String industry;
        private String industry_name;
        private String modify_time;
        /**
         * star is also text, so any numeric use needs parsing by the caller, and that parsing
         * fails on null or non-numeric values.
         */
        private String star;
        /**
         * user_id is repeated in every nested record, and nothing ties it to the other records in
         * the same outer object, so records with mismatched ids are accepted.
         */
        private String user_id;

        public String getAdd_time() {
            return add_time;
        }

        public String getCompany_type() {
            return company_type;
        }

        public String getId() {
            return id;
        }

        public String getIndustry() {
            return industry;
        }

        public String getIndustry_name() {
            return industry_name;
        }

        public String getModify_time() {
            return modify_time;
        }

        public String getStar() {
            return star;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setCompany_type(String company_type) {
            this.company_type = company_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public void setIndustry_name(String industry_name) {
            this.industry_name = industry_name;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /*********************** 意向职业信息 实体类 *************************/

    public class PersonDesiredJob implements Serializable {

        /**
         * Unlike the outer class, this class declares no serialVersionUID, so Java computes one
         * from the class structure and any change to its members changes that value.
         */
        private String add_time;
        private String arrival_time;
        /**
         * The current and desired salary each come as four strings: amount, currency, mode and a
         * show flag. They are independent fields, so an amount can be set with no currency or
         * mode.
         */
        private String current_salary;
        private String current_salary_currency;
        private String current_salary_is_show;
        private String current_salary_mode;
        private String desired_salary;
        private String desired_salary_currency;
        private String desired_salary_is_show;
        private String desired_salary_mode;
        /**
         * desired_salary_name and work_mode_name are display names kept beside their codes;
         * toString leaves both out, along with add_time, modify_time and user_id.
         */
        private String desired_salary_name;
        private String modify_time;
        private String user_id;
        private String work_mode;
        private String work_mode_name;

        public String getAdd_time() {
            return add_time;
        }

        public String getArrival_time() {
            return arrival_time;
        }

        public String getCurrent_salary() {
            return current_salary;
        }

        public String getCurrent_salary_currency() {
            return current_salary_currency;
        }

        public String getCurrent_salary_is_show() {
            return current_salary_is_show;
        }

        public String getCurrent_salary_mode() {
            return current_salary_mode;
        }

        public String getDesired_salary() {
            return desired_salary;
        }

        public String getDesired_salary_currency() {
            return desired_salary_currency;
        }

        public String getDesired_salary_is_show() {
            return desired_salary_is_show;
        }

        public String getDesired_salary_mode() {
            return desired_salary_mode;
        }

        public String getDesired_salary_name() {
            return desired_salary_name;
        }

        public String getModify_time() {
            return modify_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getWork_mode() {
            return work_mode;
        }

        public String getWork_mode_name() {
            return work_mode_name;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setArrival_time(String arrival_time) {
            this.arrival_time = arrival_time;
        }

        public void setCurrent_salary(String current_salary) {
            this.current_salary = current_salary;
        }

        public void setCurrent_salary_currency(String current_salary_currency) {
            this.current_salary_currency = current_salary_currency;
        }

        public void setCurrent_salary_is_show(String current_salary_is_show) {
            this.current_salary_is_show = current_salary_is_show;
        }

        public void setCurrent_salary_mode(String current_salary_mode) {
            this.current_salary_mode = current_salary_mode;
        }

        public void setDesired_salary(String desired_salary) {
            this.desired_salary = desired_salary;
        }

        public void setDesired_salary_currency(String desired_salary_currency) {
            this.desired_salary_currency = desired_salary_currency;
        }

        public void setDesired_salary_is_show(String desired_salary_is_show) {
            this.desired_salary_is_show = desired_salary_is_show;
        }

        public void setDesired_salary_mode(String desired_salary_mode) {
            this.desired_salary_mode = desired_salary_mode;
        }

        public void setDesired_salary_name(String desired_salary_name) {
            this.desired_salary_name = desired_salary_name;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setWork_mode(String work_mode) {
            this.work_mode = work_mode;
        }

        public void setWork_mode_name(String work_mode_name) {
            this.work_mode_name = work_mode_name;
        }

        @Override
        public String toString() {
            // Joins ten fields in a fixed order into a JSON-shaped string, with each value wrapped
            // in quotes as text. A null field prints as the word null inside quotes. For example,
            // with only work_mode set to 2, the result begins {"work_mode":"2",
            // "current_salary_mode":"null", and continues the same way up to arrival_time.
            return "{\"work_mode\":\"" + work_mode
                    + "\", \"current_salary_mode\":\"" + current_salary_mode
                    + "\", \"current_salary_currency\":\"" + current_salary_currency
                    + "\", \"current_salary\":\"" + current_salary
                    + "\", \"current_salary_is_show\":\"" + current_salary_is_show
                    + "\", \"desired_salary_currency\":\"" + desired_salary_currency
                    + "\", \"desired_salary_mode\":\"" + desired_salary_mode
                    + "\", \"desired_salary\":\"" + desired_salary
                    + "\", \"desired_salary_is_show\":\"" + desired_salary_is_show
                    + "\", \"arrival_time\":\"" + arrival_time
                    + "\"}";
        }
    }

    /*********************** 意向地点 实体类 *************************/

    public class PersonDesiredLocation implements Serializable {

        /**
         * Declares no serialVersionUID, so the value Java computes changes whenever the members of
         * this class change.
         */
        private String add_time;
        private String id;
        /**
         * location holds a code and location_name its display text; both are stored as given and
         * never looked up or checked against each other.
         */
        private String location;
        private String location_name;
        private String modify_time;
        private String user_id;

        public String getAdd_time() {
            return add_time;
        }

        public String getId() {
            return id;
        }

        public String getLocation() {
            return location;
        }

        public String getLocation_name() {
            return location_name;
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

        public void setId(String id) {
            this.id = id;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setLocation_name(String location_name) {
            this.location_name = location_name;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /*********************** 意向职位 实体类 *************************/

    public class PersonDesiredPosition implements Serializable {

        /**
         * Like PersonDesiredLocation, this class has no serialVersionUID of its own, so Java
         * computes one from its members.
         */
        private String add_time;
        private String id;
        private String modify_time;
        /**
         * position and position_name pair a code with its display text, while position_exp and
         * position_fit are further free strings; none of the four is validated here.
         */
        private String position;
        private String position_exp;
        private String position_fit;
        private String position_name;
        private String user_id;

        public String getAdd_time() {
            return add_time;
        }

        public String getId() {
            return id;
        }

        public String getModify_time() {
            return modify_time;
        }

        public String getPosition() {
            return position;
        }

        public String getPosition_exp() {
            return position_exp;
        }

        public String getPosition_fit() {
            return position_fit;
        }

        public String getPosition_name() {
            return position_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPosition_exp(String position_exp) {
            this.position_exp = position_exp;
        }

        public void setPosition_fit(String position_fit) {
            this.position_fit = position_fit;
        }

        public void setPosition_name(String position_name) {
            this.position_name = position_name;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
