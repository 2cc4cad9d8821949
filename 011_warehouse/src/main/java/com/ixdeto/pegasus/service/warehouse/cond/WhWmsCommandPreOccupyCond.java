/*
 * Carries the criteria for a pre-occupation lookup as a mutable bean: every field is private and
 * is reached only through a getter and setter that read or assign it directly, with no checks,
 * defaults or derived values. It extends BaseQueryCond but neither overrides nor calls anything
 * from it here. Every field is a wrapper, String, Date or List, so a new instance has all of them
 * null, and a caller sets only the criteria it wants to apply. Single-value and list forms of the
 * same kind of criterion sit side by side, and this class never links them.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.util.Date;
import java.util.List;

/**
 * 出库订单预占
 */
public class WhWmsCommandPreOccupyCond extends BaseQueryCond {
	private String physicalWarehouseCode;
	private String houseType;
	private String shelvesCode;
	private String skuCode;
	private String barCode;
	/**
	 * skuStatus and skuStatusList are separate fields. Setting one leaves the other untouched, so
	 * a caller that fills both gets both back unchanged and must decide how they combine.
	 */
	private Integer skuStatus;
	private List<Integer> skuStatusList;
	private String commandCode;
	private List<String> commandCodes;
	private String receiptsNo;
	private Integer single;
	/**
	 * The delivery date window is two independent bounds. Nothing here requires Begin to precede
	 * End or requires both to be set, so either bound may stay null on its own.
	 */
	private Date planedDeliveryDateEnd;
	private Date planedDeliveryDateBegin;
	
	private List<String> channelCodes;
	private List<String> houseTypes;
	/**
	 * houseTypes and excludeHouseTypes are independent of each other and of houseType. The class
	 * does not detect a value that appears in both the include and exclude lists.
	 */
	private List<String> excludeHouseTypes;
	
	/**
	 * Each exclude list is stored by reference, not copied. Later edits to the caller's list
	 * therefore show through the matching getter.
	 */
	private List<String> excludeSkuCodes;
	private List<Long> excludeCategoryIds;
	private List<Long> excludeDeliverys;
	private List<Long> excludeAreas;
	private Integer inOutType;
	/**
	 * inOutTypes, like skuStatusList, is a separate plural counterpart of inOutType rather than a
	 * view of it.
	 */
	private List<Integer> inOutTypes;
	private Long shelvesAreaRuleId;
	private Long channelRuleId;
	private String connectName;
	
	public String getSkuCode() {
		return skuCode;
	}
	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}
	public String getBarCode() {
		return barCode;
	}
	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}
	public String getCommandCode() {
		return commandCode;
	}
	public void setCommandCode(String commandCode) {
		this.commandCode = commandCode;
	}
	public List<String> getCommandCodes() {
		return commandCodes;
	}
	/**
	 * Assigns the caller's list itself rather than a copy, and passing null simply clears the
	 * criterion.
	 */
	public void setCommandCodes(List<String> commandCodes) {
		this.commandCodes = commandCodes;
	}
	public String getReceiptsNo() {
		return receiptsNo;
	}
	public void setReceiptsNo(String receiptsNo) {
		this.receiptsNo = receiptsNo;
	}
	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}
	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}
	public String getHouseType() {
		return houseType;
	}
	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}
	public String getShelvesCode() {
		return shelvesCode;
	}
	public void setShelvesCode(String shelvesCode) {
		this.shelvesCode = shelvesCode;
	}
	public Integer getSingle() {
		return single;
	}
	public void setSingle(Integer single) {
		this.single = single;
	}
	public Date getPlanedDeliveryDateEnd() {
		return planedDeliveryDateEnd;
	}
	public void setPlanedDeliveryDateEnd(Date planedDeliveryDateEnd) {
		this.planedDeliveryDateEnd = planedDeliveryDateEnd;
	}
	public Date getPlanedDeliveryDateBegin() {
		return planedDeliveryDateBegin;
	}
	public void setPlanedDeliveryDateBegin(Date planedDeliveryDateBegin) {
		this.planedDeliveryDateBegin = planedDeliveryDateBegin;
	}
	public List<String> getExcludeSkuCodes() {
		return excludeSkuCodes;
	}
	public void setExcludeSkuCodes(List<String> excludeSkuCodes) {
		this.excludeSkuCodes = excludeSkuCodes;
	}
	public List<Long> getExcludeCategoryIds() {
		return excludeCategoryIds;
	}
	public void setExcludeCategoryIds(List<Long> excludeCategoryIds) {
		this.excludeCategoryIds = excludeCategoryIds;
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
	public List<Integer> getSkuStatusList() {
		return skuStatusList;
	}
	public void setSkuStatusList(List<Integer> skuStatusList) {
		this.skuStatusList = skuStatusList;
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
	public List<String> getHouseTypes() {
		return houseTypes;
	}
	public void setHouseTypes(List<String> houseTypes) {
		this.houseTypes = houseTypes;
	}
	public List<String> getExcludeHouseTypes() {
		return excludeHouseTypes;
	}
	public void setExcludeHouseTypes(List<String> excludeHouseTypes) {
		this.excludeHouseTypes = excludeHouseTypes;
	}
	public Long getShelvesAreaRuleId() {
		return shelvesAreaRuleId;
	}
	public void setShelvesAreaRuleId(Long shelvesAreaRuleId) {
		this.shelvesAreaRuleId = shelvesAreaRuleId;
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
	public Integer getSkuStatus() {
		return skuStatus;
	}
	public void setSkuStatus(Integer skuStatus) {
		this.skuStatus = skuStatus;
	}
	public List<Integer> getInOutTypes() {
		return inOutTypes;
	}
	public void setInOutTypes(List<Integer> inOutTypes) {
		this.inOutTypes = inOutTypes;
	}
}
