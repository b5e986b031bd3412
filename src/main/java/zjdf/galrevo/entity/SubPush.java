/*
 * Bare holder of seven public fields; status starts at 0 and the strings at null.
 */
package zjdf.galrevo.entity;

// 职位订阅的保存数据类实体


public class SubPush {

	public int status ;
	public String push ;
	public String posi_code ;
	public String room ;
	public String job_starts ;
	public String salary ;
	public String area_code ;

}
