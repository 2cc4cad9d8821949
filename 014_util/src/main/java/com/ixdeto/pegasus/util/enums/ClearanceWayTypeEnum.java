/*
 * Enum of three clearance ways, each pairing an int code with a display name read through
 * EnumMessage. Codes 0 to 2 match each constant's ordinal, but getCode reads the stored field.
 */
package com.ixdeto.pegasus.util.enums;

public enum ClearanceWayTypeEnum implements EnumMessage{
	
	
	UNKNOW(0,"未知"),
	BC(1,"BC"),
	CC(2,"个人");
	
	int Code;
	String Name;
	
	private ClearanceWayTypeEnum(int code,String name){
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
