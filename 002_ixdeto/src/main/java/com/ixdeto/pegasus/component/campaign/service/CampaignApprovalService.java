/*
 * Reads approval records by pending id, and agrees to or rejects a pending campaign from one
 * ApprovalRecord, returning a Boolean.
 */
package com.ixdeto.pegasus.component.campaign.service;

import com.ixdeto.pegasus.component.coupon.domain.ApprovalRecord;

import java.util.List;

public interface CampaignApprovalService {
	List<ApprovalRecord> getApprovalCampaignBypendingId(Long pendingId);

	Boolean agreePendingCampaign(ApprovalRecord record);

	Boolean rejectPendingCampaign(ApprovalRecord record);	
}
