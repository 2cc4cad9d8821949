package com.ixdeto.pegasus.component.coupon.domain;

import com.ixdeto.pegasus.component.coupon.enums.CouponSampleState;
import com.ixdeto.pegasus.component.coupon.enums.CouponSendWay;
import com.ixdeto.pegasus.component.coupon.enums.CouponType;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.support.exception.WrongStateException;
import com.ixdeto.support.mark.HasCreateTime;
import com.ixdeto.support.mark.HasCreatorId;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;
import com.ixdeto.support.mark.HasNote;
import com.ixdeto.support.mark.HasState;
import com.ixdeto.support.mark.State;
import com.ixdeto.support.mark.WillExpire;

import java.util.Collection;

/**
 * 优惠券类型
 * 优惠券类型是优惠券需要发送具体优惠券的时候的模板，比如“满100减20元”，“4折”等。
 */
public interface CouponSample 
		extends 
		HasIdGetter.HasLongIdGetter,
		HasName,
		HasCreateTime,
		HasCreatorId,
		WillExpire,
		HasState,
		HasNote {

	CouponType getCouponType();
	
	String getProductDesc();
	
	String getDescription();
	
	Integer getMaxCount();
	
	Integer getBalanceCount();
	
	Integer getMaxPerMember();
	
	Collection<AccessWay> getAccessWays();
	
	CouponSendWay getCouponSendWay();
	
	String getCouponContent();
	
	Collection<Long> getProductIds();
	
	String getCode();
	
	int getStateId();
	
	/**
	 * Maps the stored state id to the matching entry in CouponSampleState.ALL. An unknown id
	 * throws WrongStateException rather than returning null.
	 */
	@Override
	default State getState() {
		int stateId = getStateId();
		
		return CouponSampleState.ALL.stream().filter(e -> e.getId() == stateId)
				.findFirst()
				.orElseThrow(() -> new WrongStateException("没有这种状态", "state", stateId));
	}
	
	/**
	 * Only a null product list means the sample applies to all products. An empty collection still
	 * counts as restricted to specific products.
	 */
	default boolean isForAllProducts() {
		if(getProductIds() == null) {
			return true;
		}
		return false;
	}
}
