/*
 * Plain holder for one package inventory row: package and package SKU identifiers, dispatch
 * warehouse, SKU, quantity, customization text and planned delivery date. It has no logic. Every
 * field is an object type that starts null and is read back exactly as set.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.Date;

public class WhPackageInvVO {
	
	private String packageCode;
	
	private String dispatchWarehouseCode;
	
	private String skuCode;
	
	/**
	 * Boxed, so it may be null; unboxing a null quantity in arithmetic throws
	 * NullPointerException.
	 */
	private Integer quantity;
	
	private String customizationContent;
	
	/**
	 * The getter returns the stored Date itself, which is mutable, so changing that object changes
	 * this one.
	 */
	private Date planedDeliveryDate;
	
	/**
	 * The bean property takes this exact spelling, so anything that binds by property name must
	 * use pakcageSkuId.
	 */
	private Long pakcageSkuId;
	
	private String packageSkuCode;

	public String getPackageCode() {
		return packageCode;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}
	
	

	public String getDispatchWarehouseCode() {
		return dispatchWarehouseCode;
	}

	public void setDispatchWarehouseCode(String dispatchWarehouseCode) {
		this.dispatchWarehouseCode = dispatchWarehouseCode;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public String getCustomizationContent() {
		return customizationContent;
	}

	public void setCustomizationContent(String customizationContent) {
		this.customizationContent = customizationContent;
	}

	public Date getPlanedDeliveryDate() {
		return planedDeliveryDate;
	}

	public void setPlanedDeliveryDate(Date planedDeliveryDate) {
		this.planedDeliveryDate = planedDeliveryDate;
	}

	public Long getPakcageSkuId() {
		return pakcageSkuId;
	}

	public void setPakcageSkuId(Long pakcageSkuId) {
		this.pakcageSkuId = pakcageSkuId;
	}

	public String getPackageSkuCode() {
		return packageSkuCode;
	}

	public void setPackageSkuCode(String packageSkuCode) {
		this.packageSkuCode = packageSkuCode;
	}
	
}
