/*
 * Carries the parameters for starting a flow in one physical warehouse: direction, channel codes,
 * flow type and name, channel and storage-area rule ids, included and excluded storage areas,
 * exclusion lists and assigned operator ids. It is a plain holder with paired getters and setters
 * and no logic. Every field starts null, and each setter stores the caller's list reference as is,
 * so later changes to that list show through the getter.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

public class WhWmsConnectStartCondVO {
	
	private String physicalWarehouseCode;//实体仓仓库Code
	/**
	 * An Integer rather than an int, so it is null until set, and nothing here limits it to 0 or
	 * 1.
	 */
	private Integer inOutType;//出(0)入(1)库
	private List<String> channelCodes;//渠道codes
	private String connectType;//流程类型
	private Long channelRuleId;//渠道分配规则id
	private String connectName;//流程名称
	private Long shelvesAreaRuleId;//储位分区规则Id
	/**
	 * Included and excluded storage areas are two independent lists; this class does not check
	 * them against each other, so one code may appear in both.
	 */
	private List<String> shelvesAreas;
	private List<String> excluseShelvesAreas;
	
	//拦截匹配活动
	private List<String> excludeSkuCodes; 
	/**
	 * Excluded categories are kept as String values here, while the in/out condition VO keeps
	 * category ids as Long.
	 */
	private List<String> excludeCategorys;
	private List<Long>  excludeDeliverys;
	private List<Long>  excludeAreas;
	/**
	 * Operator ids as Long values, stored as given, with no de-duplication.
	 */
	private List<Long> assignedOperaterList;
	
	
	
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
	public List<String> getChannelCodes() {
		return channelCodes;
	}
	public void setChannelCodes(List<String> channelCodes) {
		this.channelCodes = channelCodes;
	}
	public String getConnectType() {
		return connectType;
	}
	public void setConnectType(String connectType) {
		this.connectType = connectType;
	}
	public Long getChannelRuleId() {
		return channelRuleId;
	}
	public void setChannelRuleId(Long channelRuleId) {
		this.channelRuleId = channelRuleId;
	}
	public String getConnectName() {
		return connectName;
	}
	public void setConnectName(String connectName) {
		this.connectName = connectName;
	}
	public List<String> getExcludeSkuCodes() {
		return excludeSkuCodes;
	}
	public void setExcludeSkuCodes(List<String> excludeSkuCodes) {
		this.excludeSkuCodes = excludeSkuCodes;
	}
	public List<String> getExcludeCategorys() {
		return excludeCategorys;
	}
	public void setExcludeCategorys(List<String> excludeCategorys) {
		this.excludeCategorys = excludeCategorys;
	}
	public List<Long> getExcludeDeliverys() {
		return excludeDeliverys;
	}
	public void setExcludeDeliverys(List<Long> excludeDeliverys) {
		this.excludeDeliverys = excludeDeliverys;
	}
	public List<Long> getExcludeAreas() {
		return excludeAreas;
	}
	public void setExcludeAreas(List<Long> excludeAreas) {
		this.excludeAreas = excludeAreas;
	}
	public Long getShelvesAreaRuleId() {
		return shelvesAreaRuleId;
	}
	public void setShelvesAreaRuleId(Long shelvesAreaRuleId) {
		this.shelvesAreaRuleId = shelvesAreaRuleId;
	}
	public List<String> getShelvesAreas() {
		return shelvesAreas;
	}
	public void setShelvesAreas(List<String> shelvesAreas) {
		this.shelvesAreas = shelvesAreas;
	}
	public List<Long> getAssignedOperaterList() {
		return assignedOperaterList;
	}
	public void setAssignedOperaterList(List<Long> assignedOperaterList) {
		this.assignedOperaterList = assignedOperaterList;
	}
	public List<String> getExcluseShelvesAreas() {
		return excluseShelvesAreas;
	}
	public void setExcluseShelvesAreas(List<String> excluseShelvesAreas) {
		this.excluseShelvesAreas = excluseShelvesAreas;
	}

}
