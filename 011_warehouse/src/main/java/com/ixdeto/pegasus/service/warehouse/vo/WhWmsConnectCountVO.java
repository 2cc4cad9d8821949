/*
 * Holds one amount for a connect type and status pair and turns both codes into display names.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhWmsConnectCountVO{
	
	private String connectType;

	private Integer connectStatus;

	private Integer amount;
	
	public String getConnectType() {
		return connectType;
	}

	public void setConnectType(String connectType) {
		this.connectType = connectType;
	}

	public void setConnectStatus(Integer connectStatus) {
		this.connectStatus = connectStatus;
	}

	public Integer getConnectStatus() {
		return connectStatus;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	/**
	 * Both name getters are worked out on each call by the static lookups on WhWmsConnectInfoVO,
	 * passing the current codes; nothing is cached.
	 */
	public String getConnectTypeName(){
		return WhWmsConnectInfoVO.getConnectTypeName(getConnectType());
	}
	
	public String getConnectStatusName(){
		return WhWmsConnectInfoVO.getConnectStatusStr(getConnectStatus());
	}
}
