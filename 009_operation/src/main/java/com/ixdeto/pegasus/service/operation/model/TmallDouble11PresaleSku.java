/*
 * Record of a SKU code with an id, a ruleId and a tsdrId, each a nullable Integer.
 * TmallDouble11PresaleSkuExample selects these rows by tsdrId.
 */
package com.ixdeto.pegasus.service.operation.model;

public class TmallDouble11PresaleSku {
    private Integer id;
    private Integer ruleId;
    private Integer tsdrId;
    private String skuCode;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRuleId() {
        return ruleId;
    }

    public void setRuleId(Integer ruleId) {
        this.ruleId = ruleId;
    }

    public Integer getTsdrId() {
        return tsdrId;
    }

    public void setTsdrId(Integer tsdrId) {
        this.tsdrId = tsdrId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
