/*
 * Models one job posting as it comes back from the server. It holds the job text, company and
 * contact details, coordinates, and the current user's favourite and application state. It also
 * has a list of related recommended postings and a nested MatchRanking object for competitiveness
 * data. Gson annotations show that instances are filled from JSON, and the class is Serializable
 * so a posting can be passed around whole. Getters and setters read and write single fields with
 * no checks. toString prints a fixed subset of the fields for logging.
 */
package zjdf.galrevo.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Position implements Serializable{
	/**
	 * A fixed serialVersionUID keeps Java serialization compatible while fields are added. It does
	 * not cover changing a field's type.
	 */
	private static final long serialVersionUID = -7367418206080736038L;
	/**
	 * Related postings use the lighter RecommPosition shape, not Position itself. The list is null
	 * unless the data or a caller supplies one.
	 */
	private List<RecommPosition> list=null;
	private String job_id;//职位ID
	private String job_name;//职位名称
	private String update_time;//发布时间
	private String is_urgent;//是否紧急
	private String recruit_num;//招聘人数
	private String work_place;//工作地点
	private String conditions;//职位要求
	private String education;//学历
	private String exp;//工作经验
	private String nature;//工作性质
	private String salary;//工资信息
	private String room_board;//食宿情况
	/**
	 * Gson fills description from the JSON key "description" or from the alternate key
	 * "decription", whichever appears. When writing JSON, Gson always uses "description".
	 */
	@SerializedName(value="description",alternate="decription")
	private String description;//职位描述
	private String contact_name;//联系人姓名
	private String contact_tel;//固定电话
	private String contact_phone;//移动电话
	private String contact_email;//电子邮箱
	private String company_id;//公司ID
	private String company_name;//公司名称
	private Company company_detail;//公司信息
	private String website;//网站
	private String longitude;//经度
	private String latitude;//纬度
	private List<String> transportation;
	private List<String> other;
	/**
	 * These flags and counts are primitive ints. A key missing from the JSON leaves them at 0,
	 * which cannot be told apart from an explicit 0.
	 */
	private int is_favorited;//是否已收藏
	private int apply_nums;//已申请的人数
	private int is_applied;//是否已申请过该职位
	private String favorite_date;//收藏时间
	/**
	 * This is a boxed Boolean, not a boolean, so it stays null when the key is absent. Calling
	 * code must check for null before unboxing it, or it throws a NullPointerException.
	 */
	private Boolean is_stop;//停止招聘
	/**
	 * apply_time has no getter or setter. It can only be filled by field-based mapping such as
	 * Gson, and it can only be read through toString.
	 */
	private String apply_time;//申请时间
	private String job_area;//地区（市）
	/**
	 * Since 0 means the posting has been taken down, a response without is_valid leaves the int
	 * default of 0. The posting then reads as taken down.
	 */
	private int is_valid;//职位是否已下架（1否，0是）
	private String work_history_remind;//首份工作说明
	private String resume_complete;//简历完整度
	private MatchRanking match_ranking;//匹配进度
	private int is_allow_contact;//是否允许查看企业联系方式
	/**
	 * Contacts arrive as a free-form map of string to string. No keys are defined or checked here.
	 */
	private Map<String, String> company_contacts;//联系人
	private List<ZtjBaseStrKeyValueEntity> company_tag;//企业标签
	private YlbZtjCompanyLiveInfo live_data;//直播信息
	
	public int getApply_nums() {
		return apply_nums;
	}
	public Map<String, String> getCompany_contacts() {
		return company_contacts;
	}
	public Company getCompany_detail() {
		return company_detail;
	}
	public String getCompany_id() {
		return company_id;
	}
	public String getCompany_name() {
		return company_name;
	}
	public List<ZtjBaseStrKeyValueEntity> getCompany_tag() {
		return company_tag;
	}
	public String getConditions() {
		return conditions;
	}
	public String getContact_email() {
		return contact_email;
	}
	public String getContact_name() {
		return contact_name;
	}
	public String getContact_phone() {
		return contact_phone;
	}
	public String getContact_tel() {
		return contact_tel;
	}
	public String getDescription() {
		return description;
	}
	/**
	 * 获取学历要求
	 */
	public String getEducation() {
		return education;
	}
	/**
	 * 获取工作经验
	 */
	public String getExp() {
		return exp;
	}
	public String getFavorite_date() {
		return favorite_date;
	}
	public int getIs_allow_contact() {
		return is_allow_contact;
	}
	public int getIs_applied() {
		return is_applied;
	}
	public int getIs_favorited() {
		return is_favorited;
	}
	public Boolean getIs_stop() {
		return is_stop;
	}
	public String getIs_urgent() {
		return is_urgent;
	}
	public int getIs_valid() {
		return is_valid;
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
	public String getLatitude() {
		return latitude;
	}
	public List<RecommPosition> getList() {
		return list;
	}
	public YlbZtjCompanyLiveInfo getLive_data() {
		return live_data;
	}
	public String getLongitude() {
		return longitude;
	}
	public MatchRanking getMatch_ranking() {
		return match_ranking;
	}

	public String getNature() {
		return nature;
	}
	public List<String> getOther() {
		return other;
	}
	/**
	 * 获取招聘人数
	 */
	public String getRecruit_num() {
		return recruit_num;
	}
	public String getResume_complete() {
		return resume_complete;
	}
	public String getRoom_board() {
		return room_board;
	}
	public String getSalary() {
		return salary;
	}
	public List<String> getTransportation() {
		return transportation;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public String getWebsite() {
		return website;
	}
	public String getWork_history_remind() {
		return work_history_remind;
	}
	public String getWork_place() {
		return work_place;
	}
	public void setApply_nums(int apply_nums) {
		this.apply_nums = apply_nums;
	}
	public void setCompany_contacts(Map<String, String> company_contacts) {
		this.company_contacts = company_contacts;
	}
	public void setCompany_detail(Company company_detail) {
		this.company_detail = company_detail;
	}
	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public void setCompany_tag(List<ZtjBaseStrKeyValueEntity> company_tag) {
		this.company_tag = company_tag;
	}
	public void setConditions(String conditions) {
		this.conditions = conditions;
	}
	public void setContact_email(String contact_email) {
		this.contact_email = contact_email;
	}
	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}
	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}
	public void setContact_tel(String contact_tel) {
		this.contact_tel = contact_tel;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public void setExp(String exp) {
		this.exp = exp;
	}
	public void setFavorite_date(String favorite_date) {
		this.favorite_date = favorite_date;
	}
	public void setIs_allow_contact(int is_allow_contact) {
		this.is_allow_contact = is_allow_contact;
	}
	public void setIs_applied(int is_applied) {
		this.is_applied = is_applied;
	}
	public void setIs_favorited(int is_favorited) {
		this.is_favorited = is_favorited;
	}
	public void setIs_stop(Boolean is_stop) {
		this.is_stop = is_stop;
	}
	public void setIs_urgent(String is_urgent) {
		this.is_urgent = is_urgent;
	}
	public void setIs_valid(int is_valid) {
		this.is_valid = is_valid;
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
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setList(List<RecommPosition> list) {
		this.list = list;
	}
	public void setLive_data(YlbZtjCompanyLiveInfo live_data) {
		this.live_data = live_data;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setMatch_ranking(MatchRanking match_ranking) {
		this.match_ranking = match_ranking;
	}
	public void setNature(String nature) {
		this.nature = nature;
	}
	public void setOther(List<String> other) {
		this.other = other;
	}
	public void setRecruit_num(String recruit_num) {
		this.recruit_num = recruit_num;
	}
	public void setResume_complete(String resume_complete) {
		this.resume_complete = resume_complete;
	}
	public void setRoom_board(String room_board) {
		this.room_board = room_board;
	}
	public void setSalary(String salary) {
		this.salary = salary;
	}
	public void setTransportation(List<String> transportation) {
		this.transportation = transportation;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public void setWork_history_remind(String work_history_remind) {
		this.work_history_remind = work_history_remind;
	}
	public void setWork_place(String work_place) {
		this.work_place = work_place;
	}
	
	
	/**
	 * The output follows declaration order up to job_area and includes company_detail through that
	 * object's own toString. apply_nums, is_valid, transportation, other, match_ranking,
	 * company_contacts, company_tag, live_data and the remaining fields after job_area are left
	 * out.
	 */
	@Override
	public String toString() {
		return "Position{list=" + list + ", job_id='" + job_id
				+ "', job_name='" + job_name + "', update_time='" + update_time
				+ "', is_urgent='" + is_urgent + "', recruit_num='" + recruit_num
				+ "', work_place='" + work_place + "', conditions='" + conditions
				+ "', education='" + education + "', exp='" + exp + "', nature='"
				+ nature + "', salary='" + salary + "', room_board='" + room_board
				+ "', description='" + description + "', contact_name='"
				+ contact_name + "', contact_tel='" + contact_tel
				+ "', contact_phone='" + contact_phone + "', contact_email='"
				+ contact_email + "', company_id='" + company_id
				+ "', company_name='" + company_name + "', company_detail="
				+ company_detail + ", website='" + website + "', longitude='"
				+ longitude + "', latitude='" + latitude + "', is_favorited="
				+ is_favorited + ", is_applied=" + is_applied
				+ ", favorite_date='" + favorite_date + "', is_stop=" + is_stop
				+ ", apply_time='" + apply_time + "', job_area='" + job_area + "'}";
	}
	/**
	 * This is a non-static inner class. Each instance keeps a hidden reference to its enclosing
	 * Position, so Java serialization of a MatchRanking also writes that Position.
	 */
	public class MatchRanking implements Serializable{
		/**
		 * Here apply_nums is a String, while the outer Position.apply_nums is an int. The two
		 * fields are separate and are not synced.
		 */
		String apply_nums;//    申请人数
		String competitiveRank;//    排名
		String matching_cn;//    匹配度文字
		
		public String getApply_nums() {
			return apply_nums;
		}
		public String getCompetitiveRank() {
			return competitiveRank;
		}
		public String getMatching_cn() {
			return matching_cn;
		}
		public void setApply_nums(String apply_nums) {
			this.apply_nums = apply_nums;
		}
		public void setCompetitiveRank(String competitiveRank) {
			this.competitiveRank = competitiveRank;
		}
		public void setMatching_cn(String matching_cn) {
			this.matching_cn = matching_cn;
		}
	}

}
