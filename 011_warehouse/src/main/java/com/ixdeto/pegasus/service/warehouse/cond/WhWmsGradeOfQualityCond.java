/*
 * Gathers the criteria for querying quality grade records as a serializable bean whose fields are
 * only stored and returned by plain accessors, with no logic between them. Most fields are
 * wrappers, Strings, Dates or Lists that start null, so an unset criterion reads as null. The two
 * fetch flags are primitive booleans that start false and can never be null. Several criteria
 * appear both as a single value and as a list, and time filters appear both as Date values and as
 * String bounds; the class keeps all of these apart and never converts or reconciles them.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class WhWmsGradeOfQualityCond extends BaseQueryCond implements Serializable {

	private Long id;
	
	private List<Long> ids;
	
	private String code;
	
	private Long whGradeId;
	
	/**
	 * whGradeIds is independent of whGradeId, just as ids is independent of id.
	 */
	private List<Long> whGradeIds;
	
	private String physicalWarehouseCode;
	
	private Integer sourceGrade;
	
	private Integer targetGrade;
	
	private Integer approveStatus;
	
	/**
	 * createTime is a Date, while createTimeStart and createTimeEnd are plain Strings. This class
	 * neither parses the Strings nor checks that start comes before end, so their format is
	 * whatever the caller supplies.
	 */
	private Date createTime;
	
	private String createTimeStart;
	
	private String createTimeEnd;
	
	/**
	 * submitTime and its String bounds follow the same pattern as the create-time fields, with no
	 * conversion or ordering check.
	 */
	private Date submitTime;
	
	private String submitTimeStart;
	
	private String submitTimeEnd;
	
	private Long createUserId;
	
	private Long submitUserId;
	
	private String skuCode;
	
	/**
	 * A primitive boolean defaults to false, so an instance that never calls setFetchGradeSku
	 * reports false rather than an unset state. The same holds for fetchGradeBarcode.
	 */
	private boolean fetchGradeSku;
	
	private boolean fetchGradeBarcode;
	
	private List<String> packageSkuCodes;
	
	private List<String> packageCodes;
	
	/**
	 * salesOrderTypes and salesOrderNotInTypes are kept apart, and a type listed in both is stored
	 * without complaint.
	 */
	private List<Integer> salesOrderTypes;
	
	private List<Integer> salesOrderNotInTypes;
	
	/**
	 * Like the other lists, commandSkuCodes is stored by reference and may be null or empty,
	 * exactly as the caller set it.
	 */
	private List<String> commandSkuCodes;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public List<Long> getIds() {
		return ids;
	}

	public void setIds(List<Long> ids) {
		this.ids = ids;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Long getWhGradeId() {
		return whGradeId;
	}

	public void setWhGradeId(Long whGradeId) {
		this.whGradeId = whGradeId;
	}

	public List<Long> getWhGradeIds() {
		return whGradeIds;
	}

	public void setWhGradeIds(List<Long> whGradeIds) {
		this.whGradeIds = whGradeIds;
	}

	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	public Integer getSourceGrade() {
		return sourceGrade;
	}

	public void setSourceGrade(Integer sourceGrade) {
		this.sourceGrade = sourceGrade;
	}

	public Integer getTargetGrade() {
		return targetGrade;
	}

	public void setTargetGrade(Integer targetGrade) {
		this.targetGrade = targetGrade;
	}

	public Integer getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(Integer approveStatus) {
		this.approveStatus = approveStatus;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreateTimeStart() {
		return createTimeStart;
	}

	public void setCreateTimeStart(String createTimeStart) {
		this.createTimeStart = createTimeStart;
	}

	public String getCreateTimeEnd() {
		return createTimeEnd;
	}

	public void setCreateTimeEnd(String createTimeEnd) {
		this.createTimeEnd = createTimeEnd;
	}

	public Date getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(Date submitTime) {
		this.submitTime = submitTime;
	}

	public String getSubmitTimeStart() {
		return submitTimeStart;
	}

	public void setSubmitTimeStart(String submitTimeStart) {
		this.submitTimeStart = submitTimeStart;
	}

	public String getSubmitTimeEnd() {
		return submitTimeEnd;
	}

	public void setSubmitTimeEnd(String submitTimeEnd) {
		this.submitTimeEnd = submitTimeEnd;
	}

	public Long getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}

	public Long getSubmitUserId() {
		return submitUserId;
	}

	public void setSubmitUserId(Long submitUserId) {
		this.submitUserId = submitUserId;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public boolean isFetchGradeSku() {
		return fetchGradeSku;
	}

	public void setFetchGradeSku(boolean fetchGradeSku) {
		this.fetchGradeSku = fetchGradeSku;
	}

	public boolean isFetchGradeBarcode() {
		return fetchGradeBarcode;
	}

	public void setFetchGradeBarcode(boolean fetchGradeBarcode) {
		this.fetchGradeBarcode = fetchGradeBarcode;
	}

	public List<String> getPackageSkuCodes() {
		return packageSkuCodes;
	}

	public void setPackageSkuCodes(List<String> packageSkuCodes) {
		this.packageSkuCodes = packageSkuCodes;
	}

	public List<String> getPackageCodes() {
		return packageCodes;
	}

	public void setPackageCodes(List<String> packageCodes) {
		this.packageCodes = packageCodes;
	}

	public List<Integer> getSalesOrderTypes() {
		return salesOrderTypes;
	}

	public void setSalesOrderTypes(List<Integer> salesOrderTypes) {
		this.salesOrderTypes = salesOrderTypes;
	}

	public List<Integer> getSalesOrderNotInTypes() {
		return salesOrderNotInTypes;
	}

	public void setSalesOrderNotInTypes(List<Integer> salesOrderNotInTypes) {
		this.salesOrderNotInTypes = salesOrderNotInTypes;
	}

	public List<String> getCommandSkuCodes() {
		return commandSkuCodes;
	}

	public void setCommandSkuCodes(List<String> commandSkuCodes) {
		this.commandSkuCodes = commandSkuCodes;
	}

}
