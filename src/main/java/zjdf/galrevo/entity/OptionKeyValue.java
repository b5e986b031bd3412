/*
 * Pairs a String key with an Integer value plus an optional Integer mode, serializable with a
 * fixed id.
 */
package zjdf.galrevo.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OptionKeyValue implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Gson fills key from JSON key or value, and valueInt from valueInt or code, so a JSON value
	 * field lands in key, not in getValue.
	 */
	@SerializedName(value = "key", alternate = {"value"})
	private String key;
	@SerializedName(value = "valueInt", alternate = {"code"})
	private Integer valueInt;
	private Integer mode;


	/**
	 * Leaves mode null; only setMode sets it, and toString omits it.
	 */
	public OptionKeyValue(String key, Integer value) {
		super();
		this.key = key;
		this.valueInt = value;
	}

	public String getKey() {
		return key;
	}

	public Integer getMode() {
		return mode;
	}

	public Integer getValue() {
		return valueInt;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}

	public void setValue(Integer value) {
		this.valueInt = value;
	}

	@Override
	public String toString() {
		return "OptionKeyValue [key=" + key + ", value=" + valueInt + "]";
	}

	public OptionKeyValue() {
	}

}
