/*
 * Holds an option as a code, a value and a parent code, with two- and three-argument constructors
 * and a toString listing all three.
 */
package zjdf.galrevo.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 选项
 *
 */
public final class OptionCodeValue {
    public String code;
    /**
     * Gson fills value from a JSON key named value or name, and writes it back under value.
     */
    @SerializedName(value = "value", alternate = {"name"})
    public String value;

    /**
     * parentcode has no accessors. Only direct field access and the three-argument constructor set
     * it; the two-argument one leaves it null.
     */
    public String parentcode;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public void setCode(String codeParam) {
        code = codeParam;
    }

    public void setValue(String valueParam) {
        value = valueParam;
    }

    public String toString() {
        return "OptionCodeValue [code=" + code + ", value=" + value + ", parentcode=" + parentcode + "]";
    }

    public OptionCodeValue(String code, String value, String parentcode) {
        this.code = code;
        this.value = value;
        this.parentcode = parentcode;
    }

    public OptionCodeValue(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public OptionCodeValue() {
    }
}
