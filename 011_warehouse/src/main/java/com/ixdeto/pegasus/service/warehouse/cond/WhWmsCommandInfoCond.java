/*
 * Holds the many filter values used to search warehouse command records: command and package
 * codes, connect ids, warehouse code and id, in/out types, command statuses, provinces, express
 * type and number, reference codes, SKU, channel, category, a planned delivery window, order codes
 * and bulk or large-item markers. It extends BaseQueryCond and is Serializable with a fixed
 * serialVersionUID. Every instance field is a wrapper type or a list left null until set, except
 * fetchHist5Count, the one primitive, which starts false. Time bounds are kept as strings, so
 * their format is up to whoever fills and reads them.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.io.Serializable;
import java.util.List;

public class WhWmsCommandInfoCond extends BaseQueryCond implements Serializable{
	/**
	 * Fixed at 1L, so the serialized form stays readable across recompiles while the fields stay
	 * compatible. Change it only when an incompatible field change must reject old serialized
	 * data.
	 */
	private static final long serialVersionUID = 1L;
	private String commandCode;
	/**
	 * The single connect id is typed Integer, while connectIds holds Long elements, so a caller
	 * copying a value between them must convert it.
	 */
	private Integer connectId;
	private List<Long> connectIds;
	private String physicalWarehouseCode;
	private Long physicalWarehouseId;
	/**
	 * inAndOutType and inOutType are two distinct Integer fields with separate accessors; setting
	 * one does not affect the other.
	 */
	private Integer inAndOutType;
	private Integer inOutType;
	private Integer commandStatus;
	/**
	 * List form kept beside the single commandStatus. Both may be set, and the setter stores the
	 * caller's list reference.
	 */
	private List<Integer> commandStatusList;
	private List<Integer> provinceIds;
	private String packageCode;
	/**
	 * Start and end of a processing time range, held as plain strings. This class does no parsing
	 * and does not check that start comes before end.
	 */
	private String processStartTime;
	private String processEndTime;
	private Integer expressType;
	private List<Integer> expressTypeList;
	private String refferenceCode;
	/**
	 * List form of refferenceCode, kept as a separate field; its setter stores the caller's list
	 * reference.
	 */
	private List<String> refferenceCodeList;
	private Integer customizationFlag;
	private String expressNo;
	private String skuCode;
	private String skuName;
	/**
	 * A list of channel codes despite the singular name; its accessors are getChannelCode and
	 * setChannelCode.
	 */
	private List<String> channelCode;
	private String connectType;
	private List<Long> categoryIds;
	/** 发货开始计划时间 */
	private String planedDeliveryDateStart;
	/** 发货结束计划时间 */
	private String planedDeliveryDateEnd;
	/** 发货开始计划时间-天级别 */
	private String planedDeliveryDateBegin;
	/** 外部订单号，wh_order表 */
	private String outerOrderCode;
	/** 第三方订单号 */
	private String thirdpartyOrderCode;
	/** 是否是大宗 */
	private Integer isTookA;
	/** 是否是大件 */
	private Boolean bigFurniture;
	
	/**
	 * 是否查询近5个月的数据
	 * 参数由外部传入，如果不传，则不做过滤操作
	 */
	private boolean fetchHist5Count;
	
	public List<Integer> getExpressTypeList() {
		return expressTypeList;
	}

	public void setExpressTypeList(List<Integer> expressTypeList) {
		this.expressTypeList = expressTypeList;
	}

	public List<Integer> getProvinceIds() {
		return provinceIds;
	}

	public void setProvinceIds(List<Integer> provinceIds) {
		this.provinceIds = provinceIds;
	}

	public List<String> getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(List<String> channelCode) {
		this.channelCode = channelCode;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public String getCommandCode() {
		return commandCode;
	}
	
	public String getConnectType() {
		return connectType;
	}

	public void setConnectType(String connectType) {
		this.connectType = connectType;
	}

	public List<String> getRefferenceCodeList() {
		return refferenceCodeList;
	}

	public void setRefferenceCodeList(List<String> refferenceCodeList) {
		this.refferenceCodeList = refferenceCodeList;
	}

	public void setCommandCode(String commandCode) {
		this.commandCode = commandCode;
	}

	public Integer getConnectId() {
		return connectId;
	}

	public void setConnectId(Integer connectId) {
		this.connectId = connectId;
	}

	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	public String getPackageCode() {
		return packageCode;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}

	public Integer getInAndOutType() {
		return inAndOutType;
	}

	public void setInAndOutType(Integer inAndOutType) {
		this.inAndOutType = inAndOutType;
	}

	public Integer getCommandStatus() {
		return commandStatus;
	}

	public void setCommandStatus(Integer commandStatus) {
		this.commandStatus = commandStatus;
	}

	public String getProcessStartTime() {
		return processStartTime;
	}

	public void setProcessStartTime(String processStartTime) {
		this.processStartTime = processStartTime;
	}

	public String getProcessEndTime() {
		return processEndTime;
	}

	public void setProcessEndTime(String processEndTime) {
		this.processEndTime = processEndTime;
	}

	public Long getPhysicalWarehouseId() {
		return physicalWarehouseId;
	}

	public void setPhysicalWarehouseId(Long physicalWarehouseId) {
		this.physicalWarehouseId = physicalWarehouseId;
	}

	public Integer getExpressType() {
		return expressType;
	}

	public void setExpressType(Integer expressType) {
		this.expressType = expressType;
	}

	public String getRefferenceCode() {
		return refferenceCode;
	}

	public void setRefferenceCode(String refferenceCode) {
		this.refferenceCode = refferenceCode;
	}

	public Integer getCustomizationFlag() {
		return customizationFlag;
	}

	public void setCustomizationFlag(Integer customizationFlag) {
		this.customizationFlag = customizationFlag;
	}

	public String getExpressNo() {
		return expressNo;
	}

	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}

	public List<Long> getConnectIds() {
		return connectIds;
	}

	public void setConnectIds(List<Long> connectIds) {
		this.connectIds = connectIds;
	}

	public List<Long> getCategoryIds() {
		return categoryIds;
	}

	public void setCategoryIds(List<Long> categoryIds) {
		this.categoryIds = categoryIds;
	}

	public String getPlanedDeliveryDateStart() {
		return planedDeliveryDateStart;
	}

	public void setPlanedDeliveryDateStart(String planedDeliveryDateStart) {
		this.planedDeliveryDateStart = planedDeliveryDateStart;
	}

	public String getPlanedDeliveryDateEnd() {
		return planedDeliveryDateEnd;
	}

	public void setPlanedDeliveryDateEnd(String planedDeliveryDateEnd) {
		this.planedDeliveryDateEnd = planedDeliveryDateEnd;
	}

	public String getOuterOrderCode() {
		return outerOrderCode;
	}

	public void setOuterOrderCode(String outerOrderCode) {
		this.outerOrderCode = outerOrderCode;
	}

	public String getThirdpartyOrderCode() {
		return thirdpartyOrderCode;
	}

	public void setThirdpartyOrderCode(String thirdpartyOrderCode) {
		this.thirdpartyOrderCode = thirdpartyOrderCode;
	}

	public Integer getIsTookA() {
		return isTookA;
	}

	public void setIsTookA(Integer isTookA) {
		this.isTookA = isTookA;
	}

	public Integer getInOutType() {
		return inOutType;
	}

	public void setInOutType(Integer inOutType) {
		this.inOutType = inOutType;
	}

	public List<Integer> getCommandStatusList() {
		return commandStatusList;
	}

	public void setCommandStatusList(List<Integer> commandStatusList) {
		this.commandStatusList = commandStatusList;
	}

	/**
	 * A third planned-delivery date string beside the Start and End pair. All three are set
	 * separately, and none is derived from another here.
	 */
	public String getPlanedDeliveryDateBegin() {
		return planedDeliveryDateBegin;
	}

	public void setPlanedDeliveryDateBegin(String planedDeliveryDateBegin) {
		this.planedDeliveryDateBegin = planedDeliveryDateBegin;
	}

	/**
	 * A Boolean wrapper, so it can be null as well as true or false, unlike the primitive
	 * fetchHist5Count.
	 */
	public Boolean getBigFurniture() {
		return bigFurniture;
	}

	public void setBigFurniture(Boolean bigFurniture) {
		this.bigFurniture = bigFurniture;
	}

	/**
	 * Uses the is-prefix bean getter form because the field is a primitive boolean. It returns
	 * false when the setter was never called.
	 */
	public boolean isFetchHist5Count() {
		return fetchHist5Count;
	}

	public void setFetchHist5Count(boolean fetchHist5Count) {
		this.fetchHist5Count = fetchHist5Count;
	}

}
