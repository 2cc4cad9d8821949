/*
 * Describes one outbound allot package: its code, the express type and number, the allot
 * application code, and the source and target warehouses, each given as both a physical warehouse
 * code and a warehouse code. It also carries a key-value list of expected SKU statuses and the
 * per-SKU details. It is a plain holder with paired getters and setters and no validation, so any
 * field may be null. Both lists are shared by reference with whatever set them.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.util.vo.KeyValueVO;

import java.util.List;

public class WhAllotPackageInfoVO {

	/**
	 * 调拨包裹出库单号
	 */
	private String code;
	
	/**
	 * 快递方式
	 */
	private Integer expressType;
	
	/**
	 * 快递单号
	 */
	private String expressNo;
	
	/**
	 * 调拨申请单号
	 */
	private String allotCode;
	
	/**
	 * 调出仓
	 */
	private String sourcePhysicalWarehouseCode;
	
	/**
	 * Paired with sourcePhysicalWarehouseCode above. The two are set independently, and nothing
	 * here keeps them consistent.
	 */
	private String sourceWarehouseCode;
	
	/**
	 * 调入仓
	 */
	private String targetPhysicalWarehouseCode;
	
	/**
	 * Paired with targetPhysicalWarehouseCode above in the same way. Neither is checked against
	 * the source codes, so source and target may even be equal.
	 */
	private String targetWarehouseCode;
	
	/**
	 * A list of KeyValueVO entries describing expected SKU statuses. This class does not compare
	 * them with skuDetails.
	 */
	private List<KeyValueVO> expectSkuStatusList;
	
	/**
	 * Returned exactly as stored, not copied, and null until set.
	 */
	private List<WhAllotPackageSkuDetailVO> skuDetails;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Integer getExpressType() {
		return expressType;
	}

	public void setExpressType(Integer expressType) {
		this.expressType = expressType;
	}

	public String getExpressNo() {
		return expressNo;
	}

	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}

	public String getAllotCode() {
		return allotCode;
	}

	public void setAllotCode(String allotCode) {
		this.allotCode = allotCode;
	}

	public String getSourcePhysicalWarehouseCode() {
		return sourcePhysicalWarehouseCode;
	}

	public void setSourcePhysicalWarehouseCode(String sourcePhysicalWarehouseCode) {
		this.sourcePhysicalWarehouseCode = sourcePhysicalWarehouseCode;
	}

	public String getSourceWarehouseCode() {
		return sourceWarehouseCode;
	}

	public void setSourceWarehouseCode(String sourceWarehouseCode) {
		this.sourceWarehouseCode = sourceWarehouseCode;
	}

	public String getTargetPhysicalWarehouseCode() {
		return targetPhysicalWarehouseCode;
	}

	public void setTargetPhysicalWarehouseCode(String targetPhysicalWarehouseCode) {
		this.targetPhysicalWarehouseCode = targetPhysicalWarehouseCode;
	}

	public String getTargetWarehouseCode() {
		return targetWarehouseCode;
	}

	public void setTargetWarehouseCode(String targetWarehouseCode) {
		this.targetWarehouseCode = targetWarehouseCode;
	}

	public List<WhAllotPackageSkuDetailVO> getSkuDetails() {
		return skuDetails;
	}

	public void setSkuDetails(List<WhAllotPackageSkuDetailVO> skuDetails) {
		this.skuDetails = skuDetails;
	}

	public List<KeyValueVO> getExpectSkuStatusList() {
		return expectSkuStatusList;
	}

	public void setExpectSkuStatusList(List<KeyValueVO> expectSkuStatusList) {
		this.expectSkuStatusList = expectSkuStatusList;
	}
	
}
