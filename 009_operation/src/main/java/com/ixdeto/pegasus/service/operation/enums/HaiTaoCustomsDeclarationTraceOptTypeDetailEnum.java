/*
 * Operation types recorded in customs-declaration traces, coded 1 to 9, each with a display name.
 * Code lookup scans values(), and toString renders only the code.
 */
package com.ixdeto.pegasus.service.operation.enums;

public enum HaiTaoCustomsDeclarationTraceOptTypeDetailEnum {
	PUSH_TYPE_EWHARF_AGENT(1, "推E码头代理"),
	PUSH_TYPE_ALI_PAYMENT(2, "推支付宝支付"),
    PUSH_TYPE_CUSTOMS(3, "推海关"),
    PUSH_TYPE_WX_PAYMENT(4, "推微信支付"),
    PUSH_TYPE_SHWS_AGENT(5, "推上海威盛代理"),
    PUSH_TYPE_BJWS_AGENT(6, "推北京威盛代理"),
    RECEIPT_PROCESS_EWHARF(7, "E码头回执处理"),
    RECEIPT_PROCESS_WS(8, "威盛回执处理"),
    /**
     * Has no trailing comma. A constant added after it needs a comma here, before the semicolon.
     */
    DATA_CHECK(9, "包裹信息校验")
	;

	private Integer code; //编号
	private String name; //名称

	HaiTaoCustomsDeclarationTraceOptTypeDetailEnum(Integer code, String name){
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
	 * A null code or one outside 1 to 9 returns null.
	 */
	public static HaiTaoCustomsDeclarationTraceOptTypeDetailEnum getEnumByCode(Integer code) {
		for(HaiTaoCustomsDeclarationTraceOptTypeDetailEnum e : values()) {
			if(e.getCode().equals(code)) {
				return e;
			}
		}
		return null;
	}

	/**
	 * A miss gives an empty string. Code 9 gives DATA_CHECK's name.
	 */
	public static String getNameByCode(Integer code) {
		HaiTaoCustomsDeclarationTraceOptTypeDetailEnum curEnum = getEnumByCode(code);
		if (curEnum == null) {
			return "";
		}

		return curEnum.getName();
	}

	/**
	 * Prints the number, so PUSH_TYPE_CUSTOMS renders as "3".
	 */
	@Override
	public String toString() {
		return this.getCode().toString();
	}
}
