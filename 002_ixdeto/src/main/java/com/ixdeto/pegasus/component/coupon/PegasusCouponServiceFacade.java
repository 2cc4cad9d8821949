/*
 * Gives callers one shared entry point to coupon operations by forwarding each call to one of
 * three injected services: the coupon service, the coupon-sample service or the code-exchange
 * service. getInstance fetches the Spring bean named "pegasusCouponServiceFacade" once and caches
 * it in a static field, so code outside injection reaches the container-wired object with its
 * services set. Most methods pass their arguments through unchanged. createCouponSample first
 * checks that the code is unique, and the collection form of send calls the single-member send for
 * each id.
 */
package com.ixdeto.pegasus.component.coupon;

import com.ixdeto.pegasus.component.coupon.condition.CouponSampleCondition;
import com.ixdeto.pegasus.component.coupon.domain.Coupon;
import com.ixdeto.pegasus.component.coupon.domain.CouponCodeExchange;
import com.ixdeto.pegasus.component.coupon.domain.CouponSample;
import com.ixdeto.pegasus.component.coupon.service.CouponCodeExchangeService;
import com.ixdeto.pegasus.component.coupon.service.CouponSampleService;
import com.ixdeto.pegasus.component.coupon.service.CouponService;
import com.ixdeto.pegasus.util.lock.PegasusFacadeLock;
import com.ixdeto.pegasus.component.support.SpringUtil;
import com.ixdeto.support.exception.WrongArgException;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class PegasusCouponServiceFacade {
	
	/**
	 * Volatile so a thread on the unlocked fast path sees a fully published reference.
	 */
	private static volatile PegasusCouponServiceFacade instance;
	
	@Autowired
	private CouponCodeExchangeService couponCodeExchangeService;
	
	@Autowired
	private CouponService couponService;
	
	@Autowired
	private CouponSampleService couponSampleService;
	
	/**
	 * Double-checked locking: the null check inside the lock stops two racing threads from both
	 * fetching the bean, and later calls return without locking.
	 */
	public static PegasusCouponServiceFacade getInstance() {
		if(instance != null) {
			return instance;
		}
		
		synchronized (PegasusFacadeLock.class) {
			if (instance == null) {
				instance = (PegasusCouponServiceFacade) SpringUtil.getBean("pegasusCouponServiceFacade");
			}
		}
		
		return instance;
	}
	
	public List<Coupon> getUsableCoupons(long ownerId){
		return couponService.getUsableCoupons(ownerId);
	}
	
	public int getUsableCouponsCount(long ownerId){
		return couponService.getUsableCouponsCount(ownerId);
	}
	
	public List<Coupon> getExpiredCoupons(long ownerId){
		return couponService.getExpiredCoupons(ownerId);
	}
	
	public int getExpiredCouponsCount(long ownerId){
		return couponService.getExpiredCouponsCount(ownerId);
	}
	
	public List<Coupon> getUsedCoupons(long ownerId){
		return couponService.getUsedCoupons(ownerId);
	}
	
	public int getUsedCouponsCount(long ownerId){
		return couponService.getUsedCouponsCount(ownerId);
	}
	
	public CouponCodeExchange addCouponCodeExchange(CouponCodeExchange exchange){
		return couponCodeExchangeService.exchange(exchange);
	}
	
	public CouponSample getCouponSampleById(Long id) {
		return couponSampleService.getById(id);
	}
	
	public CouponSample createCouponSample(CouponSample obj) {
		// A null or blank code skips the uniqueness lookup, so samples without a code are created
		// unchecked.
		if(StringUtils.isNotBlank(obj.getCouponCode())) {
			if(couponSampleService.getByCode(obj.getCouponCode()) != null) {
				throw new WrongArgException("优惠口令已存在", "code", obj.getCouponCode());
			}
		}
		
		return couponSampleService.create(obj);
	}
	
	/**
	 * Sends one by one in the collection's iteration order; an empty collection gives an empty
	 * list, and an exception from any send propagates and ends the loop.
	 */
	public Collection<Coupon> send(CouponSample couponSample, Collection<Long> memberIds){
		return memberIds.stream()
				.map(id -> send(couponSample, id))
				.collect(Collectors.toList());
	}
	
	public Coupon send(CouponSample couponSample, Long memberId){
		return couponService.send(couponSample, memberId);
	}
	
	public List<CouponSample> getCouponSampleByCondition(CouponSampleCondition condition){
		return couponSampleService.getByCondition(condition);
	}
	
	public Coupon getCouponById(Long id) {
		return couponService.getById(id);
	}
}
