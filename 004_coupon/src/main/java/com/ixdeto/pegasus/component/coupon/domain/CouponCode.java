/*
 * Read-only contract for a code string tied to one coupon sample, with creator, creation time and
 * note.
 */
package com.ixdeto.pegasus.component.coupon.domain;

import com.ixdeto.support.mark.HasCreateTime;
import com.ixdeto.support.mark.HasCreatorId;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasNote;

public interface CouponCode extends HasIdGetter.HasLongIdGetter, HasCreatorId, HasCreateTime,HasNote{

	public Long getCouponSampleId();
	
	public String getCode();
}
