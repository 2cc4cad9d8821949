/*
 * Holds filters for searching return-and-refund records on top of BaseQueryCond paging: ids,
 * request and order codes, member, channels, status and type lists, create and refund time ranges,
 * and sort text. Every field is read and replaced only through its own getter and setter. No field
 * is derived from another, so related pairs such as refundTypeList and refundTypeListStr, or a
 * date string and its HHmmss string, must each be set by the caller.
 */
package com.ixdeto.pegasus.service.operation.cond;

import com.ixdeto.common.BaseQueryCond;

import java.io.Serializable;
import java.util.List;

public class OpReturnRefundCond extends BaseQueryCond implements Serializable{

    /**
     * A fixed value, so recompiling does not change the class's serial version; change it only
     * when older serialized forms should stop being accepted.
     */
    private static final long serialVersionUID = 3806036035984040204L;

    /**
     * Stored by reference; a null list and an empty list stay distinct here.
     */
    private List<Long> returnRefundIdList;

    /**
     * Primitive long, so an unset id reads as 0 rather than null; code reading it cannot tell "not
     * set" from an id of 0, unlike the nullable cutRequestId.
     */
    private long returnRefundId;  
    
    /**
     * Boxed Long, so it stays null until set.
     */
    private Long cutRequestId;
    /**
     * 退货退款申请单号
     */
    private String returnQuestCode;

    /**
     * 用户编号
     */
    private String memberCode;

    
    /**
     * 退款状态
     */
    private Integer returnFundStatus;

    /**
     * 订单编号
     */
    private String salesOrderCode;

    /**
     * 销售订单渠道编码
     */
    private String salesOrderChannelCode;
    /**
     * Date part of the creation-time range as a raw string; the matching HHmmss fields hold the
     * time of day separately, and nothing here joins, parses or orders them.
     */
    private String createTimeBegin;

    private String createTimeEnd;
    
    /**
     * Time-of-day companion to createTimeBegin and createTimeEnd, set on its own; setting a date
     * does not fill these.
     */
    private String createTimeBeginHHmmss;
    private String createTimeEndHHmmss;
    
    /**
     * Same split as the creation range: date strings here and time-of-day strings in the HHmmss
     * fields below, none parsed or checked for order.
     */
    private String refundTimeBegin;

    private String refundTimeEnd;
    
    private String refundTimeBeginHHmmss;
    private String refundTimeEndHHmmss;
    
    private List<Integer> refundTypeList;
    
    /**
     * Separate from refundTypeList; setting the list does not fill this string, and setting the
     * string does not fill the list.
     */
    private String refundTypeListStr; //退款类型字符串
    
    /**
     * A list of channels held apart from the single salesOrderChannelCode; both can be set at
     * once.
     */
    private List<String> channelCodes;
    
    private  String memberName;
    
    private String externalSoNo;
    
    

    /**
     * Has no access modifier, so besides its getter and setter, any class in this package can read
     * and write the field directly.
     */
    List<Integer> returnRefundStatusList;

    /**
     * Free text returned exactly as set, with no checks.
     */
    private String orderBy;
    
    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public List<String> getChannelCodes() {
        return channelCodes;
    }

    public void setChannelCodes(List<String> channelCodes) {
        this.channelCodes = channelCodes;
    }

    public long getReturnRefundId() {
        return returnRefundId;
    }
    
    public void setReturnRefundId(long returnRefundId) {
        this.returnRefundId = returnRefundId;
    }
    
    public String getReturnQuestCode() {
        return returnQuestCode;
    }

    public void setReturnQuestCode(String returnQuestCode) {
        this.returnQuestCode = returnQuestCode;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public Integer getReturnFundStatus() {
        return returnFundStatus;
    }

    public void setReturnFundStatus(Integer returnFundStatus) {
        this.returnFundStatus = returnFundStatus;
    }

    public String getSalesOrderCode() {
        return salesOrderCode;
    }

    public void setSalesOrderCode(String salesOrderCode) {
        this.salesOrderCode = salesOrderCode;
    }

    public String getSalesOrderChannelCode() {
        return salesOrderChannelCode;
    }

    public void setSalesOrderChannelCode(String salesOrderChannelCode) {
        this.salesOrderChannelCode = salesOrderChannelCode;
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

    public String getRefundTimeBeginHHmmss() {
        return refundTimeBeginHHmmss;
    }

    public void setRefundTimeBeginHHmmss(String refundTimeBeginHHmmss) {
        this.refundTimeBeginHHmmss = refundTimeBeginHHmmss;
    }

    public String getRefundTimeEndHHmmss() {
        return refundTimeEndHHmmss;
    }

    public void setRefundTimeEndHHmmss(String refundTimeEndHHmmss) {
        this.refundTimeEndHHmmss = refundTimeEndHHmmss;
    }

    public List<Integer> getRefundTypeList() {
        return refundTypeList;
    }

    public void setRefundTypeList(List<Integer> refundTypeList) {
        this.refundTypeList = refundTypeList;
    }

	public List<Long> getReturnRefundIdList() {
		return returnRefundIdList;
	}

	public void setReturnRefundIdList(List<Long> returnRefundIdList) {
		this.returnRefundIdList = returnRefundIdList;
	}

    public String getRefundTypeListStr() {
        return refundTypeListStr;
    }

    public void setRefundTypeListStr(String refundTypeListStr) {
        this.refundTypeListStr = refundTypeListStr;
    }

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

	public Long getCutRequestId() {
        return cutRequestId;
    }

    public void setCutRequestId(Long cutRequestId) {
        this.cutRequestId = cutRequestId;
    }

	public List<Integer> getReturnRefundStatusList() {
		return returnRefundStatusList;
	}

	public void setReturnRefundStatusList(List<Integer> returnRefundStatusList) {
		this.returnRefundStatusList = returnRefundStatusList; 
	}
}
