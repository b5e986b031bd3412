/*
 * Models one entry in a recommendation list, and Position.list uses it for related jobs. An entry
 * can describe a job, a job fair or a banner, and it carries company, salary, location and tag
 * fields plus an optional BannerData. Gson fills it from JSON, so fields missing from a response
 * stay null. The one exception is isRecommend, which starts out empty. Status flags are kept as
 * strings, so checks compare text and not numbers.
 */
package zjdf.galrevo.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecommPosition implements Serializable {
	private static final long serialVersionUID = 1L;
	private BannerData banner;
	/**
	 * Gson fills c_userid from either the "c_userid" key or the "company_id" key. This lets one
	 * field hold either a company id or a job-fair id. When written back to JSON it always uses
	 * "c_userid".
	 */
	@SerializedName(value="c_userid",alternate="company_id")
	private String c_userid;//公司或招聘会ID
	private String company_logo;//公司logo
	private String company_name;//公司名
	private String company_size;//公司规模
	private List<ZtjBaseStrKeyValueEntity> company_tag;//企业标签
	private String contact;//招聘会地区
	private String education;//学历要求
	private String exp;//工作经验
	private String industry_star;//行业和星级
	/**
	 * Unlike the other fields, this starts as an empty string rather than null when built through
	 * the default constructor. String methods called on it before a value arrives therefore do not
	 * throw.
	 */
	private String isRecommend="";//是否推荐   0推荐   1不推荐
	private String is_ops;//是新增或预告   0新增   1为预告
	private String is_read;//是否已读   0未读   1已读
	/**
	 * is_ops, is_read and is_urgent are Strings that hold "0" or "1". They must be compared as
	 * text, for example "1".equals(getIs_urgent()), and they stay null when the key is absent.
	 */
	private String is_urgent;//是否紧急   1紧急  0不紧急
	private String job_area;//地区    （市）
	private String job_id;//职位id
	private String job_name;//职位名称
	private String room_board;//食宿情况
	private String salary;//工资信息
	/**
	 * The kind code is a String, so the values must be matched as text: "1", "2" or "4". A missing
	 * key leaves it null, which matches none of them.
	 */
	private String type;//推荐类型   1-职位   2-招聘会   4 -banner
	private String update_time;//发布时间
	private String work_place;//工作地点(省市县区)
	public BannerData getBanner() {
		return banner;
	}
	public String getC_userid() {
		return c_userid;
	}
	public String getCompany_logo() {
		return company_logo;
	}
	public String getCompany_name() {
		return company_name;
	}
	public String getCompany_size() {
		return company_size;
	}
	public List<ZtjBaseStrKeyValueEntity> getCompany_tag() {
		return company_tag;
	}
	public String getContact() {
		return contact;
	}
	public String getEducation() {
		return education;
	}
	public String getExp() {
		return exp;
	}
	public String getIndustry_star() {
		return industry_star;
	}
	public String getIsRecommend() {
		return isRecommend;
	}
	public String getIs_ops() {
		return is_ops;
	}
	public String getIs_read() {
		return is_read;
	}
	public String getIs_urgent() {
		return is_urgent;
	}
	public String getJob_area() {
		return job_area;
	}
	public String getJob_id() {
		return job_id;
	}
	public String getJob_name() {
		return job_name;
	}
	public String getRoom_board() {
		return room_board;
	}
	public String getSalary() {
		return salary;
	}
	public String getType() {
		return type;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public String getWork_place() {
		return work_place;
	}
	public void setBanner(BannerData banner) {
		this.banner = banner;
	}
	public void setC_userid(String c_userid) {
		this.c_userid = c_userid;
	}
	public void setCompany_logo(String company_logo) {
		this.company_logo = company_logo;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public void setCompany_size(String company_size) {
		this.company_size = company_size;
	}
	public void setCompany_tag(List<ZtjBaseStrKeyValueEntity> company_tag) {
		this.company_tag = company_tag;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public void setExp(String exp) {
		this.exp = exp;
	}
	public void setIndustry_star(String industry_star) {
		this.industry_star = industry_star;
	}
	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}
	public void setIs_ops(String is_ops) {
		this.is_ops = is_ops;
	}
	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}
	public void setIs_urgent(String is_urgent) {
		this.is_urgent = is_urgent;
	}
	public void setJob_area(String job_area) {
		this.job_area = job_area;
	}
	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}
	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}
	public void setRoom_board(String room_board) {
		this.room_board = room_board;
	}
	public void setSalary(String salary) {
		this.salary = salary;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public void setWork_place(String work_place) {
		this.work_place = work_place;
	}
	

}
