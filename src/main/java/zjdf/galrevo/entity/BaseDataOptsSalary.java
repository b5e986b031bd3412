/*
 * Groups three salary option lists (currency, mode and scope), each a list of OptionKeyValue pairs
 * held by reference and null until set.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;
import java.util.List;

public class BaseDataOptsSalary implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<OptionKeyValue> salary_currency;
	private List<OptionKeyValue> salary_mode;

	/**
	 * 薪酬范围
	 */
	private List<OptionKeyValue> salary_scope;

	/**
	 * Each getter hands back the stored list, so edits by a caller change the shared options.
	 */
	public List<OptionKeyValue> getSalary_currency() {
		return salary_currency;
	}

	public List<OptionKeyValue> getSalary_mode() {
		return salary_mode;
	}

	public List<OptionKeyValue> getSalary_scope() {
		return salary_scope;
	}

	public void setSalary_currency(List<OptionKeyValue> salary_currency) {
		this.salary_currency = salary_currency;
	}

	public void setSalary_mode(List<OptionKeyValue> salary_mode) {
		this.salary_mode = salary_mode;
	}

	public void setSalary_scope(List<OptionKeyValue> salary_scope) {
		this.salary_scope = salary_scope;
	}

}
