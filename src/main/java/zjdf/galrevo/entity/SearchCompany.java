/*
 * Plain mutable holder for one company search hit: an id string and its display text in value,
 * with no checks and no defaults other than null.
 */
package zjdf.galrevo.entity;

/**
 * 按名称搜索到的企业（屏蔽企业用）：id 和企业名称 value。
 */
public class SearchCompany {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
