/*
 * Holds the decoded result of a QR scan as fifteen strings. type picks which screen handles the
 * scan. The other fields group into job details, company identifiers such as companyId and
 * c_userid, and a page address with its share text. Nothing is validated, and unset fields stay
 * null.
 */
package zjdf.galrevo.entity;

/**
 * 扫码结果：type 为 "1" 登录电脑端（action 为 "1" 表示确认登录）、"2" 职位聊天、
 * 其余为职位、企业或 H5 活动；其余字段是对应页面要用的职位、企业和分享信息。
 */
public class ScanEntity {
    /**
     * A string, so dispatch must use equals or a string switch. == compares references and can
     * miss equal values, and a switch on a null type throws NullPointerException.
     */
    private String type;
    /**
     * Meaningful only when type is "1", where "1" here confirms the desktop login; no other action
     * value confirms it.
     */
    private String action;
    /**
     * All job details are kept as received text, and salary is not a number here.
     */
    private String job_id;
    private String job_name;
    private String job_remark;
    private String job_company_name;
    private String job_salary;
    /**
     * Spelled in camelCase while neighbouring fields use snake_case; if fields are matched to keys
     * by reflection, each matches only a key spelled exactly the same.
     */
    private String companyId;
    private String c_userid;
    private String bid;
    /**
     * Page address and its title, stored without any URL validation.
     */
    private String url;
    private String title;
    /**
     * The three share strings are set independently, and none falls back to url or title when
     * empty.
     */
    private String share_url;
    private String share_title;
    private String share_description;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public String getJob_remark() {
        return job_remark;
    }

    public void setJob_remark(String job_remark) {
        this.job_remark = job_remark;
    }

    public String getJob_company_name() {
        return job_company_name;
    }

    public void setJob_company_name(String job_company_name) {
        this.job_company_name = job_company_name;
    }

    public String getJob_salary() {
        return job_salary;
    }

    public void setJob_salary(String job_salary) {
        this.job_salary = job_salary;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getC_userid() {
        return c_userid;
    }

    public void setC_userid(String c_userid) {
        this.c_userid = c_userid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_description() {
        return share_description;
    }

    public void setShare_description(String share_description) {
        this.share_description = share_description;
    }
}
