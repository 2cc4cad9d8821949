/*
 * Order package states with Chinese names: -1 for cancelled before shipping, 1 and 2 for holds,
 * then 10 to 15 for the main flow, from initial through waiting to be made, waiting to ship and
 * waiting for receipt to received and out of warehouse. getNameByCode resolves a code through
 * getEnumByCode and returns an empty string when nothing matches. toString gives the code digits.
 */
package com.ixdeto.pegasus.service.operation.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 
 * <p>
 * Description: 订单包裹状态枚举类
 * </p>
 * 
 */
public enum OpSoPackageStatusEnum {
	
	/**
	 * Codes 3 to 9 have no constant, so getEnumByCode(5) returns null and getNameByCode(5) returns
	 * an empty string.
	 */
	PACKAGE_STATUS_UNSENT_CANCEL(-1, "未发货取消"),
	PACKAGE_STATUS_DEFAULT_HAND(1, "初始挂起"), //初始挂起
	PACKAGE_STATUS_MAKE_HAND(2, "制单挂起"), //制单挂起
	PACKAGE_STATUS_DEFAULT(10, "初始状态"), //初始状态
	PACKAGE_STATUS_WAITING_MAKE(11, "待制单"), //待制单
	PACKAGE_STATUS_WAITING_SEND(12, "待发货"), //待发货
	PACKAGE_STATUS_WAITING_RECEIVE(13, "待收货"), //待收货
	PACKAGE_STATUS_ALREADY_RECEIVE(14, "已收货"), //已收货
	PACKAGE_STATUS_ALREADY_OUT(15, "已出库"); //已出库
	
	private Integer code;

	private String name;
	
	OpSoPackageStatusEnum(Integer code, String name) {
		this.code = code;
		this.name = name;
	}
	
	public Integer getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
	
	
	//全部枚举(只读)
	public static final List<OpSoPackageStatusEnum> ALL_ENUMS = 
			Collections.unmodifiableList(Arrays.asList(values()));

	/**
	 * 根据code值获取枚举类
	 * @param code
	 * @return
	 */
	public static OpSoPackageStatusEnum getEnumByCode(Integer code){
		for(OpSoPackageStatusEnum e : OpSoPackageStatusEnum.values()) {
	        if (e.getCode().equals(code))
	            return e;
	    }
		return null;
	}
	
	/**
	 * 根据code值获取枚举类名称
	 * @param code
	 * @return
	 */
	public static String getNameByCode(Integer code){
		OpSoPackageStatusEnum curEnum = getEnumByCode(code);
		if(curEnum == null) {
			return "";
		}
	    return curEnum.getName();
	}
	
	/**
	 * 重写枚举类的toString方法
	 */
	@Override
	public String toString() {
	    return getCode().toString();
	}
	
}
