/*
 * Customs ports used for WeChat Pay declarations, each with a text code and a display name. Code
 * and name lookups scan values() and return null or an empty string on a miss. ALL_ENUMS gives a
 * read-only list of all constants.
 */
package com.ixdeto.pegasus.service.operation.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 微信支付用的申报关口
 */
public enum DeclarCustomForWechatPayEnum {

	/**
	 * In every constant the code text equals the constant's own name.
	 */
	GUANGZHOU_ZS("GUANGZHOU_ZS", "广州(总署版)"),
	GUANGZHOU_HP_GJ("GUANGZHOU_HP_GJ", "广州黄埔国检"),
	GUANGZHOU_NS_GJ("GUANGZHOU_NS_GJ", "广州南沙国检"),
	HANGZHOU_ZS("HANGZHOU_ZS", "杭州(总署版)"),
	NINGBO("NINGBO", "宁波"),
	ZHENGZHOU_BS("ZHENGZHOU_BS", "郑州(保税物流中心)"),
	CHONGQING("CHONGQING", "重庆"),
	SHANGHAI_ZS("SHANGHAI_ZS", "上海(总署版)"),
	SHENZHEN("SHENZHEN", "深圳"),
	BEIJING_ZS("BEIJING_ZS", "北京保税仓"),
	ZHENGZHOU_ZH_ZS("ZHENGZHOU_ZH_ZS", "郑州综保(总署版)"),
	TIANJIN("TIANJIN", "天津"),
	;

	private String code; //编号
	private String name; //名称

	private DeclarCustomForWechatPayEnum(String code, String name){
		this.code = code;
		this.name = name;
	}

	/**
	 * Since each code equals the constant name, "NINGBO" returns NINGBO. An unknown code returns
	 * null, where valueOf would throw.
	 */
	public static DeclarCustomForWechatPayEnum getEnumByCode(String code) {
		for(DeclarCustomForWechatPayEnum e : values()) {
			if(e.getCode().equals(code)) {
				return e;
			}
		}
		return null;
	}
	
	/**
	 * An unknown or null code gives an empty string.
	 */
	public static String getNameByCode(String code) {
		DeclarCustomForWechatPayEnum e = getEnumByCode(code);
		if(e != null) {
			return e.getName();
		}
		return "";
	}
	
	public static DeclarCustomForWechatPayEnum getEnumByName(String name) {
		for(DeclarCustomForWechatPayEnum e : values()) {
			if(e.getName().equals(name)) {
				return e;
			}
		}
		return null;
	}
	
	/**
	 * Matches the full display name exactly. A miss returns an empty string.
	 */
	public static String getCodeByName(String name) {
		DeclarCustomForWechatPayEnum e = getEnumByName(name);
		if(e != null) {
			return e.getCode();
		}
		return "";
	}
	
	/**
	 * Declaration order is kept, so GUANGZHOU_ZS comes first and TIANJIN comes last.
	 */
	public static final List<DeclarCustomForWechatPayEnum> ALL_ENUMS = Collections.unmodifiableList(Arrays.asList(values()));

	
	public String getCode() {
		return code;
	}

	/**
	 * Setting a code changes the shared constant for every caller and can break the equality
	 * between code and constant name.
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
