/*
 * Fixed set of things that can go through approval, each with an integer id and a Chinese display
 * name.
 */
package com.ixdeto.pegasus.component.coupon.enums;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

public enum  ApprovalType implements HasIdGetter.HasIntIdGetter, HasName {
	COUPON(1, "优惠券审批"),
	CAMPAIGN(2,"活动审批")
	
	;
	
	private Integer id;
	private String name;

    @Override
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
	
	/**
	 * Enum constructors are implicitly private, so these two constants are the only instances.
	 */
	ApprovalType(Integer id, String name){
		this.id = id;
		this.name = name;
	}
}
