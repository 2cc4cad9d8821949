/*
 * Types of points-mall items, values 1 to 4 with Chinese descriptions: product, coupon,
 * third-party coupon and coupon bundle. getDesc resolves a value to its description and returns
 * null when none matches, as with getDesc(5).
 */
package com.ixdeto.pegasus.service.operation.enums;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * <p>Description: 积分商品类型枚举</p> 
 *
 */
public enum OpIntegralProductTypeEnum {

	PRODUCT(1 , "商品"),
	
	COUPONSAMPLE(2 , "优惠券"),
	
	THIRDPARTYCOUPONS(3 , "第三方券"),

	GROUPCOUPON(4 , "套券");

	private Integer value;
	
	private String desc;
	
	public static final List<OpIntegralProductTypeEnum> ALL = Collections.unmodifiableList(Arrays.asList(values()));
	
	private OpIntegralProductTypeEnum(int value , String desc) {
		this.value = value;
		this.desc = desc;
	}
	
	public static String getDesc(int index) {
        for (OpIntegralProductTypeEnum c: OpIntegralProductTypeEnum.values()) {
            if (c.getValue() == index) {
                return c.getDesc();
            }
        }
        return null;
    }
	
	/**
	 * Copies the unmodifiable ALL list into a new ArrayList on each call, so a caller may add or
	 * remove entries without affecting ALL or other callers.
	 */
	public static List<OpIntegralProductTypeEnum> getAllTypes() {
        List<OpIntegralProductTypeEnum> list = Lists.newArrayList();
        for(OpIntegralProductTypeEnum item : ALL) {
            list.add(item);
        }
        return list;
    }
	
	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
