/*
 * Holds an id and a skuCode. OpSpecialSkuExample looks rows up by that code.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpSpecialSku {
    private Long id;
    private String skuCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
