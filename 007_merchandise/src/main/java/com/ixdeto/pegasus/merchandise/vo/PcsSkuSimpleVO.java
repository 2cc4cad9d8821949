/*
 * Carries a SKU's code and its two names as a small serializable bean whose three String fields
 * stay null until their setters are called and are returned unchanged.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;

/**
 * Code and names of a SKU.
 */
public class PcsSkuSimpleVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	private String nameCn;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameCn() {
		return nameCn;
	}

	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}
}
