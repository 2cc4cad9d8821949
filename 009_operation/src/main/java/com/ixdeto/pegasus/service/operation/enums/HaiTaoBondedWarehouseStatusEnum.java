/*
 * Order states for bonded-warehouse trade orders, coded 0 to 8 with no gaps. Code lookups scan
 * values(). ALL_ENUMS lists all states in code order.
 */
package com.ixdeto.pegasus.service.operation.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 海淘仓交易单的订单状态
 */
public enum HaiTaoBondedWarehouseStatusEnum {
	// 0-待报关 1-报关中 2-海关放行 3-已发货 4-报关异常 5-海关退单 6-海关人工审核 7-海关查验 8-发货异常
	WAIT_CUSTOMS_DECLARATION(0, "待报关"),
	MAKING_CUSTOMS_DECLARATION(1, "报关中"),
	CUSTOMS_RELEASE(2, "海关放行"),
	DELIVERED(3, "已发货"),
	ABNORMAL_CUSTOMS_DECLARATION(4, "报关异常"),
	CUSTOMS_RETURNED(5, "海关退单"),
	CUSTOMS_MANUAL_AUDIT(6, "海关人工审核"),
	CUSTOMS_INSPECTION(7, "海关查验"),
	ABNORMAL_DELIVERY(8, "发货异常"),
	;

	private Integer code; //编号
	private String name; //名称

	HaiTaoBondedWarehouseStatusEnum(Integer code, String name){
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
	 * Linear scan using equals, so null or codes outside 0 to 8 return null.
	 */
	public static HaiTaoBondedWarehouseStatusEnum getEnumByCode(Integer code) {
		for(HaiTaoBondedWarehouseStatusEnum e : values()) {
			if(e.getCode().equals(code)) {
				return e;
			}
		}
		return null;
	}

	/**
	 * Turns a missing state into an empty string. Code 5 gives the CUSTOMS_RETURNED name.
	 */
	public static String getNameByCode(Integer code) {
		HaiTaoBondedWarehouseStatusEnum curEnum = getEnumByCode(code);
		if (curEnum == null) {
			return "";
		}

		return curEnum.getName();
	}

	/**
	 * Read-only, and ordered from code 0 to code 8.
	 */
	public static final List<HaiTaoBondedWarehouseStatusEnum> ALL_ENUMS = Collections.unmodifiableList(Arrays.asList(values()));

	/**
	 * Renders only the code, so DELIVERED prints as "3". Text built from a constant therefore
	 * carries its number, not its name.
	 */
	@Override
	public String toString() {
		return this.getCode().toString();
	}
}
