/*
 * Holds filter values for listing exception orders, plus an allExport switch that starts as false.
 * Every other field starts as null. A fixed serialVersionUID keeps the serialization id the same
 * when the class is recompiled.
 */
package com.ixdeto.pegasus.service.operation.cond;

import com.ixdeto.common.BaseQueryCond;

import java.io.Serializable;
import java.util.Date;

public class TmallExceptionOrderQueryCond  extends BaseQueryCond implements Serializable{

	/**
	 * Because the id is written out by hand, it stays the same across rebuilds; changing it makes
	 * previously serialized forms of this class unreadable.
	 */
	private static final long serialVersionUID = 4898699665116282484L;
	private Date createTimeBegin;
	private Date createTimeEnd;
	private String innerOrderCode;
	private String outOrderCode;
	/**
	 * unusualStatus is an Integer code while unusualReason is a String; their listed codes share
	 * the values 1, 3 and 4, but the class does not keep the two in step.
	 */
	private Integer unusualStatus;//异常单状态（ 0：默认； 1：部分商品100%退； 3：订单缺货； 4：特殊地址）；
	private String operatorName;
	private String unusualReason;//异常原因（ 1：部分商品100%退； 3：订单缺货； 4：特殊地址）；
	private String channelCode;
	
	/**
	 * A Boolean wrapper, not a primitive: it starts as false but can still be set to null, so a
	 * reader that unboxes it without a null check can throw.
	 */
	private Boolean allExport = false;//导出全部的标志
	
	public Date getCreateTimeBegin() {
		return createTimeBegin;
	}
	public void setCreateTimeBegin(Date createTimeBegin) {
		this.createTimeBegin = createTimeBegin;
	}
	public Date getCreateTimeEnd() {
		return createTimeEnd;
	}
	public void setCreateTimeEnd(Date createTimeEnd) {
		this.createTimeEnd = createTimeEnd;
	}
	public String getInnerOrderCode() {
		return innerOrderCode;
	}
	public void setInnerOrderCode(String innerOrderCode) {
		this.innerOrderCode = innerOrderCode;
	}
	public String getOutOrderCode() {
		return outOrderCode;
	}
	public void setOutOrderCode(String outOrderCode) {
		this.outOrderCode = outOrderCode;
	}
	public Integer getUnusualStatus() {
		return unusualStatus;
	}
	public void setUnusualStatus(Integer unusualStatus) {
		this.unusualStatus = unusualStatus;
	}
	public String getOperatorName() {
		return operatorName;
	}
	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}
	public String getUnusualReason() {
		return unusualReason;
	}
	public void setUnusualReason(String unusualReason) {
		this.unusualReason = unusualReason;
	}
	public String getChannelCode() {
		return channelCode;
	}
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
	public Boolean getAllExport() {
		return allExport;
	}
	public void setAllExport(Boolean allExport) {
		this.allExport = allExport;
	}
	
}
