/*
 * Lifecycle states of a coupon sample, exposed through State with an integer id and Chinese name.
 * ALL lists them in declaration order.
 */
package com.ixdeto.pegasus.component.coupon.enums;

import com.ixdeto.support.mark.State;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum CouponSampleState implements State{
	WAIT_FOR_APPROVE(1,"待审批"), // 待审批
    APPROVING(2,"审批中"), // 审批中
    APPROVE_NOT_PASS(3,"审批不通过"), // 审批不通过
    ONLINE(4,"可领取"), // 可领取
    INVALID(5,"废弃"), // 废弃
    /**
     * Finished and draft use negative ids, so code that looks up states by id must accept -2 and
     * -1 as well as 1 to 5.
     */
    FINISH(-2, "已领完"),
    DRAFT(-1, "草稿");

    final Integer id;
    final String name;
    
    /**
     * Unmodifiable list in declaration order, so its order does not follow the numeric ids.
     */
    public static final List<CouponSampleState> ALL = Collections.unmodifiableList(Arrays.asList(values()));

    CouponSampleState(Integer id, String name) {
        this.id = id;
        this.name = name;
    };

    @Override
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
