/*
 * Currency constants whose code is the three-letter ISO 4217 text, each paired with a display
 * name. Lookups scan values() by code or by name. ALL_ENUMS exposes every constant as a read-only
 * list.
 */
package com.ixdeto.pegasus.service.operation.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * ISO4217货币编码
 */
public enum CurrencyCodeEnum {

	CNY("CNY", "人民币"),
	AUD("AUD", "澳元"),
	EUR("EUR", "欧元"),
	GBP("GBP", "英镑"),
	JPY("JPY", "日元"),
	USD("USD", "美元"),
	KRW("KRW", "韩元"),
	CAD("CAD", "加元"),
	CHF("CHF", "瑞士法郎"),
	FRF("FRF", "法国法郎"),
	SEK("SEK", "瑞典克朗"),
	SGD("SGD", "新加坡元"),
	ANG("ANG", "荷兰盾"),
	DEM("DEM", "德国马克"),
	HKD("HKD", "港币"),
	MOP("MOP", "澳门元"),
	THB("THB", "泰铢"),
	VND("VND", "越南盾");

	private String code; //编号
	private String name; //名称

	private CurrencyCodeEnum(String code, String name){
		this.code = code;
		this.name = name;
	}

	/**
	 * Case-sensitive exact match, so "usd" returns null while "USD" returns USD.
	 */
	public static CurrencyCodeEnum getEnumByCode(String code) {
		for(CurrencyCodeEnum e : values()) {
			if(e.getCode().equals(code)) {
				return e;
			}
		}
		return null;
	}
	
	/**
	 * A code that is not found gives an empty string.
	 */
	public static String getNameByCode(String code) {
		CurrencyCodeEnum e = getEnumByCode(code);
		if(e != null) {
			return e.getName();
		}
		return "";
	}
	
	public static CurrencyCodeEnum getEnumByName(String name) {
		for(CurrencyCodeEnum e : values()) {
			if(e.getName().equals(name)) {
				return e;
			}
		}
		return null;
	}
	
	/**
	 * A miss gives an empty string, not null, which differs from the integer-coded enums in this
	 * package.
	 */
	public static String getCodeByName(String name) {
		CurrencyCodeEnum e = getEnumByName(name);
		if(e != null) {
			return e.getCode();
		}
		return "";
	}
	
	/**
	 * Built once when the class loads, in declaration order. Any attempt to add or remove an
	 * element throws UnsupportedOperationException.
	 */
	public static final List<CurrencyCodeEnum> ALL_ENUMS = Collections.unmodifiableList(Arrays.asList(values()));

	
	public String getCode() {
		return code;
	}

	/**
	 * Changes the shared constant, so every later getEnumByCode call matches against the new code.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


}
