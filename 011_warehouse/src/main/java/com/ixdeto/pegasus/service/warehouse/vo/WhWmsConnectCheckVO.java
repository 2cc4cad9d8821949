/*
 * Carries the state of one linked-order check: the order codes and detail lines going in, the
 * verified gift cards, the loaded connect info and commands, and the outcome split into out,
 * cancelled and shortage groups. Each outcome group is held twice, as WhCommand objects and as
 * plain code strings, in separate fields. Accessors only read or write a field; no method fills,
 * derives or cross-checks any other.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhCommand;

import java.util.List;
import java.util.Map;

public class WhWmsConnectCheckVO {

	private Long connectId;//联单编码
	private String connectType;//联单类型
	private String physicalWarehouseCode;//联单仓
	private Integer skuStatus;//卖品状态
	private Boolean ebill;//是否创建电子票
	private List<String> commandCodes;//联单订单编码
	private List<WhWmsConnectCheckDetailVO> details;//验货联单details
	private List<WhWmsCheckGiftCardVO> checkGiftCardList;//已验证礼品列表

	/**
	 * Set separately from connectId and physicalWarehouseCode above; nothing here checks that they
	 * describe the same linked order.
	 */
	private WhWmsConnectInfoVO connectInfo;//联单信息
	private List<WhCommand> commandList;//联单订单列表
	/**
	 * Totals are boxed Integers and stay null until set, so check for null before adding them up.
	 */
	private Integer totalAmount;//联单订预期出库总件数
	private Integer cancelAmount;//联单订预期取消总件数
	private Integer groupCount;//分组数量
	/**
	 * The object lists and the code lists below hold the same three groups in two forms; setting
	 * one does not touch the other, so code that changes a group must update both to keep them
	 * matching.
	 */
	private List<WhCommand> outCommandList;//出库订单列表
	private List<WhCommand> cancelCommandList;//取消订单列表
	private List<WhCommand> shortageCommandList;//缺货订单列表
	private List<String> outCommandCodes;//出库订单列表
	private List<String> cancelCommandCodes;//取消订单列表
	private List<String> shortageCommandCodes;//缺货订单列表
	/**
	 * Putting a key that is already present replaces its Integer value, so code accumulating
	 * numbers per key has to read, add and put back.
	 */
	private Map<String,Integer> checkBarCodeMap;
	/**
	 * Package-private rather than private, so classes in this package can read or replace it
	 * directly without going through the accessors.
	 */
	Map<String,Integer> groupSkuMap;
	private List<WhWmsMoveStockVO> moveStockList;//移库单集合
	/**
	 * Holds a single code, while moveStockList can hold several move orders.
	 */
	private String toCancelMoveCode;//派单需要取消的移库单号
	
	
	public Long getConnectId() {
		return connectId;
	}

	public void setConnectId(Long connectId) {
		this.connectId = connectId;
	}

	public List<String> getCommandCodes() {
		return commandCodes;
	}

	/**
	 * Setters in this class store the given reference as is, so the caller and this object share
	 * the same list or map afterwards.
	 */
	public void setCommandCodes(List<String> commandCodes) {
		this.commandCodes = commandCodes;
	}

	public List<WhWmsConnectCheckDetailVO> getDetails() {
		return details;
	}

	public void setDetails(List<WhWmsConnectCheckDetailVO> details) {
		this.details = details;
	}

	public WhWmsConnectInfoVO getConnectInfo() {
		return connectInfo;
	}

	public void setConnectInfo(WhWmsConnectInfoVO connectInfo) {
		this.connectInfo = connectInfo;
	}

	public List<WhCommand> getCommandList() {
		return commandList;
	}

	public void setCommandList(List<WhCommand> commandList) {
		this.commandList = commandList;
	}




	public Integer getTotalAmount() {
		return totalAmount;
	}




	public void setTotalAmount(Integer totalAmount) {
		this.totalAmount = totalAmount;
	}




	public Integer getCancelAmount() {
		return cancelAmount;
	}




	public void setCancelAmount(Integer cancelAmount) {
		this.cancelAmount = cancelAmount;
	}




	public List<WhCommand> getOutCommandList() {
		return outCommandList;
	}




	public void setOutCommandList(List<WhCommand> outCommandList) {
		this.outCommandList = outCommandList;
	}




	public List<WhCommand> getCancelCommandList() {
		return cancelCommandList;
	}




	public void setCancelCommandList(List<WhCommand> cancelCommandList) {
		this.cancelCommandList = cancelCommandList;
	}




	public List<WhCommand> getShortageCommandList() {
		return shortageCommandList;
	}




	public void setShortageCommandList(List<WhCommand> shortageCommandList) {
		this.shortageCommandList = shortageCommandList;
	}




	public Integer getGroupCount() {
		return groupCount;
	}




	public void setGroupCount(Integer groupCount) {
		this.groupCount = groupCount;
	}




	public Map<String, Integer> getCheckBarCodeMap() {
		return checkBarCodeMap;
	}




	public void setCheckBarCodeMap(Map<String, Integer> checkBarCodeMap) {
		this.checkBarCodeMap = checkBarCodeMap;
	}




	public List<WhWmsMoveStockVO> getMoveStockList() {
		return moveStockList;
	}




	public void setMoveStockList(List<WhWmsMoveStockVO> moveStockList) {
		this.moveStockList = moveStockList;
	}




	public Map<String, Integer> getGroupSkuMap() {
		return groupSkuMap;
	}




	public void setGroupSkuMap(Map<String, Integer> groupSkuMap) {
		this.groupSkuMap = groupSkuMap;
	}

	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	public Integer getSkuStatus() {
		return skuStatus;
	}

	public void setSkuStatus(Integer skuStatus) {
		this.skuStatus = skuStatus;
	}

	/**
	 * Boolean, so it can be null as well as true or false; an if test on getEbill() unboxes it and
	 * throws when it is null.
	 */
	public Boolean getEbill() {
		return ebill;
	}

	public void setEbill(Boolean ebill) {
		this.ebill = ebill;
	}

	public String getToCancelMoveCode() {
		return toCancelMoveCode;
	}

	public void setToCancelMoveCode(String toCancelMoveCode) {
		this.toCancelMoveCode = toCancelMoveCode;
	}

	public String getConnectType() {
		return connectType;
	}

	public void setConnectType(String connectType) {
		this.connectType = connectType;
	}

	public List<String> getOutCommandCodes() {
		return outCommandCodes;
	}

	public void setOutCommandCodes(List<String> outCommandCodes) {
		this.outCommandCodes = outCommandCodes;
	}

	public List<String> getCancelCommandCodes() {
		return cancelCommandCodes;
	}

	public void setCancelCommandCodes(List<String> cancelCommandCodes) {
		this.cancelCommandCodes = cancelCommandCodes;
	}

	public List<WhWmsCheckGiftCardVO> getCheckGiftCardList() {
		return checkGiftCardList;
	}

	public void setCheckGiftCardList(List<WhWmsCheckGiftCardVO> checkGiftCardList) {
		this.checkGiftCardList = checkGiftCardList;
	}

	public List<String> getShortageCommandCodes() {
		return shortageCommandCodes;
	}

	public void setShortageCommandCodes(List<String> shortageCommandCodes) {
		this.shortageCommandCodes = shortageCommandCodes;
	}

}
