/*
 * Builds a tree of options: each node has a code, value, parent code, an int hassub and a list of
 * child OptionEntity nodes, which Gson reads from sublist or subEntities.
 */
package zjdf.galrevo.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class OptionEntity {

    public String code;

    public String value;

    public String pcode;
    /**
     * hassub and subEntities are set on their own; nothing here keeps them consistent.
     */
    public int hassub;

    /**
     * sublist
     */
    @SerializedName(alternate = {"sublist"}, value = "subEntities")
    public List<OptionEntity> subEntities;

    public OptionEntity(String code, String value, String pcode, int hassub, List<OptionEntity> subEntities) {
        this.code = code;
        this.value = value;
        this.pcode = pcode;
        this.hassub = hassub;
        this.subEntities = subEntities;
    }

    public OptionEntity() {
    }
}
