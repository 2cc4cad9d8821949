/*
 * Holds one trace step for a shipment: a status text, the time it was created as a java.util.Date,
 * and a free-text remark. It carries no tracking number of its own.
 */
package com.ixdeto.pegasus.service.operation.weiSheng.vo;

import java.io.Serializable;
import java.util.Date;

public class ViaLogisticsTraceMessageDetailVO implements Serializable {
	
	private String Status;
	private Date Createtime;
	private String Remark;

	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public Date getCreatetime() {
		return Createtime;
	}
	public void setCreatetime(Date createtime) {
		Createtime = createtime;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	
	
	
}
