/*
 * Describes one package that a split produces. It holds the package id and code, its SKU lines
 * after the split, the expected physical and logical warehouse codes, and a forceSplit flag that
 * starts as true.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.util.List;

public class OpSplitPackageVO {

	/**
	 * Primitive long, so an unset id reads as 0 rather than null.
	 */
	private long packageId;
	
	private String packageCode;
	
	/**
	 * 拆分后的包裹明细
	 */
	private List<OpSoPackageSkuVO> splitPackageSkuVOList;
	
	private String expectPhysicalWarehouseCode;
	
	private String expectWarehouseCode;
	
	/**
	 * JIT包裹是否强制拆分,否则 跳过JIT包裹
	 */
	private Boolean forceSplit = true;

	public long getPackageId() {
		return packageId;
	}

	public void setPackageId(long packageId) {
		this.packageId = packageId;
	}

	public String getPackageCode() {
		return packageCode;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}

	public List<OpSoPackageSkuVO> getSplitPackageSkuVOList() {
		return splitPackageSkuVOList;
	}

	public void setSplitPackageSkuVOList(List<OpSoPackageSkuVO> splitPackageSkuVOList) {
		this.splitPackageSkuVOList = splitPackageSkuVOList;
	}

	public Boolean getForceSplit() {
		return forceSplit;
	}

	/**
	 * The field is a boxed Boolean with a default of true. Passing null replaces that default, so
	 * callers reading it must handle null as well as false.
	 */
	public void setForceSplit(Boolean forceSplit) {
		this.forceSplit = forceSplit;
	}

	public String getExpectPhysicalWarehouseCode() {
		return expectPhysicalWarehouseCode;
	}

	public void setExpectPhysicalWarehouseCode(String expectPhysicalWarehouseCode) {
		this.expectPhysicalWarehouseCode = expectPhysicalWarehouseCode;
	}

	public String getExpectWarehouseCode() {
		return expectWarehouseCode;
	}

	public void setExpectWarehouseCode(String expectWarehouseCode) {
		this.expectWarehouseCode = expectWarehouseCode;
	}
	
	
}
