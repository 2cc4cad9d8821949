/*
 * Holds extra attributes for a package SKU: the SKU id, a source SKU id, a creation time, an
 * expected receive date, a limit type, a weighted cost and a clearance way. Plain accessors store
 * and return each value unchecked, so any field can be null and no field is derived from another.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;
import java.util.Date;

public class OpSoPackageSkuInner {
    private Date createTime;
    /**
     * sourcePackageSkuId and packageSkuId are independent Longs; nothing here requires them to
     * differ or to match.
     */
    private Long sourcePackageSkuId;
    private Long packageSkuId;
    private Date expectReceiveDate;
    private String limitType;
    private BigDecimal mobileWeightedCost;
    private Integer clearanceWay;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getSourcePackageSkuId() {
        return sourcePackageSkuId;
    }

    public void setSourcePackageSkuId(Long sourcePackageSkuId) {
        this.sourcePackageSkuId = sourcePackageSkuId;
    }

    public Long getPackageSkuId() {
        return packageSkuId;
    }

    public void setPackageSkuId(Long packageSkuId) {
        this.packageSkuId = packageSkuId;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller changing it shifts this record's
     * expected date too.
     */
    public Date getExpectReceiveDate() {
        return expectReceiveDate;
    }

    public void setExpectReceiveDate(Date expectReceiveDate) {
        this.expectReceiveDate = expectReceiveDate;
    }

    public String getLimitType() {
        return limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    /**
     * BigDecimal equals compares scale, so a cost of 3.0 is not equal to 3.00 under equals; use
     * compareTo to compare costs.
     */
    public BigDecimal getMobileWeightedCost() {
        return mobileWeightedCost;
    }

    public void setMobileWeightedCost(BigDecimal mobileWeightedCost) {
        this.mobileWeightedCost = mobileWeightedCost;
    }

    /**
     * Integer rather than int, so null marks an unset clearance way, and unboxing it throws
     * NullPointerException.
     */
    public Integer getClearanceWay() {
        return clearanceWay;
    }

    public void setClearanceWay(Integer clearanceWay) {
        this.clearanceWay = clearanceWay;
    }
}
