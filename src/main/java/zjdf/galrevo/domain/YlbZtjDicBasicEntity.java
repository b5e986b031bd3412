/*
 * Dictionary payload: a map from string keys to lists of YlbZtjDicItemEntity, plus a version
 * string, both filled by plain field mapping.
 */
package zjdf.galrevo.domain;

import java.util.List;
import java.util.Map;

public class YlbZtjDicBasicEntity {

    private Map<String, List<YlbZtjDicItemEntity>> data;
    private String version;

    public Map<String,List<YlbZtjDicItemEntity>> getData() {
        return data;
    }

    public String getVersion() {
        return version;
    }

    public void setData(Map<String, List<YlbZtjDicItemEntity>> data) {
        this.data = data;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
