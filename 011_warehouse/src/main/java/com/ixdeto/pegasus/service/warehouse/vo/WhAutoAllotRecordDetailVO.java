/*
 * Holds one detail row of an automatic allot record: the SKU and target warehouse with their
 * names, brand and category, a planned quantity, an actual quantity, a safe stock level, a Short
 * result code and the code of the record it belongs to. Every member is a plain accessor except
 * the result description. That description is looked up from the result code through
 * WhAutoAllotDifferenceEnum. Both quantities are Integer and may be null.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.enums.WhAutoAllotDifferenceEnum;

public class WhAutoAllotRecordDetailVO {

	/**
	 * sku编码
	 */
	private String skuCode;
	
	/**
	 * Code of the warehouse whose name is held in targetWarehouseName. The two are set separately
	 * and are not checked against each other.
	 */
	private String targetWarehouseCode;
	
	/**
	 * 系统计算补货数量
	 */
	private Integer planAllotQuantity;
	
	/**
	 * 实际调拨数量
	 */
	private Integer allotQuantity;
	
	/**
	 * 补货差异原因
	 */
	private Short allotResult;
	
	/**
	 * Read by getAllotResultDesc only while allotResult is null. Once a code is set, text stored
	 * here through the setter is no longer returned.
	 */
	private String allotResultDesc;
	
	/**
	 * 原始补货记录code
	 */
	private String allotRcdCode;
	
	/**
	 * sku名称
	 */
	private String skuName;
	
	/**
	 * 目标仓名称
	 */
	private String targetWarehouseName;
	
	/**
	 * 品牌
	 */
	private String brandName;
	
	/**
	 * 品类
	 */
	private String categoryName;
	
	/**
	 * 安全库存
	 */
	private Integer safeStock;

	/**
	 * Integer, so null means never set, as distinct from a safe stock of 0.
	 */
	public Integer getSafeStock() {
		return safeStock;
	}

	public void setSafeStock(Integer safeStock) {
		this.safeStock = safeStock;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getTargetWarehouseCode() {
		return targetWarehouseCode;
	}

	public void setTargetWarehouseCode(String targetWarehouseCode) {
		this.targetWarehouseCode = targetWarehouseCode;
	}

	public Integer getPlanAllotQuantity() {
		return planAllotQuantity;
	}

	public void setPlanAllotQuantity(Integer planAllotQuantity) {
		this.planAllotQuantity = planAllotQuantity;
	}

	public Integer getAllotQuantity() {
		return allotQuantity;
	}

	public void setAllotQuantity(Integer allotQuantity) {
		this.allotQuantity = allotQuantity;
	}

	public Short getAllotResult() {
		return allotResult;
	}

	public void setAllotResult(Short allotResult) {
		this.allotResult = allotResult;
	}

	public String getAllotRcdCode() {
		return allotRcdCode;
	}

	public void setAllotRcdCode(String allotRcdCode) {
		this.allotRcdCode = allotRcdCode;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public String getTargetWarehouseName() {
		return targetWarehouseName;
	}

	public void setTargetWarehouseName(String targetWarehouseName) {
		this.targetWarehouseName = targetWarehouseName;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * The description is looked up from allotResult through WhAutoAllotDifferenceEnum on every
	 * call, so allotResult must be set first. When allotResult is null, the stored description
	 * is returned instead.
	 */
	public String getAllotResultDesc() {
		if (this.allotResult == null) {
			return allotResultDesc;
		}
		// shortValue unboxes the code. The text returned for a code with no matching entry is
		// whatever WhAutoAllotDifferenceEnum.getDesc yields.
		return WhAutoAllotDifferenceEnum.getDesc(this.allotResult.shortValue());
	}

	public void setAllotResultDesc(String allotResultDesc) {
		this.allotResultDesc = allotResultDesc;
	}
	
}
