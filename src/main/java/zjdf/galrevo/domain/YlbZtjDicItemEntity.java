/*
 * One dictionary entry with a code, a display value, a parent id and an icon. Gson's alternate
 * names let differently shaped JSON fill the same fields. getIcon turns the raw icon text into a
 * usable one.
 */
package zjdf.galrevo.domain;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class YlbZtjDicItemEntity{

    private String code;
    /**
     * Besides "icon", a JSON "length" or "mode" value is also stored here, so getIcon may work on
     * non-icon text.
     */
    @SerializedName(value = "icon", alternate = {"length", "mode"})
    private String icon;
    @SerializedName(value = "parent_id", alternate = {"country"})
    private String parent_id;
    /**
     * Entries that carry "name" instead of "value" still fill this field.
     */
    @SerializedName(value = "value", alternate = {"name"})
    private String value;

    public YlbZtjDicItemEntity(String code, String value, String parent_id) {
        this.code = code;
        this.value = value;
        this.parent_id = parent_id;
    }

    public String getCode() {
        return code;
    }

    public String getIcon() {
        // Null or empty gives "". A value containing "png" (any case), or not containing "http",
        // is returned unchanged. Only an http value without png gets "-app-3x.png" appended.
        if (TextUtils.isEmpty(icon)) {
            return "";
        }
        if (icon.toUpperCase().contains("PNG") || !icon.toUpperCase().contains("HTTP")) {
            return icon;
        }
        return icon + "-app-3x.png";
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gson uses this no-argument constructor when it builds entries from JSON; the three-argument
     * one is for manual creation and leaves icon null.
     */
    public YlbZtjDicItemEntity() {

    }
}
