/*
 * Filter values for querying stock log records by creation window, operator, channel, processing
 * and sync status, SKU, reference code and operation type, on top of what BaseQueryCond holds.
 * Each field is a nullable wrapper or string with no default, so an unset filter reads as null.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

public class TmallStockLogCond extends BaseQueryCond {

	/**
	 * Begin and end are strings, not dates, so their format is set by whatever consumes them and
	 * is not checked here.
	 */
	private String createTimeBegin;
	
	private String createTimeEnd;
	
	private Long operatorId;
	
	private String channelCode;
	
	private Integer dealStatus;
	
	private String skuCode;
	
	private Integer operatorType;//操作类型
	
	private Integer synStatus;
	
	private String referenceCode;
	
	/**
	 * Holds an Integer selector, not a quantity. The values it takes and the comparison each
	 * selects are defined by the reading query, not here.
	 */
	private Integer qualityCompareZero; //与零比较的条件

	public String getCreateTimeBegin() {
		return createTimeBegin;
	}

	public void setCreateTimeBegin(String createTimeBegin) {
		this.createTimeBegin = createTimeBegin;
	}

	public String getCreateTimeEnd() {
		return createTimeEnd;
	}

	public void setCreateTimeEnd(String createTimeEnd) {
		this.createTimeEnd = createTimeEnd;
	}

	public Long getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public Integer getDealStatus() {
		return dealStatus;
	}

	public void setDealStatus(Integer dealStatus) {
		this.dealStatus = dealStatus;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public Integer getOperatorType() {
		return operatorType;
	}

	public void setOperatorType(Integer operatorType) {
		this.operatorType = operatorType;
	}

	public Integer getSynStatus() {
		return synStatus;
	}

	public void setSynStatus(Integer synStatus) {
		this.synStatus = synStatus;
	}

	public String getReferenceCode() {
		return referenceCode;
	}

	public void setReferenceCode(String referenceCode) {
		this.referenceCode = referenceCode;
	}

	public Integer getQualityCompareZero() {
		return qualityCompareZero;
	}

	public void setQualityCompareZero(Integer qualityCompareZero) {
		this.qualityCompareZero = qualityCompareZero;
	}
	
	
}
