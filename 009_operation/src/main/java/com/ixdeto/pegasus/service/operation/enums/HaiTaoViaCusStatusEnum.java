/*
 * Customs declaration status codes 0 to 7, each paired with a Chinese label, with lookup from a
 * code to its constant or its label. toString returns the code digits, so HAVE_BEEN_SIGNED prints
 * as "7".
 */
package com.ixdeto.pegasus.service.operation.enums;

/**
 * 
 * <p>
 * Description: 报关单状态枚举类
 * </p>
 * 
 */
public enum HaiTaoViaCusStatusEnum {

	MESSAGE_UNKNOWN(0 , "消息状态未知"),//消息状态未知
	ORDER_CUSTOMS_CLEARANCE_FAILURE(1 , "订单报关失败"),//订单报关失败
	CUSTOMS_CLEARANCE(2 , "海关放行"),//海关放行
	WAIT_CUSTOMS_INSPECTION(3 , "海关查验"),//海关查验
	OUTBOUND_ABNORMAL(4 , "出库异常"),//出库异常
	HAVE_OUTBOUND(5 , "已出库"),//已出库
	IN_THE_DISTRIBUTION(6 , "配送中"),//配送中
	HAVE_BEEN_SIGNED(7 , "已签收");//已签收

	private Integer code;
	
	private String name;
	
	HaiTaoViaCusStatusEnum(Integer code , String name) {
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
	 * <p>Description: 根据code获取枚举类</p> 
	 * @param code
	 * @return
	 */
	public static HaiTaoViaCusStatusEnum getEnumByCode(Integer code) {
		for(HaiTaoViaCusStatusEnum e : HaiTaoViaCusStatusEnum.values()) {
			if (e.getCode().equals(code))
				return e;
		}
		return null;
	}
	
	/**
	 * <p>Description: 根据code获取枚举类名称</p> 
	 * @param code
	 * @return
	 */
	public static String getNameByCode(Integer code) {
		// For a code outside 0 to 7, or null, getEnumByCode returns null, which becomes an empty
		// string here so callers can display the result without a null check.
		HaiTaoViaCusStatusEnum curEnum = getEnumByCode(code);
		if(curEnum == null) {
			return "";
		}
		return curEnum.getName();
	}
	
	/**
	 * 以code数值作为枚举对象的字符串表示
	 */
	@Override
	public String toString() {
	    return getCode().toString();
	}

}
