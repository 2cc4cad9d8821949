/*
 * Stores approval records and fetches those filed under a pending id and type.
 */
package com.ixdeto.pegasus.component.coupon.dao;

import com.ixdeto.pegasus.component.coupon.domain.ApprovalRecord;

import java.util.List;

public interface ApprovalRecordDao {
    public ApprovalRecord create(ApprovalRecord approvalRecord);
    public List<ApprovalRecord> getApprovalByPendingId(Long pendingId, Integer type);
}
