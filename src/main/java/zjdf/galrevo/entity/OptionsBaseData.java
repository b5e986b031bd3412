/*
 * Holds the option lists that drive the app's pickers and filters: the province and city tree, hot
 * cities, the job-category tree, a salary-range object and more than twenty key-value lists. There
 * are also separate lists for the search page. A version string is carried alongside the data, and
 * nothing in this class compares or checks it. Every getter hands back the stored reference, and
 * every setter stores the caller's reference as it is. Because of that, changing a returned list
 * changes this object, and changing a list after passing it in changes it too. The class is
 * Serializable, so a whole instance can be written out and restored as one unit.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;
import java.util.List;

public class OptionsBaseData implements Serializable{

	/**
	 * The value is fixed at 1L, so Java serialization treats any written form as compatible. If a
	 * field is added, restoring an instance written before the change leaves that new field null.
	 * If a field's type is changed, restoring old data fails at run time instead of being caught
	 * by a version mismatch.
	 */
	private static final long serialVersionUID = 1L;
	private String version;//数据版本号
	/**
	 * The element type is Areas, the same as opts_hot_area. The other option lists use
	 * OptionKeyValue, so code that walks regions differs from code that walks plain key-value
	 * options.
	 */
	private List<Areas> areas;//省市
	private List<Areas> opts_hot_area;//热门城市
	private List<OptionKeyValue> opts_arrival_time;//到岗时间
	private List<OptionKeyValue> opts_company_type;//公司类型
	private List<OptionKeyValue> opts_company_industry;//所属行业
	/**
	 * This is a separate list from opts_company_industry, with its own getter and setter. Nothing
	 * here builds one list from the other, so each must be filled on its own.
	 */
	private List<OptionKeyValue> opts_company_industry_all;// 认证类型扩展版所属行业
	private List<OptionKeyValue> opts_edu_major;//专业方向
	private List<OptionKeyValue> opts_education;//学历要求
	/**
	 * Three education-related lists sit side by side: opts_education, opts_master_degree and
	 * opts_search_degree. Each is stored and read on its own, so picking the wrong getter silently
	 * gives a different set of options.
	 */
	private List<OptionKeyValue> opts_master_degree;//全部学历
	private List<OptionKeyValue> opts_search_degree;//搜索页面学历要求
	private List<OptionKeyValue> opts_gender;//性别
	private List<OptionKeyValue> opts_search_work_mode;//职位搜索，工作性质
	private List<OptionKeyValue> opts_work_mode;//工作性质
	private List<OptionKeyValue> opts_id_type;//证件类型
	/**
	 * Unlike its neighbours, this list holds OptionEntity elements. Code that reads it cannot
	 * reuse handling written for OptionKeyValue lists.
	 */
	private List<OptionEntity> opts_industry;//热门行业
	private List<OptionKeyValue> opts_resume_status;//简历状态
	private List<OptionKeyValue> opts_job_status;//求职状态
	private List<OptionKeyValue> opts_language;//语言水平
	private List<OptionKeyValue> opts_marital;//婚姻状态
	private List<OptionKeyValue> opts_nation;//民族
	private List<OptionKeyValue> opts_policital;//政治面貌
	private List<OptionKeyValue> opts_room_board;//食宿情况
	/**
	 * This is a single BaseDataOptsSalary object, not a list. It stays null until setOpts_salary
	 * is called or the data is filled in.
	 */
	private BaseDataOptsSalary opts_salary;//薪资范围
	private List<OptionKeyValue> opts_salary_month;
	private List<OptionKeyValue> opts_search_salarys;//职位搜索，薪水要求
	private List<OptionKeyValue> opts_search_industry;//职位搜索，要求行业
	private List<OptionKeyValue> opts_star_level;//星级评定
	private List<OptionKeyValue> opts_subscribe_rate;//订阅工作职位频率
	private List<OptionKeyValue> opts_topic;//招聘会专题
	private List<OptionKeyValue> opts_update_time;//订阅信息更新时间
	private List<OptionKeyValue> opts_work_years;//工作经验
	/**
	 * The job-category catalog is held as PositionClassify elements, which differ from both the
	 * area type and the key-value type.
	 */
	private List<PositionClassify> positions;//职位目录
	/**
	 * No getter copies or guards its field. Each one returns null when nothing was set, and
	 * otherwise returns the live list held by this object.
	 */
	public List<Areas> getAreas() {
		return areas;
	}

	public List<OptionKeyValue> getOpts_arrival_time() {
		return opts_arrival_time;
	}

	public List<OptionKeyValue> getOpts_company_industry() {
		return opts_company_industry;
	}

	public List<OptionKeyValue> getOpts_company_industry_all() {
		return opts_company_industry_all;
	}
	public List<OptionKeyValue> getOpts_company_type() {
		return opts_company_type;
	}

	public List<OptionKeyValue> getOpts_edu_major() {
		return opts_edu_major;
	}

	public List<OptionKeyValue> getOpts_education() {
		return opts_education;
	}

	public List<OptionKeyValue> getOpts_gender() {
		return opts_gender;
	}

	public List<Areas> getOpts_hot_area() {
		return opts_hot_area;
	}

	public List<OptionKeyValue> getOpts_id_type() {
		return opts_id_type;
	}
	

	public List<OptionEntity> getOpts_industry() {
		return opts_industry;
	}

	public List<OptionKeyValue> getOpts_job_status() {
		return opts_job_status;
	}

	public List<OptionKeyValue> getOpts_language() {
		return opts_language;
	}

	public List<OptionKeyValue> getOpts_marital() {
		return opts_marital;
	}

	public List<OptionKeyValue> getOpts_master_degree() {
		return opts_master_degree;
	}

	public List<OptionKeyValue> getOpts_nation() {
		return opts_nation;
	}
	
	public List<OptionKeyValue> getOpts_policital() {
		return opts_policital;
	}
	
	public List<OptionKeyValue> getOpts_resume_status() {
		return opts_resume_status;
	}
	
	public List<OptionKeyValue> getOpts_room_board() {
		return opts_room_board;
	}
	
	public BaseDataOptsSalary getOpts_salary() {
		return opts_salary;
	}
	
	public List<OptionKeyValue> getOpts_salary_month() {
		return opts_salary_month;
	}
	
	public List<OptionKeyValue> getOpts_search_degree() {
		return opts_search_degree;
	}
	
	public List<OptionKeyValue> getOpts_search_industry() {
		return opts_search_industry;
	}
	
	public List<OptionKeyValue> getOpts_search_salarys() {
		return opts_search_salarys;
	}
	
	public List<OptionKeyValue> getOpts_star_level() {
		return opts_star_level;
	}
	
	public List<OptionKeyValue> getOpts_subscribe_rate() {
		return opts_subscribe_rate;
	}
	
	public List<OptionKeyValue> getOpts_topic() {
		return opts_topic;
	}
	
	public List<OptionKeyValue> getOpts_update_time() {
		return opts_update_time;
	}
	
	public List<OptionKeyValue> getOpts_work_mode() {
		return opts_work_mode;
	}
	/**
	 * 获取工作性质（职位搜索页面专用）
	 */
	public List<OptionKeyValue> getOpts_work_mode_search(){
		// The accessor name says work_mode_search, but it reads the field opts_search_work_mode.
		// Tools that map by accessor names see the property as opts_work_mode_search, while tools
		// that map by field names use opts_search_work_mode.
		return opts_search_work_mode;
	}
	
	public List<OptionKeyValue> getOpts_work_years() {
		return opts_work_years;
	}
	
	public List<PositionClassify> getPositions() {
		return positions;
	}
	
	public String getVersion() {
		return version;
	}

	/**
	 * Every setter stores the argument as given, null included, with no copying or checks. A later
	 * getter call therefore returns the very same list instance.
	 */
	public void setAreas(List<Areas> areas) {
		this.areas = areas;
	}

	public void setOpts_arrival_time(List<OptionKeyValue> opts_arrival_time) {
		this.opts_arrival_time = opts_arrival_time;
	}

	/**
	 * The parameter list wraps onto a second line, but this setter works exactly like the others.
	 */
	public void setOpts_company_industry(
			List<OptionKeyValue> opts_company_industry) {
		this.opts_company_industry = opts_company_industry;
	}
	public void setOpts_company_industry_all(List<OptionKeyValue> opts_company_industry_all) {
		this.opts_company_industry_all = opts_company_industry_all;
	}

	public void setOpts_company_type(List<OptionKeyValue> opts_company_type) {
		this.opts_company_type = opts_company_type;
	}

	public void setOpts_edu_major(List<OptionKeyValue> opts_edu_major) {
		this.opts_edu_major = opts_edu_major;
	}

	public void setOpts_education(List<OptionKeyValue> opts_education) {
		this.opts_education = opts_education;
	}

	public void setOpts_gender(List<OptionKeyValue> opts_gender) {
		this.opts_gender = opts_gender;
	}

	public void setOpts_hot_area(List<Areas> opts_hot_area) {
		this.opts_hot_area = opts_hot_area;
	}

	public void setOpts_id_type(List<OptionKeyValue> opts_id_type) {
		this.opts_id_type = opts_id_type;
	}

	public void setOpts_industry(List<OptionEntity> opts_industry) {
		this.opts_industry = opts_industry;
	}

	public void setOpts_job_status(List<OptionKeyValue> opts_job_status) {
		this.opts_job_status = opts_job_status;
	}

	public void setOpts_language(List<OptionKeyValue> opts_language) {
		this.opts_language = opts_language;
	}

	public void setOpts_marital(List<OptionKeyValue> opts_marital) {
		this.opts_marital = opts_marital;
	}

	public void setOpts_master_degree(List<OptionKeyValue> opts_master_degree) {
		this.opts_master_degree = opts_master_degree;
	}

	public void setOpts_nation(List<OptionKeyValue> opts_nation) {
		this.opts_nation = opts_nation;
	}

	public void setOpts_policital(List<OptionKeyValue> opts_policital) {
		this.opts_policital = opts_policital;
	}

	public void setOpts_resume_status(List<OptionKeyValue> opts_resume_status) {
		this.opts_resume_status = opts_resume_status;
	}

	public void setOpts_room_board(List<OptionKeyValue> opts_room_board) {
		this.opts_room_board = opts_room_board;
	}

	public void setOpts_salary(BaseDataOptsSalary opts_salary) {
		this.opts_salary = opts_salary;
	}

	public void setOpts_salary_month(List<OptionKeyValue> opts_salary_month) {
		this.opts_salary_month = opts_salary_month;
	}

	public void setOpts_search_degree(List<OptionKeyValue> opts_search_degree) {
		this.opts_search_degree = opts_search_degree;
	}

	public void setOpts_search_industry(List<OptionKeyValue> opts_search_industry) {
		this.opts_search_industry = opts_search_industry;
	}

	public void setOpts_search_salarys(List<OptionKeyValue> opts_search_salarys) {
		this.opts_search_salarys = opts_search_salarys;
	}

	public void setOpts_star_level(List<OptionKeyValue> opts_star_level) {
		this.opts_star_level = opts_star_level;
	}

	public void setOpts_subscribe_rate(List<OptionKeyValue> opts_subscribe_rate) {
		this.opts_subscribe_rate = opts_subscribe_rate;
	}

	public void setOpts_topic(List<OptionKeyValue> opts_topic) {
		this.opts_topic = opts_topic;
	}

	public void setOpts_update_time(List<OptionKeyValue> opts_update_time) {
		this.opts_update_time = opts_update_time;
	}

	public void setOpts_work_mode(List<OptionKeyValue> opts_work_mode) {
		this.opts_work_mode = opts_work_mode;
	}

	/**
	 * This setter writes to opts_search_work_mode and pairs with getOpts_work_mode_search. It does
	 * not touch opts_work_mode.
	 */
	public void setOpts_work_mode_search(List<OptionKeyValue> opts_search_work_mode) {
		this.opts_search_work_mode = opts_search_work_mode;
	}

	public void setOpts_work_years(List<OptionKeyValue> opts_work_years) {
		this.opts_work_years = opts_work_years;
	}

	public void setPositions(List<PositionClassify> positions) {
		this.positions = positions;
	}	
	
	
	/**
	 * Any string is accepted here, including null or an empty one. Any version comparison happens
	 * in code outside this class.
	 */
	public void setVersion(String version) {
		this.version = version;
	}
	
	
}
