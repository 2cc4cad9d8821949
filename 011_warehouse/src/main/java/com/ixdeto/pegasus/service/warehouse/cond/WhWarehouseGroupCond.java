/*
 * Holds filter values for warehouse group queries: a group code, name text, a type and a notType
 * code, a commodity status, and codes of related physical and other warehouses. It extends
 * BaseQueryCond and only stores what its setters receive. No field is checked or given a default
 * other than null.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.util.List;

public class WhWarehouseGroupCond extends BaseQueryCond{
	private String code;
	/**关联实体仓code*/
	private List<String> relatePhyWhCodes;
	/**
	 * Kept apart from relatePhyWhCodes. The two lists go through different setters, and neither is
	 * derived from the other.
	 */
	private List<String> relateWhCodes;
	private String nameLike;
	/** 库存中的关联仓库*/
	private String relateWarehouseCode;
	private Integer type;
	
	/**
	 * Separate from type; both can be set on the same object, and neither setter changes the
	 * other.
	 */
	private Integer notType;
	/**0：禁用且商品不锁库
	   1：可用
	   2：禁用且商品也锁库*/
	private Integer commodityStatus;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<String> getRelateWhCodes() {
		return relateWhCodes;
	}

	public void setRelateWhCodes(List<String> relateWhCodes) {
		this.relateWhCodes = relateWhCodes;
	}

	public String getNameLike() {
		return nameLike;
	}

	public void setNameLike(String nameLike) {
		this.nameLike = nameLike;
	}

	public List<String> getRelatePhyWhCodes() {
		return relatePhyWhCodes;
	}

	public void setRelatePhyWhCodes(List<String> relatePhyWhCodes) {
		this.relatePhyWhCodes = relatePhyWhCodes;
	}

	public String getRelateWarehouseCode() {
		return relateWarehouseCode;
	}

	public void setRelateWarehouseCode(String relateWarehouseCode) {
		this.relateWarehouseCode = relateWarehouseCode;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getNotType() {
		return notType;
	}

	public void setNotType(Integer notType) {
		this.notType = notType;
	}

	public Integer getCommodityStatus() {
		return commodityStatus;
	}

	public void setCommodityStatus(Integer commodityStatus) {
		this.commodityStatus = commodityStatus;
	}
	
	
}
