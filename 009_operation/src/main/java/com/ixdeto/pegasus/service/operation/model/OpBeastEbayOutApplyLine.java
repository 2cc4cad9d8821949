/*
 * Holds one line of an out-apply: a SKU code, a quantity and the owning apply's id, with a plain
 * getter and setter for each.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpBeastEbayOutApplyLine {
    private Long id;
    private String skuCode;
    private Integer applyNum;
    /**
     * Lines are looked up by this value, because OpBeastEbayOutApplyLineExample offers only the
     * apply_id equality condition.
     */
    private Long applyId;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(Integer applyNum) {
        this.applyNum = applyNum;
    }

    public Long getApplyId() {
        return applyId;
    }

    public void setApplyId(Long applyId) {
        this.applyId = applyId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
