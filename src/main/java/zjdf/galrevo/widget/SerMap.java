/*
 * Holds one map in a Serializable wrapper; serialising succeeds only when the held map and its
 * values are serialisable too.
 */
package zjdf.galrevo.widget;

import java.io.Serializable;
import java.util.Map;

/**
 * 让 Map 可以放进 Bundle 在页面间传递
 */
public class SerMap implements Serializable {

    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    @SuppressWarnings("unchecked")
    public void setMap(Map<String, ?> map) {
        this.map = (Map<String, Object>) map;
    }
}
