/*
 * Enum of four third-party kinds with int codes 1 to 4 and display names, read through
 * EnumMessage. The constructor has no modifier, yet enum constructors are always private.
 */
package com.ixdeto.pegasus.util.enums;

public enum ThirdpartyTypeEnum implements EnumMessage {

	GOLDJET_WMS(1,"高捷仓库"),
	GOLDJET_ORDER(2,"高捷订单"),
	ALIPAY(3,"支付宝"),
	CUSTOM(4,"海关")
	;
	
	int Code;
	String Name;
	
	ThirdpartyTypeEnum(int code,String name){
		this.Code=code;
		this.Name=name;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
	
}
