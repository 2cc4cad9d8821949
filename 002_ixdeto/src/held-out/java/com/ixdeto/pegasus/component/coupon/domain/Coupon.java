package com.ixdeto.pegasus.component.coupon.domain;

import com.ixdeto.support.mark.HasCreateTime;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasNote;
import com.ixdeto.support.mark.HasOwner;
import com.ixdeto.support.mark.Validatable;
import com.ixdeto.support.mark.WillExpire;

public interface Coupon 
		extends 
		HasIdGetter.HasLongIdGetter, 
		HasOwner, 
		HasCreateTime, 
		Validatable, 
		WillExpire, 
		HasNote {

	Long getCouponSampleId();
	
	boolean isUsed();
	
	/**
	 * All three must hold: not yet used, valid, and not expired.
	 */
	default boolean isAvailable() {
		return !isUsed() && isValid() && !isExpired();
	}
	
}
