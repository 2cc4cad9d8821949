/*
 * Bundles what a pick-SKU submit for a linked order carries in one serializable object: the
 * connect info, a move-stock order, commands and their checks, two pick lists, a single command
 * and verified gift cards. Getters and setters only pass field references in and out.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhCommand;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WhWmsConnectPickSkuSubmitDataVO implements Serializable{

	/**
	 * Java serialization follows every non-null field below, so each object placed in them,
	 * including list and map elements, must itself be serializable or writing fails with
	 * NotSerializableException.
	 */
	private WhWmsConnectInfoVO connectVO;
	private WhWmsMoveStockVO moveStockVO;
	/**
	 * Each Integer key holds a whole list of strings, so put on an existing key replaces its list;
	 * add to the list returned by get to extend it.
	 */
	private Map<Integer, List<String>> toStatusMap;
	private List<WhWmsCommandCheckVO> commandCheckList;
	private List<WhCommand> commandList;
	/**
	 * Both pick lists share one element type, so the type does not keep pickSkuVOList and
	 * actualPickSkuList apart; only the accessor used does.
	 */
	private List<WhWmsConnectPickSkuVO> pickSkuVOList;
	private List<WhWmsConnectPickSkuVO> actualPickSkuList;
	private WhCommand whCommand;
	private List<WhWmsCheckGiftCardVO> checkGiftCardList;

	public WhWmsConnectInfoVO getConnectVO() {
		return connectVO;
	}
	public void setConnectVO(WhWmsConnectInfoVO connectVO) {
		this.connectVO = connectVO;
	}
	public WhWmsMoveStockVO getMoveStockVO() {
		return moveStockVO;
	}
	public void setMoveStockVO(WhWmsMoveStockVO moveStockVO) {
		this.moveStockVO = moveStockVO;
	}
	public Map<Integer, List<String>> getToStatusMap() {
		return toStatusMap;
	}
	public void setToStatusMap(Map<Integer, List<String>> toStatusMap) {
		this.toStatusMap = toStatusMap;
	}
	public List<WhWmsCommandCheckVO> getCommandCheckList() {
		return commandCheckList;
	}
	public void setCommandCheckList(List<WhWmsCommandCheckVO> commandCheckList) {
		this.commandCheckList = commandCheckList;
	}
	public List<WhCommand> getCommandList() {
		return commandList;
	}
	public void setCommandList(List<WhCommand> commandList) {
		this.commandList = commandList;
	}
	public List<WhWmsConnectPickSkuVO> getPickSkuVOList() {
		return pickSkuVOList;
	}
	public void setPickSkuVOList(List<WhWmsConnectPickSkuVO> pickSkuVOList) {
		this.pickSkuVOList = pickSkuVOList;
	}
	public List<WhWmsConnectPickSkuVO> getActualPickSkuList() {
		return actualPickSkuList;
	}
	public void setActualPickSkuList(List<WhWmsConnectPickSkuVO> actualPickSkuList) {
		this.actualPickSkuList = actualPickSkuList;
	}
	public WhCommand getWhCommand() {
		return whCommand;
	}
	public void setWhCommand(WhCommand whCommand) {
		this.whCommand = whCommand;
	}
	public List<WhWmsCheckGiftCardVO> getCheckGiftCardList() {
		return checkGiftCardList;
	}
	public void setCheckGiftCardList(List<WhWmsCheckGiftCardVO> checkGiftCardList) {
		this.checkGiftCardList = checkGiftCardList;
	}
	
}
