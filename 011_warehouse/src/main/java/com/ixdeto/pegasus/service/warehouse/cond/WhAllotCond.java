/*
 * Collects optional filters for querying allot records: source, target and confirming warehouse
 * codes, record codes and ids, status and type codes, several Date windows, and a few switches.
 * Many filters come both as a single value and as a list, and this class never checks the two
 * against each other. Object fields start null and the two booleans start false. Every setter
 * stores the reference it receives, with no copying or validation.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.util.Date;
import java.util.List;

public class WhAllotCond extends BaseQueryCond {

	/**
	 * Source and target each have a physical-warehouse list and a warehouse list. These are
	 * separate fields, so setting one leaves the other null.
	 */
	private List<String>	    sourcePhysicalWarehouseCodeList;
	
	private List<String>	    sourceWarehouseCodeList;		
	
	private String	            sourceWarehouseCode;			// 源头仓库code
	
	private String	            targetWarehouseCode;			// 目标仓库code
	
	private List<String>	    targetPhysicalWarehouseCodeList;      // 目标仓库的列表
	
	private List<String>	    targetWarehouseCodeList;
	
	/**
	 * Confirming-warehouse filters exist only as lists, with no single-code counterpart.
	 */
	private List<String>	    confirmWarehouseCodeList;

	private List<String>	    confirmPhysicalWarehouseCodeList;
	
	private String	            includeSkuCode;
	private String              includeCreateName;
	private String				referenceCode;
	
	/**
	 * code and codes, allotStatus and allotStatusList, and allotType and allotTypes each give the
	 * same filter in single and list form. An empty list is stored as given, not turned into null.
	 */
	private String				code;

	private List<String>	    codes;
	
	private Integer				allotStatus;
	
	private Integer             allotType ;
	
	private List<Integer>	    allotTypes;
	
	/**
	 * Three independent Date windows exist: startTime/endTime, finishStartTime/finishEndTime and
	 * the estimated allocation dates. Each bound is its own field, so one side may be set alone.
	 * Dates are held by reference, so mutating a passed Date afterwards shifts the filter.
	 */
	private Date                startTime;          // 开始时间
	
	private Date                endTime;          	// 结束时间
	
	/**
	 * A primitive boolean, false unless set; isFetch is its getter, so bean tools see a property
	 * named fetch.
	 */
	private boolean				fetch;
	
	
	private Date				finishStartTime;		// 完成开始时间

	private Date				finishEndTime;			// 完成结束时间
	/**
	 * The accessors getOperatorid and setOperatorid make the bean property operatorid. Renaming
	 * the accessors changes the property name that any reflective binder sees.
	 */
	private Long	            operatorid;
	
	private String remark;
	
	private String warehouseCode;
	
	private String physicalWarehouseCode;

	private List<Integer> allotStatusList ;
	
	private Date estimatedAllocationStartDate;
	
	private Date estimatedAllocationEndDate ;
	
	/**
	 * A nullable Integer, not a boolean, so besides whatever codes callers use it also has an
	 * unset state, null.
	 */
	private Integer canCustomize ;

	private String refPackageCode;

	private List<Long> ids;

	private Long packageId ;
	
	/**
	 * Set to false explicitly, and as a primitive it can never be null, so a reader cannot tell
	 * "not set" from "false".
	 */
	private boolean filterAutoAllot = false ; 
	
	/**
	 * Nullable Integer with no default, like allotStatus.
	 */
	private Integer diffStatus;
	
	public String getIncludeCreateName() {
		return includeCreateName;
	}

	public void setIncludeCreateName(String includeCreateName) {
		this.includeCreateName = includeCreateName;
	}

	public boolean isFilterAutoAllot() {
		return filterAutoAllot;
	}

	public void setFilterAutoAllot(boolean filterAutoAllot) {
		this.filterAutoAllot = filterAutoAllot;
	}

	public Long getOperatorid() {
		return operatorid;
	}

	public void setOperatorid(Long operatorid) {
		this.operatorid = operatorid;
	}

	public List<String> getSourceWarehouseCodeList() {
		return sourceWarehouseCodeList;
	}

	public void setSourceWarehouseCodeList(List<String> sourceWarehouseCodeList) {
		this.sourceWarehouseCodeList = sourceWarehouseCodeList;
	}

	public List<String> getTargetWarehouseCodeList() {
		return targetWarehouseCodeList;
	}

	public void setTargetWarehouseCodeList(List<String> targetWarehouseCodeList) {
		this.targetWarehouseCodeList = targetWarehouseCodeList;
	}

	public List<String> getConfirmWarehouseCodeList() {
		return confirmWarehouseCodeList;
	}

	public void setConfirmWarehouseCodeList(List<String> confirmWarehouseCodeList) {
		this.confirmWarehouseCodeList = confirmWarehouseCodeList;
	}

	public String getTargetWarehouseCode() {
		return targetWarehouseCode;
	}

	public void setTargetWarehouseCode(String targetWarehouseCode) {
		this.targetWarehouseCode = targetWarehouseCode;
	}

	public String getSourceWarehouseCode() {
		return sourceWarehouseCode;
	}

	public void setSourceWarehouseCode(String sourceWarehouseCode) {
		this.sourceWarehouseCode = sourceWarehouseCode;
	}

	public List<Integer> getAllotStatusList() {
		return allotStatusList;
	}

	public void setAllotStatusList(List<Integer> allotStatusList) {
		this.allotStatusList = allotStatusList;
	}

	public String getIncludeSkuCode() {
		return includeSkuCode;
	}

	public void setIncludeSkuCode(String includeSkuCode) {
		this.includeSkuCode = includeSkuCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Returns the stored list itself, so a caller that adds to it changes this condition.
	 */
	public List<String> getCodes() {
		return codes;
	}

	public void setCodes(List<String> codes) {
		this.codes = codes;
	}

	public List<String> getSourcePhysicalWarehouseCodeList() {
		return sourcePhysicalWarehouseCodeList;
	}

	public void setSourcePhysicalWarehouseCodeList(List<String> sourcePhysicalWarehouseCodeList) {
		this.sourcePhysicalWarehouseCodeList = sourcePhysicalWarehouseCodeList;
	}

	public List<String> getTargetPhysicalWarehouseCodeList() {
		return targetPhysicalWarehouseCodeList;
	}

	public void setTargetPhysicalWarehouseCodeList(List<String> targetPhysicalWarehouseCodeList) {
		this.targetPhysicalWarehouseCodeList = targetPhysicalWarehouseCodeList;
	}

	public Integer getAllotStatus() {
		return allotStatus;
	}

	public void setAllotStatus(Integer allotStatus) {
		this.allotStatus = allotStatus;
	}

	public Integer getAllotType() {
		return allotType;
	}

	public void setAllotType(Integer allotType) {
		this.allotType = allotType;
	}

	public List<Integer> getAllotTypes() {
		return allotTypes;
	}

	public void setAllotTypes(List<Integer> allotTypes) {
		this.allotTypes = allotTypes;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public boolean isFetch()
	{
		return fetch;
	}

	public void setFetch(boolean fetch)
	{
		this.fetch = fetch;
	}

	public String getReferenceCode() {
		return referenceCode;
	}

	public void setReferenceCode(String referenceCode) {
		this.referenceCode = referenceCode;
	}

	public String getRemark() {
		return remark;
	}

	public Date getFinishStartTime() {
		return finishStartTime;
	}

	public void setFinishStartTime(Date finishStartTime) {
		this.finishStartTime = finishStartTime;
	}

	public Date getFinishEndTime() {
		return finishEndTime;
	}

	public void setFinishEndTime(Date finishEndTime) {
		this.finishEndTime = finishEndTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getWarehouseCode() {
		return warehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}

	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	/**
	 * Estimated allocation bounds use the same Date type as the other windows; nothing checks that
	 * the start comes before the end.
	 */
	public Date getEstimatedAllocationStartDate() {
		return estimatedAllocationStartDate;
	}

	public void setEstimatedAllocationStartDate(Date estimatedAllocationStartDate) {
		this.estimatedAllocationStartDate = estimatedAllocationStartDate;
	}

	public Date getEstimatedAllocationEndDate() {
		return estimatedAllocationEndDate;
	}

	public void setEstimatedAllocationEndDate(Date estimatedAllocationEndDate) {
		this.estimatedAllocationEndDate = estimatedAllocationEndDate;
	}

	public List<Long> getIds() {
		return ids;
	}

	public void setIds(List<Long> ids) {
		this.ids = ids;
	}

	public Integer getCanCustomize() {
		return canCustomize;
	}

	public void setCanCustomize(Integer canCustomize) {
		this.canCustomize = canCustomize;
	}

	public List<String> getConfirmPhysicalWarehouseCodeList() {
		return confirmPhysicalWarehouseCodeList;
	}

	public void setConfirmPhysicalWarehouseCodeList(List<String> confirmPhysicalWarehouseCodeList) {
		this.confirmPhysicalWarehouseCodeList = confirmPhysicalWarehouseCodeList;
	}

	public String getRefPackageCode() {
		return refPackageCode;
	}

	public void setRefPackageCode(String refPackageCode) {
		this.refPackageCode = refPackageCode;
	}

	public Long getPackageId() {
		return packageId;
	}

	public void setPackageId(Long packageId) {
		this.packageId = packageId;
	}

	public Integer getDiffStatus() {
		return diffStatus;
	}

	public void setDiffStatus(Integer diffStatus) {
		this.diffStatus = diffStatus;
	}
}
