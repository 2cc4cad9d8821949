/*
 * Contract for managing coupon templates: creating, updating and deleting them, lowering their
 * balance count, and finding them by id, code or filter condition. Pending templates are listed in
 * two separate stages, first and second, and submitApproval starts that process for one template
 * by id. It also supplies the lists of states, send ways and access ways offered when a template
 * is edited. Two create and two update methods exist side by side, one returning the object or a
 * boolean and the other a Boolean.
 */
package com.ixdeto.pegasus.component.coupon.service;

import com.ixdeto.pegasus.component.coupon.condition.CouponSampleCondition;
import com.ixdeto.pegasus.component.coupon.condition.PendingCouponCondition;
import com.ixdeto.pegasus.component.coupon.domain.CouponSample;
import com.ixdeto.pegasus.component.coupon.enums.CouponSendWay;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.support.mark.State;

import java.util.List;

public interface CouponSampleService {
    CouponSample create(CouponSample couponSample);

    Boolean createCouponSample(CouponSample couponSample);

    Boolean updateCouponSample(CouponSample couponSample);

    boolean update(CouponSample couponSample);

    boolean decBalanceCount(CouponSample couponSample);

    boolean delete(Long couponSampleId);

    CouponSample getById(long id);

    CouponSample checkById(long id);

    CouponSample getByCode(String code);

    List<State> getStates();

    List<CouponSendWay> getCouponSendWays();

    List<AccessWay> getAccessWays();

    List<CouponSample> getByCondition(CouponSampleCondition condition);

    List<CouponSample> getBySelectCondition(CouponSampleCondition condition);

    List<CouponSample> getFirstPendingCouponSample(PendingCouponCondition condition);

    List<CouponSample> getSecondPendingCouponSample(PendingCouponCondition condition);

    Integer submitApproval(Long id);
}
