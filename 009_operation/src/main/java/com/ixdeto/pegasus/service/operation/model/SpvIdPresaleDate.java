/*
 * Pairs an spvId with a planned delivery date; both are nullable and set without checks.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class SpvIdPresaleDate {
	private Long spvId;
	private Date planedDeliveryDate;
	
	public Long getSpvId() {
		return spvId;
	}
	public void setSpvId(Long spvId) {
		this.spvId = spvId;
	}
	public Date getPlanedDeliveryDate() {
		return planedDeliveryDate;
	}
	public void setPlanedDeliveryDate(Date planedDeliveryDate) {
		this.planedDeliveryDate = planedDeliveryDate;
	}
}
