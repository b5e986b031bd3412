package zjdf.galrevo.entity;

public class ResumeIntentionDesiredLocation {

    public String add_time;// N 数据入库时间
    public String l_id;// N 表id主键
    public String location_code;// N 地区代码
    public String location_value;// N 地区名称
    public String modify_time;// N 数据修改时间
    public String user_id;// N 用户id

    /**
     * Wraps only location_code in double quotes, without escaping; a null code yields "null".
     */
    public String toPostString() {
        return "\"" + location_code + "\"";
    }
}
