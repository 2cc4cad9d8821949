/*
 * Pairs a warehouse code with a planned allot quantity. The quantity is a primitive int and reads
 * 0 until set, while the code starts as null.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhAutoAllotCalculateWhVO {

	private String calculateWarehouseCode;
	
	private int planAllotQuantity;

	public String getCalculateWarehouseCode() {
		return calculateWarehouseCode;
	}

	public void setCalculateWarehouseCode(String calculateWarehouseCode) {
		this.calculateWarehouseCode = calculateWarehouseCode;
	}

	public int getPlanAllotQuantity() {
		return planAllotQuantity;
	}

	public void setPlanAllotQuantity(int planAllotQuantity) {
		this.planAllotQuantity = planAllotQuantity;
	}
	
	
	
}
