/*
 * Redeems an exchange code for a coupon. exchange checks the code, loads its template, requires
 * the template to be online and unexpired, and counts the owner's earlier exchanges for that
 * template against the per-member limit. Only then does it send one coupon and save an exchange
 * record, all inside one Spring transaction. Reading and inserting exchange records go straight to
 * the DAO.
 */
package com.ixdeto.pegasus.component.coupon.service.impl;

import com.ixdeto.pegasus.component.coupon.condition.CouponCodeExchangeCondition;
import com.ixdeto.pegasus.component.coupon.dao.CouponCodeExchangeDao;
import com.ixdeto.pegasus.component.coupon.domain.Coupon;
import com.ixdeto.pegasus.component.coupon.domain.CouponCode;
import com.ixdeto.pegasus.component.coupon.domain.CouponCodeExchange;
import com.ixdeto.pegasus.component.coupon.domain.CouponSample;
import com.ixdeto.pegasus.component.coupon.enums.CouponSampleState;
import com.ixdeto.pegasus.component.coupon.service.BaseService;
import com.ixdeto.pegasus.component.coupon.service.CouponCodeExchangeService;
import com.ixdeto.pegasus.component.coupon.service.CouponCodeService;
import com.ixdeto.pegasus.component.coupon.service.CouponSampleService;
import com.ixdeto.pegasus.component.coupon.service.CouponService;
import com.ixdeto.support.exception.WrongArgException;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CouponCodeExchangeServiceImpl extends BaseService implements CouponCodeExchangeService {
	@Autowired
	private CouponSampleService couponSampleService;
	@Autowired
	private CouponService couponService;
	@Autowired
	private CouponCodeService couponCodeService;
	@Autowired
	private CouponCodeExchangeDao dao;
	

	@Override
	@Transactional
	public CouponCodeExchange exchange(CouponCodeExchange exchange) {
		// 1. 获取优惠券代码
		String code = exchange.getCode();
		// Null, empty and whitespace-only codes all count as blank, and the rejected value travels
		// with the error.
		if (StringUtils.isBlank(code)) {
			throw new WrongArgException("兑换码不能为空", "code", code);
		}
		// 2. 获取可用的优惠券代码
		CouponCode couponCode = couponCodeService.getValidByCode(code);
		if (couponCode == null) {
			throw new WrongArgException("兑换码不存在", "code", code);
		}
		// 3. 获取优惠券模版
		CouponSample couponSample = couponSampleService.getById(couponCode.getCouponSampleId());
		// 3.1 校验优惠券模版状态
		if (!CouponSampleState.ONLINE.equals(couponSample.getState()) || couponSample.isExpired()) {
			// Offline and expired templates give the same message; the state is attached to tell
			// them apart.
			throw new WrongArgException("兑换码已过期", "state", couponSample.getState());
		}
		// 4. 校验优惠券领取数量
		CouponCodeExchangeCondition condition = new CouponCodeExchangeCondition();
		condition.setOwnerId(exchange.getOwnerId());
		condition.setCouponSampleId(couponCode.getCouponSampleId());
		List<CouponCodeExchange> exchanges = getByCondition(condition);
		// The limit counts exchange records, not coupons: with maxPerMember 2 and two earlier
		// exchanges for this template, the third is refused. A limit of 0 refuses every exchange.
		if (exchanges.size() >= couponSample.getMaxPerMember()) {
			throw new WrongArgException("优惠券超过限领数量", "code", code);
		}
		// 5. 发放优惠券
		Coupon coupon = couponService.send(couponSample, exchange.getOwnerId());
		// 6. 创建兑换记录
		CouponCodeExchange obj = new CouponCodeExchange();
		// A fresh record is built, so only these four values come from the request and the new
		// coupon.
		obj.setCode(code);
		obj.setCouponId(coupon.getId());
		obj.setCouponSampleId(couponSample.getId());
		obj.setOwnerId(exchange.getOwnerId());
		// The record saved here is what step 4 counts on the owner's next exchange.
		return create(obj);
	}

	@Override
	public List<CouponCodeExchange> getByCondition(CouponCodeExchangeCondition condition) {
		return dao.getByCondition(condition);
	}

	@Override
	public CouponCodeExchange create(CouponCodeExchange exchange) {
		return dao.create(exchange);
	}

}
