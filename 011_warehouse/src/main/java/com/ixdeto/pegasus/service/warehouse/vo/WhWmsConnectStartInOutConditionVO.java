/*
 * Holds a warehouse code, an in/out direction and four exclusion lists as a plain bean with no
 * logic. The lists cover SKU codes, category ids, delivery ids and area ids.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

public class WhWmsConnectStartInOutConditionVO {
	
	private String physicalWarehouseCode;
	private Integer inOutType;//0出1入
	/**
	 * The single inOutType and the list inOutTypes are independent fields. Neither setter fills
	 * the other, so a caller that sets one leaves the other null.
	 */
	private List<Integer> inOutTypes;
	private List<String> excludeSkuCodes;
	/**
	 * Category exclusions are Long ids here but String values in WhWmsConnectStartCondVO, so
	 * moving data between the two needs an explicit conversion.
	 */
	private List<Long>  excludeCategoryIds;
	private List<Long>  excludeDeliverys;
	private List<Long>  excludeAreas;
	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}
	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}
	public Integer getInOutType() {
		return inOutType;
	}
	public void setInOutType(Integer inOutType) {
		this.inOutType = inOutType;
	}

	public List<String> getExcludeSkuCodes() {
		return excludeSkuCodes;
	}
	public void setExcludeSkuCodes(List<String> excludeSkuCodes) {
		this.excludeSkuCodes = excludeSkuCodes;
	}

	public List<Long> getExcludeCategoryIds() {
		return excludeCategoryIds;
	}
	public void setExcludeCategoryIds(List<Long> excludeCategoryIds) {
		this.excludeCategoryIds = excludeCategoryIds;
	}
	
	public List<Long> getExcludeDeliverys() {
		return excludeDeliverys;
	}
	public void setExcludeDeliverys(List<Long> excludeDeliverys) {
		this.excludeDeliverys = excludeDeliverys;
	}
	public List<Long> getExcludeAreas() {
		return excludeAreas;
	}
	public void setExcludeAreas(List<Long> excludeAreas) {
		this.excludeAreas = excludeAreas;
	}
	public List<Integer> getInOutTypes() {
		return inOutTypes;
	}
	public void setInOutTypes(List<Integer> inOutTypes) {
		this.inOutTypes = inOutTypes;
	}

}
