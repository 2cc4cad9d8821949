/*
 * Declares storage for coupon samples: creation, update, deletion and balance decrement, lookup
 * lists of states, send ways and access ways, and filtered listing. It also covers first- and
 * second-level pending and approved lists, state changes and approval submission.
 */
package com.ixdeto.pegasus.component.coupon.dao;

import com.ixdeto.pegasus.component.coupon.condition.CouponSampleCondition;
import com.ixdeto.pegasus.component.coupon.domain.CouponSample;
import com.ixdeto.pegasus.component.coupon.enums.CouponSendWay;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.support.mark.State;

import java.util.List;

public interface CouponSampleDao {

    CouponSample create(CouponSample couponSample);

    boolean update(CouponSample couponSample);

    boolean decBalanceCount(CouponSample couponSample);

    boolean delete(Long id);

    /**
     * getById and checkById both take a primitive long, so a null Long throws NullPointerException
     * on unboxing.
     */
    CouponSample getById(long id);

    CouponSample checkById(long id);

    List<State> getStates();
    List<CouponSendWay> getCouponSendWays();
    List<AccessWay> getAccessWays();

    List<CouponSample> getByCondition(CouponSampleCondition condition);

    List<CouponSample> getBySelectCondition(CouponSampleCondition condition);

    List<CouponSample> getFirstPendingCouponSample();

    List<CouponSample> getSecondPendingCouponSample();

    List<CouponSample> getFirstApprovaledCouponSample();

    List<CouponSample> getSecondApprovaledCouponSample();

    /**
     * Both return an Integer, unlike the boolean results of update, decBalanceCount and delete.
     */
    Integer changeCouponSampleState(Long sampleId, Integer state);

    Integer submitApproval(Long sampleId);

}
