/*
 * Serializable bean matching SKUs by one code, a list of codes or a name; all three are
 * independent and null by default.
 */
package com.ixdeto.pegasus.merchandise.cond;

import java.io.Serializable;
import java.util.List;

/**
 * Filters of SKUs.
 */
public class PcsSkuCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	/**
	 * Stored by reference, so later edits to the caller's list show through.
	 */
	private List<String> codes;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<String> getCodes() {
		return codes;
	}

	public void setCodes(List<String> codes) {
		this.codes = codes;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
