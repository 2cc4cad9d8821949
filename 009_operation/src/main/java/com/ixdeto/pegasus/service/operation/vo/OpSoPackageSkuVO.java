/*
 * Extends the package SKU model with values attached to one SKU line, among them a carriage
 * amount, an expected receive date, a district id and two clearance fields. Each is stored and
 * returned as given, with nothing derived.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import java.math.BigDecimal;
import java.util.Date;

public class OpSoPackageSkuVO extends OpSoPackageSku {
    private String prodType;
    /**
     * Null until set; compare amounts with compareTo, since BigDecimal equals also weighs scale.
     */
    private BigDecimal aptUCarriageAmount;
    /**
     * clearanWay (a String) and clearanceWay (an Integer, below) are separate fields with separate
     * accessors; setting one leaves the other unchanged.
     */
    private String clearanWay;
    private String limitType;
    /**
     * The setter keeps the caller's Date object, and Date is mutable, so changing that object
     * later changes this value too.
     */
    private Date expectReceiveDate;
    private Long districtId;
    /**
     * An Integer code rather than a Boolean; its values are not defined here.
     */
    private Integer canCustomize;
    private String casing;
    private String skuNameCn;
    private Integer clearanceWay;

    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public BigDecimal getAptUCarriageAmount() {
        return aptUCarriageAmount;
    }

    public void setAptUCarriageAmount(BigDecimal aptUCarriageAmount) {
        this.aptUCarriageAmount = aptUCarriageAmount;
    }

    public String getClearanWay() {
        return clearanWay;
    }

    public void setClearanWay(String clearanWay) {
        this.clearanWay = clearanWay;
    }

    public String getLimitType() {
        return limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public Date getExpectReceiveDate() {
        return expectReceiveDate;
    }

    public void setExpectReceiveDate(Date expectReceiveDate) {
        this.expectReceiveDate = expectReceiveDate;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public Integer getCanCustomize() {
        return canCustomize;
    }

    public void setCanCustomize(Integer canCustomize) {
        this.canCustomize = canCustomize;
    }

    public String getCasing() {
        return casing;
    }

    public void setCasing(String casing) {
        this.casing = casing;
    }

    public String getSkuNameCn() {
        return skuNameCn;
    }

    public void setSkuNameCn(String skuNameCn) {
        this.skuNameCn = skuNameCn;
    }

    public Integer getClearanceWay() {
        return clearanceWay;
    }

    public void setClearanceWay(Integer clearanceWay) {
        this.clearanceWay = clearanceWay;
    }
}
