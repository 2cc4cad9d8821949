/*
 * Carries the filter values for listing commands waiting for outbound stock on purchase returns,
 * with the paging inherited from BaseQueryCond. Callers fill it through the setters and read it
 * back through the getters. No setter validates, trims or copies its value, so each list held here
 * is the caller's own instance. Reference fields stay null until set, while fetch, a primitive,
 * reads false until set.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.util.Date;
import java.util.List;

public class WhWmsWaitOutStockCondPcsRtn extends BaseQueryCond {

	//采购退货单号
	private String purchaseReturnCode;
	//供应商名称
	private String supplierName;
	//实体仓
	private String physicalWarehouseCode;
	//期望发货开始时间
	private Date planedDeliveryDateBegin;
	//期望发货结束时间
	private Date planedDeliveryDateEnd;
	//商品状态
	private Integer skuStatus;
	//商品编码
	private String includeSkuCode;
	//品类名
	private List<Integer> categoryNameIds;
	//退货出库类型List<Integer>
	private List<Integer> inOutTypeList;
	//是否挑拣
	private boolean fetch;
	
	/**
	 * Command status filter; as an Integer it stays null when not set, a state distinct from every
	 * status code.
	 */
	private Integer commandStatus;

	public String getPurchaseReturnCode() {
		return purchaseReturnCode;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	/**
	 * Neither date bound is checked against the other, so a begin later than the end is stored as
	 * given.
	 */
	public Date getPlanedDeliveryDateBegin() {
		return planedDeliveryDateBegin;
	}

	public Date getPlanedDeliveryDateEnd() {
		return planedDeliveryDateEnd;
	}

	public Integer getSkuStatus() {
		return skuStatus;
	}

	public String getIncludeSkuCode() {
		return includeSkuCode;
	}

	/**
	 * Returns the stored list itself, so later changes made by the caller show up here.
	 */
	public List<Integer> getCategoryNameIds() {
		return categoryNameIds;
	}

	public void setPurchaseReturnCode(String purchaseReturnCode) {
		this.purchaseReturnCode = purchaseReturnCode;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	public void setPlanedDeliveryDateBegin(Date planedDeliveryDateBegin) {
		this.planedDeliveryDateBegin = planedDeliveryDateBegin;
	}

	public void setPlanedDeliveryDateEnd(Date planedDeliveryDateEnd) {
		this.planedDeliveryDateEnd = planedDeliveryDateEnd;
	}

	public void setSkuStatus(Integer skuStatus) {
		this.skuStatus = skuStatus;
	}

	public void setIncludeSkuCode(String includeSkuCode) {
		this.includeSkuCode = includeSkuCode;
	}

	public void setCategoryNameIds(List<Integer> categoryNameIds) {
		this.categoryNameIds = categoryNameIds;
	}

	public List<Integer> getInOutTypeList() {
		return inOutTypeList;
	}

	public void setInOutTypeList(List<Integer> inOutTypeList) {
		this.inOutTypeList = inOutTypeList;
	}

	/**
	 * Primitive flag: it can never be null and reads false until setFetch(true), so it has no
	 * unset state.
	 */
	public boolean isFetch() {
		return fetch;
	}

	public void setFetch(boolean fetch) {
		this.fetch = fetch;
	}

	public Integer getCommandStatus() {
		return commandStatus;
	}

	public void setCommandStatus(Integer commandStatus) {
		this.commandStatus = commandStatus;
	}
}
