/*
 * Read-only view of one approval entry for a pending item. It joins a long id, creator and
 * creation time to the approval level, result, opinion and nickname.
 */
package com.ixdeto.pegasus.component.coupon.domain;

import com.ixdeto.pegasus.component.coupon.enums.CouponApprovalLevel;
import com.ixdeto.pegasus.component.coupon.enums.CouponApprovalResult;
import com.ixdeto.support.mark.HasCreateTime;
import com.ixdeto.support.mark.HasCreatorId;
import com.ixdeto.support.mark.HasIdGetter;

/**
 * Getters only. Level and result use the enum types, while campaign state and type stay plain
 * Integers that callers must read themselves.
 */
public interface ApprovalRecord  extends HasIdGetter.HasLongIdGetter, HasCreatorId, HasCreateTime{
	public Long getPendingId();
	public String getPendingCode();
	public Integer getCampaignState();
	public Integer getType();
	public CouponApprovalLevel getCouponApprovalLevel();
	public CouponApprovalResult getCouponApprovalResult();
	public String getOpinion();
	public String getNickName();
}
