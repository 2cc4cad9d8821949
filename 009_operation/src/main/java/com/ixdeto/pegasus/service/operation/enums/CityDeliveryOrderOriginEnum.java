/*
 * Lists the two sources of same-city delivery orders with integer codes and display names. Static
 * helpers convert between code, name and constant by scanning values().
 */
package com.ixdeto.pegasus.service.operation.enums;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 同城配送订单的来源
 *
 */
public enum CityDeliveryOrderOriginEnum {
	GROUP(1, "集团（大客户）"),
	MKT(2, "市场部"),
	;

	private final Integer code; //编号
	private final String name;  //名称

	CityDeliveryOrderOriginEnum(Integer code, String name) {
		this.code = code;
		this.name = name;
	}

	public Integer getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	/**
	 * Delegates to getEnumByCode and turns a miss into an empty string. Code 2 gives MKT's name.
	 */
	public static String getNameByCode(Integer code) {
		CityDeliveryOrderOriginEnum e = getEnumByCode(code);
		if (e != null) {
			return e.getName();
		}
		return "";
	}

	/**
	 * A null or unknown code matches no constant and yields null.
	 */
	public static CityDeliveryOrderOriginEnum getEnumByCode(Integer code) {
		for (CityDeliveryOrderOriginEnum e : values()) {
			if (e.getCode().equals(code)) {
				return e;
			}
		}
		return null;
	}
	
	/**
	 * Matches on the exact display name with equals, so spacing or punctuation must be identical.
	 */
	public static CityDeliveryOrderOriginEnum getEnumByName(String name) {
		for(CityDeliveryOrderOriginEnum e : values()) {
			if(e.getName().equals(name)) {
				return e;
			}
		}
		return null;
	}
	
	/**
	 * Returns null for an unknown name, unlike the empty string that getNameByCode gives.
	 */
	public static Integer getCodeByName(String name) {
		CityDeliveryOrderOriginEnum e = getEnumByName(name);
		if(e != null) {
			return e.getCode();
		}
		return null;
	}

	/**
	 * Prints both fields, for example code=1 and GROUP's name, not the constant name.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this).append("code", code)
				.append("name", name).toString();
	}

}
