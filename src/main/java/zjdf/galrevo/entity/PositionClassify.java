/*
 * Models a node in a tree of selectable options. Each node has server-side fields, a recursive
 * subList of the same type, and three public mutable fields that a selection screen writes
 * directly. The class is serializable, so a node carries its whole subtree with it.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 职位分类（也用于学历等选项）：code/value，key 为选项的键，pcode 为上级分类，
 * hasSub 为 true 时有下级分类 subList。isSelect/position/parentPosition 是选择页面记下的选中状态和位置。
 */
public class PositionClassify implements Serializable {
    private String code;
    private String value;
    private String key;
    private String pcode;
    private boolean hasSub;
    /**
     * Children of this node; hasSub is a separate flag that is not derived from this list, so each
     * must be set.
     */
    private List<PositionClassify> subList;

    /**
     * Public and outside the getter/setter pattern, so screens change it directly. Being
     * non-transient, it is serialized too, and selection state travels with the object.
     */
    public boolean isSelect;
    /**
     * Like parentPosition, this defaults to 0, which is also a valid first index, so an unrecorded
     * position cannot be told apart from the first item.
     */
    public int position;
    public int parentPosition;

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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public boolean isHasSub() {
        return hasSub;
    }

    public void setHasSub(boolean hasSub) {
        this.hasSub = hasSub;
    }

    public List<PositionClassify> getSubList() {
        return subList;
    }

    public void setSubList(List<PositionClassify> subList) {
        this.subList = subList;
    }
}
