/*
 * Contract for saving approval records and listing those of one pending item, filtered by type.
 */
package com.ixdeto.pegasus.component.coupon.service;

import com.ixdeto.pegasus.component.coupon.domain.ApprovalRecord;

import java.util.List;

public interface ApprovalRecordService {

    ApprovalRecord create(ApprovalRecord approvalRecord);

    List<ApprovalRecord> listApprovalRecordByPendingId(Long id, Integer type);

}
