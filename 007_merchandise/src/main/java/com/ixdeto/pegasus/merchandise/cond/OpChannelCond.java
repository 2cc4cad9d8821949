/*
 * Serializable bean of four nullable channel filters, two strings and two Integers, with no
 * checks; an unset field stays null.
 */
package com.ixdeto.pegasus.merchandise.cond;

import java.io.Serializable;

/**
 * Filters of sales channels.
 */
public class OpChannelCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	/**
	 * Integer rather than int, so an unset type is null, not 0.
	 */
	private Integer type;
	private Integer cityId;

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

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getCityId() {
		return cityId;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}
}
