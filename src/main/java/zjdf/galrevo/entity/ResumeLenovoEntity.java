/*
 * Holds one suggestion entry as a name string and an id string, each of which Gson reads from
 * either of two key spellings.
 */
package zjdf.galrevo.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 简历联想 实体类
 */
public class ResumeLenovoEntity implements Serializable {

    /**
     * Gson fills this field from lenovo_name or category_name and writes it back as lenovo_name.
     */
    @SerializedName(value = "lenovo_name", alternate = "category_name")
    private String lenovo_name;
    /**
     * Likewise, Gson reads this from lenovo_id or position_id and writes it as lenovo_id.
     */
    @SerializedName(value = "lenovo_id", alternate = "position_id")
    private String lenovo_id;

    public String getLenovo_id() {
        return lenovo_id;
    }

    public String getLenovo_name() {
        return lenovo_name;
    }

    public void setLenovo_id(String lenovo_id) {
        this.lenovo_id = lenovo_id;
    }

    public void setLenovo_name(String lenovo_name) {
        this.lenovo_name = lenovo_name;
    }
}
