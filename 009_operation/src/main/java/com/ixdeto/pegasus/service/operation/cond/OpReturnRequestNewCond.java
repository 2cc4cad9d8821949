/*
 * Holds the filter values for a search over after-sales return requests; it only stores what
 * callers set and does no checking, parsing or defaulting of its own. Every field starts as null,
 * so a caller fills in just the filters it needs and leaves the rest unset. Several filters have a
 * single-value field and a list field side by side. The two are independent fields, and nothing
 * here ties one to the other or picks which one wins.
 */
package com.ixdeto.pegasus.service.operation.cond;

import com.ixdeto.common.BaseQueryCond;

import java.io.Serializable;
import java.util.List;

public class OpReturnRequestNewCond extends BaseQueryCond implements Serializable {

    /** 销售单号，可多单查询 */
    private String salesOrderCode;
    
    /** 外部订单号 */
    private String outerOrderCode;
    
    /** 售后申请单号 */
    private String returnRequestCode;
    
    /** 淘宝售后编号 */
    private String outerRefundId;
    
    /** 手机号 */
    private String memberInfo;
    
    /** 包含商品编码 */
    private String includeSku;
    
    /** 运单号 */
    private String returnDeliveryCode;
    
    /** 申请时间起 申请时间止 */
    private String createTimeBegin;
    private String createTimeEnd;
    
    /** 淘宝介入状态 */
    private Integer taobaoIntervene;
    
    /** 申请单状态  单个*/
    private Integer refundStatus;
    /** 申请单状态  集合*/
    private List<Integer> refundStatusList;
    /** 申请单状态 不等于（NOT_IN）*/
    private List<Integer> refundStatusNotInList;
    
    /** 退货原因id */
    private Integer refundReasonId;
    
    
    /** 渠道code */
    private String channelCode;
    /**
     * Lists are stored by reference, not copied, so if the caller changes a list after handing it
     * to a setter, the change shows through this object; a null list and an empty list are kept as
     * different values.
     */
    private List<String> channelCodeList;
    
    /** 是否更换商品(1.为更换 2.为退货) */
    private Integer isChange;
    
    
    /** 退厂时间 格式为 "1,3" 前者代表开始小时时间，后者代表结束小时时间 */
    private String returnInTime;
    
    /** 审核状态**/
    private Integer reviewStatus;
    
    /** 退款成功时间 */
    private String refundTimeBegin;
    private String refundTimeEnd;
    
    /** 异常单（0:否,1:是） */
    private Integer unusualOrder;
    
    /** 是否生成物流单号(0:否,1:是) **/
    private Integer hasDeliveryCode;
    
    /** 是否客服工单生成（0:否，1：是） */
    private Integer isKfCreate;
    
    /** 售后类型（0：售后退货，1：漏发未领，2：发错未换）**/
    private Integer aftersaleType;
    /**
     * List form of aftersaleType; its entries are not checked against the codes 0, 1 and 2 listed
     * above, and setting it leaves aftersaleType untouched.
     */
    private List<Integer> aftersaleTypeList;
    
	public String getSalesOrderCode() {
		return salesOrderCode;
	}

	public Integer getIsKfCreate() {
		return isKfCreate;
	}

	public void setIsKfCreate(Integer isKfCreate) {
		this.isKfCreate = isKfCreate;
	}

	public void setSalesOrderCode(String salesOrderCode) {
		this.salesOrderCode = salesOrderCode;
	}

	public String getOuterOrderCode() {
		return outerOrderCode;
	}

	public void setOuterOrderCode(String outerOrderCode) {
		this.outerOrderCode = outerOrderCode;
	}

	public String getReturnRequestCode() {
		return returnRequestCode;
	}

	public void setReturnRequestCode(String returnRequestCode) {
		this.returnRequestCode = returnRequestCode;
	}

	public String getOuterRefundId() {
		return outerRefundId;
	}

	public void setOuterRefundId(String outerRefundId) {
		this.outerRefundId = outerRefundId;
	}

	public String getMemberInfo() {
		return memberInfo;
	}

	public void setMemberInfo(String memberInfo) {
		this.memberInfo = memberInfo;
	}

	public String getIncludeSku() {
		return includeSku;
	}

	public void setIncludeSku(String includeSku) {
		this.includeSku = includeSku;
	}

	public String getReturnDeliveryCode() {
		return returnDeliveryCode;
	}

	public void setReturnDeliveryCode(String returnDeliveryCode) {
		this.returnDeliveryCode = returnDeliveryCode;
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

	public Integer getTaobaoIntervene() {
		return taobaoIntervene;
	}

	public void setTaobaoIntervene(Integer taobaoIntervene) {
		this.taobaoIntervene = taobaoIntervene;
	}

	public Integer getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(Integer refundStatus) {
		this.refundStatus = refundStatus;
	}

	public List<Integer> getRefundStatusList() {
		return refundStatusList;
	}

	public void setRefundStatusList(List<Integer> refundStatusList) {
		this.refundStatusList = refundStatusList;
	}

	public List<Integer> getRefundStatusNotInList() {
		return refundStatusNotInList;
	}

	public void setRefundStatusNotInList(List<Integer> refundStatusNotInList) {
		this.refundStatusNotInList = refundStatusNotInList;
	}

	public Integer getRefundReasonId() {
		return refundReasonId;
	}

	public void setRefundReasonId(Integer refundReasonId) {
		this.refundReasonId = refundReasonId;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public List<String> getChannelCodeList() {
		return channelCodeList;
	}

	public void setChannelCodeList(List<String> channelCodeList) {
		this.channelCodeList = channelCodeList;
	}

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

	public Integer getReviewStatus() {
		return reviewStatus;
	}

	public void setReviewStatus(Integer reviewStatus) {
		this.reviewStatus = reviewStatus;
	}

	public String getRefundTimeBegin() {
		return refundTimeBegin;
	}

	public void setRefundTimeBegin(String refundTimeBegin) {
		this.refundTimeBegin = refundTimeBegin;
	}

	public String getRefundTimeEnd() {
		return refundTimeEnd;
	}

	public void setRefundTimeEnd(String refundTimeEnd) {
		this.refundTimeEnd = refundTimeEnd;
	}

	public Integer getUnusualOrder() {
		return unusualOrder;
	}

	public void setUnusualOrder(Integer unusualOrder) {
		this.unusualOrder = unusualOrder;
	}

	public Integer getHasDeliveryCode() {
		return hasDeliveryCode;
	}

	public void setHasDeliveryCode(Integer hasDeliveryCode) {
		this.hasDeliveryCode = hasDeliveryCode;
	}

	public Integer getAftersaleType() {
		return aftersaleType;
	}

	public void setAftersaleType(Integer aftersaleType) {
		this.aftersaleType = aftersaleType;
	}

	public List<Integer> getAftersaleTypeList() {
		return aftersaleTypeList;
	}

	public void setAftersaleTypeList(List<Integer> aftersaleTypeList) {
		this.aftersaleTypeList = aftersaleTypeList;
	}
	
	
}
