/*
 * Collects what a distribution step for one linked order needs: the commands to pick, the
 * move-stock orders, shortage command codes, the operator and a move code to cancel. connectId,
 * physicalWarehouseCode, moveStockList, shortageCommandCodes and toCancelMoveCode match
 * WhWmsConnectCheckVO field for field in type, so they can be copied across without conversion.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

public class WhWmsConnectDistributeInfoVO {
	
	private Long connectId;
	private String physicalWarehouseCode;
	private List<WhWmsCommandDistributeInfoVO> commandDistributeList;//拣货订单集合
	/**
	 * If a list is taken from a WhWmsConnectCheckVO and passed in, both objects share it, and a
	 * change through either shows in the other.
	 */
	private List<WhWmsMoveStockVO> moveStockList;//移库单集合
	private List<String> shortageCommandCodes;//缺货订单
	private Long operatorId;
	private String toCancelMoveCode;//需要取消的移库单号
	
	
	public Long getConnectId() {
		return connectId;
	}
	public void setConnectId(Long connectId) {
		this.connectId = connectId;
	}
	public List<WhWmsCommandDistributeInfoVO> getCommandDistributeList() {
		return commandDistributeList;
	}
	public void setCommandDistributeList(List<WhWmsCommandDistributeInfoVO> commandDistributeList) {
		this.commandDistributeList = commandDistributeList;
	}
	public List<WhWmsMoveStockVO> getMoveStockList() {
		return moveStockList;
	}
	public void setMoveStockList(List<WhWmsMoveStockVO> moveStockList) {
		this.moveStockList = moveStockList;
	}
	public List<String> getShortageCommandCodes() {
		return shortageCommandCodes;
	}
	public void setShortageCommandCodes(List<String> shortageCommandCodes) {
		this.shortageCommandCodes = shortageCommandCodes;
	}
	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}
	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}
	public Long getOperatorId() {
		return operatorId;
	}
	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}
	public String getToCancelMoveCode() {
		return toCancelMoveCode;
	}
	public void setToCancelMoveCode(String toCancelMoveCode) {
		this.toCancelMoveCode = toCancelMoveCode;
	}
	
	
}
