package com.ixdeto.pegasus.component.coupon.service;

import com.ixdeto.pegasus.component.coupon.condition.CouponCondition;
import com.ixdeto.pegasus.component.coupon.domain.Coupon;
import com.ixdeto.pegasus.component.coupon.domain.CouponSample;
import com.ixdeto.pegasus.component.member.domain.Member;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 优惠券领域相关逻辑接口
 * */
public interface CouponService {

    Coupon getById(long id);

    List<Coupon> getCoupons(long ownerId);


    /**
     * Loads the full coupon list just to count it. The other count defaults do the same.
     */
    default int getCouponsCount(long ownerId) {
        return getCoupons(ownerId).size();
    }

    List<Coupon> getCoupons(long ownerId,Long couponSampleId);

    default int getCouponsCount(long ownerId,Long couponSampleId) {
        return getCoupons(ownerId,couponSampleId).size();
    }


    List<Coupon> getUsableCoupons(long ownerId);


    /**
     * owner must be non-null. All Member overloads read owner.getId() before delegating to the id
     * version.
     */
    default List<Coupon> getUsableCoupons(Member owner) {
        return getUsableCoupons(owner.getId());
    }

    default int getUsableCouponsCount(long ownerId){
        return getUsableCoupons(ownerId).size();
    }

    default int getUsableCouponsCount(Member owner) {
        return getUsableCouponsCount(owner.getId());
    }

    List<Coupon> getExpiredCoupons(long ownerId);


    default List<Coupon> getExpiredCoupons(Member owner) {
        return getExpiredCoupons(owner.getId());
    }

    default int getExpiredCouponsCount(long ownerId){
        return getExpiredCoupons(ownerId).size();
    }

    default int getExpiredCouponsCount(Member owner) {
        return getExpiredCouponsCount(owner.getId());
    }



    List<Coupon> getUsedCoupons(long ownerId);

    default List<Coupon> getUsedCoupons(Member owner) {
        return getUsedCoupons(owner.getId());
    }

    default int getUsedCouponsCount(long ownerId){
        return getUsedCoupons(ownerId).size();
    }

    default int getUsedCouponsCount(Member owner) {
        return getUsedCouponsCount(owner.getId());
    }


    List<Coupon> getCouponsByCondition(CouponCondition condition);


    /**
     * 生成一张优惠券
     * */
    Coupon create(Coupon coupon);

    /**
     * 生成多张优惠券
     * */
    default Collection<Coupon> create(Collection<Coupon> coupons) {
        // Calls create(Coupon) once per coupon and keeps the input's iteration order. If a create
        // call throws, the coupons already created stay created, and the rest are not attempted.
        return coupons.stream().map(this::create).collect(Collectors.toList());
    }


    /**
     * 作废一张优惠券
     * */
    void invalid(Coupon coupon);

    /**
     * 作废多张优惠券
     * */
    default void invalid(Collection<Coupon> coupons) {
        // Invalidates one at a time. An exception stops the loop and leaves earlier coupons
        // invalidated.
        coupons.forEach(this::invalid);
    }




    /**
     * 给多个用户各发一张优惠券
     * */
    default Collection<Coupon> send(CouponSample couponSample,Collection<Long> memberIds) {
        // Sends one coupon per element, so a member id listed twice gets two coupons. An empty
        // collection yields an empty list.
        return memberIds.stream().map(id -> send(couponSample,id)).collect(Collectors.toList());
    }

    Coupon send(CouponSample couponSample,long memberId);


    Boolean update(Coupon coupon);


}
