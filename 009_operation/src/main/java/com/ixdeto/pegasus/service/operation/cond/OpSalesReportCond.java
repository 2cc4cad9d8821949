/*
 * Carries the filters for a payment-rate sales report, mostly channel choices, two time windows
 * each given as a start and end Date, and a list of order ids to exclude. Every field is null
 * until set, and each accessor reads or writes its field directly with no checks.
 */
package com.ixdeto.pegasus.service.operation.cond;

import com.ixdeto.common.BaseQueryCond;

import java.util.Date;
import java.util.List;

/**
 * 支付率查询条件
 */
public class OpSalesReportCond extends BaseQueryCond {
	
	private String channelCode;						//渠道标识
	/**
	 * Date is mutable and kept by reference, so changing a Date after passing it in also changes
	 * the stored window; either end of a window may be left null on its own.
	 */
	private Date auditTime;							//订单开始审核时间
	private Date auditTimeEnd;			    		//订单结束审核时间
	private Date payTime;							//支付时间
	private Date payTimeEnd;						//支付结束时间
	/**
	 * Sits beside the single channelCode; neither is derived from the other, and the caller may
	 * set one, both or neither.
	 */
	private List<String> channelCodes;				//渠道编号集合
	/**
	 * Ids in this list are to be left out, not matched; a null list and an empty list are both
	 * stored as given.
	 */
	private List<Long> soIdListNot;            		//过滤订单id集合
	private String createOperatorName;				//所属客服名
	private Integer containGift;                    //只看赠品
	private Integer crossBorderFlag;                // 跨境标志(0购物，2yuexiangou)

	public Integer getContainGift() {
		return containGift;
	}

	public void setContainGift(Integer containGift) {
		this.containGift = containGift;
	}

	public List<String> getChannelCodes() {
		return channelCodes;
	}

	public void setChannelCodes(List<String> channelCodes) {
		this.channelCodes = channelCodes;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public Date getAuditTime() {
		return auditTime;
	}

	public void setAuditTime(Date auditTime) {
		this.auditTime = auditTime;
	}

	public Date getAuditTimeEnd() {
		return auditTimeEnd;
	}

	public void setAuditTimeEnd(Date auditTimeEnd) {
		this.auditTimeEnd = auditTimeEnd;
	}

	public Date getPayTime() {
		return payTime;
	}

	public void setPayTime(Date payTime) {
		this.payTime = payTime;
	}

	public Date getPayTimeEnd() {
		return payTimeEnd;
	}

	public void setPayTimeEnd(Date payTimeEnd) {
		this.payTimeEnd = payTimeEnd;
	}

	public Integer getCrossBorderFlag() {
		return crossBorderFlag;
	}

	public void setCrossBorderFlag(Integer crossBorderFlag) {
		this.crossBorderFlag = crossBorderFlag;
	}

	public List<Long> getSoIdListNot() {
		return soIdListNot;
	}

	public void setSoIdListNot(List<Long> soIdListNot) {
		this.soIdListNot = soIdListNot;
	}

	public String getCreateOperatorName() {
		return createOperatorName;
	}

	public void setCreateOperatorName(String createOperatorName) {
		this.createOperatorName = createOperatorName;
	}

}
