/*
 * Extends the tax-coding model with a tax-coding id, a SKU tax-coding id and a SKU code, so one
 * object carries a tax coding together with these SKU-related values, all set through plain
 * accessors.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpFinanceTaxCoding;

public class OpFinanceTaxCodingVO extends OpFinanceTaxCoding {
    private Integer taxCodingId;
    /**
     * This is typed as Number rather than Integer or Long, so any numeric subclass can be stored;
     * callers read it with intValue() or longValue(), and intValue() on 3000000000L wraps to
     * -1294967296.
     */
    private Number skuTaxCodingId;
    private String skuCode;

    public Integer getTaxCodingId() {
        return taxCodingId;
    }

    public void setTaxCodingId(Integer taxCodingId) {
        this.taxCodingId = taxCodingId;
    }

    public Number getSkuTaxCodingId() {
        return skuTaxCodingId;
    }

    public void setSkuTaxCodingId(Number skuTaxCodingId) {
        this.skuTaxCodingId = skuTaxCodingId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
