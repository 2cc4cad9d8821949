/*
 * Holds the stock figures for one SKU and status in one physical warehouse, together with display
 * names and a supplier barcode. The three quantities are primitive ints, so any that are never set
 * count as 0. Two derived getters compute values on each call instead of storing them: the status
 * display name and the usable quantity.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class PhyWhStockVO {

	private String physicalWarehouseCode;
	
	private String skuCode;
	
	private Integer skuStatus;
	
	/**
	 * Primitive int, so it reads 0 until set, unlike the Integer skuStatus, which stays null.
	 */
	private int quantityTotal;
	
	private int quantityOccupy;
	
	private int quantityWillIn;
	
	private String skuName;
	
	private String skuNameCn;
	
	private String physicalWarehouseName;
	
	private String supplierSkuBarcode;
	
	/**
	 * Delegates to the static WhWarehouseVO.getSkuStatusName with the boxed skuStatus, which may
	 * be null.
	 */
	public String getSkuStatusName(){
		return WhWarehouseVO.getSkuStatusName(this.getSkuStatus());
	}
	
	/**
	 * Usable quantity is total minus occupied. For example, total 10 and occupy 3 gives 7.
	 * quantityWillIn is not included. The result is negative whenever occupy exceeds total, for
	 * example total 2 and occupy 5 gives -3.
	 */
	public int getCanUseQuantity(){
		return this.quantityTotal - this.quantityOccupy;
	}

	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public int getQuantityTotal() {
		return quantityTotal;
	}

	public void setQuantityTotal(int quantityTotal) {
		this.quantityTotal = quantityTotal;
	}

	public int getQuantityOccupy() {
		return quantityOccupy;
	}

	public void setQuantityOccupy(int quantityOccupy) {
		this.quantityOccupy = quantityOccupy;
	}

	public int getQuantityWillIn() {
		return quantityWillIn;
	}

	public void setQuantityWillIn(int quantityWillIn) {
		this.quantityWillIn = quantityWillIn;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public String getSkuNameCn() {
		return skuNameCn;
	}

	public void setSkuNameCn(String skuNameCn) {
		this.skuNameCn = skuNameCn;
	}

	public String getPhysicalWarehouseName() {
		return physicalWarehouseName;
	}

	public void setPhysicalWarehouseName(String physicalWarehouseName) {
		this.physicalWarehouseName = physicalWarehouseName;
	}


	public String getSupplierSkuBarcode() {
		return supplierSkuBarcode;
	}

	public void setSupplierSkuBarcode(String supplierSkuBarcode) {
		this.supplierSkuBarcode = supplierSkuBarcode;
	}

	public Integer getSkuStatus() {
		return skuStatus;
	}

	public void setSkuStatus(Integer skuStatus) {
		this.skuStatus = skuStatus;
	}
	
}
