/*
 * Carries one audit decision on a stocktake plan: the plan id, the auditing operator's id, a
 * rejection reason and a pass flag. The flag starts as true, so an instance whose setPass is never
 * called reads as approved, with alertMsg left null.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhInventoryAuditVO {

	//审核盘点计划id
	private Long inventoryId;
	
	//审核操作人
	private Long auditOperaterId;
	
	//审核不通过原因
	private String alertMsg;
	
	//是否审核通过
	private boolean pass = true;

	public Long getInventoryId() {
		return inventoryId;
	}

	public void setInventoryId(Long inventoryId) {
		this.inventoryId = inventoryId;
	}

	public String getAlertMsg() {
		return alertMsg;
	}

	public void setAlertMsg(String alertMsg) {
		this.alertMsg = alertMsg;
	}

	public Long getAuditOperaterId() {
		return auditOperaterId;
	}

	public void setAuditOperaterId(Long auditOperaterId) {
		this.auditOperaterId = auditOperaterId;
	}

	public boolean isPass() {
		return pass;
	}

	public void setPass(boolean pass) {
		this.pass = pass;
	}
	
}
