/*
 * Gathers what stock picking needs for one command: the physical warehouse, the command and
 * package codes, SKU counts, the single-SKU fields, the candidate pick areas, a per-SKU stock
 * list, pre-occupation rows and a map of short SKUs. Flags record whether the command holds a
 * single SKU, whether stock is enough and whether it is assembled. Two values are derived on read
 * rather than stored: isNeedCard compares cardType with Constants.CARD_TYPE_NULL, and
 * getPickAreaSize counts pickHouseTypes. Callers fill the fields through setters, then read the
 * derived values.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.util.comm.Constants;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class WhCommandPickStockInfoVO {
	
	private String physicalWarehouseCode;
	
	private String commandCode;
	
	private String packageCode;
	
	private Integer skuMaxQuantity;
	
	private Integer skuAmount;
	
	/**
	 * singleSkuCode, singleBarcode and singleHouseType are set independently of the single flag;
	 * nothing here checks that they agree with it.
	 */
	private String singleSkuCode;
	
	private String singleBarcode;
	
	private String singleHouseType;
	
	private Set<String> pickHouseTypes;           // 记录当前所有的可分配的区域
	
	private Integer cardType;
	
	/**
	 * One entry per SKU, each with its own enough flag and stock list. The command-level enough
	 * flag is stored separately and is not computed from these entries.
	 */
	private List<WhCommandSkuPickStockInfoVO> pickSkuList;
	
	private List<WhWmsCommandPreOccupyVO> preOccupyList;
	
	/**
	 * String keys mapped to Integer values; the map is stored and returned as given, and it stays
	 * null until set.
	 */
	private Map<String, Integer> shortSkuMap;
	
	/**
	 * These three flags are primitives that start false, so they are never null, unlike the boxed
	 * fields below.
	 */
	private boolean single = false;

	private boolean enough = false;

	private boolean assemble = false;
	
	private String channelCode;
	
	private Integer inOutType;
	
	private Integer skuStatus;
	
	private Long expressType;
	
	private Long connectChannelRuleId;
	
	private Long connectShelveAreaRuleId;
	
	/**
	 * houseTypeKey and groupKey are plain strings stored as given; nothing here builds them from
	 * the other fields.
	 */
	private String houseTypeKey;

	private String groupKey;
	

	public String getCommandCode() {
		return commandCode;
	}

	public void setCommandCode(String commandCode) {
		this.commandCode = commandCode;
	}

	public boolean isEnough() {
		return enough;
	}

	public void setEnough(boolean enough) {
		this.enough = enough;
	}

	public List<WhCommandSkuPickStockInfoVO> getPickSkuList() {
		return pickSkuList;
	}

	public void setPickSkuList(List<WhCommandSkuPickStockInfoVO> pickSkuList) {
		this.pickSkuList = pickSkuList;
	}

	public Set<String> getPickHouseTypes() {
		return pickHouseTypes;
	}

	public void setPickHouseTypes(Set<String> pickHouseTypes) {
		this.pickHouseTypes = pickHouseTypes;
	}

	public Integer getSkuMaxQuantity() {
		return skuMaxQuantity;
	}

	public String getSingleBarcode() {
		return singleBarcode;
	}

	public void setSingleBarcode(String singleBarcode) {
		this.singleBarcode = singleBarcode;
	}

	public void setSkuMaxQuantity(Integer skuMaxQuantity) {
		this.skuMaxQuantity = skuMaxQuantity;
	}

	public Integer getSkuAmount() {
		return skuAmount;
	}

	public void setSkuAmount(Integer skuAmount) {
		this.skuAmount = skuAmount;
	}

	/**
	 * Reads cardType through getCardType and returns true for any value that
	 * Constants.CARD_TYPE_NULL.equals rejects, so every card type except that one means a card is
	 * needed.
	 */
	public boolean isNeedCard() {
		return !Constants.CARD_TYPE_NULL.equals(getCardType());
	}

	public boolean isSingle() {
		return single;
	}

	public void setSingle(boolean single) {
		this.single = single;
	}

	public String getSingleSkuCode() {
		return singleSkuCode;
	}

	public void setSingleSkuCode(String singleSkuCode) {
		this.singleSkuCode = singleSkuCode;
	}

	public Integer getCardType() {
		return cardType;
	}
	
	public boolean isAssemble() {
		return assemble;
	}

	public void setAssemble(boolean assemble) {
		this.assemble = assemble;
	}

	public void setCardType(Integer cardType) {
		this.cardType = cardType;
	}

	public String getSingleHouseType() {
		return singleHouseType;
	}

	public void setSingleHouseType(String singleHouseType) {
		this.singleHouseType = singleHouseType;
	}

	public List<WhWmsCommandPreOccupyVO> getPreOccupyList() {
		return preOccupyList;
	}

	public void setPreOccupyList(List<WhWmsCommandPreOccupyVO> preOccupyList) {
		this.preOccupyList = preOccupyList;
	}

	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public Integer getSkuStatus() {
		return skuStatus;
	}

	public void setSkuStatus(Integer skuStatus) {
		this.skuStatus = skuStatus;
	}

	public Integer getInOutType() {
		return inOutType;
	}

	public void setInOutType(Integer inOutType) {
		this.inOutType = inOutType;
	}

	public Long getConnectChannelRuleId() {
		return connectChannelRuleId;
	}

	public void setConnectChannelRuleId(Long connectChannelRuleId) {
		this.connectChannelRuleId = connectChannelRuleId;
	}

	public Long getConnectShelveAreaRuleId() {
		return connectShelveAreaRuleId;
	}

	public void setConnectShelveAreaRuleId(Long connectShelveAreaRuleId) {
		this.connectShelveAreaRuleId = connectShelveAreaRuleId;
	}

	public String getHouseTypeKey() {
		return houseTypeKey;
	}

	public void setHouseTypeKey(String houseTypeKey) {
		this.houseTypeKey = houseTypeKey;
	}

	/**
	 * Counts the distinct pick areas in pickHouseTypes; for example, a set of two house types
	 * gives 2. pickHouseTypes must be set first, because on a null set size() throws
	 * NullPointerException.
	 */
	public Integer getPickAreaSize() {
		return pickHouseTypes.size();
	}

	public String getGroupKey() {
		return groupKey;
	}

	public void setGroupKey(String groupKey) {
		this.groupKey = groupKey;
	}

	public Map<String, Integer> getShortSkuMap() {
		return shortSkuMap;
	}

	public void setShortSkuMap(Map<String, Integer> shortSkuMap) {
		this.shortSkuMap = shortSkuMap;
	}

	public String getPackageCode() {
		return packageCode;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}

	public Long getExpressType() {
		return expressType;
	}

	public void setExpressType(Long expressType) {
		this.expressType = expressType;
	}
}
