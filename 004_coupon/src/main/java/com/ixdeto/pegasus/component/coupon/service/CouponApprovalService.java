/*
 * Contract for approving coupon templates: storing approval records, reading them per pending
 * item, and agreeing to or rejecting pending templates.
 */
package com.ixdeto.pegasus.component.coupon.service;

import com.ixdeto.pegasus.component.coupon.domain.ApprovalRecord;

import java.util.List;

public interface CouponApprovalService {

    ApprovalRecord create(ApprovalRecord approvalRecord);

    List<ApprovalRecord> getApprovalByPendingId(Long id);

    Boolean agreePendingCouponSample(ApprovalRecord approvalRecord);

    Boolean rejectPendingCouponSample(ApprovalRecord approvalRecord);

}
