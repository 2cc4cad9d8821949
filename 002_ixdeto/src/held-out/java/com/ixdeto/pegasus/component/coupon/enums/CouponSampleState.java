package com.ixdeto.pegasus.component.coupon.enums;

import com.ixdeto.support.mark.State;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum  CouponSampleState implements State {
    WAIT_FOR_APPROVE(1,"待审批")
    ,APPROVING(2,"审批中")
    ,APPROVE_NOT_PASS(3,"审批不通过")
    ,ONLINE(4,"可领取")
    ,INVALID(5,"废弃")
    ;

    /**
     * Read-only list of every state in declaration order. Adding to or removing from it throws.
     */
    public final static List<CouponSampleState> ALL = Collections.unmodifiableList(Arrays.asList(CouponSampleState.values()));

    final  Integer id;
    final  String name;




    /**
     * The ids 1 to 5 are the values exposed through getId.
     */
    CouponSampleState(Integer id,String name) {
        this.id = id;
        this.name = name;
    }


    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
