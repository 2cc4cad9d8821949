/*
 * Pairs a presale id with two delivery dates, the current one and the new one named in the field
 * comments. It holds data only, with no checks between the two dates.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.util.Date;

public class OpPreSalePlanDyDateModifyVO {

	private Long preSaleId;//预售ID
	
	private Date planedDeliveryDate;//原发货日

	private Date newPlanedDeliveryDate;//新发货日
	

	public Long getPreSaleId() {
		return preSaleId;
	}

	public void setPreSaleId(Long preSaleId) {
		this.preSaleId = preSaleId;
	}

	public Date getPlanedDeliveryDate() {
		return planedDeliveryDate;
	}

	public void setPlanedDeliveryDate(Date planedDeliveryDate) {
		this.planedDeliveryDate = planedDeliveryDate;
	}

	public Date getNewPlanedDeliveryDate() {
		return newPlanedDeliveryDate;
	}

	public void setNewPlanedDeliveryDate(Date newPlanedDeliveryDate) {
		this.newPlanedDeliveryDate = newPlanedDeliveryDate;
	}
		
}
