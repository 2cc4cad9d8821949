/*
 * Holds two query filters on top of BaseQueryCond, a Long item number and a latest delivery date,
 * both null until set.
 */
package com.ixdeto.pegasus.service.operation.cond;

import com.ixdeto.common.BaseQueryCond;

import java.util.Date;

public class TmallLiveDeliveryRuleCond extends BaseQueryCond{

	/**
	 * Fixed serialization id, so it does not change across recompiles.
	 */
	private static final long serialVersionUID = 6723823221258381553L;

	private Long numIid;   //商品编码
	private Date latestDeliveryDate; //发货截止日期
	public Long getNumIid() {
		return numIid;
	}
	public void setNumIid(Long numIid) {
		this.numIid = numIid;
	}
	public Date getLatestDeliveryDate() {
		return latestDeliveryDate;
	}
	public void setLatestDeliveryDate(Date latestDeliveryDate) {
		this.latestDeliveryDate = latestDeliveryDate;
	}
}
