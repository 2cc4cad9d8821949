/*
 * Carries one SKU movement inside a physical warehouse: the origin and target shelf and area type,
 * barcodes, quantities, the SKU's status and status name, and the status of the move task. Apart
 * from getSkuStatusName, every accessor just stores or returns its field. The boxed number fields
 * stay null until set.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.util.comm.EmptyUtil;

public class WmsMoveSkuVO {
	
	private String skuCode;
	private String physicalWarehouseCode;
	private String oriShelvesCode;
	private String tarShelvesCode;
	private String barCode;
	private String oriHouseType;
	private String tarHouseType;
	private Integer availableAccount;
	private Integer amount;
	/**
	 * This is the status code that getSkuStatusName passes on when no explicit name is set.
	 */
	private Integer skuStatus;
	/**
	 * Optional override; when it is left empty, the getter derives the name from skuStatus
	 * instead.
	 */
	private String skuStatusName;
	private Integer status; //移库任务状态
	private String supplierSkuBarcode;
	
	
	public String getSkuCode() {
		return skuCode;
	}
	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}
	public Integer getSkuStatus() {
		return skuStatus;
	}
	public void setSkuStatus(Integer skuStatus) {
		this.skuStatus = skuStatus;
	}
	/**
	 * Returns the stored name if EmptyUtil finds it non-empty, and otherwise asks
	 * WhWarehouseVO.getSkuStatusName for the name of skuStatus. After setSkuStatusName(null) or an
	 * empty string, the derived name is used again. A name that has been set wins even if
	 * skuStatus later changes.
	 */
	public String getSkuStatusName() {
		if(EmptyUtil.isEmpty(skuStatusName)){
			return WhWarehouseVO.getSkuStatusName(getSkuStatus());
		}
		return skuStatusName;
	}
	public void setSkuStatusName(String skuStatusName) {
		this.skuStatusName = skuStatusName;
	}
	public Integer getAmount() {
		return amount;
	}
	public void setAmount(Integer amount) {
		this.amount = amount;
	}
	public Integer getAvailableAccount() {
		return availableAccount;
	}
	public void setAvailableAccount(Integer availableAccount) {
		this.availableAccount = availableAccount;
	}
	public String getOriHouseType() {
		return oriHouseType;
	}
	public void setOriHouseType(String oriHouseType) {
		this.oriHouseType = oriHouseType;
	}
	public String getBarCode() {
		return barCode;
	}
	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}
	public String getTarShelvesCode() {
		return tarShelvesCode;
	}
	public void setTarShelvesCode(String tarShelvesCode) {
		this.tarShelvesCode = tarShelvesCode;
	}
	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}
	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}
	public String getOriShelvesCode() {
		return oriShelvesCode;
	}
	public void setOriShelvesCode(String oriShelvesCode) {
		this.oriShelvesCode = oriShelvesCode;
	}
	public String getSupplierSkuBarcode() {
		return supplierSkuBarcode;
	}
	public void setSupplierSkuBarcode(String supplierSkuBarcode) {
		this.supplierSkuBarcode = supplierSkuBarcode;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public String getTarHouseType() {
		return tarHouseType;
	}
	public void setTarHouseType(String tarHouseType) {
		this.tarHouseType = tarHouseType;
	}
	
}
