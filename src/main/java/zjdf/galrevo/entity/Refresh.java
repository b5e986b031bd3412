/*
 * Describes the user's refresh allowance: its kind (card or points), how many are left, how many
 * days it stays valid, and an is_weekend_unuse flag. It is a Serializable holder that only stores
 * and returns values, with no logic.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

public class Refresh implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 1 表示刷新卡，2 表示点数
	 */
	private int type;//刷新类型 1的时候代表 此对象属刷新卡属性
	/**
	 * The remaining count is a String while period is an int. Doing arithmetic or comparisons on
	 * it requires parsing first, and parsing fails on null or non-numeric text.
	 */
	private String left_number;//刷新卡剩余张数
	private int period;//刷新有效期天数
	private int is_weekend_unuse;
	public int getIs_weekend_unuse() {
		return is_weekend_unuse;
	}

	public String getLeft_number() {
		return left_number;
	}

	public int getPeriod() {
		return period;
	}

	public int getType() {
		return type;
	}


	public void setIs_weekend_unuse(int is_weekend_unuse) {
		this.is_weekend_unuse = is_weekend_unuse;
	}

	public void setLeft_number(String left_number) {
		this.left_number = left_number;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public void setType(int type) {
		this.type = type;
	}


}
