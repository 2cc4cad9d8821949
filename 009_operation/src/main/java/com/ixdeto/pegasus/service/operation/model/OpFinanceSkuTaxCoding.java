/*
 * A plain mutable holder linking a SKU code to a tax coding id. It also carries a type code, a
 * creation time and an id typed as Number.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpFinanceSkuTaxCoding {
    private Date createTime;
    private Integer type;
    /**
     * Declared as Number, so callers read it through longValue or intValue. Unboxing a null id
     * throws NullPointerException.
     */
    private Number id;
    private String skuCode;
    /**
     * Integer, which is the same type as the id field of OpFinanceTaxCoding.
     */
    private Integer taxCodingId;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Number getId() {
        return id;
    }

    public void setId(Number id) {
        this.id = id;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getTaxCodingId() {
        return taxCodingId;
    }

    public void setTaxCodingId(Integer taxCodingId) {
        this.taxCodingId = taxCodingId;
    }
}
