/*
 * Dimensions a label can apply to, numbered 1 to 5: trade type, activity, product, brand and
 * category. getDesc turns a value into its Chinese description, and getAllTypes returns every
 * dimension in declaration order.
 */
package com.ixdeto.pegasus.service.operation.enums;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * <p>Description: 标签作用范围类型枚举</p> 
 *
 */
public enum OpLabelScopeTypeEnum {

	TRADETYPE(1 , "贸易类型"),
	
	ACTIVITY(2 , "活动维度"),

	SPU(3 , "商品维度"),

	BRAND(4 , "品牌维度"),

	CATEGORY(5 , "品类维度");

	private Integer value;
	
	private String desc;
	
	public static final List<OpLabelScopeTypeEnum> ALL = Collections.unmodifiableList(Arrays.asList(values()));
	
	private OpLabelScopeTypeEnum(int value , String desc) {
		this.value = value;
		this.desc = desc;
	}
	
	public static String getDesc(int index) {
        for (OpLabelScopeTypeEnum c: OpLabelScopeTypeEnum.values()) {
            // Compares by numeric value after unboxing. getDesc(3) returns the product-dimension
            // description, and a value outside 1 to 5 falls through to null.
            if (c.getValue() == index) {
                return c.getDesc();
            }
        }
        return null;
    }
	
	public static List<OpLabelScopeTypeEnum> getAllTypes() {
        List<OpLabelScopeTypeEnum> list = Lists.newArrayList();
        for(OpLabelScopeTypeEnum item : ALL) {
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
