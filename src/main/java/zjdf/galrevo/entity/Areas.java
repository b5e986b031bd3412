/*
 * Node of an area tree: code and value identify the area, and areas holds its nested children when
 * there are any.
 */
package zjdf.galrevo.entity;

import java.util.List;

/**
 * 地区：code/value，hassub 为 1 时有下级地区 areas，ishot 为 1 时是热门城市。
 * isSelect/position/parentPosition/hotPosition 是选择地区页面记下的选中状态和位置，
 * isCurrentArea 表示当前定位城市，show 为列表中是否展开。
 */
public class Areas {
    private String code;
    private String value;
    private String parentcode;
    private String sortkey;
    /**
     * hassub and ishot are int flags compared with 1; they are not booleans.
     */
    private int hassub;
    private int ishot;
    /**
     * Null rather than empty when the reply gives no children.
     */
    private List<Areas> areas;
    private boolean show;

    /**
     * These public fields keep picker state inside shared data objects. A screen that sets them
     * must clear them again, or the next screen that reuses the same Areas objects sees a stale
     * selection.
     */
    public boolean isSelect;
    public int position;
    public int parentPosition;
    public int hotPosition;
    public boolean isCurrentArea;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParentcode() {
        return parentcode;
    }

    public void setParentcode(String parentcode) {
        this.parentcode = parentcode;
    }

    public String getSortkey() {
        return sortkey;
    }

    public void setSortkey(String sortkey) {
        this.sortkey = sortkey;
    }

    public int getHassub() {
        return hassub;
    }

    public void setHassub(int hassub) {
        this.hassub = hassub;
    }

    public int getIshot() {
        return ishot;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }

    public List<Areas> getAreas() {
        return areas;
    }

    public void setAreas(List<Areas> areas) {
        this.areas = areas;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
