package com.ixdeto.pegasus.merchandise.enums;

/**
 * Codes of the free-shipping rights, each constant in a group (the field it codes). Rights bound
 * to products store the product scope as their exclusion flag, so IS_EXCLUDE_TRUE shares the code
 * of PRODUCT_SCOPE_ALL and IS_EXCLUDE_FALSE that of PRODUCT_SCOPE_FIXED.
 */
public enum InterestFreeEnum {
	PRODUCT_SCOPE_ALL("productScope", 1, "全部商品"),
	PRODUCT_SCOPE_FIXED("productScope", 0, "指定商品"),
	IS_EXCLUDE_TRUE("isExclusion", 1, "排除"),
	IS_EXCLUDE_FALSE("isExclusion", 0, "适用"),
	USE_TIME_FIXED("useTimeType", 1, "固定日期"),
	USE_TIME_AFTER("useTimeType", 2, "领取后天数"),
	CROSS_BORDER_NOLIMIT("crossBorderFlag", 0, "不限"),
	CROSS_BORDER_INLAND("crossBorderFlag", 1, "国际购"),
	CROSS_BORDER_OVERSEAS("crossBorderFlag", 2, "跨境"),
	FREE_STATUS_VALID("freeStatus", 1, "可用"),
	FREE_STATUS_EXPIRED("freeStatus", 2, "已过期"),
	FREE_STATUS_USEUP("freeStatus", 3, "已用完"),
	BINGDING_TYPE_PRODUCT("bingdingType", 1, "商品"),
	BINGDING_TYPE_CATEGORY("bingdingType", 2, "类目"),
	PC("accessWay", 1, "PC"),
	APP("accessWay", 2, "APP"),
	WAP("accessWay", 3, "WAP");

	private final String group;
	private final Integer code;
	private final String desc;

	InterestFreeEnum(String group, Integer code, String desc) {
		this.group = group;
		this.code = code;
		this.desc = desc;
	}

	public Integer getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * The code of the access way with this name (PC, APP, WAP), or null for any other name.
	 */
	public static Integer getCode(String accessWayName) {
		for (InterestFreeEnum e : values()) {
			if ("accessWay".equals(e.group) && e.name().equals(accessWayName)) {
				return e.code;
			}
		}
		return null;
	}

	/**
	 * The description of the code in the group, or null when the group has no such code.
	 */
	public static String getDesc(String group, Integer code) {
		for (InterestFreeEnum e : values()) {
			if (e.group.equals(group) && e.code.equals(code)) {
				return e.desc;
			}
		}
		return null;
	}
}
