/*
 * Carries one stock row for a SKU in a physical warehouse: identity and names, a status code, and
 * three int quantities for total, occupied and incoming stock. Two values are derived on read: the
 * status name and the quantity free for use.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhGjStockVO {
	
	private String physicalWarehouseCode;
	
	private String skuCode;
	
	private String barCode;
	
	private String nameCn;
	
	private Integer skuStatus;
	
	/**
	 * The quantities are primitive ints, so they default to 0 when never set.
	 */
	private int quantityTotal;
	
	private int quantityOccupy;
	
	private int quantityWillIn;
	
	private String skuName;
	
	private String physicalWarehouseName;
	
	/**
	 * Passes the boxed status, which may be null, to WhWarehouseVO.getSkuStatusName to map the
	 * code to a name.
	 */
	public String getSkuStatusName() {
		return WhWarehouseVO.getSkuStatusName(getSkuStatus());
	}

	/**
	 * Total minus occupied; for example, 10 total with 3 occupied gives 7. Incoming stock is not
	 * counted, and the result goes negative if occupied exceeds total.
	 */
	public int getCanUseQuantity() {
		return quantityTotal - quantityOccupy;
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

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public String getNameCn() {
		return nameCn;
	}

	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}
	
	public String getPhysicalWarehouseName() {
		return physicalWarehouseName;
	}

	public void setPhysicalWarehouseName(String physicalWarehouseName) {
		this.physicalWarehouseName = physicalWarehouseName;
	}

	public Integer getSkuStatus() {
		return skuStatus;
	}

	public void setSkuStatus(Integer skuStatus) {
		this.skuStatus = skuStatus;
	}
}
