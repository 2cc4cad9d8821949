/*
 * Record of a SKU code with an Integer id; VvipBlankSkuExample looks these rows up by sku_code
 * equality.
 */
package com.ixdeto.pegasus.service.operation.model;

public class VvipBlankSku {
    private Integer id;
    private String skuCode;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
