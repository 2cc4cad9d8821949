package com.ixdeto.coupon.service;

import com.ixdeto.coupon.vo.CpCouponSampleVO;

/** Stand-in for the coupon system's coupon kinds. */
public interface CpCouponSampleService {

    CpCouponSampleVO getCouponSampleById(Long id);
}
