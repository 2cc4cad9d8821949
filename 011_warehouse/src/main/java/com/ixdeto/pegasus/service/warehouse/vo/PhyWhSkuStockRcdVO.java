/*
 * Holds one row of SKU stock movement data for a physical warehouse: the warehouse, command and
 * SKU codes, the SKU status, the in/out type, a quantity, the operator, the creation time, a
 * receipt number, a reference code and a memo. Besides plain accessors it offers two read-only
 * derived values, the display name of the in/out type and the creation time as text. Neither is
 * stored. Each is computed when called, so it always reflects the current inOutType or createTime.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.util.comm.DateUtil;

import java.util.Date;

public class PhyWhSkuStockRcdVO {

	private String physicalWarehouseCode;
	
	private String commandCode;
	
	private String skuCode;
	
	private Integer skuStatus;

	private Integer inOutType;
	
	private Integer quantity;
	
	private Long operaterId;
	
	private String operaterName;
	
	private Date createTime;
	
	private String receiptNo;
	
	private String referenceCode;
	
	private String memo;
	
	/**
	 * Resolved on every call by passing the boxed inOutType to WhCommand.getInOutTypeName. What
	 * comes back for a null or unrecognised type is decided by that method.
	 */
	public String getInOutTypeName(){
		return WhCommand.getInOutTypeName(this.getInOutType());

	}
	
	/**
	 * Formats createTime with the pattern yyyy-MM-dd HH:mm:ss, where HH is the 24-hour clock. For
	 * example, 9 seconds past 2:05 in the afternoon shows as 14:05:09 after the date part. How a
	 * null createTime is handled is up to DateUtil.format.
	 */
	public String getCreateTimeStr(){
		return DateUtil.format(this.getCreateTime() , "yyyy-MM-dd HH:mm:ss");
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

	public Integer getSkuStatus() {
		return skuStatus;
	}

	public void setSkuStatus(Integer skuStatus) {
		this.skuStatus = skuStatus;
	}

	public Integer getInOutType() {
		return inOutType;
	}

	public void setInOutType(Integer inOutType) {
		this.inOutType = inOutType;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Long getOperaterId() {
		return operaterId;
	}

	public void setOperaterId(Long operaterId) {
		this.operaterId = operaterId;
	}

	public String getOperaterName() {
		return operaterName;
	}

	public void setOperaterName(String operaterName) {
		this.operaterName = operaterName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getCommandCode() {
		return commandCode;
	}

	public void setCommandCode(String commandCode) {
		this.commandCode = commandCode;
	}

	public String getReferenceCode() {
		return referenceCode;
	}

	public void setReferenceCode(String referenceCode) {
		this.referenceCode = referenceCode;
	}
	
	
	
}
