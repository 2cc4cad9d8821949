/*
 * Holds the criteria a caller supplies when claiming a warehouse task: which physical warehouse,
 * area type, shelf and column, which in/out, move and task type, which operator and work order, an
 * optional inventory status and connect type filter, plus a force flag. It is a plain mutable bean
 * with no validation and no defaults except force. Every boxed Integer, Long, String and List
 * field stays null until its setter is called, so code reading it must treat null as not given.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

public class WhWmsTaskAssignReqVO {
	/**
	 * 任务类型
	 */
	private Integer inOutType;
	/**
	 * 仓库CODE
	 */
	private String physicalWarehouseCode;
	/**
	 * 搬运类型
	 */
	private Integer moveType;
	/**
	 * 主仓类型
	 */
	private String houseType;
	/**
	 * 货架编号
	 */
	private String shelvesCode;
	/**
	 * 任务类型
	 */
	private Integer taskType;
	/**
	 * 操作人ID
	 */
	private Long operatorId;
	/**
	 * 工单编号
	 */
	private String referenceCode;
	/**
	 *  指定商品状态下领取任务
	 */
	private Integer inventoryStatus;
	
	private String shelvesColumn;
	/**
	 * 是否强制锁定（柔性指定出入库领取，序列号领取等）
	 */
	private  boolean  force=false;
	/**
	 * Kept apart from connectTypeList: setting one never changes the other.
	 */
	private String connectType;

	private List<String> connectTypeList;

	public Integer getInOutType() {
		return inOutType;
	}

	public void setInOutType(Integer inOutType) {
		this.inOutType = inOutType;
	}

	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	public Integer getMoveType() {
		return moveType;
	}

	public void setMoveType(Integer moveType) {
		this.moveType = moveType;
	}

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public String getShelvesCode() {
		return shelvesCode;
	}

	public void setShelvesCode(String shelvesCode) {
		this.shelvesCode = shelvesCode;
	}

	public Integer getTaskType() {
		return taskType;
	}

	public void setTaskType(Integer taskType) {
		this.taskType = taskType;
	}
	
	public Long getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}

	public String getReferenceCode() {
		return referenceCode;
	}

	public void setReferenceCode(String referenceCode) {
		this.referenceCode = referenceCode;
	}

	/**
	 * The field is primitive, so it reads false rather than null when never set, unlike the boxed
	 * fields.
	 */
	public  boolean isForce() {
		return force;
	}

	public void setForce( boolean force) {
		this.force = force;
	}

	public Integer getInventoryStatus() {
		return inventoryStatus;
	}

	public void setInventoryStatus(Integer inventoryStatus) {
		this.inventoryStatus = inventoryStatus;
	}

	public String getConnectType() {
		return connectType;
	}

	public void setConnectType(String connectType) {
		this.connectType = connectType;
	}

	public String getShelvesColumn() {
		return shelvesColumn;
	}

	public void setShelvesColumn(String shelvesColumn) {
		this.shelvesColumn = shelvesColumn;
	}

	/**
	 * Returns the same list reference handed to the setter, not a copy, so changes made through
	 * either reference show up in this request.
	 */
	public List<String> getConnectTypeList() {
		return connectTypeList;
	}

	public void setConnectTypeList(List<String> connectTypeList) {
		this.connectTypeList = connectTypeList;
	}
}
