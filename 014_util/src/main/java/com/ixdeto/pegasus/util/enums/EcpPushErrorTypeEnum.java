/*
 * Enum of order-push error kinds, each with an int value and a description. Values run from -1 to
 * 7, but GARBLED (7) is declared before EXCEPTION_SHIPPING_ADDRESS (6), so declaration order does
 * not follow value order.
 */
package com.ixdeto.pegasus.util.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum EcpPushErrorTypeEnum {
	OTHER_ERROR(-1,"其它异常"),
	SKU_NOT_EXIST(0,"SKU不存在"),
	NOT_ENOUGH_STOCK(1,"库存不足"),
	HMT_ORDER(2,"港澳台订单"),
	TOO_MANY_CUSTOM_SKU(3,"定制商品数量超限"),
	NO_CUSTOM_INFO(4,"获取不到订单定制信息"),
	NO_CUSTOM_STOCK(5,"定制商品材料不足"),
	GARBLED(7,"乱码"),
	EXCEPTION_SHIPPING_ADDRESS(6,"异常详细收货地址")
	;

	private int val;
	private String desc;
	/**
	 * Unmodifiable list in declaration order, so value 7 comes before value 6.
	 */
	public final static List<EcpPushErrorTypeEnum> ALL = Collections.unmodifiableList(Arrays.asList(values()));
	private EcpPushErrorTypeEnum(int val,String desc){
		this.val = val;
		this.desc = desc;
	}
	/**
	 * Scans the constants in order and returns the first match's description. Every value is
	 * distinct, so at most one matches. An unknown value such as 8 returns an empty string, not
	 * null.
	 */
	public static String getDesc(int val){
		List<EcpPushErrorTypeEnum> all = Arrays.asList(values());
		for(EcpPushErrorTypeEnum errorTypeEnum : all){
			if(errorTypeEnum.getVal()==val){
				return errorTypeEnum.getDesc();
			}
		}
		return "";
	}
	
	public int getVal(){
		return val;
	}
	public String getDesc() {
		return desc;
	}
	
	
}
