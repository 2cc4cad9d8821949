/*
 * Records one fund-back entry for a returned SKU as a plain bean with no logic, linking it by id
 * to a return request SKU, a package SKU and a return request and holding amounts plus type and
 * status codes. OpReturnSkuFundBackExample filters these rows by returnRequestId, backStatus and
 * referenceType.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;

public class OpReturnSkuFundBack {
    private Long id;
    private Long returnRequestSkuId;
    /**
     * amount and preAmount are separate BigDecimal values, and neither is derived from the other
     * in this class.
     */
    private BigDecimal amount;
    /**
     * referenceType and backStatus are Integer codes with no values defined here; null means unset
     * and throws if unboxed to int.
     */
    private Integer referenceType;
    private Integer backStatus;
    private Long packageSkuId;
    private BigDecimal preAmount;
    private Long returnRequestId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getReturnRequestSkuId() {
        return returnRequestSkuId;
    }

    public void setReturnRequestSkuId(Long returnRequestSkuId) {
        this.returnRequestSkuId = returnRequestSkuId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Integer getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(Integer referenceType) {
        this.referenceType = referenceType;
    }

    public Integer getBackStatus() {
        return backStatus;
    }

    public void setBackStatus(Integer backStatus) {
        this.backStatus = backStatus;
    }

    public Long getPackageSkuId() {
        return packageSkuId;
    }

    public void setPackageSkuId(Long packageSkuId) {
        this.packageSkuId = packageSkuId;
    }

    public BigDecimal getPreAmount() {
        return preAmount;
    }

    public void setPreAmount(BigDecimal preAmount) {
        this.preAmount = preAmount;
    }

    public Long getReturnRequestId() {
        return returnRequestId;
    }

    public void setReturnRequestId(Long returnRequestId) {
        this.returnRequestId = returnRequestId;
    }
}
