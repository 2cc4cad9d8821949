/*
 * Holds an auto-allotment rule with the data attached to it: switch and availability flags,
 * creation data, an attachment path, a change log, the operator, the channel and business unit,
 * and lists of related model rows (excluded categories, callback exclusions, group sort order,
 * callback warehouses, SKUs, online SKUs). Each accessor reads or writes its field directly. The
 * list setters keep the caller's list itself, so later changes to that list show through the
 * getters. The lists stay null until set.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotCallbackExcludeCategory;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotCallbackWh;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotExcludeCategory;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotGroupSort;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotSku;

import java.util.Date;
import java.util.List;

public class WhAutoAllotRuleVO {

	private Integer id;

	/**
	 * Boxed Boolean, so besides true and false it is null when never set, and unboxing it then
	 * throws NullPointerException.
	 */
	private Boolean ruleSwitch;

	private Date gmtCreate;

	private Integer creator;

	/**
	 * Also boxed and nullable, and kept separate from ruleSwitch.
	 */
	private Boolean available;

	private String attachmentPath;

	private String changeLog;

	private String operatorName;

	/**
	 * Kept as a raw Integer code; this class maps it to no text.
	 */
	private Integer optType;

	/**
	 * Primitive short, so it defaults to 0 rather than null when not set.
	 */
	private short allotChannel;

	/**
	 * A free-form String; no format is checked here.
	 */
	private String bu;

	/**
	 * Excluded categories for the rule itself; callback exclusions are held separately in
	 * callbackExcludeCategoryList.
	 */
	private List<WhAutoAllotExcludeCategory> excludeCategoryList;

    private List<WhAutoAllotCallbackExcludeCategory> callbackExcludeCategoryList;

	private List<WhAutoAllotGroupSort> groupSortList;

	private List<WhAutoAllotCallbackWh> callbackWhList;

	private List<WhAutoAllotSku> skuList;

	/**
	 * Plain warehouse code strings held beside the model rows in groupSortList; nothing here keeps
	 * the two lists in step.
	 */
	private List<String> groupSortWhCodeList;

	private List<WhAutoAllotOnlineSkuVO> onlineSkuList;  // 线上商品

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Boolean getRuleSwitch() {
		return ruleSwitch;
	}

	public void setRuleSwitch(Boolean ruleSwitch) {
		this.ruleSwitch = ruleSwitch;
	}

	public Date getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(Date gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public Integer getCreator() {
		return creator;
	}

	public void setCreator(Integer creator) {
		this.creator = creator;
	}

	public Boolean getAvailable() {
		return available;
	}

	public void setAvailable(Boolean available) {
		this.available = available;
	}

	public String getAttachmentPath() {
		return attachmentPath;
	}

	public void setAttachmentPath(String attachmentPath) {
		this.attachmentPath = attachmentPath;
	}

	public List<WhAutoAllotExcludeCategory> getExcludeCategoryList() {
		return excludeCategoryList;
	}

	/**
	 * Stores the given list reference as is, and a null argument clears the list.
	 */
	public void setExcludeCategoryList(List<WhAutoAllotExcludeCategory> excludeCategoryList) {
		this.excludeCategoryList = excludeCategoryList;
	}

	public List<WhAutoAllotGroupSort> getGroupSortList() {
		return groupSortList;
	}

	public void setGroupSortList(List<WhAutoAllotGroupSort> groupSortList) {
		this.groupSortList = groupSortList;
	}

	public List<WhAutoAllotCallbackWh> getCallbackWhList() {
		return callbackWhList;
	}

	public void setCallbackWhList(List<WhAutoAllotCallbackWh> callbackWhList) {
		this.callbackWhList = callbackWhList;
	}

	public List<WhAutoAllotSku> getSkuList() {
		return skuList;
	}

	public void setSkuList(List<WhAutoAllotSku> skuList) {
		this.skuList = skuList;
	}

	public String getChangeLog() {
		return changeLog;
	}

	public void setChangeLog(String changeLog) {
		this.changeLog = changeLog;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public Integer getOptType() {
		return optType;
	}

	public void setOptType(Integer optType) {
		this.optType = optType;
	}

	public List<String> getGroupSortWhCodeList() {
		return groupSortWhCodeList;
	}

	public void setGroupSortWhCodeList(List<String> groupSortWhCodeList) {
		this.groupSortWhCodeList = groupSortWhCodeList;
	}

    public List<WhAutoAllotCallbackExcludeCategory> getCallbackExcludeCategoryList() {
        return callbackExcludeCategoryList;
    }

    public void setCallbackExcludeCategoryList(List<WhAutoAllotCallbackExcludeCategory> callbackExcludeCategoryList) {
        this.callbackExcludeCategoryList = callbackExcludeCategoryList;
    }

	public short getAllotChannel() {
		return allotChannel;
	}

	public void setAllotChannel(short allotChannel) {
		this.allotChannel = allotChannel;
	}

	public List<WhAutoAllotOnlineSkuVO> getOnlineSkuList() {
		return onlineSkuList;
	}

	public void setOnlineSkuList(List<WhAutoAllotOnlineSkuVO> onlineSkuList) {
		this.onlineSkuList = onlineSkuList;
	}

	public String getBu() {
		return bu;
	}

	public void setBu(String bu) {
		this.bu = bu;
	}

}
