/*
 * Carries an audit decision on stocktake detail rows, addressed by a single id or by a list of
 * ids, with a handling suggestion. auditPass is a primitive that starts false, so a request that
 * never sets it reads as not passed. Both id fields start null, and nothing here checks which one
 * a caller fills.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

public class WhInventoryDetailAuditVO {

	//盘点库存id
	private Long inventoryDetailId;

	//是否审核通过
	private boolean auditPass;
	
	//审核处理建议
	private String handlingSuggestion;
	
	//盘点库存集合
	private List<Long> inventoryDetailIdList;

	public Long getInventoryDetailId() {
		return inventoryDetailId;
	}

	public void setInventoryDetailId(Long inventoryDetailId) {
		this.inventoryDetailId = inventoryDetailId;
	}

	public boolean isAuditPass() {
		return auditPass;
	}

	public void setAuditPass(boolean auditPass) {
		this.auditPass = auditPass;
	}

	public String getHandlingSuggestion() {
		return handlingSuggestion;
	}

	public void setHandlingSuggestion(String handlingSuggestion) {
		this.handlingSuggestion = handlingSuggestion;
	}

	public List<Long> getInventoryDetailIdList() {
		return inventoryDetailIdList;
	}

	public void setInventoryDetailIdList(List<Long> inventoryDetailIdList) {
		this.inventoryDetailIdList = inventoryDetailIdList;
	}
	
}
