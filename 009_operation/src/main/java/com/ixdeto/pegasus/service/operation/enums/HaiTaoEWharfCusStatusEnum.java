/*
 * Maps numeric customs status codes for e-commerce warehouse orders to a short Chinese label and a
 * longer Chinese description. getEnumByCode scans the constants one by one. getNameByCode and
 * getDescByCode build on it and turn an unmatched code into an empty string instead of null.
 * toString yields the code digits, so printing or concatenating CUSTOMS_CLEARANCE gives "4", not
 * its constant name.
 */
package com.ixdeto.pegasus.service.operation.enums;

/**
 * 
 * <p>
 * Description: 电商仓订单状态枚举类
 * </p>
 * 
 */
public enum HaiTaoEWharfCusStatusEnum {

	MESSAGE_UNKNOWN(0 , "消息状态未知" , "消息状态未知"),//消息状态未知
	ORDER_NOT_EXISTS(1 , "订单不存在" , "订单信息不存在"),//订单不存在
	WAIT_CUSTOMS_MANUAL_AUDIT(2 , "海关人工审核" , "待海关人工审核清单"),//待海关人工审核清单
	CUSTOMS_DECLARATION_FAILED(3 , "海关退单" , "海关报关不通过"),//海关报关不通过
	CUSTOMS_CLEARANCE(4 , "海关放行" , "海关报关通过,待发货"),//海关报关通过
	WAIT_CUSTOMS_INSPECTION(5 , "海关查验" , "待海关人工查验实物"),//待海关人工查验实物
	ORDERS_FOR_SHIPMENT(6 , "订单发货" , "包裹已从保税仓发出");//包裹已从保税仓发出

	private Integer code;
	
	private String name;
	
	private String desc;
	
	HaiTaoEWharfCusStatusEnum(Integer code , String name , String desc) {
		this.code = code;
		this.name = name;
		this.desc = desc;
	}

	public Integer getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}
	
	/**
	 * <p>Description: 根据code获取枚举类</p> 
	 * @param code
	 * @return
	 */
	public static HaiTaoEWharfCusStatusEnum getEnumByCode(Integer code) {
		// A null or unknown code such as 7 matches no constant, because Integer.equals is false
		// for both, so the loop falls through to null.
		for(HaiTaoEWharfCusStatusEnum e : HaiTaoEWharfCusStatusEnum.values()) {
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
		HaiTaoEWharfCusStatusEnum curEnum = getEnumByCode(code);
		if(curEnum == null) {
			return "";
		}
		return curEnum.getName();
	}
	
	/**
	 * <p>Description: 根据code获取枚举类描述</p> 
	 * @param code
	 * @return
	 */
	public static String getDescByCode(Integer code) {
		HaiTaoEWharfCusStatusEnum curEnum = getEnumByCode(code);
		if(curEnum == null) {
			return "";
		}
		return curEnum.getDesc();
	}
	
	/**
	 * 以code数值作为枚举对象的字符串表示
	 */
	@Override
	public String toString() {
	    return getCode().toString();
	}

}
