/*
 * Links a SKU code to an attribute line id; both fields are plain stored values.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;

public class OpProdSkuAttributeRelationInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form stable across compatible changes.
     */
    private static final long serialVersionUID = -2625153405465894089L;

    /**
     * Calls only Object's constructor, so both fields start as null.
     */
    public OpProdSkuAttributeRelationInfo() {
        super();
    }

    /**
     * SKU编码
     */
    private String skuCode;

    /**
     * 属性线路ID
     */
    private Integer attributeLineId;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getAttributeLineId() {
        return attributeLineId;
    }

    public void setAttributeLineId(Integer attributeLineId) {
        this.attributeLineId = attributeLineId;
    }
}
