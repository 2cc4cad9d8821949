/*
 * Wraps a pushed trace status message: an appid and a list of ViaTraceOrder entries. Each entry
 * ties a log ID and a tracking number to a status, a creation time and a remark.
 */
package com.ixdeto.pegasus.service.operation.weiSheng.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ViaTraceStatusMessageVO implements Serializable {

	private String appid;
	private List<ViaTraceOrder> Orders;

	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public List<ViaTraceOrder> getOrders() {
		return Orders;
	}
	public void setOrders(List<ViaTraceOrder> orders) {
		Orders = orders;
	}

	/**
	 * As a non-static inner class, each ViaTraceOrder holds a reference to its enclosing message.
	 * It can therefore only be created through an instance of that message, and Java serialization
	 * writes the outer object along with it.
	 */
	public class ViaTraceOrder implements Serializable{
		
		private String LogID; //推送消息日志ID； appid+ , LogID  唯一
		private String TrackingID;
		private String Status;
		private Date Createtime;
		private String Remark;

		public String getLogID() {
			return LogID;
		}
		public void setLogID(String logID) {
			LogID = logID;
		}
		public String getTrackingID() {
			return TrackingID;
		}
		public void setTrackingID(String trackingID) {
			TrackingID = trackingID;
		}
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
	
}
