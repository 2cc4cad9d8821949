/*
 * Groups one command code and connect id with a list of WhWmsConnectDistributionVO entries. It has
 * plain accessors with no checks, and the list is stored and returned by reference.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

/**
 * 物流单划拨信息VO
 *
 */
public class WhWmsCommandDistributeInfoVO {
	
	private String commandCode;
	private Long connectId;
	/**
	 * Null until setDistributeList is called, so callers iterating it must handle that case.
	 */
	private List<WhWmsConnectDistributionVO> distributeList;

	public String getCommandCode() {
		return commandCode;
	}

	public void setCommandCode(String commandCode) {
		this.commandCode = commandCode;
	}

	public Long getConnectId() {
		return connectId;
	}

	public void setConnectId(Long connectId) {
		this.connectId = connectId;
	}

	public List<WhWmsConnectDistributionVO> getDistributeList() {
		return distributeList;
	}

	public void setDistributeList(List<WhWmsConnectDistributionVO> distributeList) {
		this.distributeList = distributeList;
	}

}
