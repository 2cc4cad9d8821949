/*
 * Holds the code and status filters for querying commands waiting for outbound stock, together
 * with the paging inherited from BaseQueryCond. Setters store values as given and getters return
 * them unchanged, so refCodes is the same list the caller passed in.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.util.List;

public class WhWmsWaitOutStockCondRecWaste  extends BaseQueryCond {
	
	// 称重单号
	private String commandCode;
	// 业务参考编码(目前是指售后服务单)
	private String referenceCode;
	
	private String includeSkuCode;
	
	/**
	 * Primitive, so it defaults to false and, unlike commandStatus, cannot be left unset.
	 */
	private boolean fetch;

	private Integer commandStatus;
	
	private String physicalWarehouseCode;
	
	/**
	 *   退货快递单  
	 */
	private String packageCode;
	
	/**
	 *  发货单code
	 */
	private List<String> refCodes;
	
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
	public String getIncludeSkuCode() {
		return includeSkuCode;
	}
	public void setIncludeSkuCode(String includeSkuCode) {
		this.includeSkuCode = includeSkuCode;
	}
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
	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}
	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}
	public String getPackageCode() {
		return packageCode;
	}
	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}
	/**
	 * Returns the caller-supplied list, or null until setRefCodes is called.
	 */
	public List<String> getRefCodes() {
		return refCodes;
	}
	public void setRefCodes(List<String> refCodes) {
		this.refCodes = refCodes;
	}
	
}
