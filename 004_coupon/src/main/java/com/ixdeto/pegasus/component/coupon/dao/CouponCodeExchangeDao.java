/*
 * Declares storage for coupon code exchange records. create adds one, and getByCondition lists
 * those matching a CouponCodeExchangeCondition's optional owner and sample filters.
 */
package com.ixdeto.pegasus.component.coupon.dao;

import com.ixdeto.pegasus.component.coupon.condition.CouponCodeExchangeCondition;
import com.ixdeto.pegasus.component.coupon.domain.CouponCodeExchange;

import java.util.List;

public interface CouponCodeExchangeDao {
  List<CouponCodeExchange> getByCondition(CouponCodeExchangeCondition condition);
  CouponCodeExchange create(CouponCodeExchange couponCodeExchange);
}
