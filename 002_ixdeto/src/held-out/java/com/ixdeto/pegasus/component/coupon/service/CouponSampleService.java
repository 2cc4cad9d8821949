package com.ixdeto.pegasus.component.coupon.service;

import com.ixdeto.pegasus.component.coupon.condition.CouponSampleCondition;
import com.ixdeto.pegasus.component.coupon.domain.CouponSample;
import com.ixdeto.pegasus.component.coupon.enums.CouponSendWay;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.support.exception.NoSuchResourceException;
import com.ixdeto.support.mark.State;

import java.util.List;

public interface CouponSampleService {


    CouponSample create(CouponSample couponSample);

    boolean update(CouponSample couponSample);

    boolean delete(Long id);

    /**
     * Callers of this may get null. checkById is the variant that never returns null.
     */
    CouponSample getById(long id);

    /**
     * Throws NoSuchResourceException instead of returning null when getById finds nothing. Use
     * getById where a missing sample is an expected outcome.
     */
    default CouponSample checkById(long id){
       CouponSample one = getById(id);
        if(one == null) {
            throw new NoSuchResourceException("优惠券样板",id );
        } else {
            return one;
        }
    }


    CouponSample getByCode(String code);


    List<State> getStates();

    List<CouponSendWay> getCouponSendWays();

    List<AccessWay> getAccessWays();



    List<CouponSample> getByCondition(CouponSampleCondition condition);
}
