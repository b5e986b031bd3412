/*
 * Carries one job subscription as pairs of code and label strings. Every field is a String that
 * starts as null, and no setter validates, converts or links one field to another. It relies on
 * default Java serialization with no declared serialVersionUID, so adding, removing or renaming a
 * field changes the computed stream version, and instances serialized before such a change no
 * longer read back.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 职位订阅条件：每项是一个编码和它的显示名称（*_name），subscribe_frequency 为推送频率。
 */
public class SubscribeEntity implements Serializable {
    /**
     * id identifies the subscription record itself, separate from the condition codes below, and
     * stays null until setId is called.
     */
    private String id;
    /**
     * Each condition is a pair: the bare field holds the code and the matching *_name field holds
     * the text to show. The setters update only their own field, so changing a code without also
     * setting its _name leaves the two out of step.
     */
    private String position;
    private String position_name;
    private String area;
    private String area_name;
    /**
     * salary is held as a string code rather than a number, so ordering or comparing salary ranges
     * needs parsing outside this class.
     */
    private String salary;
    private String salary_name;
    private String company_industry;
    private String company_industry_name;
    private String work_year;
    private String work_year_name;
    private String education;
    private String education_name;
    private String room_board;
    private String room_board_name;
    /**
     * update_time has its own _name label like the other conditions, so it is one more condition
     * code; this class never parses it as a time.
     */
    private String update_time;
    private String update_time_name;
    /**
     * subscribe_frequency uses the same code-and-label pairing, and the class sets no default
     * frequency.
     */
    private String subscribe_frequency;
    private String subscribe_frequency_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSalary_name() {
        return salary_name;
    }

    public void setSalary_name(String salary_name) {
        this.salary_name = salary_name;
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

    public String getWork_year() {
        return work_year;
    }

    public void setWork_year(String work_year) {
        this.work_year = work_year;
    }

    public String getWork_year_name() {
        return work_year_name;
    }

    public void setWork_year_name(String work_year_name) {
        this.work_year_name = work_year_name;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEducation_name() {
        return education_name;
    }

    public void setEducation_name(String education_name) {
        this.education_name = education_name;
    }

    public String getRoom_board() {
        return room_board;
    }

    public void setRoom_board(String room_board) {
        this.room_board = room_board;
    }

    public String getRoom_board_name() {
        return room_board_name;
    }

    public void setRoom_board_name(String room_board_name) {
        this.room_board_name = room_board_name;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time_name() {
        return update_time_name;
    }

    public void setUpdate_time_name(String update_time_name) {
        this.update_time_name = update_time_name;
    }

    public String getSubscribe_frequency() {
        return subscribe_frequency;
    }

    public void setSubscribe_frequency(String subscribe_frequency) {
        this.subscribe_frequency = subscribe_frequency;
    }

    public String getSubscribe_frequency_name() {
        return subscribe_frequency_name;
    }

    public void setSubscribe_frequency_name(String subscribe_frequency_name) {
        this.subscribe_frequency_name = subscribe_frequency_name;
    }
}
