/*
 * Contract for one coupon held by an owner. It carries validity, start and expiry times, a note,
 * the id of the sample it was issued from and that sample itself.
 */
package com.ixdeto.pegasus.component.coupon.domain;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.ixdeto.pegasus.component.coupon.domain.impl.DefaultCouponImpl;
import com.ixdeto.support.mark.HasCreateTime;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasNote;
import com.ixdeto.support.mark.HasOwner;
import com.ixdeto.support.mark.Validatable;
import com.ixdeto.support.mark.WillExpire;

/**
 * When JSON is read into a value typed as Coupon, Jackson builds a DefaultCouponImpl, because an
 * interface cannot be instantiated.
 */
@JsonDeserialize(as= DefaultCouponImpl.class)
public interface Coupon extends HasIdGetter.HasLongIdGetter, HasOwner, HasCreateTime, Validatable, WillExpire, HasNote {

	public Long getCouponSampleId();


	/**
	 * Used and available are reported separately, so a caller must check each flag on its own.
	 */
	public boolean isUsed();

	public boolean isAvailable();

	public CouponSample getCouponSample();

	public String getNickName();

}
