/*
 * Holds the criteria for selecting shelf detail rows of an inventory plan. Unlike the other
 * criteria beans beside it, it extends nothing and does not declare Serializable. It therefore
 * carries only the eleven fields declared here, each exposed through a direct getter and setter
 * that store values as given.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import java.util.Date;
import java.util.List;

public class WhWmsInventoryPlanShelvesDetailCond {
	private String physicalWarehouseCode;
	private String skuCode;
	private Integer skuStatus;
	private String houseType;
	/**
	 * The shelf code bounds are two Strings. Nothing here checks their order or format, and either
	 * one may be left null.
	 */
	private String shelvesCodeStart;
	private String shelvesCodeEnd;
	/**
	 * inOutList is kept by reference and may be null or empty.
	 */
	private List<Integer> inOutList;
	private Integer inventoryType;
	/**
	 * changeBeginDate and changeEndDate are independent bounds stored as given, with no check that
	 * begin precedes end.
	 */
	private Date changeBeginDate;
	private Date changeEndDate;
	private Long inventoryPlanId;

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

	public Integer getSkuStatus() {
		return skuStatus;
	}

	public void setSkuStatus(Integer skuStatus) {
		this.skuStatus = skuStatus;
	}

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public String getShelvesCodeStart() {
		return shelvesCodeStart;
	}

	public void setShelvesCodeStart(String shelvesCodeStart) {
		this.shelvesCodeStart = shelvesCodeStart;
	}

	public String getShelvesCodeEnd() {
		return shelvesCodeEnd;
	}

	public void setShelvesCodeEnd(String shelvesCodeEnd) {
		this.shelvesCodeEnd = shelvesCodeEnd;
	}

	public List<Integer> getInOutList() {
		return inOutList;
	}

	public void setInOutList(List<Integer> inOutList) {
		this.inOutList = inOutList;
	}

	public Date getChangeBeginDate() {
		return changeBeginDate;
	}

	public void setChangeBeginDate(Date changeBeginDate) {
		this.changeBeginDate = changeBeginDate;
	}

	public Date getChangeEndDate() {
		return changeEndDate;
	}

	public void setChangeEndDate(Date changeEndDate) {
		this.changeEndDate = changeEndDate;
	}

	public Integer getInventoryType() {
		return inventoryType;
	}

	public Long getInventoryPlanId() {
		return inventoryPlanId;
	}

	public void setInventoryPlanId(Long inventoryPlanId) {
		this.inventoryPlanId = inventoryPlanId;
	}

	public void setInventoryType(Integer inventoryType) {
		this.inventoryType = inventoryType;
	}
	
}
