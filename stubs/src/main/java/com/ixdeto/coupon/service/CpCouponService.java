package com.ixdeto.coupon.service;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.coupon.vo.CpCouponMemberCountVO;
import com.ixdeto.coupon.vo.CpCouponVO;

import java.util.Date;
import java.util.List;

/** Stand-in for the coupon system's coupons. */
public interface CpCouponService {

    CpCouponVO getCouponById(Long id);

    List<CpCouponVO> getUsableCoupons(Long memberId);

    List<CpCouponMemberCountVO> getAllCouponsByExpireTime(Date expireTime, int currentPage, int pageSize);

    ServiceResp<Boolean> unuse(Long couponId);
}
