/*
 * Holds the filter values for a lookup of active connect rules as a plain bean. It has six private
 * fields, each with a direct getter and setter, all starting null and checked nowhere in this
 * class. It extends BaseQueryCond without adding behaviour to it.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.util.Date;

public class WhWmsConnectActiveRuleCond extends BaseQueryCond {
	private Long id;

	private String physicalWarehouseCode;

	private String nameLike;

	private String skuCode;
	
	/**
	 * enableOrNot is an Integer, so null means the criterion is unset and stays distinct from any
	 * numeric flag value.
	 */
	private Integer enableOrNot;
	
	private Date activeTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	public String getNameLike() {
		return nameLike;
	}

	public void setNameLike(String nameLike) {
		this.nameLike = nameLike;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	
	public Integer getEnableOrNot() {
		return enableOrNot;
	}

	public void setEnableOrNot(Integer enableOrNot) {
		this.enableOrNot = enableOrNot;
	}

	
	public Date getActiveTime() {
		return activeTime;
	}

	public void setActiveTime(Date activeTime) {
		this.activeTime = activeTime;
	}

}
