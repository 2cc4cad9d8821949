/*
 * Fixed set of approval stages, each with an integer id and a Chinese display name.
 */
package com.ixdeto.pegasus.component.coupon.enums;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum CouponApprovalLevel   implements HasIdGetter.HasIntIdGetter ,HasName{
	
	/**
	 * Ids 1 and 2 follow declaration order.
	 */
	FIRST_LEVEL(1, "第一级审批"),
	SECOND_LEVEL(2,"第二级审批")
	
	;
	
	private final Integer id;
	private final String name;
	 /**
	  * Unmodifiable list of every level in declaration order. Adding to it throws
	  * UnsupportedOperationException.
	  */
	 public static final List<CouponApprovalLevel> ALL = Collections.unmodifiableList(Arrays.asList(values()));
	
	@Override
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
    
	private CouponApprovalLevel(Integer id, String name){
	  	 this.id=id;
	  	 this.name=name;
	}

}
