/*
 * Review and run states of a label: void at -2 and draft at -1, then review, rejection, pass,
 * running, end and completion at 0 to 5. getDesc maps a value to its description, and getAllTypes
 * copies the ALL list into a new mutable list.
 */
package com.ixdeto.pegasus.service.operation.enums;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * <p>Description: (Label entity's status definition)</p> 
 *
 */
public enum OpLabelStatusEnum {

	/**
	 * UNKNOWN stands apart at 10 rather than in the -2 to 5 sequence, so getDesc(10) returns its
	 * text while getDesc(6) returns null.
	 */
	UNKNOWN(10, "未知状态（活动标签）"),
	
	VOID(-2, "作废"),
	
	DRAFT(-1, "初始状态"),
	
	REVIEW(0, "待审核"),
	
	REJECT(1, "驳回"),
	
	PASS(2, "审核通过/就绪"),
	
	RUN(3, "运行中"),
	
	END(4, "终止"),
	
	COMPLETE(5, "完成");

	private Integer value;
	
	private String desc;
	
	public static final List<OpLabelStatusEnum> ALL = Collections.unmodifiableList(Arrays.asList(values()));
	
	private OpLabelStatusEnum(int value , String desc) {
		this.value = value;
		this.desc = desc;
	}
	
	public static String getDesc(int index) {
        for (OpLabelStatusEnum c: OpLabelStatusEnum.values()) {
            if (c.getValue() == index) {
                return c.getDesc();
            }
        }
        return null;
    }
	
	public static List<OpLabelStatusEnum> getAllTypes() {
        List<OpLabelStatusEnum> list = Lists.newArrayList();
        for(OpLabelStatusEnum item : ALL) {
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
