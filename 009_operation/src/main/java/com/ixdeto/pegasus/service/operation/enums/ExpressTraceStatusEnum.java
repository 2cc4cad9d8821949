/*
 * Delivery trace states with integer ids and display names, with lookups in both directions by
 * scanning values(). The ids run -1 through 6 and then jump to 9.
 */
package com.ixdeto.pegasus.service.operation.enums;

import org.apache.commons.lang3.builder.ToStringBuilder;

public enum ExpressTraceStatusEnum {
	EXPRESS_STATUS_CANCLE(-1, "取消"),
	EXPRESS_STATUS_EXPIRED(0, "过期(超时无人接单)"),
	EXPRESS_STATUS_WAIT_ORDER(1, "待接单"),
	EXPRESS_STATUS_WAIT_PICKUP(2, "待取货"),
	RIDER_TO_SHOP(3, "骑手到店"),
	EXPRESS_STATUS_DELIVERY_ING(4, "配送中"),
	EXPRESS_STATUS_DELIVERY_FAILURE(5, "配送失败"),
	EXPRESS_STATUS_RETURN_SUCCESS(6, "商品返还商家成功"),
	/**
	 * Ids 7 and 8 are not used, so looking them up finds no constant.
	 */
	EXPRESS_STATUS_DELIVERY_SUCCESS(9, "已完成(签收成功)");

	private final Integer id; //编号
	private final String name; //名称

	ExpressTraceStatusEnum(Integer id, String name) {
		this.id = id;
		this.name = name;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * A miss gives an empty string. For example, id 7 gives "", and id 9 gives the
	 * completed-delivery name.
	 */
	public static String getNameById(Integer id) {
		ExpressTraceStatusEnum e = getEnumById(id);
		if (e != null) {
			return e.getName();
		}
		return "";
	}

	/**
	 * A null id never equals a constant's id, so it returns null.
	 */
	public static ExpressTraceStatusEnum getEnumById(Integer id) {
		for (ExpressTraceStatusEnum e : values()) {
			if (e.getId().equals(id)) {
				return e;
			}
		}
		return null;
	}
	
	public static ExpressTraceStatusEnum getEnumByName(String name) {
		for(ExpressTraceStatusEnum e : values()) {
			if(e.getName().equals(name)) {
				return e;
			}
		}
		return null;
	}
	
	/**
	 * Returns null for an unknown name.
	 */
	public static Integer getIdByName(String name) {
		ExpressTraceStatusEnum e = getEnumByName(name);
		if(e != null) {
			return e.getId();
		}
		return null;
	}

	/**
	 * Prints the id and name fields, not the constant name.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this).append("id", id)
				.append("name", name).toString();
	}
}
