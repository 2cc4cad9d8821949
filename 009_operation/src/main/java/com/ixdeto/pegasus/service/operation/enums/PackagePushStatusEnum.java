/*
 * Lists the four push statuses, each with an integer code and a display name. Codes are resolved
 * back to constants or names, and ALL_ENUMS offers a read-only list of the constants in
 * declaration order.
 */
package com.ixdeto.pegasus.service.operation.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 *推送状态
 */
public enum PackagePushStatusEnum implements EnumMessage {
    NOT_PUSH(1,"未推送"),
    PUSH_FAILED(2,"推送失败"),
    PUSH_SUCCESS(3,"推送成功"),
    PUSHING(4,"推送中");
    
    int Code;
    String Name;
    public static final List<PackagePushStatusEnum> ALL_ENUMS =
            Collections.unmodifiableList(Arrays.asList(values()));

    PackagePushStatusEnum(int code,String name){
        this.Code=code;
        this.Name=name;
    }
    
    
    /**
     * Compares the int code with the Integer argument by unboxing the argument, so a null argument
     * throws NullPointerException. An unknown code such as 5 returns null, and getNameByCode turns
     * that null into an empty string.
     */
    public static PackagePushStatusEnum getEnumByCode(Integer code) {
    	
        for(PackagePushStatusEnum e : values()){
            if(e.getCode() == code){
                return e;
            }
        }
        return null;
    }
    
    public static String getNameByCode(Integer code){
    	PackagePushStatusEnum curEnum = getEnumByCode(code);
        if(curEnum == null){ return ""; }
        return curEnum.getName();
    }

	@Override
	public int getCode() {
		return Code;
	}
	
	public void setCode(int code){
	    this.Code=code;
	}

	@Override
	public String getName() {
		return Name;
	}
	
	public void setName(String name){
	    this.Name=name;
	}

 
    
}
