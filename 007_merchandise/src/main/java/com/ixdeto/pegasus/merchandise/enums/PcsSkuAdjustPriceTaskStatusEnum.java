/*
 * Defines the status codes of a price-adjustment task, each pairing a byte code with a display
 * label. ALL fixes the constants in declaration order as a read-only list. listMapEnum turns that
 * list into value/name maps, and getDesc scans it to turn a numeric code back into its label.
 */
package com.ixdeto.pegasus.merchandise.enums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum PcsSkuAdjustPriceTaskStatusEnum {

	REJECT((byte)2,"驳回"),
    CANCEL((byte)-1,"取消"),
	TO_SUBMIT((byte) 0, "待提交"),
	IN_APPROVE((byte) 1, "审批中"),
	TO_BE_EFFECTIVE((byte) 3, "待生效"),
	IN_EFFECT((byte) 4, "已生效");

	
	/**
	 * Declaration order starts with REJECT, so ALL and the output of listMapEnum begin with code 2
	 * rather than being sorted by code.
	 */
	public final static List<PcsSkuAdjustPriceTaskStatusEnum> ALL = Collections.unmodifiableList(Arrays.asList(values()));
	public final Byte status;
	public final String desc;
	
	private PcsSkuAdjustPriceTaskStatusEnum(Byte status, String desc){
		this.status = status;
		this.desc = desc;
	}
	
	public final static List<Map<String,Object>> listMapEnum(){
	      List<Map<String,Object>> listMap = new ArrayList<Map<String,Object>>();
	      for(PcsSkuAdjustPriceTaskStatusEnum item  : ALL){
		       Map<String,Object> map = new HashMap<String, Object>();
		       map.put("value", item.status);
		       map.put("name", item.desc);
		       listMap.add(map);
	      }
	      return listMap;
	 }

	/**
	 * Each Byte status is unboxed and widened to int before comparing, so getDesc(-1) matches
	 * CANCEL's (byte)-1; a code with no matching constant returns null.
	 */
	public static String getDesc(int status) {
		for (PcsSkuAdjustPriceTaskStatusEnum c : PcsSkuAdjustPriceTaskStatusEnum.ALL) {
			if (c.getStatus() == status) return c.desc;
		}
		return null;
	  }

	public Byte getStatus() {
		return status;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * Prints a sample string, then the same string with every Unicode category C character removed
	 * by the \p{C} pattern.
	 */
	public static void main(String[] args) {
		String test="91330206\u202cMA2927WN0K";
		System.out.println(test);
		System.out.println(test.replaceAll("\\p{C}",""));
	}
}
