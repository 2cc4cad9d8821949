/*
 * Describes one allotment line: a SKU, the warehouse it leaves, the warehouse it goes to, and two
 * quantities, the allotted one and the planned one. Both quantities are boxed Integers, so either
 * can be null when unset. Nothing here checks that they are positive or related to each other.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhAutoAllotVO {
	
	private String skuCode;
	
	private String sourceWarehouseCode;
	
	private String targetWarehouseCode;
	
	private Integer allotQuantity;
	
	private Integer planedQuantity;

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getSourceWarehouseCode() {
		return sourceWarehouseCode;
	}

	public void setSourceWarehouseCode(String sourceWarehouseCode) {
		this.sourceWarehouseCode = sourceWarehouseCode;
	}

	public String getTargetWarehouseCode() {
		return targetWarehouseCode;
	}

	public void setTargetWarehouseCode(String targetWarehouseCode) {
		this.targetWarehouseCode = targetWarehouseCode;
	}

	public Integer getAllotQuantity() {
		return allotQuantity;
	}

	public void setAllotQuantity(Integer allotQuantity) {
		this.allotQuantity = allotQuantity;
	}

	public Integer getPlanedQuantity() {
		return planedQuantity;
	}

	public void setPlanedQuantity(Integer planedQuantity) {
		this.planedQuantity = planedQuantity;
	}
}
