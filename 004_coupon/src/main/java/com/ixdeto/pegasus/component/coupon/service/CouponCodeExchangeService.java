package com.ixdeto.pegasus.component.coupon.service;

import com.ixdeto.pegasus.component.coupon.condition.CouponCodeExchangeCondition;
import com.ixdeto.pegasus.component.coupon.domain.CouponCodeExchange;

import java.util.List;

/**
 * In the shown implementation, exchange() validates and sends a coupon, while create() only stores
 * a record.
 */
public interface CouponCodeExchangeService {
	/**
	 * 兑换优惠券。
	 * @param exchange
	 * @return
	 */
	CouponCodeExchange exchange(CouponCodeExchange exchange);
	/**
	 * 查询兑换记录。
	 * @param condition
	 * @return
	 */
	List<CouponCodeExchange> getByCondition(CouponCodeExchangeCondition condition);
	/**
	 * 创建一个兑换记录。
	 * @param exchange
	 * @return
	 */
	CouponCodeExchange create(CouponCodeExchange exchange);
}
