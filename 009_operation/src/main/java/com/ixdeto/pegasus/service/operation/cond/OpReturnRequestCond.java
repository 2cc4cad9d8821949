/*
 * Holds filters for searching return requests on top of BaseQueryCond paging: request id, code and
 * status, member, order codes, a creation-time range, operator, channel, delivery code, SKU, and a
 * few flags. Fields are declared in several groups through the class, but where they sit changes
 * nothing. Each one is only set and read through its own getter and setter, with no checks or
 * conversion.
 */
package com.ixdeto.pegasus.service.operation.cond;

import com.ixdeto.common.BaseQueryCond;

import java.io.Serializable;
import java.util.List;

public class OpReturnRequestCond extends BaseQueryCond implements Serializable{

	/**
	 * Primitive long, so it defaults to 0 and cannot be null; a reader cannot tell an unset id
	 * from an id of 0.
	 */
	private long returnRequestId;  
	
	/**
	 * 退货单code
	 */
	private String returnRequestCode;
	

	/**
	 * 退货单状态
	 */
	private Integer returnRequestStatus;
	
	/**
	 * 会员Code
	 */
	private String memberCode;
	
	/**
	 * 线上单号
	 */
	private String salesOrderCode;

	/**
	 * 创建时间--开始日期
	 */
	private String createTimeBegin;

	/**
	 * 创建时间--结束日期
	 */
	private String createTimeEnd;
	
	/**
	 * Time-of-day strings kept apart from the createTimeBegin and createTimeEnd date strings;
	 * nothing here joins or parses them.
	 */
	private String createTimeBeginHHmmss;
    private String createTimeEndHHmmss;
    
    /**
     * 操作人
     */
    private String operatorName;
    
    /**
     * 申请渠道
     */
    private String requestChannelCode;
    
    /**
     * 快递单号
     */
    private String deliveryCode;

	public long getReturnRequestId() {
		return returnRequestId;
	}

	public void setReturnRequestId(long returnRequestId) {
		this.returnRequestId = returnRequestId;
	}

	public String getReturnRequestCode() {
		return returnRequestCode;
	}

	public void setReturnRequestCode(String returnRequestCode) {
		this.returnRequestCode = returnRequestCode;
	}

	public Integer getReturnRequestStatus() {
		return returnRequestStatus;
	}

	public void setReturnRequestStatus(Integer returnRequestStatus) {
		this.returnRequestStatus = returnRequestStatus;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getSalesOrderCode() {
		return salesOrderCode;
	}

	public void setSalesOrderCode(String salesOrderCode) {
		this.salesOrderCode = salesOrderCode;
	}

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

	public String getCreateTimeBeginHHmmss() {
		return createTimeBeginHHmmss;
	}

	public void setCreateTimeBeginHHmmss(String createTimeBeginHHmmss) {
		this.createTimeBeginHHmmss = createTimeBeginHHmmss;
	}

	public String getCreateTimeEndHHmmss() {
		return createTimeEndHHmmss;
	}

	public void setCreateTimeEndHHmmss(String createTimeEndHHmmss) {
		this.createTimeEndHHmmss = createTimeEndHHmmss;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getRequestChannelCode() {
		return requestChannelCode;
	}

	public void setRequestChannelCode(String requestChannelCode) {
		this.requestChannelCode = requestChannelCode;
	}

	public String getDeliveryCode() {
		return deliveryCode;
	}

	public void setDeliveryCode(String deliveryCode) {
		this.deliveryCode = deliveryCode;
	}

	private String memberName;
    
    private String externalSoNo;
    
    private String sku;
    
    /**
     * A list of channels, separate from the single requestChannelCode; setting one does not fill
     * the other.
     */
    private List<String> channelCodeList;

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getExternalSoNo() {
		return externalSoNo;
	}

	public void setExternalSoNo(String externalSoNo) {
		this.externalSoNo = externalSoNo;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public List<String> getChannelCodeList() {
		return channelCodeList;
	}

	public void setChannelCodeList(List<String> channelCodeList) {
		this.channelCodeList = channelCodeList;
	}

	/**
	 * Boxed Integer with no allowed values defined here; it is null until set, so an unset flag
	 * reads as null rather than 0.
	 */
	private Integer hasDeliveryCode;
	
	/**
	 * Like hasDeliveryCode, a nullable Integer that accepts any value.
	 */
	private Integer isChange;

	public Integer getHasDeliveryCode() {
		return hasDeliveryCode;
	}

	public void setHasDeliveryCode(Integer hasDeliveryCode) {
		this.hasDeliveryCode = hasDeliveryCode;
	}
	
	/**
	 * Raw string; nothing here parses it or checks its format.
	 */
	private String  returnInTime;

	public Integer getIsChange() {
		return isChange;
	}

	public void setIsChange(Integer isChange) {
		this.isChange = isChange;
	}

	public String getReturnInTime() {
		return returnInTime;
	}

	public void setReturnInTime(String returnInTime) {
		this.returnInTime = returnInTime;
	}

	
	
    
	
}
