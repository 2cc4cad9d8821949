/*
 * Declares storage for coupon codes: single and batch creation, counts and lookups by code or
 * sample, and an update that reports success as a boolean.
 */
package com.ixdeto.pegasus.component.coupon.dao;

import com.ixdeto.pegasus.component.coupon.domain.CouponCode;
import com.ixdeto.pegasus.component.coupon.domain.CouponSample;

import java.util.List;
import java.util.Map;

public interface CouponCodeDao {

    CouponCode create(CouponCode couponCode);

    List<CouponCode> create(List<CouponCode> couponCode);

    Integer count(String code);

    Integer countOf(CouponSample couponSample);

    List<CouponCode> getByCode(String code);

    /**
     * Returns one code, whereas getByCode returns every row sharing the code.
     */
    CouponCode getValidByCode(String code);

    CouponCode getByCouponSampleId(Long couponSampleId);

    Integer getSameCodeCount(String code);

    Integer getSameCodeCountbyMap(Map<String, Object> params);

    boolean update(CouponCode couponCode);

}
