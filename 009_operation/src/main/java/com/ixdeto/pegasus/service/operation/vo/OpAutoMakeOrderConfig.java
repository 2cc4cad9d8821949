/*
 * Holds the settings for automatic order making: the time windows it runs in, day offsets, a cap
 * on packages, Integer on/off flags for kinds of goods, and lists of channel codes and order types
 * to handle. It is a Serializable bean with plain accessors and no validation, so values reach
 * their readers exactly as they were set. OpAutoMakeOrderConfigVO extends it with display names,
 * an id and a readable change summary built from these same fields.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 自动制单功能
 */
public class OpAutoMakeOrderConfig implements Serializable {
	/**
	 * 自动制单时间段
	 */
	private List<OpAutoMakeOrderTimeQuantumConfigVO> timeQuantumList;
	/**
	 * 制单前固定天（天）
	   预计发货日期
	 */
	private Integer dayBeforePlanedTime;
	/**
	 * 包裹数量上限 packMaxCount
	 */
	private Integer packMaxCount;
	/**
	 * 是否任意自动制单订单数量分为一个订单
	 */
	private Integer autoMergeOrder;

	/**
	 * 是否处理预售单
	 */
	private Integer presaleFlag;

	/**
	 * 是否处理进口商品
	 */
	private Integer isCrossBorder;

	/**
	 * 是否处理按需生产
	 */
	private Integer isJit;

	/**
	 * 是否处理个性定制商品
	 */
	private Integer isCustomize;

	/**
	 * 是否处理大件商品
	 */
	private Integer isBigFurniture;

	/**
	 * 处理渠道
	 */
	private List<String> channelCodes;

	/**
	 * 处理销售单类型
	 */
	private List<Integer> salesOrderTypes;

	/**
	 * 处理渠道销售单类型
	 */
	private List<Integer> orderTypes;


	/**
	 * 特殊创建日期前（天）
	 */
	private Integer specialMakeDayBefore;

	/**
	 * Returns the stored list itself, so changes a caller makes to it also change this config. It
	 * is null until it is set.
	 */
	public List<OpAutoMakeOrderTimeQuantumConfigVO> getTimeQuantumList() {
		return timeQuantumList;
	}

	public void setTimeQuantumList(List<OpAutoMakeOrderTimeQuantumConfigVO> timeQuantumList) {
		this.timeQuantumList = timeQuantumList;
	}

	/**
	 * This is a count of days before the planned delivery date. Its sign and range are not checked
	 * here.
	 */
	public Integer getDayBeforePlanedTime() {
		return dayBeforePlanedTime;
	}

	public void setDayBeforePlanedTime(Integer dayBeforePlanedTime) {
		this.dayBeforePlanedTime = dayBeforePlanedTime;
	}

	/**
	 * The package cap is stored as given. Zero, negative or null values are not rejected.
	 */
	public Integer getPackMaxCount() {
		return packMaxCount;
	}

	public void setPackMaxCount(Integer packMaxCount) {
		this.packMaxCount = packMaxCount;
	}

	/**
	 * This flag and the is* flags below are Integer codes. OpAutoMakeOrderConfigVO prints 1 and 0
	 * through its maps, and any other value, null included, prints as null.
	 */
	public Integer getAutoMergeOrder() {
		return autoMergeOrder;
	}

	public void setAutoMergeOrder(Integer autoMergeOrder) {
		this.autoMergeOrder = autoMergeOrder;
	}

	public Integer getPresaleFlag() {
		return presaleFlag;
	}

	public void setPresaleFlag(Integer presaleFlag) {
		this.presaleFlag = presaleFlag;
	}

	public Integer getIsCrossBorder() {
		return isCrossBorder;
	}

	public void setIsCrossBorder(Integer isCrossBorder) {
		this.isCrossBorder = isCrossBorder;
	}

	public Integer getIsJit() {
		return isJit;
	}

	public void setIsJit(Integer isJit) {
		this.isJit = isJit;
	}

	public Integer getIsCustomize() {
		return isCustomize;
	}

	public void setIsCustomize(Integer isCustomize) {
		this.isCustomize = isCustomize;
	}

	public Integer getIsBigFurniture() {
		return isBigFurniture;
	}

	public void setIsBigFurniture(Integer isBigFurniture) {
		this.isBigFurniture = isBigFurniture;
	}

	public List<String> getChannelCodes() {
		return channelCodes;
	}

	public void setChannelCodes(List<String> channelCodes) {
		this.channelCodes = channelCodes;
	}

	/**
	 * salesOrderTypes and orderTypes are separate lists. The first holds sales order types and the
	 * second holds channel sales order types, and neither is checked against the other.
	 */
	public List<Integer> getSalesOrderTypes() {
		return salesOrderTypes;
	}

	public void setSalesOrderTypes(List<Integer> salesOrderTypes) {
		this.salesOrderTypes = salesOrderTypes;
	}

	public List<Integer> getOrderTypes() {
		return orderTypes;
	}

	public void setOrderTypes(List<Integer> orderTypes) {
		this.orderTypes = orderTypes;
	}

	public Integer getSpecialMakeDayBefore() {
		return specialMakeDayBefore;
	}

	public void setSpecialMakeDayBefore(Integer specialMakeDayBefore) {
		this.specialMakeDayBefore = specialMakeDayBefore;
	}

	/**
	 * Prints under the label AutoMakeOrderParam. It leaves out packMaxCount and the four
	 * product-kind flags, so a log made from it shows only part of the settings. The time windows
	 * appear through their own toString.
	 */
	@Override
	public String toString() {
		return "AutoMakeOrderParam{" +
				"timeQuantumList=" + timeQuantumList +
				", dayBeforePlanedTime=" + dayBeforePlanedTime +
				", autoMergeOrder=" + autoMergeOrder +
				", presaleFlag=" + presaleFlag +
				", channelCodes=" + channelCodes +
				", salesOrderTypes=" + salesOrderTypes +
				", orderTypes=" + orderTypes +
				",specialMakeDayBefore=" + specialMakeDayBefore +
				'}';
	}
}
