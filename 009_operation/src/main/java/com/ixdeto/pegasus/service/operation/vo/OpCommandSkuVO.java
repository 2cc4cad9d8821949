/*
 * Describes one SKU line: its SKU code and name, a separate code, and a planned quantity, each a
 * plain accessor pair.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class OpCommandSkuVO {
    private String skuCode;
    /**
     * code is distinct from skuCode; both are plain strings that are set independently.
     */
    private String code;
    /**
     * planedQuantity is a nullable Integer and is not checked for zero or negative values.
     */
    private Integer planedQuantity;
    private String skuName;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getPlanedQuantity() {
        return planedQuantity;
    }

    public void setPlanedQuantity(Integer planedQuantity) {
        this.planedQuantity = planedQuantity;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }
}
