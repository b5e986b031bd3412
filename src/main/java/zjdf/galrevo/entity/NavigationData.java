/*
 * Holds one navigation tile's id, label, image and a map of search parameters in a serializable
 * bean.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 首页导航格子：名称、图标，点击后以 querystr_map 为条件搜索职位。
 */
public class NavigationData implements Serializable {
    private String id;
    private String name;
    private String image;
    /**
     * Serialized along with the tile, so the concrete Map stored here must itself be serializable
     * or writeObject throws NotSerializableException. It is stored and returned without copying.
     */
    private Map<String, String> querystr_map;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Map<String, String> getQuerystr_map() {
        return querystr_map;
    }

    public void setQuerystr_map(Map<String, String> querystr_map) {
        this.querystr_map = querystr_map;
    }
}
