/*
 * Generic string key-value pair that Gson fills from differently named JSON fields and writes back
 * as mKey and mValue.
 */
package zjdf.galrevo.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *  通用返回数据类的键值对类型模型
 */
public class ZtjBaseStrKeyValueEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Read from mKey or name; the alternates affect only parsing.
     */
    @SerializedName(value = "mKey", alternate = {"name"})
    private String mKey;

    /**
     * Read from mValue, color or id, so one class serves several response shapes.
     */
    @SerializedName(value = "mValue", alternate = {"color", "id"})
    private String mValue;

    public String getmKey() {
        return mKey;
    }

    public String getmValue() {
        return mValue;
    }

    public void setmKey(String mKey) {
        this.mKey = mKey;
    }

    public void setmValue(String mValue) {
        this.mValue = mValue;
    }
}
