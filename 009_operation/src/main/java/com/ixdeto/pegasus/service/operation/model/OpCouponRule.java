/*
 * Holds one coupon rule: its type, a single code, a code prefix, a category list, status, validity
 * window, reuse and total-use limits, a minimum order amount, and a calculation type with its
 * parameter. Each field has one plain getter and setter with no checks, so nulls and any values
 * pass through. The field declarations are split around the first three accessors, but the order
 * of declaration has no effect.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;
import java.util.Date;

public class OpCouponRule {
    private Integer ruleType;
    private String oneCouponCode;
    private Long id;

    public Integer getRuleType() {
        return ruleType;
    }

    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
    }

    public String getOneCouponCode() {
        return oneCouponCode;
    }

    public void setOneCouponCode(String oneCouponCode) {
        this.oneCouponCode = oneCouponCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * An Integer that nothing here bounds, so null, zero and negative values are all accepted.
     */
    private Integer totalUseTimeRestriction;
    private String codePrefix;
    /**
     * A single String, not a collection. Any splitting into categories is left to the callers.
     */
    private String categoryList;
    private Integer ruleStatus;
    private Date startTime;
    private Date endTime;
    /**
     * Stored as an Integer rather than a boolean, so callers must compare against the numeric
     * codes they use.
     */
    private Integer allowReuse;
    /**
     * BigDecimal keeps order thresholds exact. Use compareTo when comparing amounts, because
     * equals also compares scale.
     */
    private BigDecimal minOrderAmount;
    private Integer ruleCalType;
    /**
     * The numeric argument that goes with ruleCalType, kept as BigDecimal so it is exact. Its
     * meaning depends on the type value, which is not interpreted here.
     */
    private BigDecimal ruleCalParam;
    private Date createTime;

    public Integer getTotalUseTimeRestriction() {
        return totalUseTimeRestriction;
    }

    public void setTotalUseTimeRestriction(Integer totalUseTimeRestriction) {
        this.totalUseTimeRestriction = totalUseTimeRestriction;
    }

    public String getCodePrefix() {
        return codePrefix;
    }

    public void setCodePrefix(String codePrefix) {
        this.codePrefix = codePrefix;
    }

    public String getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(String categoryList) {
        this.categoryList = categoryList;
    }

    public Integer getRuleStatus() {
        return ruleStatus;
    }

    public void setRuleStatus(Integer ruleStatus) {
        this.ruleStatus = ruleStatus;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getAllowReuse() {
        return allowReuse;
    }

    public void setAllowReuse(Integer allowReuse) {
        this.allowReuse = allowReuse;
    }

    public BigDecimal getMinOrderAmount() {
        return minOrderAmount;
    }

    public void setMinOrderAmount(BigDecimal minOrderAmount) {
        this.minOrderAmount = minOrderAmount;
    }

    public Integer getRuleCalType() {
        return ruleCalType;
    }

    public void setRuleCalType(Integer ruleCalType) {
        this.ruleCalType = ruleCalType;
    }

    public BigDecimal getRuleCalParam() {
        return ruleCalParam;
    }

    public void setRuleCalParam(BigDecimal ruleCalParam) {
        this.ruleCalParam = ruleCalParam;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
