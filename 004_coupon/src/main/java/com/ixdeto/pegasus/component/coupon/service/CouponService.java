/*
 * Contract for the coupons that owners hold. Each owner query (all, per template, usable, expired,
 * used) has a matching count method over the same selection. Coupons come from a template through
 * send, either to one owner or to a collection of owners. They can then be updated, used by object
 * or by id, invalidated one at a time or in bulk, or merged into another coupon.
 */
package com.ixdeto.pegasus.component.coupon.service;

import com.ixdeto.pegasus.component.coupon.condition.CouponCondition;
import com.ixdeto.pegasus.component.coupon.domain.Coupon;
import com.ixdeto.pegasus.component.coupon.domain.CouponCount;
import com.ixdeto.pegasus.component.coupon.domain.CouponSample;

import java.util.Collection;
import java.util.List;

public interface CouponService {
    Coupon getById(long couponId);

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

    CouponCount queryCouponCount(CouponCondition condition);

    Coupon create(Coupon coupon);

    Collection<Coupon> create(Collection<Coupon> coupons);

    void invalid(Coupon coupon);

    void invalid(Collection<Coupon> coupons);

    /**
     * The collection form returns the created coupons, while sendCouponList only returns a
     * Boolean.
     */
    Collection<Coupon> send(CouponSample couponSample, Collection<Long> ownerId);

    Coupon send(CouponSample couponSample, long ownerId);

    Boolean sendCouponList(CouponSample couponSample, Collection<Long> ownerId);

    Boolean update(Coupon coupon);

    void use(Coupon coupon);

	void use(Long couponId);
	/**
	 * 根据模板ID获取ezr优惠券CODE
	 * @param couponId
	 * @return
	 */
	String getEZRCouponCodeByCid(Long couponId);

	/**
	 * 优惠券合并发放功能
	 * @param couponId
	 * @param targetCouponId
	 * @return
	 */
	Boolean mergeCoupon(Long couponId, Long targetCouponId);


}
