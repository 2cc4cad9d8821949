/*
 * Carries filter fields for querying replenishment rules by id, state, run interval, warehouse,
 * creation-time range, linked house-type and blacklist rule ids, house type, second category and
 * SKU, plus an ordering string. Four single-value filters (id, house-type rule id, blacklist id
 * and second category) have a matching list field. It extends BaseQueryCond, is Serializable, and
 * every setter stores its argument as given.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 自动补货规则表
 */
public class WhWmsReplenishRuleCond extends BaseQueryCond implements Serializable{
    private Long id;

    /**
     * List form of id; a caller may fill both, and nothing here reconciles them.
     */
    private List<Long> ids;
    /**
     * 状态 1 生效中 2 未生效
     */
    private Integer ruleState;

    /**
     * 检索周期（单位h）
     */
    private Integer runInterval;

    /**
     * 所属仓
     */
    private String physicalWarehouseCode;

    /**
     * 创建时间
     */
    private Date createTimeStart;
    
    /**
     * 创建时间
     */
    private Date createTimeEnd;

    /**
     * 库区规则id
     */
    private Long ruleHousetypeId;

    /**
     * List form of ruleHousetypeId, holding the caller's own list reference.
     */
    private List<Long> ruleHousetypeIds;

    /**
     * 库区
     */
    private String houseType;

    /**
     * 畅销款黑名单id
     */
    private Long ruleBlacklistId;

    /**
     * List form of ruleBlacklistId, kept independent of the single value.
     */
    private List<Long> ruleBlacklistIds;

    /**
     * 二级品类
     */
    private Integer secondCategoryId;

    /**
     * Holds Long values while the single secondCategoryId is an Integer, so moving a value between
     * them needs a conversion; for example, the Integer 12 must become 12L before it can go into
     * this list.
     */
    private List<Long> secondCategoryIds;

    /**
     * SKU code kept as passed, with no trimming, unlike the SKU barcode condition, which trims its
     * SKU code.
     */
    private String skuCode;
    
    //排序规则
    private String orderBy;
    

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<Long> getIds() {
		return ids;
	}

	public void setIds(List<Long> ids) {
		this.ids = ids;
	}

	public Integer getRuleState() {
        return ruleState;
    }

    public void setRuleState(Integer ruleState) {
        this.ruleState = ruleState;
    }

    public Integer getRunInterval() {
        return runInterval;
    }

    /**
     * The field comment gives the unit as hours, so a value of 24 means a check every 24 hours.
     */
    public void setRunInterval(Integer runInterval) {
        this.runInterval = runInterval;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }
    
    /**
     * The creation-time bounds are mutable Date objects held by reference, so later changes to a
     * Date already passed in also change this condition.
     */
    public Date getCreateTimeStart() {
		return createTimeStart;
	}

	public void setCreateTimeStart(Date createTimeStart) {
		this.createTimeStart = createTimeStart;
	}
	
	public Date getCreateTimeEnd() {
		return createTimeEnd;
	}

	public void setCreateTimeEnd(Date createTimeEnd) {
		this.createTimeEnd = createTimeEnd;
	}

    public Long getRuleHousetypeId() {
        return ruleHousetypeId;
    }

    public void setRuleHousetypeId(Long ruleHousetypeId) {
        this.ruleHousetypeId = ruleHousetypeId;
    }

    public List<Long> getRuleHousetypeIds() {
		return ruleHousetypeIds;
	}

	public void setRuleHousetypeIds(List<Long> ruleHousetypeIds) {
		this.ruleHousetypeIds = ruleHousetypeIds;
	}

	public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public Long getRuleBlacklistId() {
        return ruleBlacklistId;
    }

    public void setRuleBlacklistId(Long ruleBlacklistId) {
        this.ruleBlacklistId = ruleBlacklistId;
    }

    public List<Long> getRuleBlacklistIds() {
		return ruleBlacklistIds;
	}

	public void setRuleBlacklistIds(List<Long> ruleBlacklistIds) {
		this.ruleBlacklistIds = ruleBlacklistIds;
	}

	public Integer getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(Integer secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public List<Long> getSecondCategoryIds() {
		return secondCategoryIds;
	}

	public void setSecondCategoryIds(List<Long> secondCategoryIds) {
		this.secondCategoryIds = secondCategoryIds;
	}

	public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

	/**
	 * Ordering text returned exactly as it was set; this class does not parse it.
	 */
	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
}
