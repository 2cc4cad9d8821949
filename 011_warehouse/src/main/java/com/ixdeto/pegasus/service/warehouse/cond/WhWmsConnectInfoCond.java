/*
 * Bundles the criteria for looking up connect records as a serializable bean. Each field is read
 * and written only through its own getter and setter, which copy nothing and validate nothing.
 * Besides extending BaseQueryCond, it declares Serializable itself, so every field value must be
 * serializable for an instance to be written out. That includes whatever concrete List
 * implementation a caller passes to the list setters.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class WhWmsConnectInfoCond extends BaseQueryCond implements Serializable {

	/**
	 * connectId and connectIds are separate fields, and nothing merges the single id into the list
	 * or the reverse.
	 */
	private Long connectId;
	private Date connectDate;
	private String connectType;
	private String createName;
	private Integer connectStatus;
	private Long connectUserId;
	private String physicalWarehouseCode;
	private Integer inOutType;

	/**
	 * channelCodes and channelRuleIds are held by reference. A caller that keeps mutating its list
	 * after calling the setter changes the criteria this object reports.
	 */
	private List<String> channelCodes;
	private List<Long> channelRuleIds;
	private List<Long> connectIds;
	private String turnoverBoxNo;
	
	public String getCreateName() {
		return createName;
	}
	public void setCreateName(String createName) {
		this.createName = createName;
	}
	public Long getConnectId() {
		return connectId;
	}
	public void setConnectId(Long connectId) {
		this.connectId = connectId;
	}
	public Date getConnectDate() {
		return connectDate;
	}
	public void setConnectDate(Date connectDate) {
		this.connectDate = connectDate;
	}
	public Long getConnectUserId() {
		return connectUserId;
	}
	public void setConnectUserId(Long connectUserId) {
		this.connectUserId = connectUserId;
	}
	public String getConnectType() {
		return connectType;
	}
	public void setConnectType(String connectType) {
		this.connectType = connectType;
	}
	public Integer getConnectStatus() {
		return connectStatus;
	}
	public void setConnectStatus(Integer connectStatus) {
		this.connectStatus = connectStatus;
	}
	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}
	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}
	public Integer getInOutType() {
		return inOutType;
	}
	public void setInOutType(Integer inOutType) {
		this.inOutType = inOutType;
	}
	public List<Long> getChannelRuleIds() {
		return channelRuleIds;
	}
	public void setChannelRuleIds(List<Long> channelRuleIds) {
		this.channelRuleIds = channelRuleIds;
	}
	public List<String> getChannelCodes() {
		return channelCodes;
	}
	public void setChannelCodes(List<String> channelCodes) {
		this.channelCodes = channelCodes;
	}
	public String getTurnoverBoxNo() {
		return turnoverBoxNo;
	}
	public void setTurnoverBoxNo(String turnoverBoxNo) {
		this.turnoverBoxNo = turnoverBoxNo;
	}
	public List<Long> getConnectIds() {
		return connectIds;
	}
	public void setConnectIds(List<Long> connectIds) {
		this.connectIds = connectIds;
	}
	
}
