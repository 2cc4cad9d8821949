/*
 * Serializable criteria bean for queries on SKU moves between shelves, with source and target
 * shelf codes and house types held as separate fields. The accessors only store and return the
 * values. There is no check that source and target differ, and no link between the bar code and
 * SKU code fields. Every field is an object type and starts null, so unset criteria read as null.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.io.Serializable;

public class WhWmsMoveSkuCond extends BaseQueryCond implements Serializable{
	
	private Long id;
	
	private String skuCode;
	
	private String barCode;
	
	/**
	 * originalShelvesCode and targetShelvesCode are independent, and the same code may be set on
	 * both.
	 */
	private String originalShelvesCode;
	
	private String targetShelvesCode;
	
	private String moveCode;
	
	private Integer skuStatus;
	
	private String originalHouseType;
	
	private String targetHouseType;
	
	/**
	 * status, moveType and skuStatus are Integer codes. Null means unset, and no range of values
	 * is enforced here.
	 */
	private Integer status;
	
	private Integer moveType;
	
	/**
	 * createUserId is a String here, so a numeric user id has to be passed in text form.
	 */
	private String createUserId;
	
	private String physicalWarehouseCode;//物理仓

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public Integer getMoveType() {
		return moveType;
	}

	public void setMoveType(Integer moveType) {
		this.moveType = moveType;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getTargetHouseType() {
		return targetHouseType;
	}

	public void setTargetHouseType(String targetHouseType) {
		this.targetHouseType = targetHouseType;
	}

	public String getOriginalHouseType() {
		return originalHouseType;
	}

	public void setOriginalHouseType(String originalHouseType) {
		this.originalHouseType = originalHouseType;
	}

	public Integer getSkuStatus() {
		return skuStatus;
	}

	public void setSkuStatus(Integer skuStatus) {
		this.skuStatus = skuStatus;
	}

	public String getMoveCode() {
		return moveCode;
	}

	public void setMoveCode(String moveCode) {
		this.moveCode = moveCode;
	}

	public String getTargetShelvesCode() {
		return targetShelvesCode;
	}

	public void setTargetShelvesCode(String targetShelvesCode) {
		this.targetShelvesCode = targetShelvesCode;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public String getOriginalShelvesCode() {
		return originalShelvesCode;
	}

	public void setOriginalShelvesCode(String originalShelvesCode) {
		this.originalShelvesCode = originalShelvesCode;
	}

	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	

}
