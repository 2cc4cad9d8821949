/*
 * Maps account-check states to integer codes and display names, with lookups in both directions.
 * Each lookup is a linear scan over values() in declaration order.
 */
package com.ixdeto.pegasus.service.operation.enums;

import org.apache.commons.lang3.builder.ToStringBuilder;

public enum AccountCheckStatusEnum {
	FINISHED_UNUSUAL(-1, "对账完成(异常)"),
	ACCOUNT_CHECKING(1, "对账中"),
	FINISHED(2, "对账完成");
	private final Integer code; //编号
	private final String name; //名称

	AccountCheckStatusEnum(Integer code, String name){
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
	 * Unknown or null codes give an empty string, not null. For example, code 2 gives the name of
	 * FINISHED.
	 */
	public static String getNameByCode(Integer code) {
		AccountCheckStatusEnum e = getEnumByCode(code);
		if(e != null) {
			return e.getName();
		}
		return "";
	}
	
	/**
	 * Compares with equals on the boxed code, so null never matches and returns null. Code -1
	 * returns FINISHED_UNUSUAL.
	 */
	public static AccountCheckStatusEnum getEnumByCode(Integer code) {
		for(AccountCheckStatusEnum e : values()) {
			if(e.getCode().equals(code)) {
				return e;
			}
		}
		return null;
	}
	
	public static AccountCheckStatusEnum getEnumByName(String name) {
		for(AccountCheckStatusEnum e : values()) {
			if(e.getName().equals(name)) {
				return e;
			}
		}
		return null;
	}
	
	/**
	 * Returns null when the name is not found, while getNameByCode returns an empty string in the
	 * matching case.
	 */
	public static Integer getCodeByName(String name) {
		AccountCheckStatusEnum e = getEnumByName(name);
		if(e != null) {
			return e.getCode();
		}
		return null;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("code", code)
				.append("name", name).toString();
	}
}
