/*
 * Enum of three package push states with codes 1 to 3 and display names, read through EnumMessage.
 * Each code is the constant's ordinal plus one.
 */
package com.ixdeto.pegasus.util.enums;

public enum PackagePushStatusEnum implements EnumMessage{

	
	NOT_PUSH(1,"未推送"),
	PUSH_FAILED(2,"推送失败"),
	PUSH_SUCCESS(3,"推送成功");
	
	int Code;
	String Name;
	
	private PackagePushStatusEnum(int code, String name) {
		Code = code;
		Name = name;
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
