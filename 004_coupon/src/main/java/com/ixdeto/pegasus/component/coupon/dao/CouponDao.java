/*
 * Declares coupon storage. By-owner queries come in list and count pairs, narrowed by sample or by
 * usable, expired and used states, alongside condition-based queries, creation, update and
 * merging.
 */
package com.ixdeto.pegasus.component.coupon.dao;

import com.ixdeto.pegasus.component.coupon.condition.CouponCondition;
import com.ixdeto.pegasus.component.coupon.domain.Coupon;
import com.ixdeto.pegasus.component.coupon.domain.CouponCount;

import java.util.Collection;
import java.util.List;

public interface CouponDao {

    Coupon getById(long id);

    /**
     * ownerId is a primitive long, so passing a null Long unboxes it and throws
     * NullPointerException before the call runs.
     */
    List<Coupon> getCoupons(long ownerId);
    int getCouponsCount(long ownerId);

    List<Coupon> getCoupons(long ownerId, Long sampleId);
    int getCouponsCount(long ownerId, Long sampleId);

    List<Coupon> getUsableCoupons(long ownerId);
    int getUsableCouponsCount(long ownerId);

    List<Coupon> getExpiredCoupons(long ownerId);
    int getExpiredCouponsCount(long ownerId);

    List<Coupon> getUsedCoupons(long ownerId);
    int getUsedCouponsCount(long ownerId);

    List<Coupon> getCouponsByCondition(CouponCondition condition);
    /**
     * The counts come back together in one CouponCount rather than as an int.
     */
    CouponCount countCouponByCondition(CouponCondition condition);

    Coupon create(Coupon coupon);
    Collection<Coupon> create(Collection<Coupon> coupons);
    Boolean update(Coupon coupon);
    Integer mergeCoupon(Long disCardCouponId, Long secondCouponId);

    String getEZRCouponCodeByCid(Long couponId);

}
